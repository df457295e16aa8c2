/*
 * Extends TextureView so that it can be sized to an aspect ratio set at runtime. Until
 * setAspectRatio receives two nonzero sizes, the view takes exactly the sizes from its measure
 * specs. After that, onMeasure keeps one spec dimension and scales the other to match the ratio.
 */
package com.eldatia.lib2.presentation.impl.view.camera

import android.content.Context
import android.util.AttributeSet
import android.view.TextureView
import android.view.View

class AutoFitTextureView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : TextureView(context, attrs, defStyle) {

    private var ratioWidth = 0
    private var ratioHeight = 0

    fun setAspectRatio(width: Int, height: Int) {
        // Zero is accepted and turns the ratio off again, because onMeasure then falls back to the
        // spec sizes.
        if (width < 0 || height < 0) {
            throw IllegalArgumentException("Size cannot be negative.")
        }
        ratioWidth = width
        ratioHeight = height
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width: Int = View.MeasureSpec.getSize(widthMeasureSpec)
        val height: Int = View.MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(width, height)
        if (ratioWidth == 0 || ratioHeight == 0) {
            setMeasuredDimension(width, height)
        } else {
            // Grow one side so the view keeps the requested aspect ratio
            if (height / width.toFloat() > ratioHeight / ratioWidth.toFloat()) {
                // With a 1080x1920 spec and a 3:4 ratio, 1.78 > 1.33, so the width becomes 1920 /
                // 4 * 3 = 1440, wider than the spec.
                setMeasuredDimension((height / ratioHeight.toFloat() * ratioWidth).toInt(), height)
            } else {
                setMeasuredDimension(width, (width / ratioWidth.toFloat() * ratioHeight).toInt())
            }
        }
    }
}
