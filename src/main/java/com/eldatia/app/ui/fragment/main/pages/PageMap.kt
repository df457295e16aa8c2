/*
 * Puts one marker per store on a Google map and keeps a store-to-marker map for later lookups.
 * Both public setters rebuild all markers through `set`; one then focuses on the zone and the
 * other on the first store. Marker taps, and `show` calls that cannot find a marker, send the
 * store to the `click` subject.
 */
package com.eldatia.app.ui.fragment.main.pages

import android.widget.Toast

import com.google.android.gms.maps.model.LatLng
import com.eldatia.app.R
import com.eldatia.lib2.common.geolocation.Zone
import com.eldatia.lib2.model.v1.stores.entities.Store
import com.eldatia.lib2.presentation.impl.view.map.IMap
import com.eldatia.lib2.presentation.impl.view.map.UIMapGoogle

import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

class PageMap: UIMapGoogle() {
	/**
	 * The check `counter <= COUNTER_SIZE` lets counter values 0 through 10 pass, so up to 11 store
	 * positions shape the zone.
	 */
	private val COUNTER_SIZE = 10
	private var markers = HashMap<Store, IMap.IMarker>()
	var click: Subject<Store> = PublishSubject.create()
	lateinit var marker: IMap.IMarker

	override fun getTitle(): Int? = R.string.fragment_map

	override fun setupView() {
		super.setupView()
		onMarker
				.subscribe {
					// The payload is the store attached when the marker was made in `set`.
					visit(it.payload as Store)
				}
				.isDisposed
	}

	fun setWithZoneFocus(list: List<Store>) {
		set(list)

		try {
			// Any failure from `zone()` is printed and then ignored.
			zone()
		} catch (e: Throwable) {
			e.printStackTrace()
		}
	}

	fun setWithFocusOnFirst(list: List<Store>) {
		set(list)

		list
				.firstOrNull()
				?.run {
					if (this.lat != null && this.lon != null) {
						move(LatLng(this.lat!!.toDouble(), this.lon!!.toDouble()))
					}
				}
	}

	private fun set(list: List<Store>) {
		val zone = Zone()
		clear()
		this.markers.clear()
		// only the first placed markers and the current location shape the zone
		var counter = 0
		list
				.forEach { s ->
					try {
						// Stores with a null lat, lon or name throw here and are skipped by the
						// empty catch, so they get no marker and no zone point.
						val position = LatLng(s.lat!!.toDouble(), s.lon!!.toDouble())
						val marker = addMarker(s.name!!, position)
						marker.payload = s
						markers[s] = marker
						if (counter <= COUNTER_SIZE) {
							zone.add(position)
							counter++
						}
					} catch (e: Exception) {}
				}

		// The current location joins the zone when it is known.
		location?.let { zone.add(LatLng(it.latitude, it.longitude)) }

		this.zone = zone
	}

	fun show(store: Store) {
		try {
			// A store without a marker throws here. The fallback hides the last shown marker if
			// there is one, shows a toast, emits the store and calls `locate`.
			marker = markers[store]!!
			move(marker.position) {
				marker.show(true)
			}
		} catch (e: Exception) {
			try {
				marker.show(false)
			} catch (e: Exception) {

			}

			Toast
					.makeText(context, R.string.f_main_store_location, Toast.LENGTH_LONG)
					.show()

			visit(store)
			locate()
		}
	}

	private fun visit(store: Store) {
		click.onNext(store)
	}
}
