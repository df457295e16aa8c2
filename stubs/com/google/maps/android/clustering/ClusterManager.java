// Stand-in for maps-utils' ClusterManager: keeps the items (in its algorithm), clusters them at
// the camera's zoom on cluster() and on every camera idle, has the renderer put the result on the
// GoogleMap stand-in, and turns marker and info-window taps into the item listeners' calls.
// Everything runs synchronously on the caller's thread.
package com.google.maps.android.clustering;

import android.content.Context;
import android.content.res.Resources;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.algo.NonHierarchicalViewBasedAlgorithm;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

public class ClusterManager<T extends ClusterItem> implements GoogleMap.OnCameraIdleListener,
        GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener {
    private final GoogleMap googleMap;
    private NonHierarchicalViewBasedAlgorithm<T> algorithm;
    private DefaultClusterRenderer<T> renderer;
    private OnClusterItemClickListener<T> itemClickListener;
    private OnClusterItemInfoWindowClickListener<T> itemInfoWindowClickListener;

    public ClusterManager(Context context, GoogleMap map) {
        googleMap = map;
        algorithm = new NonHierarchicalViewBasedAlgorithm<>(
                Resources.getSystem().getDisplayMetrics().widthPixels,
                Resources.getSystem().getDisplayMetrics().heightPixels);
        renderer = new DefaultClusterRenderer<>(context, map, this);
    }

    public NonHierarchicalViewBasedAlgorithm<T> getAlgorithm() {
        return algorithm;
    }

    /** The items kept so far move to the new algorithm. */
    public void setAlgorithm(NonHierarchicalViewBasedAlgorithm<T> newAlgorithm) {
        for (T item : algorithm.getItems()) newAlgorithm.addItem(item);
        algorithm = newAlgorithm;
    }

    public DefaultClusterRenderer<T> getRenderer() {
        return renderer;
    }

    public void setRenderer(DefaultClusterRenderer<T> newRenderer) {
        renderer = newRenderer;
    }

    public boolean addItem(T item) {
        return algorithm.addItem(item);
    }

    public void clearItems() {
        algorithm.clearItems();
    }

    /** Clusters the items at the camera's zoom and renders them now. */
    public void cluster() {
        renderer.onClustersChanged(algorithm.getClusters(googleMap.getCameraPosition().zoom));
    }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) {
        itemClickListener = listener;
    }

    public void setOnClusterItemInfoWindowClickListener(OnClusterItemInfoWindowClickListener<T> listener) {
        itemInfoWindowClickListener = listener;
    }

    @Override
    public void onCameraIdle() {
        cluster();
    }

    /** True when the item's listener consumed the tap. */
    @Override
    public boolean onMarkerClick(Marker marker) {
        T item = renderer.getClusterItem(marker);
        return item != null && itemClickListener != null && itemClickListener.onClusterItemClick(item);
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        T item = renderer.getClusterItem(marker);
        if (item != null && itemInfoWindowClickListener != null) {
            itemInfoWindowClickListener.onClusterItemInfoWindowClick(item);
        }
    }

    public interface OnClusterItemClickListener<T extends ClusterItem> {
        boolean onClusterItemClick(T item);
    }

    public interface OnClusterItemInfoWindowClickListener<T extends ClusterItem> {
        void onClusterItemInfoWindowClick(T item);
    }
}
