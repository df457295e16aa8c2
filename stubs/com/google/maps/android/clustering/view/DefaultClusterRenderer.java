// Stand-in for maps-utils' DefaultClusterRenderer: puts the clusters on the GoogleMap stand-in,
// one marker per cluster (titled with its size) when shouldRenderAsCluster says so (by default, 4
// items or more), else one marker per item (its title and snippet), reporting each through
// onClusterItemRendered. Each rendering removes the previous markers.
package com.google.maps.android.clustering.view;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class DefaultClusterRenderer<T extends ClusterItem> {
    private final GoogleMap googleMap;
    private int minClusterSize = 4;
    private final Map<Marker, Cluster<T>> clusterOfMarker = new HashMap<>();
    private final Map<Marker, T> itemOfMarker = new HashMap<>();
    private final Map<T, Marker> markerOfItem = new HashMap<>();

    public DefaultClusterRenderer(Context context, GoogleMap map, ClusterManager<T> clusterManager) {
        this.googleMap = map;
    }

    public int getMinClusterSize() {
        return minClusterSize;
    }

    public void setMinClusterSize(int size) {
        minClusterSize = size;
    }

    protected boolean shouldRenderAsCluster(Cluster<T> cluster) {
        return cluster.getSize() >= minClusterSize;
    }

    protected void onClusterItemRendered(T clusterItem, Marker marker) {}

    /** Replaces the markers on the map with the given clusters. */
    public void onClustersChanged(Set<? extends Cluster<T>> clusters) {
        for (Marker m : clusterOfMarker.keySet()) m.remove();
        for (Marker m : itemOfMarker.keySet()) m.remove();
        clusterOfMarker.clear();
        itemOfMarker.clear();
        markerOfItem.clear();
        for (Cluster<T> cluster : clusters) {
            if (shouldRenderAsCluster(cluster)) {
                Marker m = googleMap.addMarker(new MarkerOptions()
                        .position(cluster.getPosition())
                        .title(String.valueOf(cluster.getSize())));
                clusterOfMarker.put(m, cluster);
            } else {
                for (T item : cluster.getItems()) {
                    Marker m = googleMap.addMarker(new MarkerOptions()
                            .position(item.getPosition())
                            .title(item.getTitle())
                            .snippet(item.getSnippet()));
                    itemOfMarker.put(m, item);
                    markerOfItem.put(item, m);
                    onClusterItemRendered(item, m);
                }
            }
        }
    }

    /** The cluster a marker stands for, or null. */
    public Cluster<T> getCluster(Marker marker) {
        return clusterOfMarker.get(marker);
    }

    /** The item a marker stands for, or null. */
    public T getClusterItem(Marker marker) {
        return itemOfMarker.get(marker);
    }

    /** The marker now showing an item on its own, or null (not rendered, or inside a cluster). */
    public Marker getMarker(T clusterItem) {
        return markerOfItem.get(clusterItem);
    }
}
