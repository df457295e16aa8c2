// Stand-in for Spectrum's SpectrumPlugin: names a codec plugin (formats are handled by Bitmap).
package com.facebook.spectrum.plugins;

public final class SpectrumPlugin {
    private final String name;

    public SpectrumPlugin(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
