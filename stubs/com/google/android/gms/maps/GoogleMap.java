// Stand-in for Google Maps' GoogleMap (com.google.android.gms:play-services-maps). The map is a
// renderer and isn't rebuilt: this keeps the markers, the camera (target and zoom, within the
// min/max zoom preferences) and the listeners. Camera updates apply at once, then the camera-idle
// listener runs, then the callback's onFinish. Tests read getMarkers()/getCameraPosition() and
// act as the user with performMarkerClick, performInfoWindowClick and performMapClick.
package com.google.android.gms.maps;

import android.content.res.Resources;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    private static final int TILE = 256;

    private final List<Marker> markers = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f);
    private float minZoom = 2f;
    private float maxZoom = 21f;
    private boolean myLocationEnabled;
    private int viewWidth;
    private int viewHeight;
    private Marker infoWindowMarker;

    private OnMapClickListener onMapClickListener;
    private OnCameraIdleListener onCameraIdleListener;
    private OnMarkerClickListener onMarkerClickListener;
    private OnInfoWindowClickListener onInfoWindowClickListener;

    public GoogleMap() {}

    // --- markers ---

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    /** The markers on the map, in the order they were added. */
    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    /** Called by Marker.remove(). */
    public void removeMarker(Marker marker) {
        markers.remove(marker);
        if (infoWindowMarker == marker) infoWindowMarker = null;
    }

    /** The marker whose info window is open, or null. */
    public Marker getInfoWindowMarker() {
        return infoWindowMarker;
    }

    /** Called by Marker.showInfoWindow()/hideInfoWindow(). */
    public void setInfoWindowMarker(Marker marker) {
        infoWindowMarker = marker;
    }

    // --- camera ---

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void setMinZoomPreference(float zoom) {
        minZoom = zoom;
        if (maxZoom < minZoom) maxZoom = minZoom;
        camera = new CameraPosition(camera.target, clampZoom(camera.zoom));
    }

    public void setMaxZoomPreference(float zoom) {
        maxZoom = zoom;
        if (minZoom > maxZoom) minZoom = maxZoom;
        camera = new CameraPosition(camera.target, clampZoom(camera.zoom));
    }

    /** Applies the update at once (durationMs is not waited), then camera idle, then callback.onFinish(). */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        camera = apply(update);
        if (onCameraIdleListener != null) onCameraIdleListener.onCameraIdle();
        if (callback != null) callback.onFinish();
    }

    private CameraPosition apply(CameraUpdate u) {
        if (u.bounds != null) {
            return new CameraPosition(u.bounds.getCenter(), clampZoom(zoomToFit(u.bounds, u.padding)));
        }
        LatLng target = u.target != null ? u.target : camera.target;
        float zoom = u.zoom != null ? u.zoom : camera.zoom + u.zoomBy;
        return new CameraPosition(target, clampZoom(zoom));
    }

    private float zoomToFit(LatLngBounds b, int padding) {
        int w = viewWidth > 0 ? viewWidth : Resources.getSystem().getDisplayMetrics().widthPixels;
        int h = viewHeight > 0 ? viewHeight : Resources.getSystem().getDisplayMetrics().heightPixels;
        double width = Math.max(1, w - 2 * padding);
        double height = Math.max(1, h - 2 * padding);
        double lonSpan = b.northeast.longitude - b.southwest.longitude;
        if (lonSpan < 0) lonSpan += 360;
        double lonFraction = lonSpan / 360.0;
        double latFraction = Math.abs(mercatorY(b.southwest.latitude) - mercatorY(b.northeast.latitude));
        double zoomX = lonFraction > 0 ? log2(width / (TILE * lonFraction)) : Double.MAX_VALUE;
        double zoomY = latFraction > 0 ? log2(height / (TILE * latFraction)) : Double.MAX_VALUE;
        double zoom = Math.min(zoomX, zoomY);
        return zoom == Double.MAX_VALUE ? maxZoom : (float) zoom;
    }

    /** Web Mercator y of a latitude, in world fractions (0 at the top, 1 at the bottom). */
    public static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.0511, Math.min(85.0511, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private static double log2(double v) {
        return Math.log(v) / Math.log(2);
    }

    private float clampZoom(float zoom) {
        return Math.max(minZoom, Math.min(maxZoom, zoom));
    }

    /** The map view's size in pixels, set by SupportMapFragment on layout. */
    void setViewSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
    }

    // --- settings ---

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    // --- listeners ---

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        onCameraIdleListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClickListener = listener;
    }

    // --- what a user's touch would do (for tests) ---

    /** A tap on a marker: the listener first; unless it consumed the tap, the info window opens. */
    public boolean performMarkerClick(Marker marker) {
        boolean consumed = onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker);
        if (!consumed) marker.showInfoWindow();
        return consumed;
    }

    public void performInfoWindowClick(Marker marker) {
        if (onInfoWindowClickListener != null) onInfoWindowClickListener.onInfoWindowClick(marker);
    }

    /** A tap on the map away from markers: closes the info window, then the listener. */
    public void performMapClick(LatLng point) {
        infoWindowMarker = null;
        if (onMapClickListener != null) onMapClickListener.onMapClick(point);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }
}
