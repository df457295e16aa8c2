/*
 * Java bridge to a native image library: stitch merges a list of Mats into a result Mat and
 * returns a status code, while glareValue and blurValue score one image. Each public method loads
 * the native library before its native call and passes each Mat by its native address.
 */
package org.opencv.android;

import android.graphics.Bitmap;

import java.util.ArrayList;

import org.opencv.core.CvType;
import org.opencv.core.Mat;

public class EldaTiaUtils {

    /**
     * stitch returns ERR_CRASH itself when it catches an exception; any other code comes back
     * unchanged from the native call.
     */
    public static final int OK = 0;
    public static final int ERR_NEED_MORE_IMGS = 1;
    public static final int ERR_HOMOGRAPHY_EST_FAIL = 2;
    public static final int ERR_CAMERA_PARAMS_ADJUST_FAIL = 3;
    public static final int ERR_CRASH = 4;

    public static int stitch(ArrayList<Mat> matAddrs, Mat result)
    {
        try{
            // The addresses keep the list's order; an empty list passes a zero-length array.
            long[] addrs = new long[matAddrs.size()];
            for (int i = 0; i < matAddrs.size(); i++){
                addrs[i] = matAddrs.get(i).getNativeObjAddr();
            }

            System.loadLibrary("lib_intrtlutils");
            return cumulativeStitch(addrs, result.getNativeObjAddr());
        } catch (Exception e){
            e.printStackTrace();
            return ERR_CRASH;
        }
    }

    private static native int cumulativeStitch(long[] matAddrs, long resultAddr);

    private static native int makeStitching(long[] matAddrs, long resultAddr);

    //глязость
    private static native double detectGlare(long inputAddr, long mskAddr);

    public static double glareValue(Mat in){
        System.loadLibrary("lib_intrtlutils");
        // The native detector writes into this output mask, sized like the input with four 8-bit
        // channels; it is released below, while the input Mat stays with the caller.
        Mat out = new Mat(in.rows(), in.cols(), CvType.CV_8UC4);
        double glare = detectGlare(in.getNativeObjAddr(), out.getNativeObjAddr());

        Bitmap bmp = null;
        bmp = Bitmap.createBitmap(out.cols(), out.rows(), Bitmap.Config.ARGB_8888);
        org.opencv.android.Utils.matToBitmap(out, bmp);

        out.release();
        return glare;
    }

//размытость
    private static native double detectBlur(long inputAddr);

    public static double blurValue(Mat in){
        System.loadLibrary("lib_intrtlutils");

        return detectBlur(in.getNativeObjAddr());
    }
}
