// Stand-in for Spectrum's EncodedImageSink: where encoded bytes go (a file, opened by
// Spectrum.encode, which closes it when done).
package com.facebook.spectrum;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class EncodedImageSink {
    private final String path;

    private EncodedImageSink(String path) {
        this.path = path;
    }

    public static EncodedImageSink from(String path) {
        return new EncodedImageSink(path);
    }

    public String getPath() {
        return path;
    }

    OutputStream open() throws IOException {
        return new FileOutputStream(path);
    }
}
