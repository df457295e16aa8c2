package com.eldatia.lib2.presentation.impl.fragment.store.visit

import android.hardware.Camera
import android.os.Handler
import android.os.Looper
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowCamera

/**
 * The camera device for the tests: Robolectric's shadow camera (open, preview, parameters, autofocus),
 * but takePicture hands the JPEG callback the given picture instead of an empty array. Registered in
 * src/test/resources/robolectric.properties, so every sandbox has it (and the OpenCV tests share theirs).
 */
@Implements(Camera::class)
class JpegCamera : ShadowCamera() {
    @RealObject
    private lateinit var camera: Camera

    @Implementation
    override fun takePicture(shutter: Camera.ShutterCallback?, raw: Camera.PictureCallback?, jpeg: Camera.PictureCallback?) {
        last = camera
        shots++
        val picture = picture ?: return super.takePicture(shutter, raw, jpeg)
        // As a real camera, the picture comes later, on the looper of the thread that opened it.
        Handler(Looper.getMainLooper()).post {
            shutter?.onShutter()
            jpeg?.onPictureTaken(picture, camera)
        }
    }

    @Implementation
    override fun setParameters(params: Camera.Parameters) {
        last = camera
        super.setParameters(params)
    }

    companion object {
        /** The JPEG the next shots yield; null: the shadow's empty picture. */
        @JvmStatic var picture: ByteArray? = null
        /** Pictures taken so far. */
        @JvmStatic var shots = 0
        /** The camera that last took a picture or got parameters. */
        @JvmStatic var last: Camera? = null
    }
}
