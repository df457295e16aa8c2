/*
 * Binds planogram product nodes to list rows and reports row taps as id strings through an Rx
 * Subject. Each holder writes the node id into the row layout's tag, and the click listener set in
 * onBindViewHolder sends that tag to the callback. At construction, compose copies the given list
 * into a new list before it is passed to the base adapter.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.report.planogramm.sku

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.eldatia.lib2.R
import com.eldatia.lib2.model.v1.visits.widgets.entities.WidgetPlanoRealoItems
import com.eldatia.lib2.presentation.impl.common.adapterView.EldaTiaRecyclerViewAdapter
import com.eldatia.lib2.presentation.impl.common.adapterView.EldaTiaViewHolder
import com.eldatia.lib2.presentation.support.components.RoundedImageView
import com.eldatia.lib2.presentation.support.extensions.common.loadImageFromUrlWithId
import io.reactivex.subjects.Subject
import java.util.LinkedList

class ReportPlanogrammSkuAdapter(
        var source: LinkedList<Node>,
        var callback: Subject<String>?
) : EldaTiaRecyclerViewAdapter<ReportPlanogrammSkuAdapter.Companion.Node>(compose(source)) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EldaTiaViewHolder<Node> =
            Holder(parent, callback)

    override fun onBindViewHolder(holder: EldaTiaViewHolder<Node>, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.itemView.findViewById<RelativeLayout>(R.id.planogramSkuRelativeLayout).setOnClickListener {
            // With no callback the tap is ignored. A null tag becomes the string "null", because
            // toString on a nullable value returns that text.
            callback?.onNext(it.tag.toString())
        }
    }

    /**
     * Inflates one product row without attaching it to the parent.
     */
    class Holder(
            parent: ViewGroup,
            private val callback: Subject<String>?
    ) : EldaTiaViewHolder<Node>(LayoutInflater.from(parent.context).inflate(R.layout.view_planogramm_item_product, parent, false)) {

        private val parentView = parent

        override fun set(data: Node) {
            itemView.findViewById<TextView>(R.id.planogramSkuNameTextView).text = data.name
            itemView.findViewById<TextView>(R.id.planogramSkuSubNameTextView).text = data.subname
            // A null value1 or value2 is shown as the literal text "null".
            itemView.findViewById<TextView>(R.id.planogramSkuValue1TextView).text = data.value1.toString()
            itemView.findViewById<TextView>(R.id.planogramSkuValue2TextView).text = data.value2.toString()
            // the tag carries the node id for the click callback
            itemView.findViewById<RelativeLayout>(R.id.planogramSkuRelativeLayout).tag = data.id
            // No image request is made when the node has no id, since the loader needs the id.
            data.id?.let {
                itemView.findViewById<RoundedImageView>(R.id.planogramSkuImageView).loadImageFromUrlWithId(data.productUrl, it)
            }
        }
    }

    companion object {

        /**
         * Left open so SkuNode can subclass it; every field is nullable.
         */
        open class Node (
                val id: String?,
                val photoId: String?,
                val name: String?,
                val subname: String?,
                val value1: Int?,
                val value2: Int?,
                val plan: String?,
                val facing: String?,
                val productUrl: String?,
                val realogrammBoxes: List<WidgetPlanoRealoItems>?
        ) {
            constructor() : this(null, null, null, null, null, null, null, null, null, null)

            /**
             * A shallow copy: the new node shares the same realogrammBoxes list object.
             */
            constructor(n: Node) : this(n.id, n.photoId, n.name, n.subname, n.value1, n.value2, n.plan, n.facing, n.productUrl, n.realogrammBoxes)

        }

        /**
         * Adds nothing to Node; it only copies an existing node through the copy constructor.
         */
        class SkuNode(node: Node) : Node(node)

        /**
         * For example, a source list of nodes A, B, C gives a new list holding the same three
         * objects in the same order. The nodes themselves are not copied.
         */
        private fun compose(source: LinkedList<Node>): LinkedList<Node> {
            val composed = LinkedList<Node>()

            for (node in source) {
                composed.add(node)
            }

            return composed
        }

    }
}
