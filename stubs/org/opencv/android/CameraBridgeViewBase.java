// Stand-in for OpenCV's Android camera view base (org.opencv.android.CameraBridgeViewBase): the
// Android-only part of OpenCV that the host build (org.openpnp:opencv) lacks. A plain SurfaceView that
// holds what ViewCamera reads and overrides; frames reach it through deliverAndDrawFrame.
package org.opencv.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.SurfaceView;

import org.opencv.core.Mat;

public abstract class CameraBridgeViewBase extends SurfaceView {
    public static final int CAMERA_ID_ANY = -1;
    public static final int CAMERA_ID_BACK = 99;
    public static final int CAMERA_ID_FRONT = 98;

    protected int mCameraIndex = CAMERA_ID_ANY;
    protected CvCameraViewListener2 mListener;
    protected Bitmap mCacheBitmap;
    protected float mScale = 0;
    protected FpsMeter mFpsMeter = null;

    public CameraBridgeViewBase(Context context, int cameraId) {
        super(context);
        mCameraIndex = cameraId;
    }

    public CameraBridgeViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCvCameraViewListener(CvCameraViewListener2 listener) {
        mListener = listener;
    }

    /** Draws one frame: what the listener returns, else the frame's RGBA image. */
    protected void deliverAndDrawFrame(CvCameraViewFrame frame) {
        Mat modified = mListener != null ? mListener.onCameraFrame(frame) : frame.rgba();
        if (modified == null) return;
        if (mCacheBitmap == null) {
            mCacheBitmap = Bitmap.createBitmap(modified.cols(), modified.rows(), Bitmap.Config.ARGB_8888);
        }
        Utils.matToBitmap(modified, mCacheBitmap);
        Canvas canvas = getHolder().lockCanvas();
        if (canvas != null) {
            canvas.drawBitmap(mCacheBitmap, 0, 0, null);
            getHolder().unlockCanvasAndPost(canvas);
        }
    }

    public interface CvCameraViewFrame {
        Mat rgba();

        Mat gray();
    }

    public interface CvCameraViewListener2 {
        void onCameraViewStarted(int width, int height);

        void onCameraViewStopped();

        Mat onCameraFrame(CvCameraViewFrame inputFrame);
    }

    /** Counts frames and draws the rate as text. */
    public static class FpsMeter {
        private long start = System.nanoTime();
        private int frames;
        private final android.graphics.Paint paint = new android.graphics.Paint();

        public void measure() {
            frames++;
        }

        public void draw(Canvas canvas, float offsetX, float offsetY) {
            double seconds = (System.nanoTime() - start) / 1e9;
            paint.setColor(android.graphics.Color.YELLOW);
            paint.setTextSize(20);
            canvas.drawText(String.format("%.1f FPS", seconds > 0 ? frames / seconds : 0.0), offsetX, offsetY, paint);
        }
    }
}
