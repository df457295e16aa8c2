/*
 * Shows tasks as list rows, each with an icon for a photo or a form task, the task name, a
 * "required" label and the result's percentage and score. The adapter hands its list of nodes to
 * the base adapter, and Holder fills one row from one node. onBindViewHolder runs the base binding
 * first and then adds a click listener only if setItemAction has been called. Rows bound before
 * the action is set get no listener until they are bound again.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.tasks

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.eldatia.lib2.R
import com.eldatia.lib2.app.AppApp
import com.eldatia.lib2.model.v1.getPhotoResult.entities.PhotoResultTask
import com.eldatia.lib2.presentation.impl.common.adapterView.EldaTiaRecyclerViewAdapter
import com.eldatia.lib2.presentation.impl.common.adapterView.EldaTiaViewHolder
import com.eldatia.lib2.presentation.impl.fragment.store.tasks.helpers.taskValueColor
import kotlinx.android.synthetic.main.view_task_item.view.*

import java.util.LinkedList

class TasksListAdapter(source: LinkedList<TasksListAdapter.Companion.Node>) : EldaTiaRecyclerViewAdapter<TasksListAdapter.Companion.Node>(source) {

    companion object {
        open class Node (
            val id: String?,
            val visitId: String?,
            val name: String?,
            val isRequired: Boolean,
            val isPhotoRequired: Boolean,
            val percent: Int,
            val order: Long,
            val result: PhotoResultTask?
        ) {
            /**
             * Copies every field of another node; result is the same PhotoResultTask reference,
             * not a copy.
             */
            constructor(n: Node) : this(n.id, n.visitId, n.name, n.isRequired, n.isPhotoRequired, n.percent, n.order, n.result)
            /**
             * Empty node: null texts, both flags false, zero percent and order, no result.
             */
            constructor() : this(null, null, null, false, false, 0, 0, null)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EldaTiaViewHolder<Node> =
        Holder(parent)

    private var itemAction: ((item: Node) -> Unit)? = null

    fun setItemAction(action: (item: Node) -> Unit) {
        this.itemAction = action
    }

    override fun onBindViewHolder(holder: EldaTiaViewHolder<Node>, position: Int) {
        super.onBindViewHolder(holder, position)

        val node = data[position]
        // The listener captures the node bound at this position, so a click reports that node even
        // if the row is clicked later.
        itemAction?.let { action ->
            holder.itemView.setOnClickListener {
                action.invoke(node)
            }
        }
    }

    class Holder(parent: ViewGroup): EldaTiaViewHolder<TasksListAdapter.Companion.Node>(
        LayoutInflater
            .from(parent.context)
            .inflate(R.layout.view_task_item, parent, false)
    ) {
        override fun set(data: Node) {
            val image = if (data.isPhotoRequired) R.drawable.ic_task_photo else R.drawable.ic_task_form
            // A task without a result shows as 0 % and 0 points.
            setupValues(data.result?.percentage ?: 0.0, data.result?.totalScore ?: 0L)
            itemView.taskImageView.setImageResource(image)
            itemView.taskNameTextView.text = data.name
            itemView.taskDescriptionTextView.text = AppApp.get().getString(R.string.required)
            // GONE also frees the label's space when the task is not required.
            itemView.taskDescriptionTextView.visibility = if (data.isRequired) View.VISIBLE else View.GONE
        }

        private fun setupValues(percentage: Double, score: Long) {
            // percentage is a fraction; 0.756 becomes 75.6, which toLong cuts to 75, shown as "75
            // %".
            itemView.taskPercentageTextView.text = (100*percentage).toLong().toString() + " %"
            itemView.taskPercentageTextView.setTextColor(taskValueColor(itemView.context, percentage))
            itemView.taskScoreTextView.text = score.toString() + " " + AppApp.get().getString(R.string.point_short)
            itemView.taskScoreTextView.setTextColor(taskValueColor(itemView.context, percentage))
        }
    }
}
