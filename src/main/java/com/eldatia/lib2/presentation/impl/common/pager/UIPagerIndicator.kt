/*
 * A horizontal row of indicator dots, one ImageView per page. setPages clears and rebuilds the row
 * for the new count, and setPage makes the current dot fully opaque and the rest 0.2 alpha. The
 * constructors run createLayout while num is still 0, so the row starts empty.
 */
package com.eldatia.lib2.presentation.impl.common.pager

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import com.eldatia.lib2.R
import com.eldatia.lib2.presentation.support.tools.WindowTools
import java.util.LinkedList

class UIPagerIndicator: LinearLayout {

    var num : Int = 0
    var views = LinkedList<ImageView>()

    constructor(context: Context): super(context) { createLayout() }
    constructor(context: Context, attrs: AttributeSet): super(context, attrs) { createLayout() }
    constructor(context: Context, attrs: AttributeSet, defStyle: Int): super(context, attrs, defStyle) { createLayout() }

    private fun newView(): ImageView {
        val v = ImageView(context)
        v.setBackgroundResource(R.drawable.pager_indicator)
        addView(v)
        // Each dot gets a margin of 2 dp, converted to pixels, on all four sides.
        val margin = WindowTools.getDP(context, 2f).toInt()
        (v.layoutParams as LayoutParams).setMargins(margin, margin, margin, margin)
        return v
    }

    private fun createLayout() {
        orientation = HORIZONTAL
        for (i in 0 until this.num)
            this.views.add(this.newView())
    }

    fun setPage(v: Int) {
        for (i in 0 until this.num)
            // With num = 4 and v = 1, the second dot gets alpha 1 and the others 0.2; a v outside
            // 0 until num dims every dot.
            this.views[i].alpha = if (v == i) 1f else 0.2f
    }

    fun setPages(n: Int) {
        this.num = n
        this.removeAllViews()
        this.views.clear()
        this.createLayout()
    }

    fun setDrawable(index: Int, resId: Int) {
        this.views[index].setBackgroundResource(resId)
    }
}
