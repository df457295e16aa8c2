/*
 * A SwipeRefreshLayout whose touch interception is set by a flag rather than by the pull gesture.
 */
package com.eldatia.lib2.presentation.impl.view.uilegacy

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

open class StatedSwipeRefreshLayout : SwipeRefreshLayout {

    constructor(context: Context) : super(context)

    @Suppress("unused")
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    var disabled: Boolean = false

    /**
     * Skips super: while false, children get every touch and no pull is intercepted; while true,
     * all gestures are taken from the children.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return disabled
    }
}
