// Stand-in for Spectrum's DefaultPlugins: the JPEG and WebP plugins.
package com.facebook.spectrum;

import com.facebook.spectrum.plugins.SpectrumPlugin;

public final class DefaultPlugins {
    private DefaultPlugins() {}

    public static SpectrumPlugin[] get() {
        return new SpectrumPlugin[] {
                new SpectrumPlugin("jpeg"), new SpectrumPlugin("webp")};
    }
}
