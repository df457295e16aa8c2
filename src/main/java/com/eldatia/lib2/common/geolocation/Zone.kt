/*
 * Grows a latitude/longitude bounding box from added points and exposes it as map bounds and a
 * center point. clear sets the minima to Double.MAX_VALUE and the maxima to its negative, so the
 * first added point becomes both ends, and it marks the zone invalid. bounds and center stay null
 * until a point is added. add and addAll return the zone so calls can be chained.
 */
package com.eldatia.lib2.common.geolocation

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import kotlin.math.max
import kotlin.math.min

class Zone {
    private var latitudeMin = 0.0
    private var latitudeMax = 0.0
    private var longitudeMin = 0.0
    private var longitudeMax = 0.0
    private var mInvalid = false

    init {
        clear()
    }

    fun isValid(): Boolean {
        return !mInvalid
    }

    val bounds: LatLngBounds?
        get() = if (mInvalid) null else LatLngBounds(LatLng(latitudeMin, longitudeMin), LatLng(latitudeMax, longitudeMax))

    /**
     * The center comes from LatLngBounds; for example, points (0,0) and (10,20) give (5,10).
     */
    val center: LatLng?
        get() = if (mInvalid) null else bounds!!.center

    fun clear() {
        latitudeMin = Double.MAX_VALUE
        latitudeMax = -Double.MAX_VALUE
        longitudeMin = Double.MAX_VALUE
        longitudeMax = -Double.MAX_VALUE
        mInvalid = true
    }

    fun add(v: LatLng): Zone {
        latitudeMin = min(latitudeMin, v.latitude)
        latitudeMax = max(latitudeMax, v.latitude)
        longitudeMin = min(longitudeMin, v.longitude)
        longitudeMax = max(longitudeMax, v.longitude)

        mInvalid = false
        return this
    }

    /**
     * Empty input leaves the zone unchanged, so it stays invalid if nothing was added before.
     */
    fun addAll(v: Iterable<LatLng>): Zone {
        for (i in v)
            add(i)

        return this
    }
}
