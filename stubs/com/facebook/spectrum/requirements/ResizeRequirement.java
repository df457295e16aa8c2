// Stand-in for Spectrum's ResizeRequirement: a target size and how strictly to meet it. The
// aspect ratio is kept: EXACT scales to fit the target box, EXACT_OR_SMALLER only shrinks to fit
// it, EXACT_OR_LARGER only enlarges to cover it.
package com.facebook.spectrum.requirements;

import com.facebook.spectrum.image.ImageSize;

public final class ResizeRequirement {
    public enum Mode { EXACT, EXACT_OR_SMALLER, EXACT_OR_LARGER }

    public final Mode mode;
    public final ImageSize targetSize;

    public ResizeRequirement(Mode mode, ImageSize targetSize) {
        this.mode = mode;
        this.targetSize = targetSize;
    }

    /** The size an input of the given size becomes. */
    public ImageSize outputSize(int width, int height) {
        double fit = Math.min((double) targetSize.width / width, (double) targetSize.height / height);
        double cover = Math.max((double) targetSize.width / width, (double) targetSize.height / height);
        double scale;
        switch (mode) {
            case EXACT_OR_SMALLER: scale = Math.min(1.0, fit); break;
            case EXACT_OR_LARGER: scale = Math.max(1.0, cover); break;
            default: scale = fit;
        }
        return new ImageSize(Math.max(1, (int) Math.round(width * scale)), Math.max(1, (int) Math.round(height * scale)));
    }
}
