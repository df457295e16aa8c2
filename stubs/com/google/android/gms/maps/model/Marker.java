// Stand-in for Google Maps' Marker: a marker kept by the GoogleMap stand-in (nothing is drawn).
// After remove() it is no longer on the map and reports itself not visible.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

public final class Marker {
    private final GoogleMap map;
    private final LatLng position;
    private final String title;
    private final String snippet;
    private BitmapDescriptor icon = BitmapDescriptorFactory.defaultMarker();
    private boolean removed;

    public Marker(GoogleMap map, MarkerOptions options) {
        this.map = map;
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.snippet = options.getSnippet();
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

    public boolean isVisible() {
        return !removed;
    }

    public void setIcon(BitmapDescriptor descriptor) {
        icon = descriptor;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    /** Opens this marker's info window; the map shows one at a time. */
    public void showInfoWindow() {
        if (!removed) map.setInfoWindowMarker(this);
    }

    public void hideInfoWindow() {
        if (isInfoWindowShown()) map.setInfoWindowMarker(null);
    }

    public boolean isInfoWindowShown() {
        return map.getInfoWindowMarker() == this;
    }

    public void remove() {
        if (removed) return;
        hideInfoWindow();
        removed = true;
        map.removeMarker(this);
    }

    @Override
    public String toString() {
        return "Marker{" + title + " " + position + (removed ? " removed" : "") + "}";
    }
}
