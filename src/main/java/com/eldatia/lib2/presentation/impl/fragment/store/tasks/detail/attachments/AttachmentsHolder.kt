/*
 * Inflates one attachment row and, on each bind, shows the attachment name and wires a tap to
 * publish that attachment to the adapter's subject.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.tasks.detail.attachments

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.eldatia.lib2.R
import com.eldatia.lib2.model.v1.getTasks.entities.Attachments
import io.reactivex.subjects.PublishSubject

internal class AttachmentsHolder(viewGroup: ViewGroup) :
        RecyclerView.ViewHolder(LayoutInflater
                .from(viewGroup.context)
                .inflate(R.layout.view_task_attachment_item, viewGroup, false)
        ) {

    /**
     * Runs on every bind and replaces the earlier click listener, so a recycled row publishes its
     * current attachment, never the one it showed before.
     */
    fun set(attachment: Attachments, onItem: PublishSubject<Attachments>) =
            with(itemView) {
                setOnClickListener { onItem.onNext(attachment) }
                findViewById<TextView>(R.id.attachmentNameTextView).text = attachment.name
            }

}
