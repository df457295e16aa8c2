/*
 * Defines the preferences screen contract: a view exposing four boolean settings, install-ID
 * display and clipboard hooks, and a presenter that copies text, applies settings or exports.
 */
package com.eldatia.lib2.presentation.impl.fragment.prefs

import com.eldatia.lib2.presentation.mvp.UIMvp

class Prefs {

    interface View : UIMvp.View {

        var grid: Boolean
        var memory: Boolean
        var messages: Boolean
        var brightness: Boolean

        fun showCopiedText()

        fun setInstallID(installId: String)

        fun toClipboard(label: String, text: CharSequence)
    }

    interface Presenter : UIMvp.Presenter {

        fun copyToClipboard(text: CharSequence)

        fun apply()

        fun export()
    }
}
