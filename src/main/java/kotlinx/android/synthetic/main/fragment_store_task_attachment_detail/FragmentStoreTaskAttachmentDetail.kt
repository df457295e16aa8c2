// Replaces the Kotlin Android Extensions synthetic accessors of R.layout.fragment_store_task_attachment_detail used by AttachmentDetailView.
// Types are inferred, so they stay platform types as the synthetic ones were.
package kotlinx.android.synthetic.main.fragment_store_task_attachment_detail

import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.eldatia.lib2.R

val Fragment.attachmentWebView get() = view!!.findViewById<WebView>(R.id.attachmentWebView)
val Fragment.attachmentTextView get() = view!!.findViewById<TextView>(R.id.attachmentTextView)
