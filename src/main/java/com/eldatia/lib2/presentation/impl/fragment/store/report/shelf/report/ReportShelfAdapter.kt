/*
 * Shows a tree of Node rows as an expandable list in a RecyclerView. The adapter's data is always
 * the flattened form of source, rebuilt by compose after each change to an open flag. A tap on a
 * row flips that node's open flag, recomputes data and reports the inserted or removed range,
 * whose size comes from count. Holder inflates one layout with three sections and shows only the
 * one matching the node's subclass; group and width only choose the wording of the facing column
 * header.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.report.shelf.report

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.eldatia.lib2.R
import com.eldatia.lib2.presentation.impl.common.adapterView.EldaTiaRecyclerViewAdapter
import com.eldatia.lib2.presentation.impl.common.adapterView.EldaTiaViewHolder
import com.eldatia.lib2.presentation.support.extensions.common.makeTextsBoldAfterChar

import java.util.LinkedList

/**
 * source holds the root nodes and is the single source of truth; data is derived from it, so tree
 * changes must be followed by compose to reach the screen.
 */
class ReportShelfAdapter(
    var source: LinkedList<Node>,
    var group: Boolean,
    var width: Boolean
) : EldaTiaRecyclerViewAdapter<ReportShelfAdapter.Companion.Node>(compose(source)) {

    companion object {

        /**
         * list holds the children, and open decides whether compose and count descend into them;
         * the sign of delta picks the arrow drawn next to it.
         */
        open class Node(
            val name: String?,
            val shelf: String?,
            val facing: String?,
            val delta: Int,
            var list: LinkedList<Node>,
            var open: Boolean = false
        ) {
            /**
             * The copy shares the same children list instance, while open is copied as a value, so
             * later toggling the copy does not change the original.
             */
            constructor(n: Node) : this(
                n.name, n.shelf, n.facing, n.delta, n.list, n.open
            )
        }

        /**
         * The subclasses add no fields; their type alone selects which layout section Holder
         * fills.
         */
        class Node1(node: Node) : Node(node)

        class Node2(node: Node) : Node(node)

        class Node3(node: Node) : Node(node)

        // Flattens the tree into the visible rows, descending only into open nodes
        private fun compose(source: LinkedList<Node>): LinkedList<Node> {
            /**
             * For example, source [A(open; B, C), D] gives [A, B, C, D]; if B were also open with
             * child E, it gives [A, B, E, C, D].
             */
            val res = LinkedList<Node>()

            source.forEach { item ->
                res.add(item)
                if (item.open)
                    res.addAll(compose(item.list))
            }

            return res
        }
    }

    // Number of visible rows taken by the node including its open descendants
    fun count(node: Node): Int {
        // A closed node counts as 1 whatever its children; for example, an open node with one
        // closed child and one open child holding two closed children gives 1 + 1 + 3 = 5.
        return if (node.open) {
            var res = 1
            node.list.forEach { res += count(it) }
            res
        } else
            1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EldaTiaViewHolder<Node> =
        Holder(parent, group, width)

    override fun onBindViewHolder(holder: EldaTiaViewHolder<Node>, position: Int) {
        super.onBindViewHolder(holder, position)

        // The node itself is captured, not the position, because expanding or collapsing other
        // rows shifts positions; pos is looked up again on each click.
        val item = data!![position]
        holder.itemView.setOnClickListener(object : View.OnClickListener {

            override fun onClick(view: View) {
                val pos = data!!.indexOf(item)

                // open must be set before count, so that count includes the newly shown
                // descendants; the row itself stays, so count - 1 rows are inserted after it, e.g.
                // 3 closed children give count 4 and 3 insertions.
                if (!item.open) {
                    item.open = true
                    val count = count(item)

                    data = compose(source)

                    notifyItemRangeInserted(pos + 1, count - 1)
                } else {
                    // count is taken while the node is still open; after open = false it would
                    // return 1, and no rows would be reported as removed.
                    val count = count(item)

                    item.open = false

                    data = compose(source)

                    notifyItemRangeRemoved(pos + 1, count - 1)
                }

                // Rebinding the clicked row flips its arrow icon and the line2 divider.
                notifyItemChanged(pos)
            }
        })
    }

    class Holder(parent: ViewGroup, var group: Boolean, var width: Boolean) :
        EldaTiaViewHolder<Node>(
            LayoutInflater.from(parent.context).inflate(R.layout.view_shelf, parent, false)
        ) {

        val black = Color.BLACK
        val blue = ContextCompat.getColor(this.itemView.context, R.color.chartBlue)
        val light = ContextCompat.getColor(this.itemView.context, R.color.chartLight)

        /**
         * Both helpers replace only the right-hand compound drawable; a resource id of 0 clears
         * it.
         */
        private fun setState(view: TextView, stateColor: Int) {
            view.setCompoundDrawablesWithIntrinsicBounds(0, 0, stateColor, 0)
        }

        private fun setDiff(view: TextView, diffColor: Int) {
            view.setCompoundDrawablesWithIntrinsicBounds(0, 0, diffColor, 0)
        }

        /**
         * Fills the two placeholders of the format string with the name and value wordings chosen
         * by group and width; if formatting throws, the header is left empty.
         */
        fun getFacingTitle(): String {
            val format = itemView.context.getString(R.string.f_shelf_facing)
            val name = itemView.context.getString(if (group) R.string.f_shelf_facing_groups else R.string.f_shelf_facing_name)
            val value = itemView.context.getString(if (width) R.string.f_shelf_facing_width else R.string.f_shelf_facing_count)
            return try {
                String.format(format, name, value)
            } catch (e: Exception) {
                ""
            }
        }

        override fun set(data: Node) {
            // The arrow drawable follows open, but it is shown only on Node2 rows.
            val i = if (data.open) R.drawable.ic_arrow_up_black else R.drawable.ic_arrow_down_black

            // line2 is toggled for every row type, since it sits inside item2 and follows open.
            itemView.findViewById<View>(R.id.item2).findViewById<View>(R.id.line2).visibility = if (data.open) View.VISIBLE else View.GONE

            // Holders are recycled, so each branch also hides its section when the type does not
            // match; otherwise a previous row's section would stay visible.
            if (data is Node1) {
                itemView.findViewById<View>(R.id.item1).visibility = View.VISIBLE
                itemView.findViewById<View>(R.id.item1).findViewById<TextView>(R.id.name1).text = data.name
                itemView.findViewById<View>(R.id.item1).findViewById<TextView>(R.id.shelf1).text = "${data.shelf}%"
                itemView.findViewById<View>(R.id.item1).findViewById<TextView>(R.id.facing1).text = data.facing?.makeTextsBoldAfterChar('/')
                itemView.findViewById<View>(R.id.item1).findViewById<TextView>(R.id.delta1).text = "(${data.delta}%)"

                // The zero case clears the drawable, so a recycled row does not keep the previous
                // row's arrow.
                if (data.delta > 0) setDiff(itemView.findViewById<View>(R.id.item1).findViewById(R.id.delta1), R.drawable.arrow_up_red)
                if (data.delta < 0) setDiff(itemView.findViewById<View>(R.id.item1).findViewById(R.id.delta1), R.drawable.arrow_down_blue)
                if (data.delta == 0) setDiff(itemView.findViewById<View>(R.id.item1).findViewById(R.id.delta1), 0)

                itemView.findViewById<View>(R.id.item1).setBackgroundColor(blue)
            } else itemView.findViewById<View>(R.id.item1).visibility = View.GONE

            if (data is Node2) {
                itemView.findViewById<View>(R.id.item2).visibility = View.VISIBLE
                itemView.findViewById<View>(R.id.item2).findViewById<TextView>(R.id.name1).text = data.name
                itemView.findViewById<View>(R.id.item2).findViewById<TextView>(R.id.shelf1).text = "${data.shelf}%"
                itemView.findViewById<View>(R.id.item2).findViewById<TextView>(R.id.facing1).text = data.facing?.makeTextsBoldAfterChar('/')
                itemView.findViewById<View>(R.id.item2).findViewById<TextView>(R.id.delta1).text = "(${data.delta}%)"

                setState(itemView.findViewById<View>(R.id.item2).findViewById(R.id.name1), i)

                if (data.delta > 0) setDiff(itemView.findViewById<View>(R.id.item2).findViewById(R.id.delta1), R.drawable.arrow_up_red)
                if (data.delta < 0) setDiff(itemView.findViewById<View>(R.id.item2).findViewById(R.id.delta1), R.drawable.arrow_down_blue)
                if (data.delta == 0) setDiff(itemView.findViewById<View>(R.id.item2).findViewById(R.id.delta1), 0)

                // Node2 rows also fill their own header strip with the column titles in blue.
                itemView.findViewById<View>(R.id.item2).findViewById<TextView>(R.id.name3).text = itemView.context.getString(R.string.f_shelf_brand)
                itemView.findViewById<View>(R.id.item2).findViewById<TextView>(R.id.shelf3).text = itemView.context.getString(R.string.f_shelf_shelf)
                itemView.findViewById<View>(R.id.item2).findViewById<TextView>(R.id.facing3).text = getFacingTitle()

                itemView.findViewById<View>(R.id.item2).findViewById<TextView>(R.id.name3).setTextColor(blue)
                itemView.findViewById<View>(R.id.item2).findViewById<TextView>(R.id.shelf3).setTextColor(blue)
                itemView.findViewById<View>(R.id.item2).findViewById<TextView>(R.id.facing3).setTextColor(blue)

                itemView.findViewById<View>(R.id.item2).findViewById<View>(R.id.line1).setBackgroundColor(light)
            } else itemView.findViewById<View>(R.id.item2).visibility = View.GONE

            // Node3 shows facing as plain text without the bold formatting, and it resets its text
            // colours to black.
            if (data is Node3) {
                itemView.findViewById<View>(R.id.item3).visibility = View.VISIBLE
                itemView.findViewById<View>(R.id.item3).findViewById<TextView>(R.id.name3).text = data.name
                itemView.findViewById<View>(R.id.item3).findViewById<TextView>(R.id.shelf3).text = "${data.shelf}%"
                itemView.findViewById<View>(R.id.item3).findViewById<TextView>(R.id.facing3).text = data.facing
                itemView.findViewById<View>(R.id.item3).findViewById<TextView>(R.id.name3).setTextColor(black)
                itemView.findViewById<View>(R.id.item3).findViewById<TextView>(R.id.shelf3).setTextColor(black)
                itemView.findViewById<View>(R.id.item3).findViewById<TextView>(R.id.facing3).setTextColor(black)
            } else itemView.findViewById<View>(R.id.item3).visibility = View.GONE

        }
    }
}
