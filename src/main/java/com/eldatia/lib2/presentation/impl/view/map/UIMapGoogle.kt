/*
 * Shows shops as clustered markers on a Google map and moves the camera for zooming, locating,
 * fitting a zone and focusing a marker. setupView asks the map fragment for the map
 * asynchronously. Only when the map arrives does onMapReady set the zoom limits, build a
 * ShopsClusterManager with a screen-sized algorithm and a custom renderer, and route the map's
 * listeners to it. The renderer records each drawn Marker in the manager's clusterItems map, and
 * the closures built in addMarker look items up there. Every camera method goes through googleMap,
 * so it needs onMapReady to have run first.
 */
package com.eldatia.lib2.presentation.impl.view.map

import android.content.Context
import android.content.res.Resources
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.widget.ImageView

import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.firebase.perf.FirebasePerformance
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.algo.NonHierarchicalViewBasedAlgorithm
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import com.eldatia.lib2.R
import com.eldatia.lib2.presentation.support.extensions.ui.pass

open class UIMapGoogle : UIMap() {
    /**
     * Assigned only in onMapReady, so getClusterManager throws before the map is ready; clear
     * checks isInitialized instead.
     */
    private lateinit var clusterManager: ShopsClusterManager<IMap.IMarker>
    private lateinit var googleMap: GoogleMap
    /**
     * Serves three purposes: it is the map's zoom ceiling, the target zoom for move and locate,
     * and the level at which the renderer stops drawing clusters.
     */
    private val MAX_ZOOM_LEVEL = 15f
    private val MIN_ZOOM_LEVEL = 4f


    override fun getLayout(): Int = R.layout.map_google

    override fun getZoomIn(): View {
        return view!!.findViewById<ImageView>(R.id.zoomInView)
    }

    override fun getZoomOut(): View {
        return view!!.findViewById<ImageView>(R.id.zoomOutView)
    }

    override fun getScale(): View {
        return view!!.findViewById<ImageView>(R.id.scaleView)
    }

    override fun onLocationUpdate() {
        // Centres on the last known location at zoom 9, which is between the 4 to 15 limits set in
        // onMapReady.
        val location = this.location
        animateCamera(
            CameraUpdateFactory.newLatLngZoom(
                location?.let { LatLng(it.latitude, location.longitude) },
                9f
            )
        )
    }

    override fun getLocate(): View? {
        return view!!.findViewById<ImageView>(R.id.locateView)
    }

    override fun getClusterManager(): ShopsClusterManager<IMap.IMarker> {
        return clusterManager
    }

    fun setClusterManager(clusterManager: ShopsClusterManager<IMap.IMarker>) {
        this.clusterManager = clusterManager
    }

    override fun setupView() {
        super.setupView()
        setupMapView()
    }

    private fun setupMapView() {
        // The layout must hold a SupportMapFragment with id map; anything else makes this cast
        // throw.
        val mapFragment = childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.getMapAsync { googleMap ->
            this.googleMap = googleMap
            onMapReady()
        }
    }

    override fun onMapReady() {
        // Times the whole setup, including the parent's onMapReady, before stopping.
        val trace = FirebasePerformance.startTrace("UIMapGoogle_onMapReady")
        with(googleMap) {
            this.setMinZoomPreference(MIN_ZOOM_LEVEL)
            this.setMaxZoomPreference(MAX_ZOOM_LEVEL)
            uiSettings.isMyLocationButtonEnabled = false
            setClusterManager(ShopsClusterManager(context, this))
            // Sizes the view-based algorithm to the full screen in pixels, so only items near the
            // visible region are clustered.
            clusterManager.algorithm = NonHierarchicalViewBasedAlgorithm(
                Resources.getSystem().displayMetrics.widthPixels,
                Resources.getSystem().displayMetrics.heightPixels
            )
            clusterManager.renderer =
                CustomMapClusterRenderer(context, this, clusterManager, MAX_ZOOM_LEVEL)
            // Returning true consumes the click, so show(true) decides between opening the info
            // window and emitting the item.
            clusterManager.setOnClusterItemClickListener { marker ->
                marker.show(true)
                true
            }
            setOnMapClickListener {
                // Forgetting the selection stops onClusterItemRendered from reopening that info
                // window on the next re-render.
                clusterManager.currentChosenMarker = null
            }
            // The manager needs camera-idle events to re-cluster after zooming, and marker clicks
            // to dispatch them to its item listeners.
            setOnCameraIdleListener(clusterManager)
            setOnMarkerClickListener(clusterManager)
            setOnInfoWindowClickListener(clusterManager)
            clusterManager.setOnClusterItemInfoWindowClickListener { item ->
                item?.let { onMarker.onNext(it) }
            }
        }
        super.onMapReady()
        trace.stop()
    }

    override fun onGpsReady() {
        super.onGpsReady()
        // GPS can become ready before the map does; in that case the my-location layer is not
        // turned on.
        if (::googleMap.isInitialized) {
            googleMap.isMyLocationEnabled = true
        }
    }

    private fun animateCamera(
        update: CameraUpdate,
        doAfterAnimateFinished: (() -> Unit)? = null
    ) {
        // Runs a 500 ms animation. The follow-up action runs only on onFinish and is dropped if
        // the animation is cancelled.
        googleMap.animateCamera(
            update, 500,
            object : GoogleMap.CancelableCallback {
                override fun onFinish() {
                    doAfterAnimateFinished?.invoke()
                }

                override fun onCancel() {
                }
            })
    }

    override fun zoomIn() {
        animateCamera(CameraUpdateFactory.zoomIn())
    }

    override fun zoomOut() {
        animateCamera(CameraUpdateFactory.zoomOut())
    }

    override fun move(latLng: LatLng, doAfterAnimateFinished: (() -> Unit)?) {
        try {
            // Zooming to MAX_ZOOM_LEVEL makes the renderer draw the target unclustered, so its
            // marker can be shown afterwards.
            val update = CameraUpdateFactory.newLatLngZoom(latLng, MAX_ZOOM_LEVEL)
            animateCamera(update, doAfterAnimateFinished)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun locate() {
        location?.pass {
            animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(latitude, longitude), MAX_ZOOM_LEVEL))
        }
    }

    override fun zone() {
        try {
            this.zone?.let { zone ->
                if (zone.isValid()) {
                    val dm = DisplayMetrics()
                    uiActivity.window.windowManager.defaultDisplay.getMetrics(dm)
                    // Converts 72 dp to pixels for the bounds padding; for example, a density of 3
                    // gives 216 px.
                    val padding = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 72f, dm
                    ).toInt()
                    this.zone?.bounds?.let { bounds ->
                        val update =
                            CameraUpdateFactory.newLatLngBounds(bounds, padding)
                        animateCamera(update)
                    }
                }
            }
        } catch (e: Throwable) {
            // Any failure while fitting the bounds is printed and the camera stays where it is.
            e.printStackTrace()
        }
    }

    override fun addMarker(
        name : String,
        latLng: LatLng,
        drawable: Int
    ): IMap.IMarker {
        val trace = FirebasePerformance.startTrace("UIMapGoogle_addMarker")
        // A drawable of 0 means no resource was given, so the default pin is used.
        val descriptor = when (drawable) {
            0 -> BitmapDescriptorFactory.defaultMarker()
            else -> BitmapDescriptorFactory.fromResource(drawable)
        }
        val marker = MarkerOptions().apply {
            position(latLng)
            title( name )
        }
        return MapItem(latLng, name).apply {
            // A null descriptor leaves the renderer's default icon in place for
            // onClusterItemRendered.
            iconDescriptor = if (drawable == 0) null else descriptor
            show = {
                if (it) {
                    val mapMarker = clusterManager.clusterItems[this]
                    if (mapMarker?.isVisible == true) {
                        clusterManager.clusterItems[this]?.showInfoWindow()
                        clusterManager.currentChosenMarker = this
                    } else {
                        onMarker.onNext(this)
                    }
                } else {
                    // Hiding also clears the selection so that re-rendering does not reopen the
                    // window.
                    clusterManager.clusterItems[this]?.hideInfoWindow()
                    clusterManager.currentChosenMarker = null
                }
            }
            setDrawable = setDrawable@{
                // Reapplies the icon chosen when the item was added. It does nothing for a
                // drawable of 0 or while the item has no rendered Marker.
                if (drawable == 0) return@setDrawable
                val mapMarker = clusterManager.clusterItems[this]
                mapMarker?.setIcon(descriptor)
            }
        }.apply {
            clusterManager.addItem(this)
        }.also {
            trace.stop()
        }
    }

    override fun clear() {
        if (::clusterManager.isInitialized) {
            // Removes the items, drops the stale Marker references and re-clusters so they
            // disappear from the map.
            clusterManager.clearItems()
            clusterManager.clusterItems.clear()
            clusterManager.cluster()
        }
    }

    class ShopsClusterManager<T : IMap.IMarker>(context: Context?, googleMap: GoogleMap) :
        ClusterManager<T>(context, googleMap) {
        /**
         * Set by show(true) and cleared by map taps or show(false); the renderer compares against
         * it to restore the open info window.
         */
        var currentChosenMarker: IMap.IMarker? = null
        /**
         * Maps each item to the Marker last drawn for it, filled by
         * CustomMapClusterRenderer.onClusterItemRendered.
         */
        val clusterItems = HashMap<IMap.IMarker, Marker>()
    }

    /**
     * As a data class, equality and hashing use only position, title and snippet. Two items with
     * the same name and position therefore share one clusterItems entry.
     */
    data class MapItem(
        private val mPosition: LatLng,
        private var mTitle: String? = null,
        private var mSnippet: String? = null
    ) : IMap.IMarker {

        override var payload: Any? = null
        var iconDescriptor: BitmapDescriptor? = null
        var show: ((state: Boolean) -> (Unit))? = null
        var setDrawable: ((drawable: Int) -> (Unit))? = null

        override fun setDrawable(drawable: Int) {
            this.setDrawable?.invoke(drawable)
        }

        override fun show(state: Boolean) {
            this.show?.invoke(state)
        }

        override fun getPosition(): LatLng = mPosition

        override fun getTitle(): String? = mTitle

        override fun getSnippet(): String? = mSnippet
    }

    class CustomMapClusterRenderer<T : IMap.IMarker>(
        context: Context?, map: GoogleMap?, private val clusterManager: ShopsClusterManager<T>,
        private val maxZoomLevel: Float = 15f
    ) : DefaultClusterRenderer<T>(context, map, clusterManager) {

        var map: GoogleMap? = map

        override fun onClusterItemRendered(clusterItem: T, marker: Marker) {
            // Applies the custom icon and records the Marker. The info window is reopened if this
            // item is the chosen one, so a selection survives re-clustering.
            super.onClusterItemRendered(clusterItem, marker)
            (clusterItem as? MapItem)?.iconDescriptor?.let { marker.setIcon(it) }
            clusterManager.clusterItems[clusterItem] = marker
            if (clusterManager.currentChosenMarker == clusterItem) {
                marker.showInfoWindow()
            }
        }

        // Markers are shown individually once the camera is at or beyond the max zoom level
        override fun shouldRenderAsCluster(cluster: Cluster<T>): Boolean {
            try {
                // Zoom is read from the renderer's own map. For example, zoom 15 with a limit of
                // 15 returns false, while zoom 12, a missing camera or an exception falls back to
                // the default rule.
                val zoom = map?.cameraPosition?.zoom

                return if (zoom != null && zoom >= maxZoomLevel) {
                    false
                } else {
                    super.shouldRenderAsCluster(cluster)
                }
            } catch (e: Throwable) {
                return super.shouldRenderAsCluster(cluster)
            }
        }
    }
}
