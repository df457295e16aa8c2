// Stand-in for Spectrum's SpectrumSoLoader: the stand-in has no native library to load, so init
// only records that it ran.
package com.facebook.spectrum;

import android.content.Context;

public final class SpectrumSoLoader {
    public static volatile boolean initialized;

    private SpectrumSoLoader() {}

    public static void init(Context context) {
        initialized = true;
    }
}
