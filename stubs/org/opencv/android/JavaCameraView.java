// Stand-in for OpenCV's Android Camera-API-1 view (org.opencv.android.JavaCameraView), absent from the
// host build of OpenCV. A plain view: it opens the camera device when asked and leaves the picture and
// preview sizes to the overridable setters that ViewCamera overrides. The device is not part of this
// stand-in: on a machine without one, mCamera stays null.
package org.opencv.android;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;

public class JavaCameraView extends CameraBridgeViewBase {
    protected Camera mCamera;

    public JavaCameraView(Context context, int cameraId) {
        super(context, cameraId);
    }

    public JavaCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Opens the camera (the first one for CAMERA_ID_ANY) and sets its sizes; false when none opens. */
    protected boolean connectCamera(int width, int height) {
        try {
            mCamera = Camera.open(mCameraIndex == CAMERA_ID_FRONT ? 1 : 0);
        } catch (RuntimeException e) {
            return false;
        }
        if (mCamera == null) return false;
        Camera.Parameters params = mCamera.getParameters();
        setPictureSize(params);
        setPreviewSize(params);
        mCamera.setParameters(params);
        return true;
    }

    protected void disconnectCamera() {
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
        }
    }

    protected void setPictureSize(Camera.Parameters params) {
    }

    protected void setPreviewSize(Camera.Parameters params) {
    }
}
