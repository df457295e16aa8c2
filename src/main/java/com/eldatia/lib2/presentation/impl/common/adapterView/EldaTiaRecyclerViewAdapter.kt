/*
 * Adapter over a replaceable list: the item count is the list size, and each bound position hands
 * its item to the holder's set.
 */
package com.eldatia.lib2.presentation.impl.common.adapterView

import androidx.recyclerview.widget.RecyclerView

abstract class EldaTiaRecyclerViewAdapter<T>(
        data: List<T>
): RecyclerView.Adapter<EldaTiaViewHolder<T>>() {

    private var items = data

    /**
     * Setting data only swaps the list reference; no notify call is made here.
     */
    var data: List<T>
        get() = items
        set(value) { items = value }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: EldaTiaViewHolder<T>, position: Int) {
        holder.set(items[position])
    }
}
