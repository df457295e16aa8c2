/*
 * Connects the preferences screen to the stored app settings. On construction it loads the saved
 * settings, or defaults when none exist, into the view. After the user confirms, it writes the
 * view's current values back; it can also start a backup export.
 */
package com.eldatia.lib2.presentation.impl.fragment.prefs

import com.eldatia.lib2.R
import com.eldatia.lib2.app.AppApp
import com.eldatia.lib2.app.AppPrefs
import com.eldatia.lib2.app.AppPresenter
import com.eldatia.lib2.app.AppRepo
import com.eldatia.lib2.common.permissions.getFileAccess

class PrefsPresenter(view: Prefs.View)
    : AppPresenter<Prefs.View>(view)
    , Prefs.Presenter {

    init {
        val prefs = this.prefs ?: AppPrefs()
        view.grid = prefs.grid
        view.memory = prefs.memory
        view.messages = prefs.messages
        view.brightness = prefs.brightness
        view.setInstallID(AppApp.get().installID)
    }

    /**
     * Reads and writes the application-wide store rather than a field. Reading may yield null, so
     * callers fall back to a default AppPrefs.
     */
    private var prefs: AppPrefs?
        get() = AppApp.get().get(AppPrefs::class.java)
        set(v) { AppApp.get().set(v!!) }

    override fun copyToClipboard(text: CharSequence) {
        view.toClipboard(getString(R.string.app_id), text)
        view.showCopiedText()
    }

    override fun apply() {
        view.ask(R.string.ui_apply_ask).subscribe {
            if (!it) return@subscribe

            // A fresh object is filled from all four view values, then stored whole, replacing the
            // previous settings.
            val prefs = AppPrefs()
            prefs.grid = view.grid
            prefs.memory = view.memory
            prefs.messages = view.messages
            prefs.brightness = view.brightness
            this.prefs = prefs

            view.uiActivity.finish()
        }.isDisposed
    }

    override fun export() {
        view.uiActivity.getFileAccess().subscribe {
            if (!it) return@subscribe

            router.saveFile("back").subscribe {
                it.delete()
                AppRepo.backup(it)
                view.say(R.string.ui_done)
            }.isDisposed
        }.isDisposed
    }
}
