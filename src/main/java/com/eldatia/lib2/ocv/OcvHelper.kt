/*
 * Converts OpenCV Mat images to Android bitmaps, encoded image bytes and file paths, and provides
 * geometry helpers for scaling and perspective correction. Byte conversions go through one fixed
 * tmp.jpg in the app's external pictures directory, so overlapping ByteArray.toMat and
 * Mat.toByteArray calls overwrite each other's data. perspectiveMatrix builds a 3x3 matrix that
 * inverseCoords can then apply to points.
 */
package com.eldatia.lib2.ocv

import android.content.Context
import android.graphics.Bitmap
import android.os.Environment
import java.io.File
import org.opencv.android.Utils
import org.opencv.core.Core
import org.opencv.core.CvException
import org.opencv.core.CvType
import org.opencv.core.Mat
import org.opencv.core.MatOfPoint2f
import org.opencv.core.Point
import org.opencv.core.Scalar
import org.opencv.core.Size
import org.opencv.imgcodecs.Imgcodecs
import org.opencv.imgproc.Imgproc
import org.opencv.utils.Converters

/**
 * Returns null for a Mat with zero width or height, otherwise an ARGB_8888 bitmap of that size. If
 * OpenCV throws CvException, the new bitmap is still returned, unfilled.
 */
fun Mat.toBitmap(): Bitmap? {
    var bitmap: Bitmap? = null

    if (width() > 0 && height() > 0) {
        bitmap = Bitmap.createBitmap(width(), height(), Bitmap.Config.ARGB_8888)
        val imageMath = if (channels() == 1) Mat(width(), height(), CvType.CV_8UC1, Scalar(1.0)) else Mat(width(), height(), CvType.CV_8UC3, Scalar(3.0))
        try {
            // The ARGB_8888 bitmap takes four channels, so BGR, BGRA and grey input are converted
            // to RGBA first. Other channel counts get no conversion.
            if (channels() == 3) {
                Imgproc.cvtColor(this, imageMath, Imgproc.COLOR_BGR2RGBA)
            } else if (channels() == 4) {
                Imgproc.cvtColor(this, imageMath, Imgproc.COLOR_BGRA2RGBA)
            } else if (channels() == 1) {
                Imgproc.cvtColor(this, imageMath, Imgproc.COLOR_GRAY2RGBA)
            }
            Utils.matToBitmap(imageMath, bitmap)
        } catch (e: CvException) {}
    }

    return bitmap
}

/**
 * Writes the bytes to the shared temp file and decodes them with imread; undecodable data gives an
 * empty Mat, which callers detect by zero width or height.
 */
fun ByteArray.toMat(context: Context): Mat {
    val tmpFile = File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "/tmp.jpg")
    byteArrayToTmpFile(tmpFile, this)
    val mat = tmpFileToMat(tmpFile)
    return mat
}

fun String.toMat(): Mat {
    val tmpFile = File(this)
    val mat = tmpFileToMat(tmpFile)
    return mat
}

/**
 * imwrite picks its encoder from the .jpg extension, so the returned bytes are a JPEG file.
 */
fun Mat.toByteArray(context: Context): ByteArray {
    val tmpFile = File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "/tmp.jpg")
    matToTmpFile(tmpFile, this)
    return tmpFileToByteArray(tmpFile)
}

/**
 * Shrinks so the longer side equals resolution, keeping aspect ratio. If neither side exceeds
 * resolution, the receiver itself is returned, not a copy.
 */
fun Mat.resize(resolution: Int): Mat {
    if (this.rows() <= resolution && this.cols() <= resolution) return this
    val result = Mat()
    val aspectRatio = this.cols().toFloat()/this.rows().toFloat()
    // Example: 2000 cols by 1000 rows at 1000 gives aspect 2.0 and Size(1000, 500); 1000 cols by
    // 3000 rows gives Size(333.3, 1000). Size takes width first.
    val newSize = if (aspectRatio > 1) Size(resolution.toDouble(), (resolution.toFloat() / aspectRatio).toDouble()) else Size((resolution.toFloat() * aspectRatio).toDouble(), resolution.toDouble())
    Imgproc.resize(this, result, newSize, 0.0, 0.0, Imgproc.INTER_AREA)
    return result
}

fun Mat.inverseCoords(topLeftX: Int, topLeftY: Int, bottomRightX: Int, bottomRightY: Int): Array<Point> {
    val result = Mat()
    if (this.rows() > 0 && this.cols() > 0) {
        val coords = arrayListOf<Point>()
        coords.add(Point(topLeftX.toDouble(), topLeftY.toDouble()))
        coords.add(Point(bottomRightX.toDouble(), bottomRightY.toDouble()))
        Core.perspectiveTransform(Converters.vector_Point2f_to_Mat(coords), result, this)
    }
    return MatOfPoint2f(result).toArray()
}

/**
 * dst is a trapezoid whose bottom spans the widened width w and whose top is inset by 8% of w per
 * side. Because dst is passed as the source of getPerspectiveTransform, the matrix maps trapezoid
 * points onto the image corners.
 */
fun Mat.perspectiveMatrix(): Mat {
    val src = arrayListOf<Point>()
    val dst = arrayListOf<Point>()
    src.add(Point(0.0, 0.0))
    src.add(Point(this.cols().toDouble(), 0.0))
    src.add(Point(this.cols().toDouble(), this.rows().toDouble()))
    src.add(Point(0.0, this.rows().toDouble()))
    // Example: 1000 cols by 500 rows gives w = 1096 and top corners at x = 87.68 and 1008.32.
    val w = 1.096* this.cols()
    val h = this.rows().toDouble()
    dst.add(Point(w*0.08, 0.0))
    dst.add(Point((w-w*0.08), 0.0))
    dst.add(Point(w, h))
    dst.add(Point(0.0, h))
    return Imgproc.getPerspectiveTransform(Converters.vector_Point2f_to_Mat(dst), Converters.vector_Point2f_to_Mat(src))
}

private fun byteArrayToTmpFile(tmpFile: File, byteArray: ByteArray) = tmpFile.writeBytes(byteArray)

private fun tmpFileToMat(tmpFile: File): Mat = Imgcodecs.imread(tmpFile.path)

private fun matToTmpFile(tmpFile: File, mat: Mat) {
    Imgcodecs.imwrite(tmpFile.path, mat)
}

private fun tmpFileToByteArray(tmpFile: File): ByteArray = tmpFile.readBytes()
