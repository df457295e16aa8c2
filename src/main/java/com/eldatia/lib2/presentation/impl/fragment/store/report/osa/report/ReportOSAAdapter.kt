/*
 * Shows the OSA report as a tree of categories, assortment groups and products that the user can
 * expand, inside one flat RecyclerView list. The adapter keeps the tree roots in source and
 * rebuilds the visible rows with compose, which walks the tree and includes a node's children only
 * while that node is open. A click on a row flips its open flag, rebuilds the rows and tells the
 * RecyclerView how many rows were added or removed after that row. Holder inflates one layout with
 * category, group and product sub-views, shows only the one that matches the node's subclass and
 * colours the figures by fact against plan.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.report.osa.report

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.eldatia.lib2.R
import com.eldatia.lib2.app.AppApp
import com.eldatia.lib2.presentation.impl.common.adapterView.EldaTiaRecyclerViewAdapter
import com.eldatia.lib2.presentation.impl.common.adapterView.EldaTiaViewHolder
import com.eldatia.lib2.presentation.support.extensions.common.asFormatedPrice
import com.eldatia.lib2.presentation.support.extensions.common.makePartialTextsBold
import com.eldatia.lib2.presentation.support.extensions.ui.toDP

import java.util.LinkedList

/**
 * Отображение товара в OSA
 */

class ReportOSAAdapter(source: LinkedList<ReportOSAAdapter.Companion.Node>) : EldaTiaRecyclerViewAdapter<ReportOSAAdapter.Companion.Node>(compose(source)) {
    /**
     * The tree itself; data is always rebuilt from it, so open flags set on these nodes decide
     * which rows exist.
     */
    var source: LinkedList<Node> = source

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EldaTiaViewHolder<Node> {
        return Holder(parent)
    }

    override fun onBindViewHolder(holder: EldaTiaViewHolder<Node>, position: Int) {
        super.onBindViewHolder(holder, position)
        val item = data[position]
        // The index is looked up again when the click happens, because earlier toggles above this
        // row may have moved it since binding.
        holder.itemView.setOnClickListener {
            val indexOf = data.indexOf(item)
            if (!item.open) {
                item.open = true
                // When opening, count already sees the new open flag, so it includes the children
                // that become visible. For example, a closed category with a header and two
                // products gives count 3, so rows indexOf+1 to indexOf+2 are reported as inserted.
                val i = item.count()
                data = compose(source)
                notifyItemRangeInserted(indexOf + 1, i - 1)
            } else {
                // When closing, count is taken before open is cleared so that it still includes
                // every visible descendant to remove.
                val i = item.count()
                item.open = false
                data = compose(source)
                notifyItemRangeRemoved(indexOf + 1, i - 1)
            }
            notifyItemChanged(indexOf)
        }
    }

    /**
     * Returns one for the node plus, only while it is open, the rows of all its descendants;
     * nested nodes that stay open are counted too.
     */
    private fun Node.count(): Int {
        var count = 0
        if (open)
            list.forEach { node -> count += node.count() }
        return 1 + count
    }

    class Holder(private val parent: ViewGroup) : EldaTiaViewHolder<Node>(LayoutInflater.from(parent.context).inflate(R.layout.view_osa, parent, false)) {

        /**
         * Colours and report settings are read once for each holder, not on each bind.
         */
        private val red = ContextCompat.getColor(itemView.context, R.color.osa_red)
        private val blue = ContextCompat.getColor(itemView.context, R.color.chartBlue)
        private val black = Color.BLACK
        private val light = ContextCompat.getColor(itemView.context, R.color.lightGroupHeader)
        private val dark = ContextCompat.getColor(itemView.context, R.color.darkGroupHeader)

        /**
         * With no report settings the minimum is 0, so no fact value falls below it.
         */
        private val minNumberFactFaces = AppApp.get().settings.report?.min_number_fact_faces ?: 0
        private val availabilityColumn: Boolean = AppApp.get().settings.report?.availability_column == 1

        private val level1LeftMarginPixel = 12
        private val level2LeftMarginPixel = 24

        /**
         * Each bind hides every sub-view that does not match the node's subclass, so a recycled
         * view keeps no rows from a previous bind. A plain Node hides all three. The down arrow
         * marks an open node.
         */
        override fun set(data: Node) {
            val state = if (data.open)
                R.drawable.ic_arrow_down_black
            else
                R.drawable.ic_arrow_up_black

            // categoryNode
            if (data is CategoryNode) {
                itemView.findViewById<View>(R.id.itemCategory).visibility = View.VISIBLE

                data.name?.let { itemView.findViewById<View>(R.id.itemCategory).findViewById<TextView>(R.id.titleTextView).text = it }
                itemView.findViewById<View>(R.id.itemCategory).findViewById<TextView>(R.id.titleValueTextView).text = "(${data.planFulfillment} %)"
                // The ** markers make only the plan figure bold, e.g. "3/5" with 5 bold.
                itemView.findViewById<View>(R.id.itemCategory).findViewById<TextView>(R.id.skuValueTextView).text = "${data.factSku}/**${data.planSku}**".makePartialTextsBold()
                itemView.findViewById<View>(R.id.itemCategory).findViewById<TextView>(R.id.facingValueTextView).text = "${data.factFacing}/**${data.planFacing}**".makePartialTextsBold()

                setState(itemView.findViewById<View>(R.id.itemCategory).findViewById(R.id.expanderImageView), state)

                itemView.findViewById<View>(R.id.itemCategory).setBackgroundColor(dark)
            } else {
                itemView.findViewById<View>(R.id.itemCategory).visibility = View.GONE
            }

            // groupNode
            if (data is GroupNode) {
                setupProductItem(itemView.findViewById(R.id.itemGroup), data, state)
            } else {
                itemView.findViewById<View>(R.id.itemGroup).visibility = View.GONE
            }

            // productNode
            if (data is ProductNode) {
                setupProductItem(itemView.findViewById(R.id.itemProduct), data)

                // Products inside a group get the deeper indent (24 against 12 before toDP
                // conversion). Only the left padding changes.
                val leftPadding = if (data.haveParent)
                    level2LeftMarginPixel.toDP(parent.context)
                else
                    level1LeftMarginPixel.toDP(parent.context)
                itemView.findViewById<View>(R.id.itemProduct).findViewById<RelativeLayout>(R.id.osaProductRelativeLayout).setPadding(
                        leftPadding,
                        itemView.findViewById<View>(R.id.itemProduct).findViewById<RelativeLayout>(R.id.osaProductRelativeLayout).paddingTop,
                        itemView.findViewById<View>(R.id.itemProduct).findViewById<RelativeLayout>(R.id.osaProductRelativeLayout).paddingRight,
                        itemView.findViewById<View>(R.id.itemProduct).findViewById<RelativeLayout>(R.id.osaProductRelativeLayout).paddingBottom
                )
            } else
                itemView.findViewById<View>(R.id.itemProduct).visibility = View.GONE
        }

        private fun setState(view: ImageView, state: Int) {
            view.setImageResource(state)
        }

        /**
         * [view] - to change text
         * [data] - data for represent
         * [state] - direction of arrow for open state
         */
        private fun setupProductItem(view: View, data: Node, state: Int = 0) {
            // A node with no name is the column header row that getProducts puts before each
            // product list.
            view.visibility = View.VISIBLE
            if (data.name.isNullOrEmpty()) {
                setupProductHeader(view)
            } else {
                view.findViewById<TextView>(R.id.titleTextView).text = data.name
                view.findViewById<TextView>(R.id.factTextView).text = "${data.factFacing}"
                view.findViewById<TextView>(R.id.priceTextView).text = data.price.toString().asFormatedPrice()

                view.findViewById<TextView>(R.id.availabilityTextView).visibility = View.GONE
                view.findViewById<ImageView>(R.id.availabilityImageView).visibility = if (availabilityColumn) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                view.findViewById<ImageView>(R.id.availabilityImageView).setImageResource(
                        when (data.factFacing > 0 || data.realFacing > 0) {
                            true -> R.drawable.ic_check_green
                            false -> R.drawable.ic_close_small
                        }
                )

                // The whole row is red when fact or plan is zero. The fact alone turns red when
                // only the real facing exists or the fact is below the setting's minimum. For
                // example, with minimum 2, plan 3 and fact 1, the row is black and the fact is
                // red.
                setProductItemColor(view, if (data.factFacing == 0L || data.planFacing == 0L) red else black)
                if ((data.factFacing == 0L && data.realFacing > 0L) || data.factFacing < minNumberFactFaces) {
                    view.findViewById<TextView>(R.id.factTextView).setTextColor(red)
                }

                // For groups, the plan column shows 1 or 0 (whether any facing is planned) instead
                // of the facing count.
                if (data is GroupNode) {
                    view.findViewById<TextView>(R.id.planTextView).text = if (data.planFacing > 0) {
                        "1"
                    } else {
                        "0"
                    }
                    setState(itemView.findViewById<View>(R.id.itemGroup).findViewById(R.id.expanderImageView), state)
                    itemView.findViewById<View>(R.id.itemGroup).setBackgroundColor(light)
                } else {
                    view.findViewById<TextView>(R.id.planTextView).text = "${data.planFacing}"
                }
            }
        }

        // в зависимости от факта меняется стиль
        private fun setProductItemColor(view: View, color: Int) {
            view.findViewById<TextView>(R.id.titleTextView).setTextColor(color)
            view.findViewById<TextView>(R.id.priceTextView).setTextColor(color)
            view.findViewById<TextView>(R.id.planTextView).setTextColor(color)
            view.findViewById<TextView>(R.id.factTextView).setTextColor(color)
        }

        /**
         * The header row shows the availability column caption, while product rows show the icon
         * in that column.
         */
        private fun setupProductHeader(view: View) {
            setProductItemColor(view, blue)
            view.findViewById<TextView>(R.id.titleTextView).text = parent.context.getString(R.string.f_osa_report_name)
            view.findViewById<TextView>(R.id.priceTextView).text = parent.context.getString(R.string.f_osa_report_price)
            view.findViewById<TextView>(R.id.planTextView).text = parent.context.getString(R.string.f_osa_report_plan)
            view.findViewById<TextView>(R.id.factTextView).text = parent.context.getString(R.string.f_osa_report_fact)
            view.findViewById<TextView>(R.id.availabilityTextView).visibility = if (availabilityColumn) {
                View.VISIBLE
            } else {
                View.GONE
            }
            view.findViewById<ImageView>(R.id.availabilityImageView).visibility = View.GONE
        }

    }

    companion object {
        /**
         * Holds one row's figures and its children. Only the subclass type tells Holder which
         * sub-view to use.
         */
        open class Node(
                val name: String?,
                val planSku: Long,
                val planFacing: Long,
                val factSku: Long,
                val factFacing: Long,
                val realFacing: Long,
                // только для категории
                val planFulfillment: Double,
                val price: Double,
                var list: LinkedList<Node>,
                var haveParent: Boolean = false,
                var open: Boolean = false
        ) {
            /**
             * Copies every field. The list reference is shared with the source node, not copied.
             */
            constructor(n: Node) : this(n.name, n.planSku, n.planFacing, n.factSku, n.factFacing, n.realFacing, n.planFulfillment, n.price, n.list, n.haveParent, n.open)

            /**
             * An empty node with no name, which Holder shows as the column header row.
             */
            constructor() : this(null, 0L, 0L, 0L, 0L, 0L, 0.0, 0.0, LinkedList())
        }

        class CategoryNode(node: Node): Node(node)
        class GroupNode(node: Node): Node(node)
        class ProductNode(node: Node): Node(node)

        /**
         * Depth-first walk: each node comes right before its flattened children, and only open
         * nodes add children.
         */
        private fun compose(source: LinkedList<Node>): LinkedList<Node> {
            val dest = LinkedList<Node>()
            source.forEach {
                dest.add(it)
                if (it.open)
                    dest.addAll(compose(it.list))
            }
            return dest
        }
    }
}
