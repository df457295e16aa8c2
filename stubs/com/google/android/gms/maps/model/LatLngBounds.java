// Stand-in for Google Maps' LatLngBounds: the box from a southwest to a northeast corner (it may
// cross the 180th meridian).
package com.google.android.gms.maps.model;

/**
 * Not Parcelable here, unlike Google Maps' LatLngBounds.
 */
public final class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        if (northeast.latitude < southwest.latitude) {
            throw new IllegalArgumentException("southern latitude exceeds northern latitude");
        }
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public LatLng getCenter() {
        double lat = (southwest.latitude + northeast.latitude) / 2;
        double west = southwest.longitude;
        double east = northeast.longitude;
        double lon = west <= east ? (west + east) / 2 : (west + east + 360) / 2;
        return new LatLng(lat, lon);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LatLngBounds
                && southwest.equals(((LatLngBounds) o).southwest)
                && northeast.equals(((LatLngBounds) o).northeast);
    }

    @Override
    public int hashCode() {
        return 31 * southwest.hashCode() + northeast.hashCode();
    }

    @Override
    public String toString() {
        return "LatLngBounds{southwest=" + southwest + ", northeast=" + northeast + "}";
    }
}
