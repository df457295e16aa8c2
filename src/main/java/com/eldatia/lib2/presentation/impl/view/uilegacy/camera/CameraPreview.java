/*
 * Shows a live camera preview and lets the user tap to focus. The view registers itself as its own
 * surface callback. surfaceCreated starts the preview with the best supported focus mode. Each
 * surfaceChanged stops the preview, picks picture and preview sizes, reports the preview size to
 * onPreviewSizeListener, sets a fixed rotation and restarts it. A tap becomes a focus and metering
 * area, and after setNeedToTakePic(true) onFocusListener is told after each focus request.
 */
package com.eldatia.lib2.presentation.impl.view.uilegacy.camera;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * When true, doTouchFocus calls the listener after every focus attempt, including one whose
     * camera calls threw.
     */
    private boolean needToTakePic = false;
    private SurfaceHolder mHolder;
    /**
     * Ends an autofocus run once it reports success; a failed run is left as it is.
     */
    private final Camera.AutoFocusCallback myAutoFocusCallback = new Camera.AutoFocusCallback() {

        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            if (success) {
                mCamera.cancelAutoFocus();
            }
        }
    };
    private boolean isHaveAutoFocus;
    private OnFocusListener onFocusListener;
    private final Camera mCamera;
    private Camera.Parameters params;
    public OnPreviewSize onPreviewSizeListener;

    public CameraPreview(Context context, Camera camera) {
        super(context);

        mCamera = camera;

        // A null camera leaves the view without a surface callback, so the preview is never
        // started.
        if (mCamera != null) {
            prSupportedPreviewSizes = mCamera.getParameters().getSupportedPreviewSizes();
            params = mCamera.getParameters();

            mHolder = getHolder();
            mHolder.addCallback(this);
            // deprecated setting
            mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            mHolder.setFixedSize(100, 100);
        }

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            if (mCamera != null) {
                // The display is attached before the preview starts. If attaching or any later
                // step throws, the rest is skipped and no preview is started here.
                mCamera.setPreviewDisplay(holder);
                Camera.Parameters params = mCamera.getParameters();
                //default
                isHaveAutoFocus = false;
                List<String> listFocus = params.getSupportedFocusModes();
                // Continuous-picture focus is preferred and auto focus is the fallback; with
                // neither, the camera keeps its current mode.
                if(listFocus.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)){
                    isHaveAutoFocus = true;
                    params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                }else if(listFocus.contains(Camera.Parameters.FOCUS_MODE_AUTO)){
                    isHaveAutoFocus = true;
                    params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                }
                mCamera.setParameters(params);

                mCamera.startPreview();
            }
        } catch (IOException e) {

        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {

        // Without a surface there is nothing to draw into, so the camera settings are left
        // unchanged.
        if (mHolder.getSurface() == null) {
            // preview surface does not exist
            return;
        }

        try {
            // The preview is stopped before its sizes change. Errors here, such as when no preview
            // was running, are ignored.
            mCamera.stopPreview();
        } catch (Exception e) {
        }

        try {
            Camera.Parameters params = mCamera.getParameters();
            //default
            isHaveAutoFocus = false;
            List<String> listFocus = params.getSupportedFocusModes();
            if(listFocus.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)){
                isHaveAutoFocus = true;
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }else if(listFocus.contains(Camera.Parameters.FOCUS_MODE_AUTO)){
                isHaveAutoFocus = true;
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }

            Camera.Size bestPictureSize = determineBestPictureSize(params);
            Camera.Size bestPreviewSize = determineBestPreviewSize(params);

            if (onPreviewSizeListener != null)
                onPreviewSizeListener.onPreviewSize(bestPreviewSize);

            params.setPictureSize(bestPictureSize.width, bestPictureSize.height);
            params.setPreviewSize(bestPreviewSize.width, bestPreviewSize.height);

            mCamera.setParameters(params);

            // One device model string gets 270 degrees and every other model gets 90. The rotation
            // is fixed and does not follow the current screen orientation.
            if (Build.MODEL.equals("Nexus 5X"))
                mCamera.setDisplayOrientation(270);
            else
                mCamera.setDisplayOrientation(90);

            mCamera.setPreviewDisplay(mHolder);
            mCamera.startPreview();

        } catch (Exception e) {
            e.printStackTrace();
            try {
                mCamera.startPreview();
            } catch (RuntimeException re) {
                re.printStackTrace();
            }
        }

    }

    public static Camera.Size determineBestPreviewSize(Camera.Parameters parameters) {
        return determineBestSize(parameters.getSupportedPreviewSizes());
    }

    public static Camera.Size determineBestPictureSize(Camera.Parameters parameters) {
        return determineBestSize(parameters.getSupportedPictureSizes());
    }

    // Picks the widest 4:3 size that fits in the remaining heap
    protected static Camera.Size determineBestSize(List<Camera.Size> sizes) {
        Camera.Size bestSize = null;

        // The heap still free is the VM limit minus what is now in use, because the heap can grow
        // up to maxMemory().
        long usedMemory = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
        long availableMemory = Runtime.getRuntime().maxMemory() - usedMemory;

        for (Camera.Size currentSize : sizes) {
            // Integer division makes the ratio check loose: 1280x960 gives 320 == 320, and so does
            // 1283x962, while 1920x1080 gives 480 vs 360.
            boolean isDesiredRatio = (currentSize.width / 4) == (currentSize.height / 3);
            boolean isBetterSize = (bestSize == null) || currentSize.width > bestSize.width;
            // Counts 16 bytes per pixel, so 1280x960 needs 19,660,800 bytes.
            boolean isInBounds = currentSize.width * currentSize.height * 4 * 4 < (long) availableMemory;
            if (isDesiredRatio && isBetterSize && isInBounds) {
                bestSize = currentSize;
            }
        }

        // If no size is 4:3 and within memory, the first supported entry is used whatever its
        // ratio or size; an empty list throws here.
        if (bestSize == null) {
            return sizes.get(0);
        }

        return bestSize;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An exact size from the parent is used as given; otherwise the suggested minimum is used,
        // so the view never sizes itself to the camera's aspect ratio.
        int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    public List<Camera.Size> prSupportedPreviewSizes;

    public void doTouchFocus(final Rect tfocusRect) {
        try {
            List < Camera.Area > focusList = new ArrayList < Camera.Area > ();
            Camera.Area focusArea = new Camera.Area(tfocusRect, 1000);
            focusList.add(focusArea);

            Camera.Parameters para = mCamera.getParameters();
            para.setFocusAreas(focusList);
            para.setMeteringAreas(focusList);
            mCamera.setParameters(para);

            // The callback only cancels focus on success, and the listener call below does not
            // wait for focusing to finish.
            mCamera.autoFocus(myAutoFocusCallback);

        } catch (Exception e) {
        }

        if (isNeedToTakePic()) onFocusListener.onFocused();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Map the touched area into the camera's -1000..1000 focus coordinates
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float x = event.getX();
            float y = event.getY();
            float touchMajor = 100.0f;
            Rect touchRect = new Rect(
                    (int) (x - touchMajor),
                    (int) (y - touchMajor),
                    (int) (x + touchMajor),
                    (int) (y + touchMajor));
            // Each edge is scaled from view pixels to -1000..1000 and clamped. For example, in a
            // 1080-wide view a left edge of 440 gives 440*2000/1080 - 1000 = -186 in integer
            // arithmetic.
            doTouchFocus(new Rect(
                    Math.max(-1000, Math.min(1000, touchRect.left * 2000 / this.getWidth() - 1000)),
                    Math.max(-1000, Math.min(1000, touchRect.top * 2000 / this.getHeight() - 1000)),
                    Math.max(-1000, Math.min(1000, touchRect.right * 2000 / this.getWidth() - 1000)),
                    Math.max(-1000, Math.min(1000, touchRect.bottom * 2000 / this.getHeight() - 1000))));
        }
        return false;
    }

    public boolean isNeedToTakePic() {
        return needToTakePic;
    }

    public void setNeedToTakePic(boolean needToTakePic) {
        this.needToTakePic = needToTakePic;
    }

    /**
     * Package-private callback that receives the preview size chosen in surfaceChanged, before
     * that size is applied to the camera.
     */
    interface OnPreviewSize {
        void onPreviewSize(Camera.Size previewSize);
    }
}
