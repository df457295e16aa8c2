/*
 * Picks the first screen on launch. While IntentProviderActivity holds blockFromIntent, it shows
 * the locked message and closes once that is dismissed. Otherwise an authorized user is routed on
 * to ActivityMain, and anyone else sees AuthView.
 */
package com.eldatia.app.ui.activity

import com.eldatia.app.R
import com.eldatia.app.app.AppRouter
import com.eldatia.app.ui.fragment.auth.AuthView
import com.eldatia.lib2.app.AppApp
import com.eldatia.lib2.presentation.impl.view.uilegacy.UIActivity

/**
 * "Корневое" активити приложения
 * загрузочная активити для UIDrawer и AuthView
 * ничего более не делает
 */

class ActivityApp : UIActivity() {

    override fun setupView() {
        super.setupView()
        val authorized = AppApp.get().authorized

        if (AppApp.get().blockFromIntent) {
            say(getString(R.string.app_is_locked))
                .subscribe {
                    finish()
                }
        } else {
            if (authorized) {
                val appRouter = AppRouter(this)
                appRouter.main()
            } else {
                setContent(AuthView())
            }
        }
    }
}
