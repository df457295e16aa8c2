// Stand-in for OpenCV's Android loader (org.opencv.android.OpenCVLoader): loads the OpenCV native
// library the app names, opencv_java4; the build puts the host library of org.openpnp:opencv there.
package org.opencv.android;

public class OpenCVLoader {
    private static boolean loaded;

    public static synchronized boolean initDebug() {
        if (!loaded) {
            try {
                System.loadLibrary("opencv_java4");
                loaded = true;
            } catch (Throwable t) {
                return false;
            }
        }
        return true;
    }
}
