package com.eldatia.lib2.presentation.impl.view.camera

import androidx.fragment.app.Fragment

/**
 * Base of the camera fragments that take the visit photos.
 */
abstract class CameraFragment : Fragment() {

    /**
     * Flash setting of the visit camera. Each tap on the flash button moves it AUTO, ON, OFF and
     * back to AUTO; the camera receives it as 0 - auto, 1 - on, 2 - off.
     */
    enum class FlashMode {
        AUTO, ON, OFF
    }
}
