/*
 * Shows OpenCV camera frames rotated upright and scaled in the view, and picks camera picture and
 * preview sizes with a 1920:1080 aspect ratio. Each measure or layout pass rebuilds mMatrix from
 * the view size and the device screen size. deliverAndDrawFrame then runs each frame through the
 * listener, copies the result into the cached bitmap and draws it through that matrix. The base
 * camera view calls setPictureSize and setPreviewSize while configuring the camera, and both
 * prefer the widest 16:9 size under a size bound.
 */
package com.eldatia.lib2.presentation.impl.view.camera

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.PorterDuff
import android.graphics.Rect
import android.hardware.Camera
import android.util.AttributeSet
import android.util.DisplayMetrics

import com.eldatia.lib2.app.AppApp
import com.eldatia.lib2.presentation.support.tools.WindowTools

import org.opencv.android.CameraBridgeViewBase
import org.opencv.android.JavaCameraView
import org.opencv.android.Utils
import org.opencv.core.Mat

class ViewCamera : JavaCameraView {

    constructor(context: Context, cameraId: Int) : super(context, cameraId)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Because every call pre-concatenates, points are transformed in reverse order: scaled about
     * the centre, rotated about the centre, then mirrored horizontally for the front camera. The
     * scale is the larger of screen width over view height and screen height over view width. For
     * example, a 1080x1920 view on a 1080x1920 screen gives 0.5625 and about 1.78, so 1.78 is
     * used.
     */
    private fun updateMatrix() {
        val dstW = this.width.toFloat()
        val dstH = this.height.toFloat()
        val dstX = this.width / 2.0f
        val dstY = this.height / 2.0f

        val winW = Resources.getSystem().displayMetrics.widthPixels.toFloat()
        val winH = Resources.getSystem().displayMetrics.heightPixels.toFloat()

        val scaleX = winW / dstH
        val scaleY = winH / dstW

        val scale = if (scaleY > scaleX) scaleY else scaleX

        // Front camera frames are mirrored and rotated the other way
        val flip = mCameraIndex == CameraBridgeViewBase.CAMERA_ID_FRONT

        // Reset is required because the later pre-calls build on whatever mMatrix already holds,
        // so each rebuild would otherwise stack another rotation.
        mMatrix.reset()

        if (flip) mMatrix.preScale(-1f, 1f, dstX, dstY)

        mMatrix.preTranslate(dstX, dstY)

        if (flip)
            mMatrix.preRotate(270f)
        else
            mMatrix.preRotate(90f)

        mMatrix.preTranslate(-dstX, -dstY)

        mMatrix.preScale(scale, scale, dstX, dstY)
    }

    /**
     * Layout and measure both rebuild the matrix so that it follows the current width and height
     * before the next frame is drawn.
     */
    override fun layout(l: Int, t: Int, r: Int, b: Int) {
        super.layout(l, t, r, b)
        updateMatrix()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        updateMatrix()
    }

    override fun deliverAndDrawFrame(frame: CameraBridgeViewBase.CvCameraViewFrame) {
        // The listener's returned Mat replaces the raw RGBA frame. A null result leaves the cached
        // bitmap untouched, so the previous image is drawn again.
        val modified: Mat? = if (mListener != null)
             mListener.onCameraFrame(frame)
        else
             frame.rgba()

        var bmpValid = true

        val cacheBitmap = mCacheBitmap

        if (modified != null) {
            try {
                Utils.matToBitmap(modified, cacheBitmap)
            } catch (e: Exception
            ) {
                // A failed conversion means nothing is drawn or posted for this frame.
                bmpValid = false
            }
        }

        if (bmpValid && cacheBitmap != null) {
            cacheBitmap?.let { bitmap ->
                var canvas: Canvas? = null

                canvas = holder.lockCanvas()

                if (canvas != null) {
                    canvas.drawColor(0, PorterDuff.Mode.CLEAR)
                    val saveCount = canvas.save()

                    // setMatrix replaces the canvas transform. The save and restoreToCount around
                    // it return to the plain transform, so the FPS text is drawn unrotated.
                    canvas.setMatrix(mMatrix)

                    // With a non-zero mScale, the bitmap is stretched by that factor and centred.
                    // For example, a canvas 1080 wide, a bitmap 1280 wide and mScale 0.5 give left
                    // (1080-640)/2 = 220 and right 860.
                    if (mScale != 0f) {
                        canvas.drawBitmap(
                            bitmap,
                            Rect(0, 0, bitmap.width, bitmap.height),
                            Rect(
                                ((canvas.width - mScale * bitmap.width) / 2).toInt(),
                                ((canvas.height - mScale * bitmap.height) / 2).toInt(),
                                ((canvas.width - mScale * bitmap.width) / 2 + mScale * bitmap.width).toInt(),
                                ((canvas.height - mScale * bitmap.height) / 2 + mScale * bitmap.height).toInt()
                            ),
                            null
                        )
                    } else {
                        // Without mScale, the bitmap keeps its pixel size and is centred, so its
                        // edges can fall outside the canvas.
                        canvas.drawBitmap(
                            bitmap,
                            Rect(0, 0, bitmap.width, bitmap.height),
                            Rect(
                                (canvas.width - bitmap.width) / 2,
                                (canvas.height - bitmap.height) / 2,
                                (canvas.width - bitmap.width) / 2 + bitmap.width,
                                (canvas.height - bitmap.height) / 2 + bitmap.height
                            ),
                            null
                        )
                    }
                    canvas.restoreToCount(saveCount)

                    if (mFpsMeter != null) {
                        mFpsMeter?.measure()
                        mFpsMeter?.draw(canvas, 20f, 30f)
                    }
                    holder.unlockCanvasAndPost(canvas)
                }
            }
        }
    }

    fun camera(): Camera = mCamera

    private fun getMetrics(): DisplayMetrics {
        val metrics = DisplayMetrics()

        context
            .let { WindowTools.getActivity(it) }
            .let { it ?: throw NullPointerException() }
            .windowManager
            .defaultDisplay
            .getMetrics(metrics)
        return metrics
    }

    private fun getLimit(): Int {
        // The limit is the pixel count of the app's default resolution setting.
        val defaults = AppApp.get().settings!!.resolution!!.default
        return defaults.width * defaults.height
    }

    private fun getPictureSize(params: Camera.Parameters): Camera.Size {
        val limit: Int = getLimit()

        // Keeps sizes whose ratio equals getW to getH: 1280x720 passes since 1280*1080 equals
        // 720*1920, while 640x480 fails. It prefers those below the pixel limit, falls back to all
        // matching sizes if none are, and takes the widest. If nothing matches the ratio, it takes
        // the widest supported size.
        return params.supportedPictureSizes
            .filter {
                it.width * getH() == it.height * getW()
            }
            .run {
                try {
                    filter {
                        it.width * it.height < limit
                    }.ifEmpty { this }
                } catch (e: Throwable) {
                    this
                }
            }
            .maxByOrNull { it.width } ?: params.supportedPictureSizes.maxByOrNull { it.width }!!
    }

    override fun setPictureSize(params: Camera.Parameters) {
        getPictureSize(params).apply {
            params.setPictureSize(width, height)
        }
    }

    private fun getPreviewSize(params: Camera.Parameters): Camera.Size {
        // Same selection as getPictureSize, but the bound is width plus height under 2400:
        // 1920x1080 sums to 3000 and is dropped, while 1280x720 sums to 2000 and is kept.
        return params.supportedPreviewSizes
            .filter {
                it.width * getH() == it.height * getW()
            }.run {
                try {
                    filter {
                        it.width + it.height < 2400
                    }.ifEmpty { this }
                } catch (e: Throwable) {
                    this
                }
            }
            .maxByOrNull { it.width } ?: params.supportedPreviewSizes.maxByOrNull { it.width }!!
    }

    override fun setPreviewSize(params: Camera.Parameters) {
        getPreviewSize(params).let {
            params.setPreviewSize(it.width, it.height)
        }
    }

    /**
     * Height and width of the target aspect ratio, shared by both size filters.
     */
    private fun getH() = 1080

    private fun getW() = 1920

    private val mMatrix = Matrix()

}
