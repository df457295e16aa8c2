// Stand-in for Google Play services' FusedLocationProviderClient, backed by Android's
// LocationManager (Robolectric's shadow serves it): the last location is the newest of the GPS
// and network providers' last known fixes; updates come from LocationListeners registered on both
// providers. A Robolectric test drives it with shadowOf(locationManager).simulateLocation(...).
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.tasks.Task;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderClient {
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
    /** Listeners registered for each callback; shared by all clients, as the fused service is one. */
    private static final Map<LocationCallback, LocationListener> LISTENERS = new HashMap<>();

    private final LocationManager locationManager;

    FusedLocationProviderClient(Context context) {
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    /** The newest last known fix of the GPS and network providers; null when there is none or no permission. */
    public Task<Location> getLastLocation() {
        Location best = null;
        for (String provider : PROVIDERS) {
            try {
                Location l = locationManager.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
            } catch (SecurityException | IllegalArgumentException ignored) {
                // no permission, or no such provider
            }
        }
        return Task.forResult(best);
    }

    /** A null looper delivers on the calling thread's looper, or the main one. A callback registered again replaces its earlier registration. */
    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        removeLocationUpdates(callback);
        Looper target = looper != null ? looper : (Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
        LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
            }
        };
        for (String provider : PROVIDERS) {
            try {
                locationManager.requestLocationUpdates(provider, request.getFastestInterval(),
                        request.getSmallestDisplacement(), listener, target);
            } catch (SecurityException | IllegalArgumentException ignored) {
                // no permission, or no such provider
            }
        }
        synchronized (LISTENERS) {
            LISTENERS.put(callback, listener);
        }
        return Task.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        LocationListener listener;
        synchronized (LISTENERS) {
            listener = LISTENERS.remove(callback);
        }
        if (listener != null) locationManager.removeUpdates(listener);
        return Task.forResult(null);
    }
}
