/*
 * Lists task attachments as one row per element of data, forwarding row taps to the onItem
 * subject.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.tasks.detail.attachments

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.eldatia.lib2.model.v1.getTasks.entities.Attachments
import io.reactivex.subjects.PublishSubject
import java.util.LinkedList

internal class AttachmentsAdapter(var data: LinkedList<Attachments>) : RecyclerView.Adapter<AttachmentsHolder>() {

    /**
     * Each bind hands this subject to the holder, so replacing it later leaves already-bound rows
     * emitting to the old one.
     */
    var onItem       = PublishSubject.create<Attachments>()
    override fun getItemCount() = data.size
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int)                = AttachmentsHolder(parent)
    override fun onBindViewHolder(holder: AttachmentsHolder, position: Int) { holder.set(data[position], onItem) }

}
