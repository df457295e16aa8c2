// Stand-in for maps-utils' NonHierarchicalViewBasedAlgorithm: keeps the items and groups them by a
// simple grid on the Web Mercator plane: at zoom z the world is 256 * 2^z pixels wide and items in
// the same 100-pixel cell form one cluster (placed at their mean position). The screen size is
// kept; every item is clustered, not only those in view.
package com.google.maps.android.clustering.algo;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NonHierarchicalViewBasedAlgorithm<T extends ClusterItem> {
    public static final int GRID_SIZE_PX = 100;

    private final int screenWidth;
    private final int screenHeight;
    private final List<T> items = new ArrayList<>();

    public NonHierarchicalViewBasedAlgorithm(int screenWidth, int screenHeight) {
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    /**
     * Adds an item even when it is already kept, so it can be clustered twice and this always
     * returns true; the real algorithm keeps its items in a set and returns false for a duplicate.
     */
    public synchronized boolean addItem(T item) {
        return items.add(item);
    }

    public synchronized void clearItems() {
        items.clear();
    }

    public synchronized Collection<T> getItems() {
        return new ArrayList<>(items);
    }

    public synchronized Set<? extends Cluster<T>> getClusters(float zoom) {
        // Scales by the fractional zoom as given, while the real algorithm truncates the zoom to
        // an integer before scaling.
        double world = 256 * Math.pow(2, zoom);
        Map<String, List<T>> cells = new LinkedHashMap<>();
        for (T item : items) {
            LatLng p = item.getPosition();
            long x = (long) Math.floor((p.longitude + 180) / 360 * world / GRID_SIZE_PX);
            long y = (long) Math.floor(GoogleMap.mercatorY(p.latitude) * world / GRID_SIZE_PX);
            cells.computeIfAbsent(x + ":" + y, k -> new ArrayList<>()).add(item);
        }
        Set<GridCluster<T>> clusters = new LinkedHashSet<>();
        for (List<T> cell : cells.values()) clusters.add(new GridCluster<>(cell));
        return clusters;
    }

    private static final class GridCluster<T extends ClusterItem> implements Cluster<T> {
        private final List<T> items;
        private final LatLng position;

        GridCluster(List<T> items) {
            this.items = Collections.unmodifiableList(items);
            double lat = 0;
            double lon = 0;
            for (T item : items) {
                lat += item.getPosition().latitude;
                lon += item.getPosition().longitude;
            }
            position = new LatLng(lat / items.size(), lon / items.size());
        }

        @Override
        public LatLng getPosition() {
            return position;
        }

        @Override
        public Collection<T> getItems() {
            return items;
        }

        @Override
        public int getSize() {
            return items.size();
        }

        @Override
        public String toString() {
            return "Cluster{" + items.size() + " at " + position + "}";
        }
    }
}
