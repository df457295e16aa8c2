/*
 * Declares the store visit screen contract as two nested MVP interfaces. The View exposes the
 * screen argument, the selected photo and the camera, photo and realogram UI. The Presenter
 * receives user actions: taking, adding, retaking, approving, resending and deleting photos,
 * flash, wide-camera and auto-photo toggles, scene changes and camera intent results.
 * VisitPresenter implements the Presenter and drives the View only through these calls, reading
 * the argument and the selection back from it.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.visit

import android.location.Location

import com.eldatia.lib2.model.saveScene.Scene
import com.eldatia.lib2.model.v1.postPhoto.Photo
import com.eldatia.lib2.model.v1.postPhoto.PhotoItem
import com.eldatia.lib2.presentation.impl.fragment.store.StoreItem
import com.eldatia.lib2.presentation.impl.view.camera.CameraFragment
import com.eldatia.lib2.presentation.mvp.UIMvp

import io.reactivex.subjects.PublishSubject

import java.io.File

class Visit {
    interface View : UIMvp.View {
        fun getCurrent(): Photo?

        val argument: StoreItem.Argument

        fun panoramaEnabled(): Boolean

        fun getSelected(): Photo?

        fun wideChange(status: Boolean)

        /**
         * Fed with the result of interactor.getIconData for the chosen scene type whenever a scene
         * type is picked or changed.
         */
        fun updateIcon(iconData: Pair<Int?, String?>)

        fun onPanorama()

        /**
         * Receives a PhotoItem that wraps the intent photo, built only after the camera intent
         * returns an OK result.
         */
        fun onGodPhotoFromIntent(photoItem: PhotoItem)

        fun disableCameraActions()

        fun enableCameraActions()

        fun onPhotoApprove()

        fun viewPhoto()

        /**
         * The presenter stores the returned file's path as the photo's original path before it
         * passes the file to onIntentCamera, so these calls run in that order.
         */
        fun prepareFileToPhotoIntent(photo_id: String): File

        fun onIntentCamera(file: File)

        fun delSelected()

        fun enableFlashlight(mode: CameraFragment.FlashMode)

        fun onAutoPhotoStatusChanged(status: Boolean)

        fun onBack()

        fun photoOpen()

        fun photoOpen(data: Photo)

        fun take(photo: Photo)

        fun photoClose()

        fun onSceneFinished(visitId: String)

        fun showRealogram()
        /**
         * The presenter always passes all three flags together, and resets them to invalid, hidden
         * and off on back, add, retake and delete.
         */
        fun setRealogramState(valid: Boolean, hidden: Boolean, on: Boolean)
    }

    interface Presenter : UIMvp.Presenter {
        /**
         * Every scene the subject emits is handed to onScene.
         */
        fun saveOnScene(callback: PublishSubject<Scene>)

        fun onDestroy()

        fun onPhotoRetake()

        fun onFlashlight()

        fun onCameraPermissionNotGranted()

        fun onPhotoAdd()

        fun onCameraTake()

        fun onPhotoApprove()

        fun onPhotoBack()

        fun onPhotoDelete()

        fun onChangeLocation(location: Location?)

        fun onWide()

        fun resumeVisit()

        fun onAutoPhotoClick()

        fun onPhotoResend()

        /**
         * The argument defaults to null, in which case the presenter falls back to its last chosen
         * scene.
         */
        fun onScene(scene: Scene? = null)

        fun onSceneStop()

        fun onIntentResult(resultCode: Int)

        fun firstPhotoOpen()

        fun onRealogram()

        fun initRealogram(photo: Photo)
    }
}
