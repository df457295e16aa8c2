/*
 * Base fragment that wires the optional zoom, locate and scale controls of an IMap to its actions
 * and drives GPS tracking. setupView hides every control, and a subclass must call onMapReady once
 * its map is usable. That call emits on onMap, shows the zoom controls and asks for fine location
 * permission. When permission is granted, onGpsReady starts the locator, and each non-null fix
 * updates location and is pushed to onLocation. onResume restarts the locator and onPause stops
 * it, tying tracking to the fragment's visible lifetime.
 */
package com.eldatia.lib2.presentation.impl.view.map

import android.Manifest
import android.location.Location
import android.view.View
import com.eldatia.lib2.common.geolocation.EldaTiaLocator
import com.eldatia.lib2.common.geolocation.Zone
import com.eldatia.lib2.presentation.impl.view.uilegacy.UIFragment
import com.tbruyelle.rxpermissions2.RxPermissions
import com.trello.rxlifecycle3.android.FragmentEvent
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

abstract class UIMap
    : UIFragment()
    , IMap {

    // Setting a value shows the locate control and setting null hides it, so the button appears
    // with the first GPS fix.
    override var location: Location? = null
        set(value) {
        field = value

        if (value != null) {
            showGpsActions(true)
        } else {
            showGpsActions(false)
        }

    } get() = field

    override var zone: Zone? = null
        set(value) {
        field = value

        value?.isValid()
    } get() = field

    // A BehaviorSubject replays the last value, so observers that subscribe after onMapReady still
    // learn that the map is ready.
    override val onMap: BehaviorSubject<Any> = BehaviorSubject.create()
    override val onMarker: PublishSubject<IMap.IMarker> = PublishSubject.create()
    override val onLocation: PublishSubject<Location> = PublishSubject.create()

    // Stays null if no context is attached during setupView, and then every later locator call is
    // skipped.
    private var locator: EldaTiaLocator? = null

    override fun setupView() {
        super.setupView()

        context?.let {

            locator = EldaTiaLocator(it)
        }

        getZoomIn()?.setOnClickListener { zoomIn() }
        getZoomOut()?.setOnClickListener { zoomOut() }
        getLocate()?.setOnClickListener { locate() }
        getScale()?.setOnClickListener { zone() }

        // All controls start hidden; onMapReady and the first location fix reveal them.
        showMapActions(false)
        showGpsActions(false)
        showScaleActions(false)
    }

    private fun showMapActions(show: Boolean) {
        val vis = if (show) View.VISIBLE else View.INVISIBLE

        getZoomIn()?.visibility = vis
        getZoomOut()?.visibility = vis
    }

    private fun showGpsActions(show: Boolean) {

        val vis = if (show) View.VISIBLE else View.INVISIBLE

        getLocate()?.visibility = vis
    }

    private fun showScaleActions(show: Boolean) {

        val vis = if (show) View.VISIBLE else View.INVISIBLE

        getScale()?.visibility = vis
    }

    open fun onMapReady() {
        onMap.onNext(true)
        showMapActions(true)

        requestLocation()
    }

    private fun requestLocation() {

        // Bound until the fragment's DESTROY event, so a permission result that arrives after
        // teardown is dropped; a denial does nothing.
        RxPermissions(uiActivity)
            .request(Manifest.permission.ACCESS_FINE_LOCATION)
            .compose(bindUntilEvent(FragmentEvent.DESTROY))
            .subscribe { if (it) onGpsReady() }
    }

    open fun onGpsReady() {
        showGpsActions(true)

        startGPS()
    }

    private fun startGPS() {

        locator?.start {

            // Null fixes are ignored, so location is never cleared through this path.
            if (it == null) return@start

            location = it

            onLocation.onNext(it)
        }
    }

    override fun onResume() {
        super.onResume()
        // Exceptions from starting the locator are swallowed here, so a failure to start does not
        // crash the resume.
        try {
            startGPS()
        } catch (thr: Throwable) {
        }
    }

    override fun onPause() {

        try {
            locator?.stop()
        } catch (thr: Throwable) {
        }

        super.onPause()
    }
}
