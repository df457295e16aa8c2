/*
 * Presenter that, as soon as it is constructed, asks its view to set up the attachment detail.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.tasks.detail.attachments

import com.eldatia.lib2.app.AppPresenter

internal class AttachmentDetailPresenter(view: AttachmentDetail.View) :
        AppPresenter<AttachmentDetail.View>(view),
        AttachmentDetail.Presenter {

    init {
        view.setupDetail()
    }

}
