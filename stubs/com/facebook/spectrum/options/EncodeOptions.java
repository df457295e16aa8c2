// Stand-in for Spectrum's EncodeOptions: the encode requirement and an optional resize.
package com.facebook.spectrum.options;

import com.facebook.spectrum.image.ImageSize;
import com.facebook.spectrum.requirements.EncodeRequirement;
import com.facebook.spectrum.requirements.ResizeRequirement;

/**
 * Options copied from a Builder: the encode requirement is set up front, and the resize stays null
 * unless resize() was called.
 */
public final class EncodeOptions {
    public final EncodeRequirement encodeRequirement;
    public final ResizeRequirement resizeRequirement;

    private EncodeOptions(Builder builder) {
        encodeRequirement = builder.encodeRequirement;
        resizeRequirement = builder.resizeRequirement;
    }

    public static final class Builder {
        private final EncodeRequirement encodeRequirement;
        private ResizeRequirement resizeRequirement;

        public Builder(EncodeRequirement encodeRequirement) {
            this.encodeRequirement = encodeRequirement;
        }

        public Builder resize(ResizeRequirement.Mode mode, ImageSize targetSize) {
            resizeRequirement = new ResizeRequirement(mode, targetSize);
            return this;
        }

        public EncodeOptions build() {
            return new EncodeOptions(this);
        }
    }
}
