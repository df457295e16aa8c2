/*
 * A RecyclerView that installs a new vertical or horizontal LinearLayoutManager each time an
 * adapter is set through its helpers, and reads or writes visibility as a boolean.
 */
package com.eldatia.lib2.presentation.impl.common.adapterView

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class EldaTiaRecyclerView: RecyclerView {

    val visible: Boolean
        get() = visibility == View.VISIBLE

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    fun setVerticalAdapter(adapter: Adapter<*>?) {
        layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        super.setAdapter(adapter)
    }

    fun setHorizontalAdapter(adapter: Adapter<*>?) {
        layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        super.setAdapter(adapter)
    }

    @Deprecated("should use direct visibility setter", ReplaceWith("visibility"))
    fun setVisible(visible: Boolean?) {
        // Three-way mapping: null gives GONE, true gives VISIBLE and false gives INVISIBLE, so the
        // visible getter reads false after either null or false.
        visibility = when (visible) {
            null -> View.GONE
            true -> View.VISIBLE
            else -> View.INVISIBLE
        }
    }
}
