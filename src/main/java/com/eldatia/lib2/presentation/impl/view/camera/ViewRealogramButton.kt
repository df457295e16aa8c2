/*
 * Applies a RealogramButtonState in one call: the background resource, the text colour, and an
 * SRC_IN tint of that same colour on each compound drawable present.
 */
package com.eldatia.lib2.presentation.impl.view.camera

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatButton

class ViewRealogramButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatButton(context, attrs, defStyleAttr) {

    fun setState(state: RealogramButtonState) {
        setBackgroundResource(state.backgroundResource)
        setTextColor(state.tintColor)
        // compoundDrawables holds null for empty sides, hence the safe call.
        for (drawable in compoundDrawables) {
            drawable?.colorFilter = PorterDuffColorFilter(state.tintColor, PorterDuff.Mode.SRC_IN)
        }
    }
}
