// Stand-in for Google Maps' MarkerOptions: what a marker is added with.
package com.google.android.gms.maps.model;

/**
 * Keeps only position, title and snippet, unlike Google Maps' fuller MarkerOptions.
 */
public final class MarkerOptions {
    private LatLng position;
    private String title;
    private String snippet;

    public MarkerOptions position(LatLng latLng) {
        position = latLng;
        return this;
    }

    public MarkerOptions title(String text) {
        title = text;
        return this;
    }

    public MarkerOptions snippet(String text) {
        snippet = text;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }
}
