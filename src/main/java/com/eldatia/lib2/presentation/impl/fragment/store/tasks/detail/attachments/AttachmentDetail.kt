package com.eldatia.lib2.presentation.impl.fragment.store.tasks.detail.attachments

import com.eldatia.lib2.presentation.mvp.UIMvp

import java.io.Serializable

/**
 * Contract for the screen that shows a task attachment in a WebView.
 */
class AttachmentDetail {

    interface View : UIMvp.View {

        fun setupDetail()

        fun getArgument(): Argument
    }

    interface Presenter : UIMvp.Presenter

    /**
     * The attachment to show: its name, its url and its file type (sent as Content-Type).
     */
    class Argument : Serializable {
        var name: String? = null
        var url: String? = null
        var fileType: String? = null
    }
}
