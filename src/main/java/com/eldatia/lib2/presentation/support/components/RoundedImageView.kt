/*
 * Clips an image view's content to a rounded rectangle spanning the whole view, rebuilt on every
 * draw from the current size and cornerRadius.
 */
package com.eldatia.lib2.presentation.support.components

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import com.eldatia.lib2.presentation.support.tools.WindowTools

/**
 * ImageView whose content is clipped to a rectangle with rounded corners.
 */
class RoundedImageView : AppCompatImageView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Pixels per corner axis; the default 8 dp is 16 px at density 2.0. Changes show on the next
     * draw.
     */
    var cornerRadius: Float = WindowTools.getDP(context, 8f)

    private val path = Path()
    private val rect = RectF()

    override fun onDraw(canvas: Canvas) {
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        path.reset()
        path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW)
        // Saving first lets restore drop the clip, so later drawing on this canvas is unaffected.
        canvas.save()
        canvas.clipPath(path)
        super.onDraw(canvas)
        canvas.restore()
    }
}
