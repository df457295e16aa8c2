/*
 * Builds a panorama Bitmap from the stored PanoramasImage entries for a photo id. Free RAM and the
 * image count decide one target size, and each image file is loaded as a Mat resized to that size.
 * The list is passed to EldaTiaUtils.stitch, and its output is converted to a Bitmap only when the
 * status is 0. All Mats are released afterwards, and the run is wrapped in a Firebase Performance
 * trace plus two analytics log entries carrying the photo count and the status. stitch turns a
 * missing result into an exception.
 */
package com.eldatia.lib2.ocv

import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import android.os.Environment

import com.google.firebase.perf.FirebasePerformance
import com.eldatia.lib2.model.panoramas.PanoramasImage
import com.eldatia.lib2.presentation.support.analytics.AnalyticHelper

import java.io.File

import org.opencv.android.EldaTiaUtils
import org.opencv.core.Mat

class OcvStitcher(var context: Context) {

    //    Максимальное количество фото для сборки панарамы в зависимости от размера ОЗУ
    private val IMAGES_COUNT_512_LOW = 10
    /**
     * These are the caps returned by numberOfImagesDependingOnRAM; the _LOW variants are the count
     * thresholds used in imageResolution.
     */
    private val IMAGES_COUNT_512 = 10
    private val IMAGES_COUNT_1024_LOW = 15
    private val IMAGES_COUNT_1024 = 15
    private val IMAGES_COUNT_MORERAM_LOW = 15
    private val IMAGES_COUNT_MORERAM = 15

    //    Максимальное разрешение фото для сборки панарамы в зависимости от фактора
    private val IMAGE_SIZE_512MB_LOW = 1000
    /**
     * These are target sizes chosen by imageResolution from the free-RAM bucket and the image
     * count.
     */
    private val IMAGE_SIZE_512MB_HI = 1200
    private val IMAGE_SIZE_1024MB_LOW = 1500
    private val IMAGE_SIZE_1024MB_HI = 2000
    private val IMAGE_SIZE_MORERAM_LOW = 2500

    //Tmp файл в каталоге изображений приложения
    private val tmpFile = File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "/tmp.jpg")

    //Максимальное разрешение фото в зависимотсти от ОЗУ телефона
    private val resolutionSettings = 3500

    /* Количество фото для панорамы в зависимости от свободной ОЗУ */
    fun numberOfImagesDependingOnRAM(): Int {
        // Free MiB is sorted into buckets: 0..512 gives 10, 513..1024 gives 15, and more gives 15.
        // When freeRAM cannot reach ActivityManager it returns 0, which lands in the lowest
        // bucket.
        val mb = freeRAM()
        when {
            0 <= mb &&  512 >= mb -> return IMAGES_COUNT_512
            513 <= mb &&  1024 >= mb -> return IMAGES_COUNT_1024
        }
        return IMAGES_COUNT_MORERAM
    }

    fun stitch(photoId : String) : Bitmap {
        //Сборка панорамы
        val img = stitchPanorama(PanoramasImage.get(photoId))
        // A failed stitch yields null, which callers receive as a generic Exception.
        if (img==null){
            throw Exception("Stitching error")
        }
        return img
    }

    /* Собираем панораму из загруженных фоток */
    private fun stitchPanorama(paths:List<PanoramasImage>):Bitmap?{
        val trace = FirebasePerformance.startTrace("OcvStitcher_stitchPanorama")
        // Repeat calls with the same library name are ignored by the JVM, so loading on every
        // stitch is harmless.
        System.loadLibrary("opencv_java4")
        AnalyticHelper(context).i("stitchPanorama","\u0421\u043e\u0437\u0434\u0430\u043d\u0438\u0435 \u043f\u0430\u043d\u043e\u0440\u0430\u043c\u044b \u0438\u0437 ${paths.size} \u0444\u043e\u0442\u043e")
        val imgsStitcher = ArrayList<Mat>()
        val dst = Mat()
        var img:Bitmap? = null
        // The size is picked once for the whole batch from paths.size, which also counts entries
        // whose filePath is null.
        val imgResize =imageResolution(paths.size)
        // Entries without a filePath are skipped, so fewer Mats than paths.size may reach the
        // stitcher.
        paths.forEach { path ->
            path.filePath?.let { path ->
                imgsStitcher.add(path.toMat().resize(imgResize))
            }
        }
        // Only status 0 produces a Bitmap, and it is made before dst is released; any other status
        // leaves img null.
        val st = EldaTiaUtils.stitch(imgsStitcher, dst)
        if (st==0) img = dst.toBitmap()
        for (i in 0 until imgsStitcher.size) { imgsStitcher[i].release() }
        imgsStitcher.clear()
        dst.release()
        AnalyticHelper(context).i("stitchPanorama","\u041f\u0430\u043d\u043e\u0440\u0430\u043c\u0430 \u0441\u043e\u0437\u0434\u0430\u043d\u0430 \u0441\u043e \u0441\u0442\u0430\u0442\u0443\u0441\u043e\u043c: $st")
        trace.stop()
        return img
    }


    /* Вычисляем свободную оперативную память */
    private fun freeRAM(): Long {
        var mb: Long = 0
        val mi = ActivityManager.MemoryInfo()
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
        if (activityManager != null) {
            activityManager.getMemoryInfo(mi)
            // availMem is in bytes; dividing by 1048576 gives MiB, so 805306368 bytes becomes 768.
            mb = mi.availMem / 1048576L
        }
        return mb
    }

    private fun imageResolution(imagesQuantity:Int) : Int{
        val mb = freeRAM()
        when {
            // With 700 MiB free, 20 images exceed the cap of 15 and give 1500, while 10 images
            // give 2000. Above 1024 MiB, more than 15 images give 2500 and fewer give
            // resolutionSettings, which is 3500.
            0 <= mb &&  512 >= mb -> return if (imagesQuantity>IMAGES_COUNT_512_LOW) IMAGE_SIZE_512MB_LOW else IMAGE_SIZE_512MB_HI
            513 <= mb &&  1024 >= mb -> return if (imagesQuantity>IMAGES_COUNT_1024_LOW) IMAGE_SIZE_1024MB_LOW else IMAGE_SIZE_1024MB_HI
        }
        return if (imagesQuantity>IMAGES_COUNT_MORERAM_LOW) IMAGE_SIZE_MORERAM_LOW else resolutionSettings
    }
}
