/*
 * Lets the user drag out a rectangular crop area over the view, shading everything outside it and
 * drawing its outline. Touch down records one corner and move or up records the opposite corner,
 * so the two pairs of coordinates can be in either order. onDraw and selected each sort them into
 * a proper rectangle. On release, a drag that is too small in either direction is discarded and
 * subscribers of onSelected get false; otherwise they get true and can read the rectangle through
 * selected.
 */
package com.eldatia.lib2.presentation.impl.view.visit

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.eldatia.lib2.R
import rx.subjects.PublishSubject

class CropView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {

    /**
     * Emits once per finger release: true when the drag was kept as a selection, false when it was
     * too small and was cleared.
     */
    val onSelected = PublishSubject.create<Boolean>()

    /**
     * Minimum drag size, as a fraction of the view's width and height, checked on each axis
     * separately.
     */
    private val crop_min = 0.1

    private val paint = Paint()
    private val aroundPaint = Paint()
    private val above = Rect()
    private val left = Rect()
    private val right = Rect()
    private val bottom = Rect()

    private var startX: Int = 0
    private var startY: Int = 0
    private var endX: Int = 0
    private var endY: Int = 0

    init {
        paint.color = ContextCompat.getColor(context, R.color.camera_color)
        paint.strokeWidth = 1f
        paint.style = Paint.Style.STROKE

        aroundPaint.color = ContextCompat.getColor(context, R.color.crop_outer_color)
        aroundPaint.style = Paint.Style.FILL
        isFocusable = true
    }

    /**
     * Builds a new Rect from the raw drag coordinates on every read, so the stored coordinates are
     * never changed by the normalisation in checkRect.
     */
    val selected: Rect?
        get() {
            val rect = Rect()
            rect.left = startX
            rect.right = endX
            rect.top = startY
            rect.bottom = endY

            return checkRect(rect)
        }

    private fun checkRect(rect: Rect): Rect? {
        // A never-dragged or cleared selection, or one with zero width or height, yields null
        // instead of a rectangle.
        if (rect == Rect() || rect.left == rect.right || rect.top == rect.bottom) {
            return null
        }

        val vWidth = measuredWidth
        val vHeight = measuredHeight

        // Coordinates are clamped to the measured view bounds, with a negative value becoming 1
        // rather than 0.
        if (rect.left < 0) rect.left = 1
        if (rect.left > vWidth)rect.left = vWidth
        if (rect.right < 0) rect.right = 1
        if (rect.right > vWidth) rect.right = vWidth

        if (rect.top < 0) rect.top = 1
        if (rect.top > vHeight) rect.top = vHeight
        if (rect.bottom < 0) rect.bottom = 1
        if (rect.bottom > vHeight) rect.bottom = vHeight

        // swap in place so that top <= bottom and left <= right
        if (rect.top > rect.bottom) {
            // Swaps without a temporary: for top 300 and bottom 100, top becomes 400, bottom
            // becomes 400 - 300 = 300, and top becomes 400 - 300 = 100.
            rect.top += rect.bottom
            rect.bottom = rect.top - rect.bottom
            rect.top -= rect.bottom
        }

        if (rect.left > rect.right) {
            rect.right += rect.left
            rect.left = rect.right - rect.left
            rect.right -= rect.left
        }

        return rect
    }

    /**
     * Resetting all four coordinates to 0 makes selected return null and stops the shaded area
     * from being drawn.
     */
    public fun clear() {
        startX = 0
        startY = 0
        endX = 0
        endY = 0
        invalidate()
    }

    /**
     * The start corner is set only on ACTION_DOWN, so move and up events always measure against
     * the point where the current gesture began.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.getActionMasked()) {
            MotionEvent.ACTION_DOWN -> {
                startX = event.getX().toInt()
                startY = event.getY().toInt()
            }
            MotionEvent.ACTION_MOVE -> {
                endX = event.getX().toInt()
                endY = event.getY().toInt()
                invalidate()
            }
            MotionEvent.ACTION_UP -> {
                endX = event.getX().toInt()
                endY = event.getY().toInt()
                val diffX = Math.abs(endX - startX)
                val diffY = Math.abs(endY - startY)
                // In a 1000 x 800 view the drag must reach at least 100 px horizontally and 80 px
                // vertically. A drag from (100,100) to (150,400) moves only 50 px across, so it is
                // cleared and reported as false.
                if (diffX < this.getWidth() * crop_min || diffY < this.getHeight() * crop_min) {
                    clear()
                    onSelected.onNext(false)
                } else {
                    invalidate()
                    onSelected.onNext(true)
                }
            }
            else -> super.onTouchEvent(event)
        }
        // Returning true for every action keeps this view receiving the rest of the gesture after
        // ACTION_DOWN.
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Orders the corners so that drawing works whichever direction the user dragged in.
        val drawFromX = if (startX > endX) endX else startX
        val drawToX = if (startX > endX) startX else endX
        val drawFromY = if (startY > endY) endY else startY
        val drawToY = if (startY > endY) startY else endY

        // The four shade rectangles cover everything outside the selection without overlapping.
        // The top one spans the full width, the side ones run from the selection top to the view
        // bottom, and the bottom one fills only the gap between the sides.
        above.left = 0
        above.top = 0
        above.right = width
        above.bottom = drawFromY

        left.left = 0
        left.top = drawFromY
        left.right = drawFromX
        left.bottom = height

        right.left = drawToX
        right.top = drawFromY
        right.right = width
        right.bottom = height

        bottom.left = drawFromX
        bottom.top = drawToY
        bottom.right = drawToX
        bottom.bottom = height

        canvas.drawRect(
            drawFromX.toFloat(),
            drawFromY.toFloat(),
            drawToX.toFloat(),
            drawToY.toFloat(),
            paint
        )

        // The shade is skipped while the selection has no width, for example after clear, so an
        // empty selection leaves the view unshaded.
        if (Math.abs(drawFromX - drawToX) > 0) {
            canvas.drawRect(above, aroundPaint)
            canvas.drawRect(left, aroundPaint)
            canvas.drawRect(right, aroundPaint)
            canvas.drawRect(bottom, aroundPaint)
        }
    }
}
