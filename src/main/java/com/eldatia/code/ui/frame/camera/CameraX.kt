/*
 * Camera contract exposing a nullable PublishSubject of PhotoItem, a SingleSubject that emits at
 * most one Double ratio, and calls for capture, flash mode and wide camera selection.
 */
package com.eldatia.code.ui.frame.camera

import android.util.Size

import com.eldatia.lib2.model.v1.postPhoto.Photo
import com.eldatia.lib2.model.v1.postPhoto.PhotoItem

import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.SingleSubject

interface CameraX {
    var onResult: PublishSubject<PhotoItem>?

    val ratio: SingleSubject<Double>

    fun takePicture(name: String, photo: Photo, smile: Size)
    fun setFlashMode(mode: Int)
    fun setWideCamera(cameraId: Int? = null)
}
