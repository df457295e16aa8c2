/*
 * Wraps a GoogleApiClient for one API and checks whether device location is switched on. Each call
 * to connect builds and starts a new client, replacing any earlier one. connected and disconnect
 * act on that latest client and throw a NullPointerException if connect was never called.
 * Connection failures go to an empty listener, so only the supplied connection callbacks hear
 * about progress.
 */
package com.eldatia.lib2.common.geolocation

import android.content.Context
import android.location.LocationManager
import android.os.Build
import android.provider.Settings
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationCallback

class EldaTiaGeoProvider(private val context: Context) : LocationCallback() {
    private var googleApiClient: GoogleApiClient? = null

    fun connected(): Boolean = googleApiClient!!.isConnected

    fun disconnect() {
        googleApiClient!!.disconnect()
    }

    /**
     * The callbacks and the API are attached while building, before connect starts, so onConnected
     * can fire only after they are registered.
     */
    fun connect(api: Api<out Api.ApiOptions.NotRequiredOptions>, connectionCallbacks: GoogleApiClient.ConnectionCallbacks) {
        googleApiClient = GoogleApiClient.Builder(context)
                .addConnectionCallbacks(connectionCallbacks)
                .addOnConnectionFailedListener(object : GoogleApiClient.OnConnectionFailedListener {
                    override fun onConnectionFailed(connectionResult: ConnectionResult) {}
                })
                .addApi(api).build()
        googleApiClient!!.connect()
    }

    companion object {
        fun isLocationEnabled(context: Context): Boolean {
            // On API 28 and later it asks LocationManager directly. Older versions read the secure
            // LOCATION_MODE setting, default to off when it is missing, and treat any other mode
            // as enabled.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                locationManager.isLocationEnabled
            } else {
                val locationMode = Settings.Secure.getInt(context.contentResolver, Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF)
                locationMode != Settings.Secure.LOCATION_MODE_OFF
            }
        }
    }
}
