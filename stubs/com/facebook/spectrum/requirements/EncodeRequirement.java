// Stand-in for Spectrum's EncodeRequirement: the output format and quality (0..100).
package com.facebook.spectrum.requirements;

import com.facebook.spectrum.image.EncodedImageFormat;

/**
 * Keeps format, quality and mode exactly as passed.
 */
public final class EncodeRequirement {
    public enum Mode { LOSSLESS, LOSSY, ANY }

    public final EncodedImageFormat format;
    public final int quality;
    public final Mode mode;

    public EncodeRequirement(EncodedImageFormat format, int quality, Mode mode) {
        this.format = format;
        this.quality = quality;
        this.mode = mode;
    }
}
