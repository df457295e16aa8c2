/*
 * Shows a tree of nodes as an expandable list: the full tree stays in source, and the adapter's
 * data is a flat list built by compose that includes children only under nodes whose open flag is
 * set. Tapping a row flips that node's flag, rebuilds the flat list and reports the inserted or
 * removed range, whose size count works out. Holder fills one layout with three sections and shows
 * the one that matches the node's subclass, hiding the other two.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.report.sos.report

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.eldatia.lib2.R
import com.eldatia.lib2.presentation.impl.common.adapterView.EldaTiaRecyclerViewAdapter
import com.eldatia.lib2.presentation.impl.common.adapterView.EldaTiaViewHolder
import com.eldatia.lib2.presentation.impl.fragment.store.report.sos.report.ReportSosAdapter.Companion.BrandNode
import com.eldatia.lib2.presentation.impl.fragment.store.report.sos.report.ReportSosAdapter.Companion.CategoryNode
import com.eldatia.lib2.presentation.impl.fragment.store.report.sos.report.ReportSosAdapter.Companion.MacroCategoryNode
import com.eldatia.lib2.presentation.impl.fragment.store.report.sos.report.ReportSosAdapter.Companion.Node
import com.eldatia.lib2.presentation.support.extensions.common.toFormatedIntString
import java.util.LinkedList

/**
 * The nodes in source own the shared open flags, and data is always rebuilt from them, so source
 * must stay the root list that compose reads.
 */
class ReportSosAdapter(
    var source: LinkedList<Node>
) : EldaTiaRecyclerViewAdapter<Node>(
    compose(source)
) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): EldaTiaViewHolder<Node> {
        return Holder(parent)
    }

    override fun onBindViewHolder(
        holder: EldaTiaViewHolder<Node>,
        position: Int
    ) {
        super.onBindViewHolder(holder, position)

        // The node itself is captured, not the position, because rows shift after inserts and
        // removals; the index is looked up again at click time with indexOf, which compares by
        // identity because Node does not override equals.
        val i = data[position]
        holder.itemView.setOnClickListener {
            val index = data.indexOf(i)

            if (!i.open) {
                i.open = true
                // Runs after open is set, so the count includes the rows that just became visible;
                // minus one leaves out the tapped row. Example: three closed children give count
                // 4, so 3 rows are inserted at index + 1.
                var targetItemCount = count(i)

                data = compose(source)
                notifyItemRangeInserted(index + 1, targetItemCount - 1)
            } else {
                // Must run before open is cleared, because a closed node counts as 1. Example: two
                // children, one of them open with four children, gives 1 + (1 + 4) + 1 = 7, so 6
                // rows are removed.
                var targetItemCount = count(i)

                i.open = false
                data = compose(source)
                notifyItemRangeRemoved(index + 1, targetItemCount - 1)
            }
            // Rebinds the tapped row itself, which keeps its position but changed its open state.
            notifyItemChanged(index)
        }
    }

    // Number of visible rows for the node, including itself and its open descendants
    private fun count(node: Node): Int {
        // Recursive: a closed node or a leaf yields 1. Children keep their own open flags when a
        // parent closes, so reopening brings their open subtrees back, and this count includes
        // them.
        var count = 0
        if (node.open) {
            node.list.forEach {
                count += count(it)
            }
        }
        return count + 1
    }


    class Holder(
        private val parent: ViewGroup
    ) : EldaTiaViewHolder<Node>(
        LayoutInflater.from(
            parent.context
        ).inflate(
            R.layout.view_sos,
            parent,
            false
        )
    ) {

        override fun set(
            data: Node
        ) {

            // Only the two matched matrix types get a space plus the unit text; any other type, or
            // null, leaves the suffix empty.
            val unit = unitWithType(
                data.matrixType
            )?.let {
                " " + parent.context.getString(it)
            } ?: ""

            // Every bind sets the visibility of all three sections, so a recycled view never keeps
            // a section from an earlier node. A plain Node that is none of the subclasses ends up
            // with all three hidden.
            if (data is MacroCategoryNode) {

                val itemSosMacroCategory = itemView.findViewById<View>(R.id.itemSosMacroCategory)
                val sosMacroCategoryNameTextView =
                    itemView.findViewById<TextView>(R.id.sosMacroCategoryNameTextView)
                val sosMacroCategoryMetricTextView =
                    itemView.findViewById<TextView>(R.id.sosMacroCategoryMetricTextView)
                val sosMacroCategoryShareTextView =
                    itemView.findViewById<TextView>(R.id.sosMacroCategoryShareTextView)
                val sosMacroCategoryFactTextView =
                    itemView.findViewById<TextView>(R.id.sosMacroCategoryFactTextView)

                itemSosMacroCategory.visibility = View.VISIBLE

                sosMacroCategoryNameTextView.text = data.name
                sosMacroCategoryMetricTextView.text = data.metric
                sosMacroCategoryShareTextView.text =
                    parent.context.getString(R.string.execution) + " " + data.totalPercent.toFormatedIntString() + "%"

                // Matched amount over total value, followed by the unit suffix.
                sosMacroCategoryFactTextView.text =
                    parent.context.getString(R.string.fact) + " " + data.totalMatched.toFormatedIntString() + "/" + data.totalValue.toFormatedIntString() + unit

            } else {
                itemView.findViewById<View>(R.id.itemSosMacroCategory).visibility = View.GONE
            }

            if (data is CategoryNode) {

                val itemSosCategory = itemView.findViewById<View>(R.id.itemSosCategory)

                val sosCategoryNameTextView =
                    itemView.findViewById<TextView>(R.id.sosCategoryNameTextView)
                val sosCategoryMetricTextView =
                    itemView.findViewById<TextView>(R.id.sosCategoryMetricTextView)
                val sosCategoryShareTextView =
                    itemView.findViewById<TextView>(R.id.sosCategoryShareTextView)
                val sosCategoryFactTextView =
                    itemView.findViewById<TextView>(R.id.sosCategoryFactTextView)

                itemSosCategory.visibility = View.VISIBLE

                sosCategoryNameTextView.text = data.name
                sosCategoryMetricTextView.text = data.metric
                sosCategoryShareTextView.text =
                    parent.context.getString(R.string.execution) + " " + data.totalPercent.toFormatedIntString() + "%"

                sosCategoryFactTextView.text =
                    parent.context.getString(R.string.fact) + " " + data.totalMatched.toFormatedIntString() + "/" + data.totalValue.toFormatedIntString() + unit
            } else {
                itemView.findViewById<View>(R.id.itemSosCategory).visibility = View.GONE
            }

            // Brand rows have no metric field, and their fact text shows only totalValue, not a
            // matched/total pair.
            if (data is BrandNode) {
                val itemSosBrand = itemView.findViewById<View>(R.id.itemSosBrand);

                val sosBrandNameTextView = itemView.findViewById<TextView>(R.id.sosBrandNameTextView)
                val sosBrandShareTextView =
                    itemView.findViewById<TextView>(R.id.sosBrandShareTextView)
                val sosBrandFactTextView = itemView.findViewById<TextView>(R.id.sosBrandFactTextView)

                itemSosBrand.visibility = View.VISIBLE

                sosBrandNameTextView.text = data.name

                sosBrandShareTextView.text =
                    parent.context.getString(R.string.execution) + " " + data.totalPercent.toFormatedIntString() + "%"
                sosBrandFactTextView.text =
                    parent.context.getString(R.string.fact) + " " + data.totalValue.toFormatedIntString() + unit
            } else {
                itemView.findViewById<View>(R.id.itemSosBrand).visibility = View.GONE
            }
        }

        /**
         * Returns a string resource id, or null when the type has no unit.
         */
        private fun unitWithType(
            type: String?
        ) = when (
            type
        ) {
            "column_cm" -> R.string.unit_cm
            "facing_cm" -> R.string.unit_cm
            else -> null
        }
    }

    /*====================================================================================*/

    companion object {
        // Flattens the tree into the visible rows: each node followed by its children when open
        private fun compose(
            source: LinkedList<Node>
        ): LinkedList<Node> {
            // Depth-first pre-order walk. Example: A open with children B and C, then D closed
            // with children, gives A, B, C, D.
            return LinkedList<Node>().also {
                source.forEach { node ->
                    it.add(node)
                    if (node.open) {
                        it.addAll(
                            compose(
                                node.list
                            )
                        )
                    }
                }
            }
        }

        /**
         * list holds the child nodes, and open controls whether compose and count descend into
         * them; both are mutable and read again on every tap.
         */
        open class Node(
            //id
            val id: String?,
            val name: String?,
            val metric: String?,
            val totalValue: Double,
            val totalPercent: Double,
            val totalMatched: Double,
            val matrixType: String?,
            var list: LinkedList<Node>,
            var haveParent: Boolean = false,
            var open: Boolean = false
        ) {

            /**
             * Copies every field, but list is passed by reference, so the copy and the original
             * share the same child list.
             */
            constructor(
                n: Node
            ) : this
                (
                n.id,
                n.name,
                n.metric,
                n.totalValue,
                n.totalPercent,
                n.totalMatched,
                n.matrixType,
                n.list,
                n.haveParent,
                n.open
            )

            /**
             * Gives an empty node: null texts, zero totals, no children, closed, and no parent.
             */
            constructor() : this(null, null, null, 0.0, 0.0, 0.0, null, LinkedList())
        }

        /**
         * The subclasses add no state; they only mark the level that Holder.set checks with its
         * type tests.
         */
        class MacroCategoryNode(node: Node) : Node(node)
        class CategoryNode(node: Node) : Node(node)
        class BrandNode(node: Node) : Node(node)
    }
}
