/*
 * Declares a picture callback that ignores the image bytes and only prints an empty line.
 */
package com.eldatia.lib2.presentation.impl.view.uilegacy.camera

import android.hardware.Camera

private object RawPictureCallback : Camera.PictureCallback {

    override fun onPictureTaken(bytes: ByteArray, myCamera: Camera) {
        println("")

    }
}
