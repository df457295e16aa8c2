/*
 * A CoordinatorLayout that stays inert until expendable is true: both overrides short-circuit on
 * the flag, so while it is false touch events report unhandled and nested scrolls are refused
 * without reaching the superclass.
 */
package com.eldatia.lib2.presentation.impl.common.coordinator

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout

class ExpandableCoordinatorLayout: CoordinatorLayout {

    /**
     * Starts false, so touches and nested scrolling are off until a caller sets it.
     */
    var expendable = false

    constructor(context: Context): super(context)
    constructor(context: Context, attrs: AttributeSet): super(context, attrs)

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return this.expendable && super.onTouchEvent(ev)
    }

    override fun onStartNestedScroll(child: View, target: View, axes: Int, type: Int): Boolean {
        return this.expendable && super.onStartNestedScroll(child, target, axes, type)
    }
}
