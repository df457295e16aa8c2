/*
 * Called by CameraPreview after a tap-focus request while a picture is pending.
 */
package com.eldatia.lib2.presentation.impl.view.uilegacy.camera;

public interface OnFocusListener {
    void onFocused();
}
