// Stand-in for OpenCV's Android loader (org.opencv.android.OpenCVLoader): loads the host OpenCV native
// library that org.openpnp:opencv ships for this machine, once per JVM.
package org.opencv.android;

public class OpenCVLoader {
    private static boolean loaded;

    public static synchronized boolean initDebug() {
        if (!loaded) {
            try {
                nu.pattern.OpenCV.loadLocally();
                loaded = true;
            } catch (Throwable t) {
                return false;
            }
        }
        return true;
    }
}
