/*
 * Shows one task attachment: its name goes in a text view, and its file is loaded into a WebView
 * with bearer-token and content-type headers. setupView creates the presenter, which immediately
 * calls back the empty setupDetail.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.tasks.detail.attachments

import com.eldatia.lib2.R
import com.eldatia.lib2.app.AppApp
import com.eldatia.lib2.app.AppSwipe
import com.eldatia.lib2.presentation.support.extensions.common.checkUrl
import kotlinx.android.synthetic.main.fragment_store_task_attachment_detail.*

internal class AttachmentDetailView :
        AppSwipe<AttachmentDetailPresenter>(),
        AttachmentDetail.View {

    override fun getLayout(): Int =
            R.layout.fragment_store_task_attachment_detail

    override fun setupView() {
        super.setupView()
        setSwipeEnabled(false)
        presenter = AttachmentDetailPresenter(this)
        val argument = getArgument(AttachmentDetail.Argument::class.java)!!
        // JavaScript and wide-viewport overview mode are set before loadUrl so they apply to the
        // first page load.
        attachmentWebView.settings.javaScriptEnabled = true
        attachmentWebView.settings.loadWithOverviewMode = true
        attachmentWebView.settings.useWideViewPort = true
        attachmentTextView.text = argument.name
        // Nothing loads when url is null or checkUrl yields null; a missing auth token or fileType
        // throws through the !! operators.
        argument.url?.checkUrl()?.run {
            attachmentWebView.loadUrl(this, headers(AppApp.get().authToken!!, argument.fileType!!) ?: return)
        }
    }

    override fun setupDetail() {}

    override fun getArgument(): AttachmentDetail.Argument =
            getArgument(AttachmentDetail.Argument::class.java)!!

    // Builds a fresh map per call; token abc and type application/pdf give Authorization "Bearer
    // abc" and Content-Type "application/pdf".
    private fun headers(token: String, mimeType: String): Map<String, String> = HashMap<String, String>().let {
        it["Authorization"] = "Bearer $token"
        it["Content-Type"] = mimeType
        it
    }

}
