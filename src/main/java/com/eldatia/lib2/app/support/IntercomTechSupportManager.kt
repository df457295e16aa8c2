/*
 * Sends tech-support actions to the Intercom SDK through a singleton that implements
 * TechSupportManager. initialize must run first: it keeps the Application and sets up Intercom.
 * login and logout wrap the client calls in Single values that do nothing until subscribed. Each
 * one emits TechSupportResultSuccess once the client call returns. show and carousel call the
 * client directly.
 */
package com.eldatia.lib2.app.support

import android.app.Application
import android.content.Context

import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.UserAttributes
import io.intercom.android.sdk.identity.Registration
import io.reactivex.Single

object IntercomTechSupportManager : TechSupportManager {

    /**
     * Set by initialize. getContext throws TechSupportException while it is still null.
     */
    private var _context: Context? = null

    private fun getContext(): Context {
        return _context ?: throw TechSupportException("$this is not initialized with proper context")
    }

    fun initialize(app: Application, key: String, appId: String) {
        _context = app
        Intercom.initialize(app, key, appId)
    }

    override fun login(userId: String, params: Map<String, String>): Single<TechSupportResult> {
        return Single.create<TechSupportResult> {
            // The same userId goes both to the registration and to its attributes, with params
            // added as custom attributes.
            val registration = Registration()
                .withUserId(userId)
                .withUserAttributes(
                    UserAttributes.Builder()
                        .withUserId(userId)
                        .withCustomAttributes(params)
                        .build()
                )
            Intercom.client().registerIdentifiedUser(registration)
            it.onSuccess(TechSupportResultSuccess())
        }
    }

    override fun logout(): Single<TechSupportResult> {
        return Single.create<TechSupportResult> {
            Intercom.client().logout()
            it.onSuccess(TechSupportResultSuccess())
        }
    }

    override fun show() {
        Intercom.client().displayMessenger()
    }

    /**
     * The id goes straight to Intercom's carousel display and is not checked here.
     */
    override fun carousel(id: String) {
        Intercom.client().displayCarousel(id)
    }
}
