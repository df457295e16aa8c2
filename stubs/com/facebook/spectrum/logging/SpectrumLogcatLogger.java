// Stand-in for Spectrum's SpectrumLogcatLogger: writes each operation's outcome to logcat at the
// given android.util.Log level.
package com.facebook.spectrum.logging;

import android.util.Log;

public class SpectrumLogcatLogger {
    private static final String TAG = "Spectrum";
    private final int level;

    public SpectrumLogcatLogger(int level) {
        this.level = level;
    }

    public void log(String message) {
        Log.println(level, TAG, message);
    }
}
