// Stand-in for Facebook Spectrum (com.facebook.spectrum:spectrum-*), whose native transcoder isn't
// served. It does the work with android.graphics.Bitmap: encode() scales the bitmap to the
// options' ResizeRequirement (keeping its aspect ratio) and compresses it in the requirement's
// format at its quality into the sink's file; the result's size is logged.
package com.facebook.spectrum;

import android.graphics.Bitmap;

import com.facebook.spectrum.image.ImageSize;
import com.facebook.spectrum.logging.SpectrumLogcatLogger;
import com.facebook.spectrum.options.EncodeOptions;
import com.facebook.spectrum.plugins.SpectrumPlugin;

import java.io.IOException;
import java.io.OutputStream;

public final class Spectrum {
    private final SpectrumLogcatLogger logger;

    private Spectrum(SpectrumLogcatLogger logger) {
        this.logger = logger;
    }

    public static Spectrum make(SpectrumLogcatLogger logger, SpectrumPlugin[] plugins) {
        return new Spectrum(logger);
    }

    /** Throws IllegalStateException when the bitmap can't be encoded or the file written. */
    public ImageSize encode(Bitmap bitmap, EncodedImageSink sink, EncodeOptions options, Object callerContext) {
        ImageSize size = options.resizeRequirement == null
                ? new ImageSize(bitmap.getWidth(), bitmap.getHeight())
                : options.resizeRequirement.outputSize(bitmap.getWidth(), bitmap.getHeight());
        Bitmap scaled = size.width == bitmap.getWidth() && size.height == bitmap.getHeight()
                ? bitmap
                : Bitmap.createScaledBitmap(bitmap, size.width, size.height, true);
        try (OutputStream out = sink.open()) {
            boolean ok = scaled.compress(options.encodeRequirement.format.compressFormat,
                    options.encodeRequirement.quality, out);
            if (!ok) throw new IllegalStateException("Bitmap.compress failed for " + sink.getPath());
        } catch (IOException e) {
            throw new IllegalStateException("cannot write " + sink.getPath(), e);
        } finally {
            if (scaled != bitmap) scaled.recycle();
        }
        if (logger != null) {
            logger.log(callerContext + ": encoded " + bitmap.getWidth() + "x" + bitmap.getHeight()
                    + " to " + size + " " + options.encodeRequirement.format + " q" + options.encodeRequirement.quality
                    + " -> " + sink.getPath());
        }
        return size;
    }
}
