package com.eldatia.lib2.presentation.impl.fragment.store.visit.visitCamera

import android.graphics.Bitmap
import android.graphics.Rect
import android.media.ExifInterface
import com.eldatia.lib2.app.AppApp
import com.eldatia.lib2.app.AppRepo
import com.eldatia.lib2.model.v1.postPhoto.Photo
import com.eldatia.lib2.presentation.support.analytics.AnalyticHelper
import com.eldatia.lib2.presentation.support.analytics.AnalyticStringBuilder
import com.eldatia.lib2.presentation.support.extensions.common.resizeProportional
import com.eldatia.lib2.presentation.support.extensions.common.rotate
import com.eldatia.lib2.presentation.support.extensions.common.rotateWithExif
import com.eldatia.lib2.presentation.support.tools.SystemTools
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun VisitCameraView.composeShot(
        photo: Photo,
        imageAfterCrop: Bitmap?,
        cropSelected: Rect?
) {
    // Read before switching threads; a missing presenter counts as not panorama, because only true
    // is checked later.
    val makePanorama = presenter?.panoramaEnabled()
    cameraWait(on = false)
    val context = AppApp.get().context ?: return
    // Decoding, resizing and saving run on IO; the result is non-null only for a saved panorama
    // shot.
    val result: Pair<Photo, Bitmap?>? = withContext(Dispatchers.IO) {
        var result: Pair<Photo, Bitmap?>? = null
        photo.imageOriginal()?.let {
            var bitmap: Bitmap? = it
            // The small copy and the CREATED state are stored before any processing, so the record
            // exists even if later steps fail.
            photo.set_state("CREATED")
            photo.saveSmall(context, bitmap)
            AppRepo.photos.update(photo)
            val sb = AnalyticStringBuilder(context)
            try {
                if (imageAfterCrop == null) {
                    sb.append("Получен снимок ${bitmap.width} х ${bitmap.height} ${photo.photo_id}")
                    val availableMemory = SystemTools(context).availableMemory
                    // Under low memory no resize is attempted, and then no full image is saved at
                    // all.
                    val scaled: Bitmap? = if (!availableMemory.lowMemory) bitmap.resizeProportional(3000, context) else {
                        sb.append("Изменение разрмера ${photo.photo_id} невозможно, мало памяти")
                        null
                    }
                    if (scaled != null) {
                        sb.append("Изменен размер ${scaled.width} х ${scaled.height} ${photo.photo_id}")
                        // Drops the reference to the original so it can be collected before
                        // rotation allocates new bitmaps.
                        bitmap = null
                        val exifInterface: ExifInterface? = try {
                            photo.pathOriginal?.let { ExifInterface(it) }
                        } catch (e: IOException) {
                            e.printStackTrace()
                            null
                        }
                        val orientation = exifInterface?.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)
                        // The angle must be set here; a null throws, and the outer catch only logs
                        // it.
                        if (!SystemTools(context).availableMemory.lowMemory) bitmap = scaled.rotateWithExif(orientation).rotate(photo.angle!!, context) else sb.append("Поворот ${photo.photo_id} невозможен, мало памяти")
                        if (bitmap != null) {
                            sb.append("Изображение повернуто, размер ${bitmap.width} х ${bitmap.height}")
                            // Cropping applies only here; an image that arrives already cropped is
                            // saved as it is.
                            if (cropSelected != null) {
                                bitmap = crop(bitmap, cropSelected, photo.orientation)
                            }
                        }
                    } else {
                        bitmap = null
                    }

                } else {
                    sb.append("Получен снимок после кропа ${imageAfterCrop.width} х ${imageAfterCrop.height} ${photo.photo_id}")
                    bitmap = imageAfterCrop
                }

                if (bitmap != null){
                    sb.append("Изменен угол ${photo.angle} ${photo.photo_id}")
                    photo.saveImages(context, bitmap)
                    sb.append("Снимок успешно сохранен ${photo.photo_id}")
                    // Panorama shots skip analysis and are handed back for the preview; others are
                    // marked ANALYSING first.
                    if (makePanorama == true) {
                        result = Pair(photo, photo.imagePreview())
                    } else {
                        photo.set_state("ANALYSING")
                        AppRepo.photos.update(photo)
                        analyse(photo.photo_id)
                    }
                }
            } catch (e: Throwable) {
                // Any failure, including running out of memory, is logged and not rethrown.
                AnalyticHelper(context).e("compose", "Ошибка: ${e.message}")
            } finally {
                // The collected steps are logged even when processing failed partway.
                AnalyticHelper(context).i("compose", sb)
            }
        }
        result
    }
    // Runs back on the caller's dispatcher, where presenter and view calls are made.
    if (result != null) {
        AnalyticHelper(context).i("compose", "Снимок в режиме панорамы ${result.first.photo_id}")
        presenter?.makePanorama(result.first)
        result.second?.let { showPreviousShot(it, context) }
    }
}
