// Stand-in for maps-utils' ClusterItem (com.google.maps.android:android-maps-utils): a point the
// ClusterManager stand-in places on the map.
package com.google.maps.android.clustering;

import com.google.android.gms.maps.model.LatLng;

public interface ClusterItem {
    LatLng getPosition();

    String getTitle();

    String getSnippet();
}
