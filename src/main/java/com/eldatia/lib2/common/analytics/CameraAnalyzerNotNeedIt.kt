/*
 * Builds one text line that describes the device's cameras as both the old Camera API and Camera2
 * see them.
 */
package com.eldatia.lib2.common.analytics

import android.hardware.Camera
import android.hardware.camera2.CameraManager
import android.os.Build

class CameraAnalyzerNotNeedIt {
    companion object {
        fun analyze(cameraManager: CameraManager): String {

            val cameraIdList = cameraManager.cameraIdList

            // Ids 0 and 1 join to "0,1 ", because the postfix adds a trailing space.
            val cameraIdListAsString = cameraIdList.joinToString(separator = SEPARATOR, postfix = POSTFIX)

            val numberOfCameras = Camera.getNumberOfCameras()

            // On P and later, each camera's physical ids are joined, and then the per-camera
            // strings are joined again.
            val physicalCameraIds = cameraIdList.map {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    val cameraCharacteristics = cameraManager.getCameraCharacteristics(it)
                    cameraCharacteristics.physicalCameraIds.joinToString(separator = SEPARATOR, postfix = POSTFIX)
                } else {
                    // Below P each entry is null, and joinToString writes it as the text null.
                    null
                }
            }.joinToString(separator = SEPARATOR, postfix = POSTFIX)

            return "camera 1 count: $numberOfCameras, camera 2 count: ${cameraIdList.size}" +
                " camera 2 id:  $cameraIdListAsString, camera 2 physical id list: $physicalCameraIds"
        }
    }
}
