// Stand-in for Spectrum's EncodedImageFormat (com.facebook.spectrum:spectrum-core): the output
// formats, each with the android.graphics.Bitmap.CompressFormat that writes it.
package com.facebook.spectrum.image;

import android.graphics.Bitmap;

public enum EncodedImageFormat {
    JPEG(Bitmap.CompressFormat.JPEG),
    @SuppressWarnings("deprecation")
    WEBP(Bitmap.CompressFormat.WEBP);

    public final Bitmap.CompressFormat compressFormat;

    EncodedImageFormat(Bitmap.CompressFormat compressFormat) {
        this.compressFormat = compressFormat;
    }
}
