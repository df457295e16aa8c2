/*
 * Declares the visit camera screen contract as nested MVP View and Presenter interfaces. The View
 * covers the capture button, flash, auto photo, wide mode, panorama mode, crop area and hint, a
 * waiting state, a preview of the previous shot and visit completion. The Presenter handles camera
 * intent results, panorama on, drop and assembly, auto-photo checks, scene-type use and photo
 * updates by id.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.visit.visitCamera

import android.content.Context
import android.graphics.Bitmap

import com.eldatia.lib2.model.v1.postPhoto.Photo
import com.eldatia.lib2.model.v1.postPhoto.PhotoItem
import com.eldatia.lib2.presentation.impl.view.camera.CameraFragment
import com.eldatia.lib2.presentation.mvp.UIMvp

import io.reactivex.subjects.PublishSubject

class VisitCamera {
    interface View : UIMvp.View {
        fun onLeave()
        fun enableFlashlight(mode: CameraFragment.FlashMode)

        fun enableCameraButton(enable: Boolean)

        fun showAutoPhoto()

        fun onPhotoApprove(photo: Photo)

        fun onPanorama()

        fun deleteOnFail(photo: Photo)

        fun composeAndCrop(photo: Photo)

        fun dropPanorama()

        fun setOnPhotoSaved(onResult: PublishSubject<PhotoItem>)

        fun startWideMode()

        fun stopWideMode()

        fun panoramaEnabled(): Boolean

        fun enablePanorama(on: Boolean)

        fun enablePanoramaCropArea(enable: Boolean)

        fun setPanoramaHint(hint: String)

        fun cameraWait(enable: Boolean)

        fun showPreviousShot(bitmap: Bitmap, context: Context)

        fun numberOfPanoramaImages(): Int

        fun onCompleteVisit(visitId: String)

        fun makeSupportVisible()
    }

    interface Presenter : UIMvp.Presenter {
        fun isUseSceneType(): Boolean

        fun checkAutoPhotoViability()

        fun onResultFromIntent(photoItem: PhotoItem)

        fun onPanorama()

        fun dropPanorama()

        fun panoramaEnabled(): Boolean

        /**
         * The result is nullable, so a caller must handle a panorama step that returns no photo.
         */
        fun makePanorama(photo: Photo): Photo?

        fun completePanorama()

        fun updatePhoto(photo_id: String)
    }
}
