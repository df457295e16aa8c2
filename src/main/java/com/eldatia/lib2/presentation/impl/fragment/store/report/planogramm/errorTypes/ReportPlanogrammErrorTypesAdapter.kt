/*
 * Shows one row per planogram error type, with its name, how many items it has, and an arrow when
 * it has items. Rows with items forward a tap as an (id, name) pair into the shared callback
 * Subject, and the view passes that pair on to its presenter. Rows are drawn only when they are
 * ErrorType instances.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.report.planogramm.errorTypes

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.eldatia.lib2.R
import com.eldatia.lib2.model.v1.visits.widgets.entities.WidgetPlanoMetricErrorItem
import com.eldatia.lib2.presentation.impl.common.adapterView.EldaTiaRecyclerViewAdapter
import com.eldatia.lib2.presentation.impl.common.adapterView.EldaTiaViewHolder

import io.reactivex.subjects.Subject

import java.util.LinkedList

class ReportPlanogrammErrorTypesAdapter(source: LinkedList<Node>, var callback: Subject<Pair<String?, String?>>?) :
    EldaTiaRecyclerViewAdapter<ReportPlanogrammErrorTypesAdapter.Companion.Node>(
        compose(source)
    ) {

    companion object {
        /**
         * Copies the incoming list into a new LinkedList, so adding or removing on the caller's
         * list does not change the adapter's rows.
         */
        private fun compose(source: LinkedList<Node>): LinkedList<Node> {
            return LinkedList<Node>(source)
        }

        open class Node(val id: String?, val name: String?, val items: List<WidgetPlanoMetricErrorItem>?) {
            constructor() : this(null, null, null)

            /**
             * Copy constructor, used by ErrorType to wrap an existing Node.
             */
            constructor(n: Node) : this(n.id, n.name, n.items)
        }

        /**
         * Marks a Node as an error-type row; Holder.set draws nothing for a Node that is not an
         * ErrorType.
         */
        class ErrorType(node: Node) : Node(node)
    }

    /**
     * Holds the list as passed in, not the copy given to the base adapter, so the two can drift
     * apart.
     */
    var source: LinkedList<Node> = source

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EldaTiaViewHolder<Node> {
        return Holder(parent, callback)
    }

    override fun onBindViewHolder(holder: EldaTiaViewHolder<Node>, position: Int) {
        super.onBindViewHolder(holder, position)
        val item = data[position]
        // Only rows with at least one item get a tap handler. Holders are reused, so the else
        // branch clears a listener left over from an earlier row.
        if (item.items?.isNotEmpty() == true) {
            holder.itemView.setOnClickListener(View.OnClickListener {
                callback?.onNext(Pair(item.id, item.name))
            })
        } else {
            holder.itemView.setOnClickListener(null)
            holder.itemView.isClickable = false
        }
    }

    class Holder(
        private val parent: ViewGroup,
        private val callback: Subject<Pair<String?, String?>>?
    )
        : EldaTiaViewHolder<Node>(LayoutInflater.from(parent.context).inflate(R.layout.view_planogramm_item_error_type, parent, false)) {

        override fun set(data: Node) {
            if (data is ErrorType) {
                itemView.findViewById<TextView>(R.id.planogrammErrorTypeNameTextView).text = data.name.orEmpty()
                // The count is the item list's size, so 3 items shows "3" and an empty list shows
                // "0". A null list shows an empty string.
                itemView.findViewById<TextView>(R.id.planogrammErrorTypeValueTextView).text = (data.items?.size ?: "").toString()
                itemView.findViewById<ImageView>(R.id.arrowImageView).visibility =
                    if (data.items?.isNotEmpty() == true) View.VISIBLE else View.INVISIBLE
            }
        }

    }

}
