/*
 * Hosts the stores screen: it embeds a Main.Pager child, feeds its search, map and list events
 * into MainPresenter, and draws the store lists the presenter sends back through setStores and
 * showProgress. setupView must create the presenter before the pager's view events arrive, because
 * those subscriptions dereference it with !!. Each time the pager emits onViewSubject, all view
 * subscriptions are cleared and bound again to the current child views. A background AppService is
 * started once wake-lock access is granted and again on every resume.
 */
package com.eldatia.app.ui.fragment.main

import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.eldatia.app.R
import com.eldatia.lib2.app.AppApp
import com.eldatia.lib2.app.AppService
import com.eldatia.lib2.app.AppSwipe
import com.eldatia.lib2.common.geolocation.EldaTiaGeoProvider
import com.eldatia.lib2.common.permissions.getWakeLockAccess
import com.eldatia.lib2.model.v1.stores.entities.Store
import com.eldatia.lib2.presentation.support.analytics.AnalyticHelper
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class MainView : AppSwipe<MainPresenter>(), Main.View {

    lateinit var pager: Main.Pager

    var info: Boolean = false

    private var wakeLockSubscribe: Disposable? = null

    private val viewDisposables = CompositeDisposable()

    override fun getTitle(): Int? = R.string.fragment_stores

    override fun getLayout(): Int = R.layout.fragment_main

    override fun setupView() {
        super.setupView()

        setSwipeEnabled(false)

        presenter = MainPresenter(this)

        // The GPS warning is only shown as a message; setup continues whether or not location is
        // enabled.
        AppApp.get().context?.let {
            if (!EldaTiaGeoProvider.isLocationEnabled(it)) {
                say(R.string.f_main_gps)
            }
        }

        // The service starts only after the wake-lock access stream emits. The disposable is kept
        // so that onDestroy can cancel it.
        wakeLockSubscribe = uiActivity.getWakeLockAccess()
                .subscribe { startService() }
    }

    /**
     * The isRunning check stops repeated calls, from onResume and from the wake-lock callback,
     * from starting the service again. Android O and later needs startForegroundService for a
     * service started this way.
     */
    override fun startService() {
        context?.let {
            if (!AppService.isRunning(it)) {
                AnalyticHelper(it).i("startService", "Запуск сервиса")
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    uiActivity.startForegroundService(Intent(it, AppService::class.java))
                } else {
                    uiActivity.startService(Intent(it, AppService::class.java))
                }
            }
        }
    }

    override fun initView() {
        addContent(R.id.container, Main.Pager())
    }

    private fun showNothing(show: Boolean) {
        view!!.findViewById<LinearLayout>(R.id.nothing)?.visibility = if (show) View.VISIBLE else View.INVISIBLE
        view!!.findViewById<FrameLayout>(R.id.frame)?.visibility = if (show) View.INVISIBLE else View.VISIBLE
    }

    override fun onCreateFragment(fragment: Fragment) {
        super.onCreateFragment(fragment)

        // Only the pager child is captured; other child fragments get only the base handling.
        if (fragment is Main.Pager) {
            pager = fragment

            pager.onViewSubject.subscribe {
                // Clearing first drops subscriptions tied to the previous child views, so events
                // are not delivered twice after the views are recreated.
                viewDisposables.clear()
                // Without Play services or a map view, no map supplies location updates, so the
                // last cached location is read once the location permission is granted.
                if (!AppApp.get().isGooglePlayServicesAvailable() || pager.mapView == null) {
                    val permissionDisposable = RxPermissions(uiActivity)
                            .request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                            .subscribe { granted ->
                                if (granted) {
                                    val locationManager = requireActivity().applicationContext
                                            .getSystemService(Context.LOCATION_SERVICE) as LocationManager
                                    presenter?.setLocation(getLastKnownLocation(locationManager))
                                }
                            }
                    permissionDisposable.isDisposed
                }

                // фильтр
                viewDisposables.add(pager.onSearchSubject.subscribe(presenter!!::setText))

                pager.mapView?.run {
                    presenter?.let {
                        viewDisposables.add(onLocation.subscribe(it::setLocation))
                        viewDisposables.add(click.subscribe(it::onStore))
                    }
                }

                // The list is always bound, and the presenter pushes location updates into the
                // list's locationUpdater.
                pager.listView.run {
                    viewDisposables.add(click.subscribe(presenter!!::onStore))
                    presenter?.onNewLocationSubscribe(locationUpdater)
                }
            }.isDisposed
        }
    }

    /**
     * Keeps the fix with the smallest accuracy radius among enabled providers. For example, gps at
     * 30 m beats network at 500 m. Providers with no cached fix are skipped, and the result is
     * null if none has one.
     */
    internal fun getLastKnownLocation(locationManager: LocationManager): Location? {
        val providers = locationManager.getProviders(true)
        var bestLocation: Location? = null
        for (provider in providers) {
            val l = locationManager.getLastKnownLocation(provider) ?: continue
            if (bestLocation == null || l.accuracy < bestLocation.accuracy) {
                bestLocation = l
            }
        }
        return bestLocation
    }

    /**
     * Subscriptions are released before super so that callbacks do not reach a destroyed fragment.
     */
    override fun onDestroy() {
        AnalyticHelper(context).i("onDestroy", "Завершение осноной активити")
        wakeLockSubscribe?.dispose()
        viewDisposables.clear()
        super.onDestroy()
    }

    override fun onResume() {
        AnalyticHelper(context).i("onResume", "Основная активити возобновлена")

        super.onResume()
        startService()
        presenter?.onResume()
    }

    override fun onPause() {
        AnalyticHelper(context).i("onPause", "Основная активити приостановлена")
        super.onPause()
    }

    /**
     * showNothing swaps the empty placeholder and the content frame according to whether the list
     * is empty.
     */
    override fun setStores(stores: List<Store>, isZoneFocus: Boolean) {
        try {
            // Stores can arrive before the pager child fragment exists or after the view is gone;
            // they are dropped then.
            if (!this::pager.isInitialized || view == null) return
            showNothing(stores.isEmpty())

            pager.listView.set(stores)

            // Zone focus frames all stores on the map; otherwise the map centres on the first
            // store.
            if (isZoneFocus)
                pager.mapView?.setWithZoneFocus(stores)
            else
                pager.mapView?.setWithFocusOnFirst(stores)

            // info is a one-shot flag: only the next delivered list shows the count toast, then
            // the flag resets.
            if (info) {
                info = false
                Toast.makeText(context, String.format(getString(R.string.f_main_stores), stores.size), Toast.LENGTH_SHORT).show()
            }

            showProgress(false)
        } catch (e: Error) {
            e.printStackTrace()
        }
    }

    override fun showProgress(isVisible: Boolean) {
        try {
            // Returns early when the layout has no progress bar. A missing view throws on view!!,
            // and the catch below absorbs it.
            if (view!!.findViewById<ProgressBar>(R.id.mainProgressBar) == null) return
            val bar = view!!.findViewById<ProgressBar>(R.id.mainProgressBar)
            bar?.isVisible = isVisible
        } catch (e: Throwable) {
            e.printStackTrace()
        }

    }

    /**
     * Shows the store on the map, then switches the pager to page 0.
     */
    private fun showStore(store: Store) {
        pager.mapView?.show(store)
        pager.setPage(0)
    }

}
