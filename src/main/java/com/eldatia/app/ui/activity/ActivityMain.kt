/*
 * Hosts the signed-in main screen inside the drawer activity, with MainView filling the content.
 * Each drawer header item closes the drawer and hands off to a router method. The user item also
 * shows the login and starts logout. An auth token failure outside an intent session sends the
 * user back to AuthView before the base error handling runs.
 */
package com.eldatia.app.ui.activity

import android.view.View
import android.widget.TextView
import com.eldatia.app.R
import com.eldatia.app.app.App
import com.eldatia.app.app.AppRouter
import com.eldatia.app.ui.fragment.auth.AuthView
import com.eldatia.app.ui.fragment.main.MainView
import com.eldatia.lib2.api.exceptions.AuthTokenException
import com.eldatia.lib2.api.services.offline.SyncRequests
import com.eldatia.lib2.app.AppApp
import com.eldatia.lib2.app.AppInteractor
import com.eldatia.lib2.presentation.impl.view.uilegacy.UIDrawer
import io.reactivex.subjects.Subject

class ActivityMain : UIDrawer() {

    private lateinit var router: AppRouter
    override val appName = R.string.app_name

    override fun checkIsUsualApp(): Boolean = true

    private val interactor = AppInteractor()

    override fun setupView() {
        super.setupView()

        setContent(MainView())
        // The router is assigned here, after the content is set; err and the drawer handlers read
        // it, so they rely on setupView having run first.
        router = AppRouter(this)
    }

    override fun err(t: Throwable): Subject<Boolean> {
        if (t is AuthTokenException && !AppApp.get().fromIntent) {
            router.start(AuthView::class.java, false)
        }
        return super.err(t)
    }


    private lateinit var drawerView: View

    override fun inflateDrawer() {
        drawerView = drawerNavigation.inflateHeaderView(R.layout.fragment_drawer)
        drawerNavigation.setBackgroundResource(R.color.drawer)
    }

    override fun fillDrawer() {
        drawerView.findViewById<TextView>(R.id.user).setOnClickListener {
            closeDrawer()
            logout()
        }

        drawerView.findViewById<TextView>(R.id.trans).setOnClickListener {
            closeDrawer()
            router.trans()
        }

        drawerView.findViewById<TextView>(R.id.settings).setOnClickListener {
            closeDrawer()
            router.prefs()
        }

        drawerView.findViewById<TextView>(R.id.support).setOnClickListener {
            closeDrawer()
            router.techSupport()
        }

        drawerView.findViewById<TextView>(R.id.video).setOnClickListener {
            closeDrawer()
            router.video()
        }

        drawerView.findViewById<TextView>(R.id.privacyPolicy).setOnClickListener {
            closeDrawer()
            router.privacyPolicy()
        }


        // The same user item that triggers logout shows the current login as its text.
        drawerView.findViewById<TextView>(R.id.user).text = AppApp.get().server.auth.user
    }

    private fun logout() {
        // The warning differs when SyncRequests still holds queued data, so the user learns that
        // unsent work is pending. Only a confirmed answer closes open visits, logs out the network
        // session and opens AuthView.
        ask(if (SyncRequests.isQueueEmpty()) R.string.f_main_logout_warning else R.string.f_main_logout_warning_with_data)
            .subscribe(io.reactivex.functions.Consumer {
                if (it) {
                    interactor.closeOpenedVisits()
                    App.get().irLibV2.netLogout()
                    router.start(AuthView::class.java, false)
                }
            }).isDisposed

    }

}
