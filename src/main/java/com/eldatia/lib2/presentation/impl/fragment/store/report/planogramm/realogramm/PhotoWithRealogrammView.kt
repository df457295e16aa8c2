/*
 * Shows a photo scaled to fit the view, draws a rectangle for each realogram box on top of it, and
 * turns taps on those rectangles into ItemSelected events. Photo bytes passed to set are decoded
 * through AppApp's execute, and the result is then drawn. Boxes come from setRealogramEntity. Each
 * onDraw maps box coordinates from photo space to the screen through a perspective matrix and
 * rebuilds the list of screen rectangles that processClick searches. A tap therefore resolves only
 * after a draw with both a bitmap and an entity. selectFirst reports the first box without any
 * touch.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.report.planogramm.realogramm

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView

import com.eldatia.lib2.R
import com.eldatia.lib2.app.AppApp
import com.eldatia.lib2.model.v1.postPhoto.Photo
import com.eldatia.lib2.model.v1.visits.widgets.entities.WidgetPlanoRealoItems
import com.eldatia.lib2.presentation.impl.fragment.store.report.planogramm.productDetail.ProductDetail
import com.eldatia.lib2.presentation.support.extensions.common.decodeBitmap
import com.eldatia.lib2.presentation.support.extensions.common.resize

import java.util.Date
import kotlin.math.max
import kotlin.math.min

class PhotoWithRealogrammView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : View(context, attrs, defStyle) {

    var listener: ((Event) -> Unit)? = null

    private var current: Photo? = null
    fun get(): Photo? = current

    /**
     * Clears the old bitmap and redraws at once so the previous photo is not left showing while
     * decoding runs. The decoded bitmap arrives in the subscribe callback, which stores it and
     * invalidates again. Null data leaves the view blank.
     */
    fun set(data: ByteArray?) {
        setBitmap(null)
        invalidate()
        if (data != null) {
            AppApp.get().execute {
                data.decodeBitmap()
            }.subscribe { decoded ->
                setBitmap(decoded)
                invalidate()
            }.isDisposed
        }
    }

    private var bitmap: Bitmap? = null

    fun setBitmap(bitmap: Bitmap?) {
        this.bitmap = bitmap
    }

    private var realogramEntity: Realogramm.RealogrammDataEntity? = null

    fun setRealogramEntity(realogramEntity: Realogramm.RealogrammDataEntity) {
        this.realogramEntity = realogramEntity
        invalidate()
    }

    fun setRealogram() {
    }

    /**
     * Sends the same event fields a tap would send, with boxId preferring faceRawId over faceId.
     * Nothing happens when there is no entity, no boxes or no listener.
     */
    fun selectFirst() {
        val realogramEntity = realogramEntity ?: return
        val firstEntity = realogramEntity.boxes.firstOrNull() ?: return
        listener?.invoke(Event.ItemSelected(
            realogramEntity.productDetail,
            firstEntity.faceRawId ?: firstEntity.faceId,
            firstEntity.productId,
            firstEntity.status?.bySku,
            firstEntity.photoId
        ))
    }

    /**
     * Screen-space rectangles from the last onDraw, read by processClick. This list stays empty
     * until the first draw that has a bitmap.
     */
    private var items: MutableList<ItemArea> = arrayListOf()
    private var xOffset = 0
    private var yOffset = 0
    /**
     * Together with widthOffset, this sets the trapezoid's shape. For a 1000 px wide bitmap,
     * maxWidth is 1096, the top corners fall at 87.68 and 1008.32, and the bottom corners fall at
     * 0 and 1096.
     */
    private val resizeFactor = 1.096f
    private val widthOffset = 0.08f
    private val strokeWidthInPixels = 5.0f

    init {
        setOnTouchListener(TouchHandler(onClick = {x, y -> processClick(x, y)}))
    }

    override fun onDraw(canvas: Canvas) {
        bitmap?.let { bitmap ->
            val ratio = bitmap.height.toFloat() / bitmap.width.toFloat()

            // Fits by width first. A 4000x3000 bitmap on a 1080x1920 canvas gives 1080x810, with
            // xOffset 0 and yOffset (1920-810)/2 = 555. If the fitted height would overflow, it
            // fits by height and centres horizontally instead.
            var canvasWidth = canvas.width.toFloat()
            var canvasHeight = canvas.width * ratio
            xOffset = 0
            if (canvasHeight > canvas.height) {
                canvasHeight = canvas.height.toFloat()
                canvasWidth = canvasHeight / ratio
                xOffset = ((measuredWidth - canvasWidth) / 2f).toInt()
            }
            yOffset = ((measuredHeight - canvasHeight) / 2f).toInt()

            canvas.drawBitmap(bitmap.resize(canvasWidth.toInt(), canvasHeight.toInt()), (xOffset + 0.0f),  (yOffset + 0.0f), null)

            // Resetting first matters because invert leaves skewMatrix untouched when the
            // perspective matrix is singular. In that case boxes are drawn through the identity
            // matrix rather than a stale mapping.
            skewMatrix.reset()

            // Maps the drawn area onto a trapezoid in photo coordinates; its inverse places the boxes on screen
            val source = floatArrayOf(0f, 0f, canvasWidth, 0f, canvasWidth, canvasHeight, 0f, canvasHeight)
            val maxWidth = bitmap.width * resizeFactor

            val initialPolygon = floatArrayOf(maxWidth * widthOffset, 0f,
                    maxWidth - maxWidth * widthOffset, 0f, maxWidth, bitmap.height.toFloat(), 0f, bitmap.height.toFloat())

            perspectiveMatrix.reset()
            perspectiveMatrix.setPolyToPoly(source, 0, initialPolygon, 0, 4)
            perspectiveMatrix.invert(skewMatrix)

            // A fresh list keeps rectangles from an earlier layout or entity from being hit.
            items = arrayListOf()
            realogramEntity?.boxes?.forEach { item ->
                realogramEntity?.let { data ->
                    val area = drawItem(data.productDetail, item, canvas)
                    items.add(area)
                }
            }

        }
    }

    /**
     * Box coordinates are in photo pixels, and a missing corner counts as 0. mapRect stores the
     * axis-aligned bounds of the four transformed corners, so a skewed box becomes its enclosing
     * rectangle. The draw offsets then shift that rectangle. Without a box colour, the stroke is
     * opaque green.
     */
    private fun drawItem(productDetail: ProductDetail.ProductDetailEntity?, box: WidgetPlanoRealoItems, canvas: Canvas): ItemArea {
        val boxStartX = box.x1?.toFloat() ?: 0f
        val boxStartY = box.y1?.toFloat() ?: 0f
        val boxEndX = box.x2?.toFloat() ?: 0f
        val boxEndY = box.y2?.toFloat() ?: 0f
        rect.set(boxStartX, boxStartY, boxEndX, boxEndY)
        skewMatrix.mapRect(rect)
        rect.left += xOffset
        rect.right += xOffset
        rect.top += yOffset
        rect.bottom += yOffset
        val strokePaint = Paint()
        strokePaint.strokeWidth = strokeWidthInPixels
        strokePaint.style = Paint.Style.STROKE
        strokePaint.isAntiAlias = true
        strokePaint.color = box.color ?: 0xff00ff00.toInt()
        canvas.drawRect(rect, strokePaint)
        return ItemArea(
                productDetail = productDetail,
                boxId = box.faceRawId ?: box.faceId,
                productId = box.productId,
                status = box.status?.bySku,
                photoId = box.photoId,
                x1 = rect.left,
                y1 = rect.top,
                x2 = rect.right,
                y2 = rect.bottom
        )
    }

    /**
     * This is shared scratch space reused by every drawItem call. That is safe because ItemArea
     * copies its four values out as floats.
     */
    private val rect = RectF()

    private val skewMatrix = Matrix()
    private val perspectiveMatrix = Matrix()

    /**
     * Returns the first area in draw order that contains the point, with edges counted as inside.
     * Using min and max handles boxes whose corners are given in reverse order. With no listener,
     * no search is made.
     */
    private fun processClick(x: Float, y: Float) {
        listener?.let { listener ->
            val item = items.find { area ->
                x <= max(area.x1, area.x2) && x >= min(area.x1, area.x2) &&
                        y <= max(area.y1, area.y2) && y >= min(area.y1, area.y2)
            }
            if (item != null) {
                listener.invoke(Event.ItemSelected(
                    productDetail = item.productDetail,
                    boxId = item.boxId,
                    productId = item.productId,
                    status = item.status,
                    photoId = item.photoId
                ))
            }
        }
    }

    sealed class Event {
        data class ItemSelected(
            val productDetail: ProductDetail.ProductDetailEntity?,
            val boxId: String?,
            val productId: String?,
            val status: String?,
            val photoId: String?
        ) : Event()
    }

    data class ItemArea(
        val productDetail: ProductDetail.ProductDetailEntity?,
        val boxId: String?,
        val productId: String?,
        val status: String?,
        val photoId: String?,
        val x1: Float,
        val y1: Float,
        val x2: Float,
        val y2: Float
    )

    /**
     * Treats a touch as a tap when ACTION_UP comes less than 500 ms after ACTION_DOWN and within
     * 300 px of it on each axis. The tap is reported at the down position. Every other action
     * returns false.
     */
    private class TouchHandler(private val touchAreaThreshold: Float = 300.0f,
                               private val touchTimeThreshold: Long = 500L,
                               private val onClick: (Float, Float) -> Unit):
            View.OnTouchListener {
        private val actionDown = ActionDown(0, 0f, 0f)

        override fun onTouch(v: View, event: MotionEvent): Boolean =
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        actionDown.setFromEvent(event)
                        true
                    }
                    MotionEvent.ACTION_UP -> {
                        if (actionDown.detectClick(event)) {
                            // Calling performClick keeps the View's standard click handling in
                            // step with the custom tap.
                            v.performClick()
                            onClick.invoke(actionDown.getCurrentX(), actionDown.getCurrentY())
                        }
                        true
                    }
                    else -> false
                }

        inner class ActionDown(private var timestamp: Long, private var x: Float, private var y: Float) {
            fun getCurrentX(): Float = x
            fun getCurrentY(): Float = y

            fun detectClick(event: MotionEvent): Boolean {
                val newTime = Date().time
                // Both tests are strict. An up exactly 500 ms or exactly 300 px away does not
                // count as a tap. Timing uses wall-clock time taken when each event is handled,
                // not the MotionEvent's own timestamps.
                return (newTime - timestamp < touchTimeThreshold) && (Math.abs(event.x - x) < touchAreaThreshold) && (Math.abs(event.y - y) < touchAreaThreshold)
            }

            fun setFromEvent(event: MotionEvent) {
                timestamp = Date().time
                x = event.x
                y = event.y
            }
        }
    }
}
