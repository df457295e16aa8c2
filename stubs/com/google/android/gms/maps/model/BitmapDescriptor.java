// Stand-in for Google Maps' BitmapDescriptor: names a marker icon (a drawable resource, or 0 for the
// default pin). Nothing is drawn.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    /** The drawable resource id, or 0 for the default marker. */
    public int getResourceId() {
        return resourceId;
    }
}
