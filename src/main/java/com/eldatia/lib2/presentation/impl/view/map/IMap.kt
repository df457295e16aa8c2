/*
 * Declares the contract for a map screen: subjects that publish map readiness, markers and
 * location fixes, the current location and zone, optional control views, and camera and marker
 * operations. The getters for control views may return null, so implementations can leave any
 * control out.
 */
package com.eldatia.lib2.presentation.impl.view.map

import android.location.Location
import android.view.View
import androidx.annotation.DrawableRes
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem
import com.google.maps.android.clustering.ClusterManager
import com.eldatia.lib2.common.geolocation.Zone
import io.reactivex.subjects.Subject

interface IMap {

    val onMap: Subject<Any>
    val onMarker: Subject<IMarker>
    val onLocation: Subject<Location>

    var location: Location?
    var zone: Zone?

    fun getClusterManager(): ClusterManager<IMarker>
    fun getLocate(): View?
    fun getScale(): View?
    fun getZoomIn(): View?
    fun getZoomOut(): View?

    fun zoomIn()
    fun zoomOut()
    fun locate()
    fun zone()

    fun onLocationUpdate()
    fun move(latLng: LatLng, doAfterAnimateFinished: (() -> Unit)? = null)
    fun addMarker(name: String, latLng: LatLng, @DrawableRes drawable: Int = 0): IMarker

    fun clear()

    /**
     * Markers are cluster items, so they can be grouped by the ClusterManager from
     * getClusterManager; payload holds whatever data the caller attaches.
     */
    interface IMarker : ClusterItem {
        var payload: Any?
        fun show(state: Boolean)
        fun setDrawable(@DrawableRes drawable: Int)
    }
}
