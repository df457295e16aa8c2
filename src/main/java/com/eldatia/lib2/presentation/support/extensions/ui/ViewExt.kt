package com.eldatia.lib2.presentation.support.extensions.ui

import android.content.Context
import android.util.TypedValue

/**
 * Converts this many dp to whole pixels for the context's display: 12 at density 2.0 gives 24.
 */
fun Int.toDP(context: Context): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), context.resources.displayMetrics).toInt()

/**
 * Runs block with this as its receiver and returns nothing.
 */
inline fun <T> T.pass(block: T.() -> Unit) {
    block()
}
