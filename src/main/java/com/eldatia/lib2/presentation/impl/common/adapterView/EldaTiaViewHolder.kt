/*
 * Base holder whose subclasses draw one item; EldaTiaRecyclerViewAdapter calls set on every bind.
 */
package com.eldatia.lib2.presentation.impl.common.adapterView

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class EldaTiaViewHolder<T>(view: View): RecyclerView.ViewHolder(view) {

    abstract fun set(data: T)

}
