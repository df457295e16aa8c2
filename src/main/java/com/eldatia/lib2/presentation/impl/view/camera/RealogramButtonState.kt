/*
 * Pairs each button state with a background drawable and a tint colour. NORMAL uses black, and ON
 * and ERROR use white.
 */
package com.eldatia.lib2.presentation.impl.view.camera

import android.graphics.Color

import com.eldatia.lib2.R

enum class RealogramButtonState(
        val backgroundResource: Int,
        val tintColor: Int
) {
    NORMAL(
            R.drawable.selector_button_white,
            Color.BLACK
    ),
    ON(
            R.drawable.selector_realogram_button_on,
            Color.WHITE
    ),
    ERROR(
            R.drawable.selector_realogram_button_error,
            Color.WHITE
    )
}
