/*
 * Streams device locations to a caller-supplied callback through the fused location provider.
 * start stores the callback, then connects a fresh EldaTiaGeoProvider to the location services
 * API. Once that connects, launch reports the last known location and registers this object for
 * updates. onLocationResult forwards each update to the callback. stop unregisters this object
 * from the fused client; the provider created in start is not stored here.
 */
package com.eldatia.lib2.common.geolocation

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.os.Bundle
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices

class EldaTiaLocator(private val context: Context) : LocationCallback() {
    /**
     * Assigned in start before launch requests updates, so update callbacks find it initialized.
     */
    lateinit var pointer: (Location?) -> Unit

    fun start(pointer: (Location?) -> Unit) {
        this.pointer = pointer

        EldaTiaGeoProvider(context).connect(LocationServices.API, object : GoogleApiClient.ConnectionCallbacks {
            override fun onConnected(bundle: Bundle?) {
                launch(pointer)
            }

            override fun onConnectionSuspended(i: Int) {}
        })
    }

    fun stop() {
        val fusedLocationClient = LocationServices.getFusedLocationProviderClient(context)
        fusedLocationClient.removeLocationUpdates(this)
    }


    /**
     * The permission lint is suppressed, so location permission must already be granted before
     * start is called.
     */
    @SuppressLint("MissingPermission")
    private fun launch(pointer: (Location?) -> Unit) {
        // Requests high-accuracy updates about every 10 s, no faster than every 5 s, and only
        // after moving at least 10 m.
        val mLocationRequest = LocationRequest()
        mLocationRequest.interval = UPDATE_INTERVAL_IN_MILLISECONDS
        mLocationRequest.fastestInterval = UPDATE_INTERVAL_IN_MILLISECONDS_FASTEST
        mLocationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        mLocationRequest.smallestDisplacement = DISPLACEMENT_MIN.toFloat()

        val fusedLocationClient: FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)
        // The last known location may be null when none is cached, and it is passed to the
        // callback unchanged.
        fusedLocationClient.lastLocation
                .addOnSuccessListener { pointer(it) }
        // A null looper makes the client deliver callbacks on the calling thread's looper.
        fusedLocationClient.requestLocationUpdates(mLocationRequest, this, null)
    }

    override fun onLocationResult(locationResult: LocationResult) {
        // One result can hold several locations; each is passed to the callback in list order.
        for (location in locationResult.locations) {
            pointer(location)
        }
    }

    companion object {
        /* Update interval in milliseconds */
        private const val UPDATE_INTERVAL_IN_MILLISECONDS = 10000L
        private const val UPDATE_INTERVAL_IN_MILLISECONDS_FASTEST = 5000L
        /**
         * Minimum movement in metres between updates, converted to Float for the request.
         */
        private const val DISPLACEMENT_MIN = 10L
    }
}
