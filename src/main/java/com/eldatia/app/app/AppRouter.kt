/*
 * Adds two app-level transitions to the library router. One goes back to the login screen. The
 * other registers the signed-in user with the support chat, opens ActivityMain and finishes the
 * current activity so Back does not return to it.
 */
package com.eldatia.app.app

import android.content.Intent
import com.eldatia.app.ui.activity.ActivityMain
import com.eldatia.app.ui.fragment.auth.AuthView
import com.eldatia.lib2.app.AppApp
import com.eldatia.lib2.app.support.techSupportManager
import com.eldatia.lib2.presentation.impl.view.uilegacy.UIActivity

class AppRouter(activity: UIActivity) : com.eldatia.lib2.app.AppRouter(activity) {

    fun auth() {
        start(AuthView::class.java, false)
    }

    fun main() {
        val metrics = HashMap<String, String>()
        metrics["Portal"] = AppApp.get().server.server.url
        metrics["Login"] = AppApp.get().server.auth.user
        metrics["Install ID"] = AppApp.get().installID
        val externalId = AppApp.get().server.auth.externalId
        // The support id is the login, plus an underscore and the external id when that id is not
        // blank; login user1 with external id 42 gives user1_42, and a blank external id gives
        // user1.
        val userId = AppApp.get().server.auth.user + if (!externalId.isNullOrBlank()) "_$externalId" else ""
        techSupportManager().login(
            userId, metrics
        ).subscribe()

        val intent = Intent(activity, ActivityMain::class.java)

        activity.startActivity(intent)

        activity.finish()
    }


}
