package com.eldatia.lib2.ocv

import org.opencv.android.OpenCVLoader
import org.opencv.core.Core
import org.opencv.core.CvType
import org.opencv.core.Mat
import org.opencv.core.Point
import org.opencv.core.Rect
import org.opencv.core.Scalar
import org.opencv.core.Size
import org.opencv.imgcodecs.Imgcodecs
import org.opencv.imgproc.Imgproc
import java.io.File
import java.util.Random

/**
 * Test pictures made with OpenCV itself: a "shelf" of dark boxes on a light, noisy ground (sharp), its
 * blurred copy, a copy with a white glare patch, and overlapping crops of a wide scene for panoramas.
 */
object TestImages {
    init {
        check(OpenCVLoader.initDebug()) { "OpenCV natives not loaded" }
    }

    /** A BGR shelf scene: light noisy ground, rows of dark boxes of 60-120 px, some coloured shapes. */
    fun shelf(width: Int, height: Int, seed: Long): Mat {
        val rnd = Random(seed)
        val noise = Mat(height, width, CvType.CV_8UC3)
        Core.randu(noise, 0.0, 40.0)
        val img = Mat(height, width, CvType.CV_8UC3, Scalar(190.0, 190.0, 190.0))
        Core.add(img, noise, img)
        var y = 20
        while (y + 130 < height) {
            var x = 10 + rnd.nextInt(20)
            while (x + 130 < width) {
                val w = 60 + rnd.nextInt(60)
                val h = 60 + rnd.nextInt(60)
                val dark = Scalar(rnd.nextInt(60).toDouble(), rnd.nextInt(60).toDouble(), rnd.nextInt(60).toDouble())
                Imgproc.rectangle(img, Rect(x, y, w, h), dark, -1)
                Imgproc.circle(img, Point(x + w / 2.0, y + h / 2.0), 8 + rnd.nextInt(10),
                    Scalar(120.0 + rnd.nextInt(100), 60.0 + rnd.nextInt(150), rnd.nextInt(100).toDouble()), -1)
                x += w + 15 + rnd.nextInt(25)
            }
            y += 140
        }
        return img
    }

    fun blurred(src: Mat): Mat = Mat().also { Imgproc.GaussianBlur(src, it, Size(0.0, 0.0), 6.0) }

    /** A copy with a near-white patch over the given share of the picture's width (full height). */
    fun withGlare(src: Mat, share: Double): Mat = src.clone().also {
        Imgproc.rectangle(it, Rect(0, 0, (src.cols() * share).toInt(), src.rows()), Scalar(255.0, 255.0, 255.0), -1)
    }

    fun crop(src: Mat, x: Int, width: Int): Mat = Mat(src, Rect(x, 0, width, src.rows())).clone()

    fun write(mat: Mat, file: File): String {
        file.parentFile?.mkdirs()
        check(Imgcodecs.imwrite(file.path, mat)) { "not written: $file" }
        return file.path
    }

    fun jpeg(mat: Mat): ByteArray {
        val f = File.createTempFile("shot", ".jpg")
        write(mat, f)
        return f.readBytes().also { f.delete() }
    }
}
