/*
 * Shows assortment values grouped under collapsible headers in a RecyclerView, flattening `source`
 * into the adapter's `data` list so that each group is followed by its values only while it is
 * open. Clicks on bound rows change the shared `AssortmentValue` flags `_check` and `_showCheck`
 * and `GroupItem.open`, then rebuild or refresh ranges of the flat list. Each change to the
 * checked set emits a Boolean on `onClick` telling whether any value is checked, while image taps
 * emit the tapped value itself on the same subject. `Holder.set` renders a group header or a value
 * row from one layout, hiding the other part.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.report.assort.report

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.eldatia.lib2.R
import com.eldatia.lib2.model.getVisitMissReasonList.MissReasons
import com.eldatia.lib2.model.v1.getPhotoResult.entities.oldAssortment.AssortmentValue
import com.eldatia.lib2.presentation.impl.common.adapterView.EldaTiaRecyclerViewAdapter
import com.eldatia.lib2.presentation.impl.common.adapterView.EldaTiaViewHolder
import com.eldatia.lib2.presentation.support.extensions.common.loadThumbFromFile

import io.reactivex.subjects.Subject

import java.util.LinkedList
import java.util.UUID

class ReportAssortAdapter(
        var source: LinkedList<ReportAssortAdapter.GroupItem>,
        var viewMissReasonList: List<MissReasons>,
        var onClick: Subject<Any>
): EldaTiaRecyclerViewAdapter<Any>(LinkedList()) {

    /**
     * Built once at construction, keyed by reason id, and `toMap` keeps the last entry for a
     * duplicate id; later reassigning `viewMissReasonList` does not change it.
     */
    val reasons = viewMissReasonList.map { it.id to it }.toMap()

    init {
        // Runs after the property initializers, so the first bind already finds the flattened
        // rows.
        setData()
    }

    class GroupItem(val name: String?, var data: List<AssortmentValue>, var open: Boolean=false) {
        /**
         * Each instance gets its own random id, so `getIndex` tells apart groups even when their
         * names match.
         */
        val id = UUID.randomUUID().toString()
    }

    private fun setData() {
        // Replaces the whole flat list without notifying; callers send the matching change events
        // themselves.
        data = buildData(source)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EldaTiaViewHolder<Any> {
        return Holder(parent, reasons)
    }

    /**
     * Any state other than VISIBLE, including INVISIBLE, becomes VISIBLE; the result is true
     * exactly when the view ends up visible.
     */
    private fun showOrHide(v: View): Boolean {
        v.visibility = if(v.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        return v.visibility == View.VISIBLE
    }

    /**
     * Every bind attaches all listeners whatever the row type, each capturing the `item` that was
     * bound; the hidden part of the layout is GONE, so its views take no taps.
     */
    override fun onBindViewHolder(holder: EldaTiaViewHolder<Any>, position: Int) {
        super.onBindViewHolder(holder, position)

        val item = data[position]

        val rowView = holder.itemView

        rowView.findViewById<ImageView>(R.id.itemImage).setOnClickListener {
            onClick.onNext(item as AssortmentValue)
        }

        rowView.findViewById<RelativeLayout>(R.id.groupTitle).setOnClickListener {
            onGroupClick(item as GroupItem)
        }

        // The CheckBox has already toggled itself when this runs, so the value copies its new
        // `isChecked`; on a group row the failed cast yields null and nothing is emitted.
        rowView.findViewById<View>(R.id.item)
                .findViewById<CheckBox>(R.id.itemCheck).setOnClickListener {
                    val value = try {
                        item as AssortmentValue
                    } catch (e: Exception) {
                        null
                    }

                    if (value != null) {
                        value._check = holder.itemView.findViewById<CheckBox>(R.id.itemCheck).isChecked

                        // Emits true while at least one value in any group, open or closed, is
                        // checked.
                        onClick.onNext(getChecked().isNotEmpty())
                    }
                }
        // A row tap toggles the checkbox's visibility and uses that as the checked state: a hidden
        // box becomes visible and checked, a visible one becomes hidden and unchecked.
        rowView.setOnClickListener {
            rowView.findViewById<View>(R.id.item)
                    .findViewById<CheckBox>(R.id.itemCheck)
                    .isChecked = showOrHide(rowView.findViewById<CheckBox>(R.id.itemCheck))

            val value = try {
                item as AssortmentValue
            } catch (e: Exception) {
                null
            }

            if (value != null) {
                value._check = holder.itemView.findViewById<CheckBox>(R.id.itemCheck).isChecked

                onClick.onNext(getChecked().isNotEmpty())
            }
        }

        // Toggles the group checkbox and sets every value's `_showCheck` to match; the holder
        // applies that on the next bind.
        rowView.findViewById<RelativeLayout>(R.id.groupHeader).setOnClickListener {
            val checked = showOrHide(rowView.findViewById<CheckBox>(R.id.groupCheck))

            val group = item as GroupItem

            group.data.forEach {
                it._showCheck = checked
            }

            // Values follow their header, so a header at position 3 with 4 values refreshes
            // positions 4 through 7.
            val index = getIndex(group)+1

            notifyItemRangeChanged(index, group.data.size)
        }

        // Sets every value in the group to the box's state and forces each value's checkbox
        // visible on its next bind.
        holder.itemView.findViewById<CheckBox>(R.id.groupCheck).setOnClickListener {
            val checked = (it as CheckBox).isChecked
            val group = item as GroupItem

            group.data.forEach {
                it._check = checked
                it._showCheck = true
            }

            val index = getIndex(group)+1

            notifyItemRangeChanged(index, group.data.size)

            onClick.onNext(getChecked().isNotEmpty())
        }
    }

    private fun onGroupClick(item: GroupItem) {
        // Read before `setData`; the header's own position does not change, because only rows
        // after it are inserted or removed.
        val index = getIndex(item)

        item.open = !item.open

        setData()

        // Values shown or hidden by this toggle bind with their checkbox hidden.
        item.data.forEach {
            it._showCheck = false
        }

        if(item.open) {
            // Opening a header at position 2 with 3 values inserts positions 3 through 5; closing
            // removes that same range.
            notifyItemRangeInserted(index+1, item.data.size)
        }
        else {
            notifyItemRangeRemoved(index+1, item.data.size)
        }

        // Rebinds the header so its arrow and the visibility of its check area follow `open`.
        notifyItemChanged(index)
    }

    private fun getIndex(item: GroupItem): Int {
        val oldItem = data.filterIsInstance<GroupItem>().firstOrNull { it.id == item.id }

        // Every group in `source` is added to `data` by `buildData`, so a group from `source` is
        // always found here.
        return data.indexOf(oldItem!!)
    }

    /**
     * Walks `source` rather than `data`, so values of collapsed groups count, in group order then
     * value order.
     */
    fun getChecked(): List<AssortmentValue> {
        val result = LinkedList<AssortmentValue>()

        source.forEach {
            it.data.forEach {
                if(it._check) {
                    result.add(it)
                }
            }
        }

        return result
    }

    /**
     * Clears the check of every value in source. Only rows currently in the flat list are refreshed.
     */
    fun reset() {
        source.forEach { group ->
            group.data.forEach { it._check = false }
        }
        data.forEach {
            if(it is GroupItem) {
                notifyItemChanged(data.indexOf(it))
            }
            if(it is AssortmentValue) {
                it._check = false
                it._showCheck = false
                // Clearing `_showCheck` hides the checkbox when the row is next bound.
                notifyItemChanged(data.indexOf(it))
            }
        }
    }

    /**
     * Inflates one layout holding both a group part and a value part; `reasons` turns a value's
     * miss reason into display text.
     */
    class Holder(parent: ViewGroup, var reasons: Map<Int, MissReasons>): EldaTiaViewHolder<Any>(
            LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.view_prod, parent, false)
    )
    {

        override fun set(data: Any) {
            if(data is GroupItem) {
                val visibility = if(data.open) View.VISIBLE else View.GONE
                val image = if(data.open) R.drawable.ic_arrow_up_black else R.drawable.ic_arrow_down_black

                itemView.findViewById<View>(R.id.group)
                        .findViewById<ImageView>(R.id.groupImage)
                        .setImageResource(image)

                // The header with the group checkbox is shown only while the group is open.
                itemView.findViewById<View>(R.id.group)
                        .findViewById<RelativeLayout>(R.id.groupHeader)
                        .visibility = visibility

                itemView.findViewById<View>(R.id.group)
                        .findViewById<TextView>(R.id.groupName)
                        .text = data.name

                itemView.findViewById<View>(R.id.group)
                        .findViewById<TextView>(R.id.groupCount).text = data.data.size.toString()

                itemView.findViewById<View>(R.id.group)
                        .visibility = View.VISIBLE
            }
            else {
                itemView.findViewById<View>(R.id.group).visibility = View.GONE
            }

            if(data is AssortmentValue) {
                val itemCheck = itemView.findViewById<View>(R.id.item)
                        .findViewById<CheckBox>(R.id.itemCheck)

                // The placeholder text stays visible until the callback given to
                // `loadThumbFromFile` hides it.
                itemView.findViewById<TextView>(R.id.emptyText)
                        .visibility = View.VISIBLE

                itemView.findViewById<View>(R.id.item)
                        .findViewById<ImageView>(R.id.itemImage).loadThumbFromFile(data.id) {
                            itemView.findViewById<TextView>(R.id.emptyText)
                                    .visibility = View.GONE
                        }

                itemCheck.isChecked = data._check

                // A null flag leaves the current visibility, which may come from another value
                // bound earlier to this recycled holder.
                itemCheck.visibility = when(data._showCheck) {
                    true -> View.VISIBLE
                    false -> View.GONE
                    null -> itemCheck.visibility
                }
                // the requested checkbox visibility applies to this bind only
                data._showCheck = null

                // The reason icon appears only for a value that has a reason while its checkbox is
                // hidden.
                itemView.findViewById<ImageView>(R.id.itemReason).visibility =
                        if(data._reason != null && itemCheck.visibility == View.GONE) View.VISIBLE
                        else View.GONE

                itemView.findViewById<View>(R.id.item)
                        .findViewById<TextView>(R.id.itemName)
                        .text = data.name

                itemView.findViewById<View>(R.id.item)
                        .findViewById<TextView>(R.id.itemMiss).text = data._reason?.getReason(reasons)

                itemView.findViewById<View>(R.id.item)
                        .findViewById<TextView>(R.id.itemCount).text = data.plan.toString()

                itemView.findViewById<View>(R.id.item)
                        .visibility = View.VISIBLE
            }
            else {
                itemView.findViewById<View>(R.id.item)
                        .visibility = View.GONE
            }
        }
    }

    companion object {
        /**
         * Groups A open with values a1 and a2, then B closed, flatten to [A, a1, a2, B].
         */
        private fun buildData(data: LinkedList<GroupItem>): LinkedList<Any> {
            val result = LinkedList<Any>()

            data.forEach {
                result.add(it)
                if(it.open) {
                    result.addAll(it.data)
                }
            }

            return result
        }
    }
}
