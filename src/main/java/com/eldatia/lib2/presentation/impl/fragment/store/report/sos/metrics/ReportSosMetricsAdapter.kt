/*
 * Shows SOS metric nodes as list rows and reports row taps as positions on a shared Subject.
 * compose makes a new list of the same nodes for the base adapter, so adding to source later does
 * not change that list. Each Holder inflates the widget layout. Its set method either shows an
 * error text built from the metric name or fills in the title, plan, execution and chart from the
 * node. Missing numbers fall back to zero, so a partly filled node still renders.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.report.sos.metrics

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.eldatia.lib2.R
import com.eldatia.lib2.presentation.impl.common.adapterView.EldaTiaRecyclerViewAdapter
import com.eldatia.lib2.presentation.impl.common.adapterView.EldaTiaViewHolder
import com.eldatia.lib2.presentation.support.extensions.common.toFormatedIntString

import io.reactivex.subjects.Subject

import java.util.LinkedList

import kotlinx.android.synthetic.main.fragment_widget_sos.view.*

class ReportSosMetricsAdapter(
    var source: LinkedList<Companion.Node>,
    var callback: Subject<Int>
): EldaTiaRecyclerViewAdapter<ReportSosMetricsAdapter.Companion.Node>(compose(source)) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): EldaTiaViewHolder<Companion.Node> {
        return Holder(parent, callback)
    }

    // After the base binding runs, tapping the row's clickable area emits the position captured at
    // bind time on callback.
    override fun onBindViewHolder(holder: EldaTiaViewHolder<Companion.Node>, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.itemView.clickableRelativeLayout.setOnClickListener {
            callback.onNext(position)
        }
    }

    companion object {

        /**
         * Every field is nullable. The Holder treats a null isError as no error and shows a null
         * number as 0.
         */
        open class Node(
            val name: String?,
            val percent: Double?,
            val totalValue: Double?,
            val totalMatched: Double?,
            val totalDiff: Double?,
            val previousValue: Double?,
            val plan: Double?,
            val matrixType: String?,
            val isError: Boolean?
        ) {
            /**
             * Copy constructor that takes over all nine field values of n.
             */
            constructor(
                n: Node
            ): this(
                n.name,
                n.percent,
                n.totalValue,
                n.totalMatched,
                n.totalDiff,
                n.previousValue,
                n.plan,
                n.matrixType,
                n.isError
            )
            /**
             * Empty node with every field null; the Holder renders it through the data branch with
             * zero figures.
             */
            constructor(): this(null, null, null, null, null, null, null, null, isError = null)
        }

        /**
         * Builds a new object with the same field values through the copy constructor.
         */
        class MetricNode(node: Node): Node(node) {}


        /**
         * Copies the element references into a new list in the same order; an empty source gives
         * an empty list.
         */
        private fun compose(
            source: LinkedList<Node>
        ): LinkedList<Node> {
            val value = LinkedList<Node>()
            source.forEach { value.add(it) }
            return value
        }

    }

    class Holder(
        parent: ViewGroup, private val callback: Subject<Int>
    ): EldaTiaViewHolder<Companion.Node>(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.fragment_widget_sos, parent, false)
    ) {

        /**
         * Kept so the holder can reach a Context for string resources.
         */
        private val parentGroup = parent

        @SuppressLint("SetTextI18n")
        override fun set(data: Companion.Node) {
            // Only an explicit true takes the error branch, which hides the data block and the
            // empty-state view.
            if (data.isError == true) {
                itemView.errorTextView.visibility = View.VISIBLE
                itemView.widgetDataRelativeLayout.visibility = View.GONE
                itemView.dataEmpty.visibility = View.GONE
                itemView.errorTextView.text = String.format(parentGroup.context.getString(R.string.widget_sos_error), data.name)
            } else {
                itemView.errorTextView.visibility = View.GONE
                itemView.widgetDataRelativeLayout.visibility = View.VISIBLE
                data.name.let {
                    itemView.widgetTitleTextView.text = it
                }
                // A null plan or percent is shown as 0, so the label ends in "0%".
                itemView.widgetSubSubTitleTextView.text = "${parentGroup.context.getString(R.string.plan)}: ${data.plan?.toFormatedIntString() ?: 0}%"

                itemView.widgetSubTitleTextView.text = "${parentGroup.context.getString(R.string.execution)}: ${data.percent?.toFormatedIntString() ?: 0}%"
                itemView.dataEmpty.visibility = View.GONE
                // A null total, difference or previous value reaches the chart as 0.0.
                itemView.viewChartExt.setData(data.totalValue ?: 0.0, data.totalDiff ?: 0.0, data.previousValue ?: 0.0)
                itemView.widgetDataRelativeLayout.visibility = View.VISIBLE
            }
        }
    }

}
