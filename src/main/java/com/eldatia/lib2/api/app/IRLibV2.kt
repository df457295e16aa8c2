/*
 * Contract for the library's app-facing entry points: store browsing, error description, network
 * synchronisation and login, and intent-driven flows that log in, fetch or create a StoreVisit and
 * turn results into a Uri. The externalId parameters of netLogin and netServers default to null,
 * so callers may leave them out.
 */
package com.eldatia.lib2.api.app

import android.content.Context
import android.net.Uri

import com.eldatia.lib2.common.repo.Results
import com.eldatia.lib2.model.auth.service.Server
import com.eldatia.lib2.model.storeVisit.StoreVisit
import com.eldatia.lib2.model.v1.stores.entities.Store
import com.eldatia.lib2.presentation.impl.fragment.store.StoreItem
import com.eldatia.lib2.presentation.impl.view.uilegacy.UIActivity

interface IRLibV2 {
    fun viewStore(activity: UIActivity, arg: StoreItem.Argument)
    fun stores(): List<Store>
    fun describe(t: Throwable): String?

    fun netSynchronize(context: Context?)
    fun netSynchronizeLong()
    fun netLogin(server: Server, user: String, pass: String, externalId: String? = null)
    fun netLogout()
    fun netServers(user: String, pass: String, externalId: String? = null): MutableList<Server>

    fun loginFromIntent(
        user: String,
        pass: String,
        externalUserId: String?
    ): Boolean
    fun visitForIntent(
        user: String,
        pass: String,
        externalUserId: String?,
        externalVisitId: String?
    ): StoreVisit
    fun visitForIntentWithDownload(
        user: String,
        pass: String,
        externalUserId: String?,
        externalVisitId: String?
    ): StoreVisit
    fun createVisitForIntent(
        user: String,
        pass: String,
        externalUserId: String?,
        externalStoreId: String?,
        externalVisitId: String?,
        dev: Boolean
    ): StoreVisit
    /**
     * Two overloads produce a nullable Uri: one from visit and task ids plus an optional error and
     * a report flag, the other from a Results value.
     */
    fun resultForIntent(visitId: String?, taskId: String?, error: Throwable?, includeReport: Boolean): Uri?
    fun resultForIntent(result: Results): Uri?
}
