/*
 * Backs the main store list: it reacts to repository events, location fixes and search text by
 * loading stores off the main thread and passing them to the view. Loads by location and loads by
 * text share the semaphore and pendingReload flags. A request that arrives during a load is
 * remembered and replayed once by showStores, using the current text or lastLocation. At creation
 * it subscribes to repository events and runs a network sync before view.initView.
 */
package com.eldatia.app.ui.fragment.main

import android.location.Location
import android.util.Log
import com.eldatia.app.R
import com.eldatia.app.app.App
import com.eldatia.lib2.api.services.offline.OfflineStorageHelper
import com.eldatia.lib2.api.services.offline.requests.Request
import com.eldatia.lib2.app.AppPresenter
import com.eldatia.lib2.common.repo.Repo
import com.eldatia.lib2.common.repo.RepoRealm
import com.eldatia.lib2.model.storeVisit.StoreVisit
import com.eldatia.lib2.model.v1.postPhoto.Photo
import com.eldatia.lib2.model.v1.stores.entities.Store
import com.eldatia.lib2.presentation.impl.fragment.store.StoreItem
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private const val STORES_LIMIT = 100
private const val SEARCH_STORES_LIMIT_1_2 = 10
private const val SEARCH_STORES_LIMIT_3_10 = 1000
private const val SEARCH_STORES_LIMIT_10_UNLIM = 1000000

private const val DISTANCE_FOR_UPDATE = 100

class MainPresenter(
    view: Main.View
) : AppPresenter<Main.View>(view), Main.Presenter {

    init {
        compositeDisposable.add(RepoRealm.uiEvents.subscribe {
            onData(it)
        })

        // A sync failure that OfflineStorageHelper.internetDown recognizes is swallowed, so work
        // continues offline; any other throwable is rethrown before
        // removeEmptyAndCloseOpenedScenes runs.
        execute(
            from = {
                try { App.get().irLibV2.netSynchronize(App.get().context) }
                catch (t: Throwable) { if (!OfflineStorageHelper.internetDown(t)) throw t }
                interactor.removeEmptyAndCloseOpenedScenes()
            },
            to = { view.initView() }
        )
    }

    /**
     * An inserted Request or Photo starts the view's service. An updated StoreVisit only marks the
     * list stale, and onResume reloads it.
     */
    private fun onData(data: Repo.Event) {
        if ((data.obj is Request || data.obj is Photo) && data.type == Repo.EventType.INSERT) {
            view.startService()
        }

        if (data.obj is StoreVisit && data.type == Repo.EventType.UPDATE) {
            storesChanged = true
        }
    }

    // PRIVATE VARIABLES
    private var locationUpdater: PublishSubject<Location>? = null
    private var lastLocation: Location? = null
    private var previousLocation: Location? = null
    private var text: String = ""
    /**
     * Set by onData and cleared by onResume, which reloads at most once per resume however many
     * visit updates arrived.
     */
    private var storesChanged: Boolean = false


    private fun getStoresWithLocationAndFilter(filter: String) {
        if (semaphore) {
            pendingReload = true
            return
        }

        semaphore = true

        CoroutineScope(Dispatchers.Main).launch {
            view.showProgress(true)

            val res = withContext(Dispatchers.IO) {
                // The limit grows with the query length: "ab" gives 10, "abcd" gives 1000, and
                // eleven or more characters give 1000000.
                val limit = when (filter.length) {
                    in 1..2 -> SEARCH_STORES_LIMIT_1_2
                    in 3..10 -> SEARCH_STORES_LIMIT_3_10
                    else -> SEARCH_STORES_LIMIT_10_UNLIM
                }

                getStores(filter, limit)
            }

            showStores(res)
        }
    }

    /**
     * True from the start of a load until showStores has handed the result to the view.
     */
    private var semaphore: Boolean = false
    private var pendingReload: Boolean = false

    /** Shows a finished load, then runs once more for the current text if one was asked for meanwhile. */
    private fun showStores(res: ArrayList<Store>) {
        view.setStores(res)
        semaphore = false
        if (pendingReload) {
            pendingReload = false
            if (text.isBlank()) getStores(lastLocation) else getStoresWithLocationAndFilter(text)
        }
    }

    private fun getStores(location: Location?) {
        // A request made while a load is running is run once after it. The flag is cleared on the
        // main thread only after the view has the result.
        if (semaphore) {
            pendingReload = true
            return
        }

        semaphore = true

        CoroutineScope(Dispatchers.Main).launch {
            view.showProgress(true)

            val res = withContext(Dispatchers.IO) {
               getStores(location, STORES_LIMIT)
            }

            showStores(res)
        }

    }

    private fun getStores(location: Location?, storeLimit: Int) : ArrayList<Store> {

        // With no previousLocation, the distance is measured from latitude and longitude zero.
        // previousLocation moves only when stored distances are recalculated, so small steps add
        // up: two straight 30 m steps give about 60 m and trigger a recalculation.
        val distance = getDistance(previousLocation, location)
        Log.i("getStores", "start")
        Log.i("getStores", "distance = $distance")

        if (distance > 50) {
            previousLocation = location
            Store.calculateDistance(location)
            Log.i("getStores", "calculateDistance")
        }

        // The list holds up to storeLimit stores that have a distance plus up to storeLimit that
        // do not, so at most twice the limit.
        val fullList = arrayListOf<Store>().apply {
            addAll(Store.withDistanceAndLimit(storeLimit))
            addAll(Store.withoutDistanceAndLimit(storeLimit))
        }
        Log.i("getStores", "fullList")

        val storesInProgress = fullList.filter { it.visitOpened() }
        Log.i("getStores", "storesInProgress")

        // The closed visit with the latest lastVisitDate; null when no store has a closed visit.
        val lastClosed = fullList.filter { it.visitClosed() }
            .sortedByDescending { it.lastVisitDate }
            .firstOrNull()

        val storesNotInProgress = fullList.filter { !it.visitOpened() && (lastClosed == null  || it.id != lastClosed.id) }
        Log.i("getStores", "storesNotInProgress")

        // Resulting order: stores with an open visit, then the most recently closed one, then all
        // others in their fetched order.
        return arrayListOf<Store>().apply {
            addAll(storesInProgress)
            lastClosed?.let { add(it) }
            addAll(storesNotInProgress)
        }.also{
            Log.i("getStores", "result")
        }
    }

    private fun getStores(searchString: String, storeLimit: Int): ArrayList<Store> {
        return arrayListOf<Store>().apply {
            addAll(Store.withSearchStringAndLimit(searchString, storeLimit))
        }
    }

    private fun getDistance(location1: Location?, location2: Location?): Float {
        // distanceBetween writes the distance in meters into results[0]; a null location counts as
        // point 0,0.
        val results = FloatArray(1)
        Location.distanceBetween(
            location1?.latitude ?: 0.0,
            location1?.longitude ?: 0.0,
            location2?.latitude ?: 0.0,
            location2?.longitude ?: 0.0,
            results
        )
        return results[0]
    }

    // PUBLIC BEHAVIOR

    override fun setText(text: String) {
        // Repeated text and one- or two-character text are ignored, and this.text keeps its old
        // value. Clearing the field to "" changes the text and reloads by location.
        if (this.text != text && text.length !in 1..2) {
            this.text = text
        } else return

        if (text.isBlank()) {
            getStores(lastLocation)
        } else {
            getStoresWithLocationAndFilter(text)
        }
    }

    override fun setLocation(location: Location?) {
        // A reload happens only for the first fix or after moving more than DISTANCE_FOR_UPDATE
        // (100 m) from the last accepted one. Every non-null fix is still passed to
        // locationUpdater.
        if (lastLocation == null || lastLocation!!.distanceTo(location) > DISTANCE_FOR_UPDATE) {
            lastLocation = location
            if (text.isBlank()) {
                getStores(lastLocation)
            } else {
                getStoresWithLocationAndFilter(text)
            }

        }

        location?.let {
            locationUpdater?.onNext(it)
        }

    }

    override fun onStore(store: Store) {
        // Opening a store needs a known position, because its coordinates go into the argument
        // passed with the store.
        if (lastLocation == null) {
            view.say(R.string.f_main_yours_location)
            return
        }

        App.get().irLibV2.viewStore(
            view.uiActivity,
            StoreItem.Argument().also {
                it.lat = lastLocation!!.latitude
                it.lon = lastLocation!!.longitude
                it.store = store
            }
        )
    }

    override fun onResume() {
        if (storesChanged) {
            storesChanged = false
            if (text.isBlank()) {
                getStores(lastLocation)
            } else {
                getStoresWithLocationAndFilter(text)
            }
        }
    }

    override fun onNewLocationSubscribe(publishSubject: PublishSubject<Location>) {
        // Only the latest subject is kept; later fixes go to it alone.
        locationUpdater = publishSubject
    }
}
