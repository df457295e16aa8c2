/*
 * Flags photos as blank or blurred, taking a byte array, a Mat or a file path. Each input is
 * decoded and scaled so its longer side is at most kStandartSize, then passed to
 * blurDetectionUsingContours. That method splits the image into a 3x3 grid, picks the block with
 * the most mid-sized contours and scores only that block with EldaTiaUtils.blurValue. The result
 * is a BlurEntity whose qualityError marks blank or blurred images. Failures inside the analysis
 * reach the caller as an Exception from analysePhoto.
 */
package com.eldatia.lib2.ocv

import android.content.Context
import com.google.firebase.perf.FirebasePerformance
import com.eldatia.lib2.ocv.entities.BlurEntity
import org.opencv.android.EldaTiaUtils
import org.opencv.core.Mat
import org.opencv.core.MatOfPoint
import org.opencv.core.Range
import org.opencv.imgproc.Imgproc

internal class OcvQualityAnalyser(var context: Context) {

    // Contour area bounds used to pick the most detailed block
    private val kContoursLimit1 = 2000
    private val kContoursLimit2 = 20000

    //Blur
    private var kBlurLimit = 60
    /**
     * Longest side in pixels each image is scaled down to before analysis; kBlurLimit above is the
     * blur score below which a block counts as blurred.
     */
    private var kStandartSize = 1000

    /**
     * Each public entry loads the native OpenCV library before any Mat work, and turns a null
     * result, which means the analysis threw, into a generic Exception.
     */
    fun analysePhoto(photoArray: ByteArray): BlurEntity {
        System.loadLibrary("opencv_java4")
        return blurDetection(photoArray) ?: throw Exception("Analyse photo error")
    }

    fun analysePhoto(mat: Mat): BlurEntity {
        System.loadLibrary("opencv_java4")
        return blurDetection(mat) ?: throw Exception("Analyse photo error")
    }

    fun analysePhoto(fileName: String?): BlurEntity {
        // The trace is stopped on every exit: each also block calls trace.stop() while the
        // exception message is built, before the throw.
        val trace = FirebasePerformance.startTrace("OcvQualityAnalyser_analysePhoto")

        if (fileName.isNullOrEmpty())
            throw Exception("Analyse photo error".also { trace.stop() })

        System.loadLibrary("opencv_java4")
        val result = blurDetection(fileName) ?: throw Exception("Analyse photo error".also { trace.stop() })

        trace.stop()
        return result
    }

    /**
     * Returns a blank-image error entity, not null, when decoding or resizing leaves an empty Mat;
     * null comes only from blurDetectionUsingContours.
     */
    private fun blurDetection(imageInBytes: ByteArray): BlurEntity? {
        val mat = imageInBytes.toMat(context).resize(kStandartSize)
        var result: BlurEntity? = null

        if (mat.width() > 0 && mat.height() > 0) {
            result = blurDetectionUsingContours(mat)
        } else {
            result = BlurEntity()
            result.qualityError = true
            result.text = "image blank"
        }

        mat.release()

        return result
    }

    private fun blurDetection(mat: Mat): BlurEntity? {
        val mat = mat.resize(kStandartSize)
        var result: BlurEntity? = null

        if (mat.width() > 0 && mat.height() > 0) {
            result = blurDetectionUsingContours(mat)
        } else {
            result = BlurEntity()
            result.qualityError = true
            result.text = "image blank"
        }

        // resize returns the same instance when no scaling is needed, so in that case this release
        // frees the caller's Mat.
        mat.release()

        return result
    }

    private fun blurDetection(fileName: String): BlurEntity? {
        val mat = fileName.toMat().resize(kStandartSize)
        var result: BlurEntity? = null

        if (mat.width() > 0 && mat.height() > 0) {
            result = blurDetectionUsingContours(mat)
        } else {
            result = BlurEntity()
            result.qualityError = true
            result.text = "image blank"
        }

        mat.release()

        return result
    }

    /**
     * Sets glare from the whole image, and blur and qualityError from the most detailed ninth of
     * it; any exception yields null.
     */
    private fun blurDetectionUsingContours(image: Mat) : BlurEntity? {
        var result: BlurEntity? = null

        try {
            result = BlurEntity()
            result.glare = EldaTiaUtils.glareValue(image).toInt()

            if (image.cols() > 0 && image.rows() > 0) {
                // Each block is a view into image, not a copy. OpenCV ranges exclude their end, so
                // the -1 also drops the last row and column of each band: for 750 rows, rows / 3 =
                // 250 and the top band covers rows 0 to 248.
                val Block1 = Mat(image, Range(0, image.rows() / 3 - 1), Range(0, image.cols() / 3 - 1))
                val Block2 = Mat(image, Range(0, image.rows() / 3 - 1), Range(image.cols() / 3, image.cols() * 2 / 3 - 1))
                val Block3 = Mat(image, Range(0, image.rows() / 3 - 1), Range(image.cols() * 2 / 3, image.cols() - 1))
                val Block4 = Mat(image, Range(image.rows() / 3, image.rows() * 2 / 3 - 1), Range(0, image.cols() / 3 - 1))
                val Block5 = Mat(image, Range(image.rows() / 3, image.rows() * 2 / 3 - 1), Range(image.cols() / 3, image.cols() * 2 / 3 - 1))
                val Block6 = Mat(image, Range(image.rows() / 3, image.rows() * 2 / 3 - 1), Range(image.cols() * 2 / 3, image.cols() - 1))
                val Block7 = Mat(image, Range(image.rows() * 2 / 3, image.rows() - 1), Range(0, image.cols() / 3 - 1))
                val Block8 = Mat(image, Range(image.rows() * 2 / 3, image.rows() - 1), Range(image.cols() / 3, image.cols() * 2 / 3 - 1))
                val Block9 = Mat(image, Range(image.rows() * 2 / 3, image.rows() - 1), Range(image.cols() * 2 / 3, image.cols() - 1))

                val contoursArray = doubleArrayOf(
                    contoursCnt(Block1),
                    contoursCnt(Block2),
                    contoursCnt(Block3),
                    contoursCnt(Block4),
                    contoursCnt(Block5),
                    contoursCnt(Block6),
                    contoursCnt(Block7),
                    contoursCnt(Block8),
                    contoursCnt(Block9))
                // Only a strictly positive count can win, and ties keep the earlier block; if
                // every block scores zero, maxContoursPos stays -1 and the image is flagged
                // without a blur value.
                var maxContoursNum = 0.0
                var maxContoursPos = -1
                for (i in 0..8) {
                    if (contoursArray[i] > maxContoursNum) {
                        maxContoursNum = contoursArray[i]
                        maxContoursPos = i
                    }
                }

                if (maxContoursPos > -1) {
                    var dstBlock = Mat()

                    // Cloning gives blurValue its own copy of the chosen block, which is released
                    // right after scoring.
                    if (maxContoursPos == 0) dstBlock = Block1.clone()
                    if (maxContoursPos == 1) dstBlock = Block2.clone()
                    if (maxContoursPos == 2) dstBlock = Block3.clone()
                    if (maxContoursPos == 3) dstBlock = Block4.clone()
                    if (maxContoursPos == 4) dstBlock = Block5.clone()
                    if (maxContoursPos == 5) dstBlock = Block6.clone()
                    if (maxContoursPos == 6) dstBlock = Block7.clone()
                    if (maxContoursPos == 7) dstBlock = Block8.clone()
                    if (maxContoursPos == 8) dstBlock = Block9.clone()

                    val qual = EldaTiaUtils.blurValue(dstBlock)

                    // Example: a score of 45 is below 60, giving blur = 1 and qualityError = true;
                    // a score of 60 or more gives blur = 0 and no error.
                    result.blur = if (qual < kBlurLimit) 1 else 0
                    dstBlock.release()

                    result.qualityError = qual < kBlurLimit
                } else result.qualityError = true

                Block1.release()
                Block2.release()
                Block3.release()
                Block4.release()
                Block5.release()
                Block6.release()
                Block7.release()
                Block8.release()
                Block9.release()
            }
        } catch (e: Exception) {
            result = null
        }

        return result
    }

    /**
     * Scores a block by the larger of two counts, bright regions on dark and dark regions on
     * bright, so detail of either polarity counts.
     */
    private fun contoursCnt(src: Mat): Double {
        val normalSum = contoursCntNormal(src)
        val inverseSum = contoursCntInverse(src)

        return if (inverseSum > normalSum) inverseSum else normalSum
    }

    /**
     * Expects three-channel BGR input. Grey values above 128 become 255, and each contour found by
     * RETR_LIST counts once if its area lies strictly between 2000 and 20000 pixels.
     */
    private fun contoursCntNormal(src: Mat): Double {
        val tmpImg = src.clone()
        Imgproc.cvtColor(tmpImg, tmpImg, Imgproc.COLOR_BGR2GRAY)

        Imgproc.threshold(tmpImg, tmpImg, 128.0, 255.0, Imgproc.THRESH_BINARY)

        val contours = arrayListOf<MatOfPoint>()
        Imgproc.findContours(tmpImg, contours, Mat(), Imgproc.RETR_LIST, Imgproc.CHAIN_APPROX_NONE)
        var contoursSum = 0.0

        val countorCnt = contours.size
        for (contourIdx in 0 until countorCnt) {
            val contourArea = Imgproc.contourArea(contours[contourIdx], false)
            if (contourArea > kContoursLimit1 && contourArea < kContoursLimit2) contoursSum += 1.0
        }

        tmpImg.release()

        return contoursSum
    }

    private fun contoursCntInverse(src: Mat): Double {
        val tmpImg = src.clone()
        Imgproc.cvtColor(tmpImg, tmpImg, Imgproc.COLOR_BGR2GRAY)

        // THRESH_BINARY_INV turns pixels at 128 or below white, so here the dark regions form the
        // contours.
        Imgproc.threshold(tmpImg, tmpImg, 128.0, 255.0, Imgproc.THRESH_BINARY_INV)

        val contours = arrayListOf<MatOfPoint>()
        Imgproc.findContours(tmpImg, contours, Mat(), Imgproc.RETR_LIST, Imgproc.CHAIN_APPROX_NONE)
        var contoursSum = 0.0

        for (e in contours) {
            val contourArea = Imgproc.contourArea(e, false)
            if (contourArea > kContoursLimit1 && contourArea < kContoursLimit2) contoursSum += 1.0
        }

        tmpImg.release()

        return contoursSum
    }
}
