/*
 * Stitches panoramas on the device, working only by photo id. execute takes the photos whose state
 * is STITCHING and passes each one to next on an IO coroutine. It skips any photo while the system
 * reports low memory. next stitches the photo, replaces the old samples with the stitched bitmap
 * and marks it READY_TO_SEND, or STITCHING_ERROR on failure. analyse then chooses ERROR or
 * READY_TO_SEND, and hands ready photos to interactor.
 */
package com.eldatia.lib2.ocv.services

import android.annotation.SuppressLint
import android.content.Context

import com.google.firebase.perf.FirebasePerformance
import com.eldatia.lib2.app.AppApp
import com.eldatia.lib2.app.AppInteractor
import com.eldatia.lib2.app.AppRepo
import com.eldatia.lib2.model.getSettings.etc.PhotoSettings
import com.eldatia.lib2.model.v1.postPhoto.Photo
import com.eldatia.lib2.model.v1.postPhoto.PhotoPOJO
import com.eldatia.lib2.ocv.OcvStitcher
import com.eldatia.lib2.presentation.support.analytics.AnalyticHelper
import com.eldatia.lib2.presentation.support.tools.SystemTools

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
* Сервис для пересклейки панорамы на устройстве. Работает только с айдишками.
*/
object PanoramaStitcher {

    /**
     * Интерактор для загрузки готовых фоток панорам
     */
    var interactor = AppInteractor()

    @SuppressLint("StaticFieldLeak")
    private var context: Context? = null
    /**
     * Set by execute() and next() and cleared only after the whole loop, so execute() ignores calls
     * while a run is active.
     */
    @Volatile
    private var pending = false

    /**
     * Computed on first use and then cached, so later changes to the approval mode setting are not
     * seen.
     */
    private val isAutoApprove: Boolean by lazy {
        AppApp.get().settings.photo?.approvalMode == PhotoSettings.ApprovalMode.AUTO
    }

    /**
     * Work queue: photos whose _state is STITCHING. A photo leaves it once next stores any other
     * state.
     */
    fun list(): List<PhotoPOJO> {
        return AppRepo.photos.photosPOJO("_state", "STITCHING")

    }

    /**
     * Приступить к выполнению: склеить все панорамы из списка ожидания
     */
    fun execute(context: Context) {

        // The check and the set share the object's lock, so two concurrent execute calls cannot
        // both start a run.
        synchronized(this) {
            if (pending) {
                return
            }
            pending = true
        }
        // Kept in the object so the IO block can read it, and cleared after the loop.
        this.context = context
        CoroutineScope(Dispatchers.Main).launch {
            withContext(Dispatchers.IO) {
                this@PanoramaStitcher.context?.let {
                    for (pojo in list()) {
                        // Checked before each photo, so skipped photos stay STITCHING for a later
                        // run.
                        if (!SystemTools(it).availableMemory.lowMemory) {
                            AnalyticHelper(it)
                                    .i("PanoramaStitcher.execute", "Склейка панорамы ${pojo.photoId}")
                            next(it, pojo.photoId)
                        } else {
                            AnalyticHelper(it)
                                    .e("PanoramaStitcher.execute", "Склейка панорамы ${pojo.photoId} невозможна, мало памяти")
                        }
                    }
                    this@PanoramaStitcher.context = null
                }
            }
            // Runs on Main after the whole IO block, so a new execute can start only after every
            // listed photo was handled.
            pending = false
        }


    }

    fun next(context: Context, photoId: String) {
        val trace = FirebasePerformance.startTrace("Panorama_nextPanoramaStitch")
        pending = true

        // An unknown id does nothing except record the trace.
        val photo = AppRepo.photos.select("photo_id", photoId).firstOrNull()
        if (photo != null) {
            try {
                val bitmap = OcvStitcher(context).stitch(photo.photo_id)
                Photo.get(photo.photo_id)?.let {
                    // удаление старых фоток
                    it.clearPanoramaSamples()
                    it.saveImages(context, bitmap)
                    AnalyticHelper(context).i("PanoramaStitcher.next", "Снимок сохранен ${it.photo_id}")
                    // READY_TO_SEND is stored first. The in-memory ANALYSING value is replaced by
                    // analyse before its own update.
                    it._state = "READY_TO_SEND"

                    AppRepo.photos.update(it)

                    it._state = "ANALYSING"

                    analyse(it)

                }

            } catch (e: Exception) {

                // Any exception from stitching, saving or updating marks the photo
                // STITCHING_ERROR, which drops it from list().
                Photo.get(photo.photo_id)?.let {
                    AnalyticHelper(context).e("PanoramaStitcher.next", "Exception ${e.message} ${it.photo_id}")
                    it._state = "STITCHING_ERROR"
                    AppRepo.photos.update(it)

                }
            }
        }

        trace.stop()
    }

    private fun analyse(photo: Photo) {
        // Example: with geolocationError true and manual approval, the photo becomes ERROR and is
        // not sent. With AUTO approval, it becomes READY_TO_SEND.
        photo._state = if (photo.geolocationError && !isAutoApprove) "ERROR" else "READY_TO_SEND"
        AppRepo.photos.update(photo)

        if (photo._state == "READY_TO_SEND")
            interactor.processPhoto(photo)
    }
}
