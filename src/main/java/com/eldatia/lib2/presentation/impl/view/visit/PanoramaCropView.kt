/*
 * Shows a full-height crop band whose width the user adjusts by dragging one vertical edge, with a
 * drag handle drawn on that edge. The other edge sits next to a fixed strip, 20% of the view
 * width, which hideTopArea either leaves out of the band or merges into it. In LANDSCAPE
 * orientation the dragged edge is startX and the strip is on the right; in every other orientation
 * the dragged edge is endX and the strip is on the left. The band is first placed by a one-time
 * global-layout callback once the view has a size. Later, clear, hideTopArea and touch events
 * change startX and endX, and onDraw and selected read them.
 */
package com.eldatia.lib2.presentation.impl.view.visit

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import com.eldatia.lib2.R
import com.eldatia.lib2.presentation.impl.fragment.store.visit.visitCamera.Orientations
import com.eldatia.lib2.presentation.support.extensions.common.resize
import rx.subjects.PublishSubject

class PanoramaCropView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {

    private val panoramaCropAreaRatio = 0.2

    /**
     * Width of the fixed strip; for a 1000 px wide view it is 200 px. It is 0 until the view has
     * been laid out.
     */
    val fixedAreaSize: Int
        get() = (width * panoramaCropAreaRatio).toInt()

    /**
     * Emits true on every finger release; this view never emits false.
     */
    val onSelected = PublishSubject.create<Boolean>()

    private val paint = Paint()
    private val aroundPaint = Paint()
    /**
     * Paint for the shaded strip on the fixed side. Its colour is the only thing hideTopArea
     * changes about drawing besides the band edge.
     */
    private val abovePaint = Paint()
    private val above = Rect()
    private val left = Rect()
    private val right = Rect()
    private val bottom = Rect()

    private var startX: Int = 0
    private var startY: Int = 0
    private var endX: Int = 200
    private var endY: Int = height

    /**
     * Set to false the first time layout runs while visible, so that clear and hideTopArea work on
     * real width and height values instead of the zeros present before layout.
     */
    private var notInit = true

    var orientation = Orientations.INVERSE_LANDSCAPE

    init {
        paint.color = ContextCompat.getColor(context, R.color.camera_color)
        paint.strokeWidth = 1f
        paint.style = Paint.Style.STROKE

        aroundPaint.color = ContextCompat.getColor(context, R.color.panorama_crop_color)
        aroundPaint.style = Paint.Style.FILL

        abovePaint.color = ContextCompat.getColor(context, R.color.panorama_crop_color)
        abovePaint.style = Paint.Style.FILL
        isFocusable = true

        // set up the initial selection once the view is first laid out and visible
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The global-layout callback fires on every layout pass, so this guard makes the
                // initial placement happen only once. Layout passes while the view is not VISIBLE
                // do not count.
                if (notInit && visibility == View.VISIBLE) {
                    notInit = false
                    clear()
                    hideTopArea(false)
                }
            }
        })
    }

    /**
     * Returns the band as a normalised rectangle within the measured bounds, or null when it has
     * no width or height.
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
        if (rect == Rect() || rect.left == rect.right || rect.top == rect.bottom) {
            return null
        }

        val vWidth = measuredWidth
        val vHeight = measuredHeight

        // Out-of-range coordinates are pulled inside the measured bounds, with negatives becoming
        // 1.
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
            // Same arithmetic swap as for left and right below: for top 300 and bottom 100 the
            // result is top 100 and bottom 300.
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
     * With hide true, the fixed-side edge is moved inward by fixedAreaSize, so the strip lies
     * outside the band. With hide false, the edge reaches the view border. In a 1000 px view in
     * LANDSCAPE, hide true puts endX at 800 and hide false puts it at 1000.
     */
    public fun hideTopArea(hide: Boolean) {
        abovePaint.color = ContextCompat.getColor(context, if (hide) R.color.panorama_crop_color_hidden else R.color.panorama_crop_color)
        when (orientation) {
            Orientations.LANDSCAPE -> endX = if (hide) width - fixedAreaSize else width
            else -> startX = if (hide) fixedAreaSize else 0
        }
        invalidate()
    }

    /**
     * For a 1000 px view, LANDSCAPE gives startX 340 and endX 800, and other orientations give
     * startX 200 and endX 660. Both run the full view height.
     */
    public fun clear() {
        when (orientation) {
            Orientations.LANDSCAPE -> {
                startX = width - (width * 0.66).toInt()
                startY = 0
                endX = width - fixedAreaSize
                endY = height
            }
            else -> {
                startX = fixedAreaSize
                startY = 0
                endX = (width * 0.66).toInt()
                endY = height
            }
        }
        invalidate()
    }

    /**
     * Moves the same edge as hideTopArea, with the flag reversed (visible true gives the inset
     * position), and does not change abovePaint's colour.
     */
    private fun topAreaVisible(visible: Boolean) {
        when (orientation) {
            Orientations.LANDSCAPE -> endX = if (visible) width - fixedAreaSize else width
            else -> startX = if (visible) fixedAreaSize else 0
        }
        invalidate()
    }

    /**
     * Only the orientation's movable edge follows the finger. The other edge and the vertical
     * extent stay as clear or hideTopArea set them.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.getActionMasked()) {
            MotionEvent.ACTION_MOVE -> {
                when (orientation) {
                    Orientations.LANDSCAPE -> startX = event.x.toInt()
                    else -> endX = event.x.toInt()
                }
                invalidate()
            }
            MotionEvent.ACTION_UP -> {
                when (orientation) {
                    // If the moving edge was dragged past the fixed one, the release sets it to
                    // twice the strip width from the fixed side. In a 1000 px view that is 600 in
                    // LANDSCAPE or 400 otherwise. Otherwise it takes the release position.
                    Orientations.LANDSCAPE -> startX = if (startX < endX) event.x.toInt() else width - 2 * fixedAreaSize
                    else -> endX = if (startX < endX) event.x.toInt() else 2 * fixedAreaSize
                }

                invalidate()
                onSelected.onNext(true)
            }
            else -> super.onTouchEvent(event)
        }
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Orders the coordinates so the outline and shade rectangles are correct even while the
        // moving edge is crossed over the other one.
        val drawFromX = if (startX > endX) endX else startX
        val drawToX = if (startX > endX) startX else endX
        val drawFromY = if (startY > endY) endY else startY
        val drawToY = if (startY > endY) startY else endY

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

        // abovePaint goes on the side strip next to the fixed edge: right in LANDSCAPE, left
        // otherwise. Because the band normally spans the full height, the top and bottom shade
        // rectangles have zero height.
        if (Math.abs(drawFromX - drawToX) > 0) {
            when (orientation) {
                Orientations.LANDSCAPE -> {
                    canvas.drawRect(left, aroundPaint)
                    canvas.drawRect(right, abovePaint)
                }
                else -> {
                    canvas.drawRect(left, abovePaint)
                    canvas.drawRect(right, aroundPaint)
                }
            }
            canvas.drawRect(above, aroundPaint)
            canvas.drawRect(bottom, aroundPaint)
        }

        // The handle bitmap is decoded from resources again on every draw and shrunk with
        // resize(100, 100).
        val bitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_change_area_rotated)
                // The handle is centred horizontally on the movable edge and vertically on the
                // band's midpoint, offset by half the bitmap width on both axes.
                bitmap.resize(100, 100).let {
            when (orientation) {
                Orientations.LANDSCAPE ->
                    canvas.drawBitmap(it,
                            startX.toFloat() - it.width / 2.0f,
                            startY.toFloat() + Math.abs(startY.toFloat() - endY) / 2 - it.width / 2.0f,
                            null)
                else ->
                    canvas.drawBitmap(it,
                            endX.toFloat() - it.width / 2.0f,
                            startY.toFloat() + Math.abs(startY.toFloat() - endY) / 2 - it.width / 2.0f,
                            null)
            }
        }
    }
}
