/*
 * Runs panorama capture and photo result handling for a store-visit camera view. A panorama works
 * in one of two modes. In the default mode, frame paths are stored against one panorama photo, up
 * to a frame limit taken from the view. When the photo settings enable anotherPanorama, each
 * rotated frame is joined onto one growing bitmap that is saved into the panorama photo.
 * onPanorama switches between startPanorama, which resets the shared fields, and completePanorama,
 * which hands the photo to the interactor; makePanorama runs once per frame between them. Captured
 * photo results pass through a PublishSubject that setOnResult must subscribe to before any result
 * arrives.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.visit.visitCamera

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect

import com.eldatia.lib2.R
import com.eldatia.lib2.app.AppApp
import com.eldatia.lib2.app.AppPresenter
import com.eldatia.lib2.app.AppRepo
import com.eldatia.lib2.common.analytics.MetricHelper
import com.eldatia.lib2.model.panoramas.PanoramasImage
import com.eldatia.lib2.model.saveScene.Scene
import com.eldatia.lib2.model.storeVisit.PhotoStats
import com.eldatia.lib2.model.v1.postPhoto.Photo
import com.eldatia.lib2.model.v1.postPhoto.PhotoItem
import com.eldatia.lib2.presentation.support.analytics.AnalyticHelper
import com.eldatia.lib2.presentation.support.extensions.execution.plusAssign

import io.reactivex.BackpressureStrategy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.util.TimerTask

import kotlin.math.absoluteValue

class VisitCameraPresenter(view: VisitCamera.View): AppPresenter<VisitCamera.View>(view), VisitCamera.Presenter {

    data class CameraCharacteristic(
        val id: Int,
        val fovH: Float,
        val fovV: Float
    )

    /**
     * Runs at construction, before any other presenter call.
     */
    init {
        view.makeSupportVisible()
    }

    /**
     * panoramaOn gates completePanorama and dropPanorama, panoramaPhoto stays null until a
     * panorama's first frame arrives, and the counter is checked against the limit only outside
     * anotherPanorama mode.
     */
    private var panoramaOn = false
    private var panoramaPhoto:  Photo? = null
    private var panoramasCounter = 0
    private var panoramasImagesLimit = 0
    private var timer: TimerTask? = null


    override fun makePanorama(photo: Photo): Photo? {

        // The first frame after a start or drop becomes the panorama photo itself. It is marked
        // STITCHING and bumps its scene's sequence once per panorama, and its scene_id must be
        // non-null.
        if(panoramaPhoto == null){
            panoramaPhoto = photo

            //установка статуса стичинг для панорамы
            panoramaPhoto!!._state = "STITCHING"

            //Обновляем сцену
            photo.scene_id!!.let { sceneId ->
                Scene.get(sceneId)?.let { scene ->
                    scene.sequence++
                    AppRepo.scenes.update(scene)
                }
            }
        }

        //Определяем как мерджить
        if(AppApp.get().settings.photo!=null && AppApp.get().settings.photo!!.anotherPanorama) {

            var bitmap : Bitmap? = photo.imageRotated()

            if (bitmap != null) {

                if (joinedBitmap != null) {

                    // joinTwoBitmaps recycles both inputs, so the old joinedBitmap and this
                    // frame's bitmap are unusable afterwards and only the returned bitmap is kept.
                    val bitmapMergedTwo = joinTwoBitmaps(joinedBitmap!!, bitmap, photo.angle)
                    if(bitmapMergedTwo != null) {
                        bitmap = bitmapMergedTwo
                    }
                }

                // The running result is saved into the panorama photo after every frame whenever a
                // context is available, so the stored image covers all frames so far.
                joinedBitmap = bitmap

                panoramaPhoto?.let { panorama ->
                    AppApp.get().context?.let { context ->
                        panorama.saveImages(
                            context,
                            bitmap
                        )
                    }
                }
            }
        }else{
            //Добавляем кадр к панораме
            AppRepo.panoramasImage.set(PanoramasImage(panoramaPhoto!!.photo_id, photo.pathRotated!!))
            // Each stored frame counts toward the limit, and the onChangePanoramaCounter call can
            // end the panorama as soon as the limit is reached.
            panoramasCounter++
            onChangePanoramaCounter()
        }

        // Returns the panorama photo, not the frame that was passed in.
        return panoramaPhoto

    }

    private fun mergeTwoBitmaps(bitmapOne: Bitmap, bitmapTwo: Bitmap, angle: Float?): Bitmap {
        val newWidth: Int
        val newHeight: Int

        val topOfBitmapTwoX: Int
        val topOfBitmapTwoY: Int

        //Если был наклон телефона, то картинки вставляются в один столбец
        if((angle?.toInt() ?: 0).absoluteValue!=90){

            //Перекрытие кадров
            val overlap = (bitmapTwo.width*0.3).toInt()

            // With 30% overlap, two 1000x800 frames at angle 0 give overlap 300, a 1700x800
            // result, and the second frame starting at x=700.
            newWidth = bitmapOne.width + bitmapTwo.width - overlap
            newHeight = bitmapOne.height

            topOfBitmapTwoX = bitmapOne.width - overlap
            topOfBitmapTwoY = 0

        }else{
            val overlap = (bitmapTwo.height*0.3).toInt()

            newWidth = bitmapOne.width
            newHeight = bitmapOne.height + bitmapTwo.height - overlap

            topOfBitmapTwoX = 0
            topOfBitmapTwoY = bitmapOne.height - overlap
        }

        val combinedBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888)

        val canvas = Canvas(combinedBitmap)

        canvas.drawBitmap(
            bitmapOne,
            null,
            Rect(0, 0, bitmapOne.width, bitmapOne.height),
            null
        )

        val paint = Paint()
        // DST_OVER draws the second bitmap only behind pixels already present, so where the two
        // overlap, the first bitmap's opaque pixels stay visible.
        paint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.DST_OVER))

        // The target rect runs to newWidth and newHeight, so bitmapTwo is scaled to bitmapOne's
        // height in a row, or to its width in a column.
        canvas.drawBitmap(
            bitmapTwo,
            null,
            Rect(topOfBitmapTwoX, topOfBitmapTwoY, newWidth, newHeight),
            paint
        )

        // Both inputs are recycled here, and callers must not touch them after this call.
        bitmapOne.recycle()
        bitmapTwo.recycle()

        return combinedBitmap
    }

    /**
     * Works like mergeTwoBitmaps but with no overlap: two 1000x800 frames at angle 0 give a
     * 2000x800 bitmap, with the second frame at x=1000.
     */
    private fun joinTwoBitmaps(bitmapOne: Bitmap, bitmapTwo: Bitmap, angle: Float?): Bitmap {
        val newWidth: Int
        val newHeight: Int

        val topOfBitmapTwoX: Int
        val topOfBitmapTwoY: Int

        //Перекрытие кадров
        val overlap = 0

        //Если был наклон телефона, то картинки вставляются в один столбец
        if((angle?.toInt() ?: 0).absoluteValue!=90){

            // The angle is truncated first: a null angle counts as 0 and gives a row, 90.5 or -90
            // gives a column, and 89.9 becomes 89 and gives a row.
            newWidth = bitmapOne.width + bitmapTwo.width - overlap
            newHeight = bitmapOne.height

            topOfBitmapTwoX = bitmapOne.width - overlap
            topOfBitmapTwoY = 0

        }else{
            newWidth = bitmapOne.width
            newHeight = bitmapOne.height + bitmapTwo.height - overlap

            topOfBitmapTwoX = 0
            topOfBitmapTwoY = bitmapOne.height - overlap
        }

        val combinedBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888)

        val canvas = Canvas(combinedBitmap)

        canvas.drawBitmap(
            bitmapOne,
            null,
            Rect(0, 0, bitmapOne.width, bitmapOne.height),
            null
        )

        val paint = Paint()
        paint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.DST_OVER))

        canvas.drawBitmap(
            bitmapTwo,
            null,
            Rect(topOfBitmapTwoX, topOfBitmapTwoY, newWidth, newHeight),
            paint
        )

        bitmapOne.recycle()
        bitmapTwo.recycle()

        return combinedBitmap
    }

    /**
     * Holds the stitched panorama in anotherPanorama mode. startPanorama resets it to null, and
     * completePanorama recycles it.
     */
    private var joinedBitmap: Bitmap? = null


    override fun checkAutoPhotoViability() {

        if (AppApp.get().autoPhoto) view.showAutoPhoto()
    }

    override fun onPanorama() {

        if(panoramaOn)
            completePanorama()
            else
            startPanorama()
    }

    private fun startPanorama(){

        AnalyticHelper().i("startPanorama","Режим панорамы")

        joinedBitmap = null

        panoramaOn = true
        view.enablePanorama(true)
        panoramaPhoto = null
        panoramasCounter = 0

        //Если учитывается количество кадров для используемой камеры, то сразу блокируем возможность делать панорамы если лимит достигнут.
        if(AppApp.get().settings.photo==null || !AppApp.get().settings.photo!!.anotherPanorama )
            // In the default mode, the frame limit comes from the view for the camera in use. In
            // anotherPanorama mode it is Int.MAX_VALUE, so the limit is never reached.
            panoramasImagesLimit = view.numberOfPanoramaImages()
        else panoramasImagesLimit = Int.MAX_VALUE

        // If the view reports 0 frames, this call ends the panorama at once and disables the
        // camera button.
        onChangePanoramaCounter()

        if(AppApp.get().settings.photo!=null && AppApp.get().settings.photo!!.anotherPanorama ){
            view.enablePanoramaCropArea(true)
        }
    }

    override fun completePanorama() {

        // These view resets run before the panoramaOn check, so they happen even when no panorama
        // is active.
        view.enablePanoramaCropArea(false)
        view.enableCameraButton(true)
        if(!panoramaOn){
            return
        }

        AnalyticHelper().i("completePanorama","Режим панорамы завершен")
        panoramaOn = false
        view.enablePanorama(false)
        if (panoramaPhoto != null) {

            if(AppApp.get().settings.photo!=null && AppApp.get().settings.photo!!.anotherPanorama)
                // The state is set before addPanorama, so the interactor receives a photo already
                // marked READY_TO_SEND.
                panoramaPhoto!!._state = "READY_TO_SEND"
            interactor.addPanorama(panoramaPhoto!!)

            if(AppApp.get().settings.photo!=null && AppApp.get().settings.photo!!.anotherPanorama) {
                interactor.processPhoto(panoramaPhoto!!)
            }

            // Stats and metrics are recorded only when at least one frame produced a panorama
            // photo.
            PhotoStats.addPhoto(panoramaPhoto!!.photo_id, panoramaPhoto!!.visit_id)
            MetricHelper.onPhotoCreated(panoramaPhoto!!.photo_id)
        }

        panoramaPhoto=null

        if(joinedBitmap!=null) {
            joinedBitmap!!.recycle()
            joinedBitmap = null
        }
    }




    /**
     * The button is re-enabled and the event logged even when no panorama is active.
     */
    override fun dropPanorama() {
        view.enableCameraButton(true)

        AnalyticHelper().i("dropPanorama", "Удаление незавершенной панорамы")

        if(!panoramaOn){
            return
        }

        if (panoramaPhoto != null) {
            panoramaPhoto!!.clearPanoramaSamples()
            panoramaPhoto!!.delete()
        }
        joinedBitmap = null
        // panoramaOn stays true, so capture continues and the next frame starts a new panorama
        // photo.
        panoramaPhoto = null
        panoramasCounter = 0
        onChangePanoramaCounter()
    }

    /**
     * Bridges results delivered through onResultFromIntent, and results the view emits after
     * setOnPhotoSaved, to the subscription made in setOnResult.
     */
    val subject: PublishSubject<PhotoItem> = PublishSubject
        .create<PhotoItem>()

    /**
     * The subscription observes on the io scheduler, so composeAndCrop and deleteOnFail are called
     * off the main thread. Items sent before this runs are lost, because a PublishSubject does not
     * replay.
     */
    fun setOnResult() {
        compositeDisposable +=
            subject.toFlowable(BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                    { data ->
                        if (!data.error) {
                            // When a uri is present, its path replaces pathOriginal before the
                            // photo is composed.
                            data.uri?.let {  data.photo.pathOriginal = it.path }
                            view.composeAndCrop(data.photo)
                        } else view.deleteOnFail(data.photo)
                    }
                )

        view.setOnPhotoSaved(subject)
    }

    /**
     * Updates the hint and camera button after each count change. In anotherPanorama mode there is
     * no limit, so the hint is cleared.
     */
    private fun onChangePanoramaCounter() {

        if(AppApp.get().settings.photo!=null && AppApp.get().settings.photo!!.anotherPanorama ){
            view.setPanoramaHint("")
            view.enableCameraButton(true)
            return
        }

        if (panoramasCounter >= panoramasImagesLimit) {
            AnalyticHelper().i("onChangePanoramaCounter","Не осталось кадров")
            view.setPanoramaHint(getString(R.string.f_visit_cam_no_more))
            completePanorama()
            // This must come after completePanorama, which re-enables the button. For example,
            // with a limit of 5 and a count of 5, the button ends up disabled.
            view.enableCameraButton(false)
        } else {
            // For example, with a limit of 5 and a count of 3, the hint shows 2 frames left.
            AnalyticHelper().i("onChangePanoramaCounter","Осталось кадров: " + (panoramasImagesLimit - panoramasCounter))
            view.setPanoramaHint(getString(R.string.f_visit_cam_left) + ": " + (panoramasImagesLimit - panoramasCounter))
            view.enableCameraButton(true)
        }
    }

    override fun panoramaEnabled() = panoramaOn
    override fun isUseSceneType() = interactor.useSceneTypes()

    override fun onResultFromIntent(photoItem: PhotoItem) {
        subject.onNext(photoItem)
    }

    override fun updatePhoto(photo_id: String) {

    }
}
