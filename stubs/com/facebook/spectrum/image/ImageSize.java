// Stand-in for Spectrum's ImageSize: a width and height in pixels.
package com.facebook.spectrum.image;

public final class ImageSize {
    public final int width;
    public final int height;

    public ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
