/*
 * Robolectric tests cover ActivityMain as reached from the launcher after login: the order of the
 * store list, search, the map page, logout, the drawer's links and the support messenger.
 * startMain sets the device's last known location, logs in, takes the intent the launcher starts
 * and builds ActivityMain with it, then waits until MainView's list holds stores. shown reads the
 * store ids the list adapter currently holds. tapRow clicks a row once layout has run, and
 * openedStore reads which store the resulting StoreItemView intent carries. setUp replaces the
 * server, logs the messenger client out and makes location available, so every test begins from
 * the same device state.
 */
package com.eldatia.app

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.view.GravityCompat
import androidx.recyclerview.widget.RecyclerView
import com.eldatia.TestServer
import com.eldatia.app.app.App
import com.eldatia.app.ui.activity.ActivityApp
import com.eldatia.app.ui.activity.ActivityMain
import com.eldatia.app.ui.fragment.auth.AuthView
import com.eldatia.app.ui.fragment.main.MainView
import com.eldatia.app.ui.fragment.main.pages.PageMap
import com.eldatia.lib2.app.AppApp
import com.eldatia.lib2.app.AppRepo
import com.eldatia.lib2.model.storeVisit.StoreVisit
import com.eldatia.lib2.presentation.impl.fragment.store.StoreItem
import com.eldatia.lib2.presentation.impl.fragment.store.StoreItemView
import com.eldatia.lib2.presentation.impl.view.uilegacy.UIActivity
import com.eldatia.lib2.presentation.navigation.IntentRoute
import com.eldatia.login
import com.eldatia.waitFor
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import io.intercom.android.sdk.Intercom
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StubServer
import java.time.Duration

/** The main screen reached from the launcher once logged in. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    /**
     * Replaced in setUp before every test; its counts are what server assertions read.
     */
    private lateinit var server: StubServer
    private val app: Application get() = RuntimeEnvironment.getApplication()

    /** Where the merchandiser stands: store 1, Green Market Arbat. */
    private val arbat = Location(LocationManager.GPS_PROVIDER).apply {
        latitude = 55.7496; longitude = 37.5912; accuracy = 5f; time = System.currentTimeMillis()
    }

    @Before
    fun setUp() {
        server = TestServer.reset()
        // Ends any messenger session left by an earlier test in the same process before this test
        // logs in.
        Intercom.client().logout()
        // Granted up front so the main screen can read location without a permission prompt;
        // WAKE_LOCK is granted with them.
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.WAKE_LOCK
        )
        // Location starts enabled, and the location-off test turns it off again itself.
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setLocationEnabled(true)
    }

    /**
     * Logs in, lets the launcher route to ActivityMain and starts it with the launcher's intent,
     * the device's last known fix being [at].
     */
    private fun startMain(user: String = "merch", pass: String = "merch123", at: Location? = arbat): ActivityMain {
        val lm = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // The last known location must be in place before ActivityMain starts, because the list's
        // first order is by distance from it; passing null leaves the device without a location.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, at)
        login(user, pass)
        val launcher = Robolectric.buildActivity(ActivityApp::class.java).setup().get()
        // With a session, the launcher routes by starting ActivityMain, and that same intent is
        // replayed so ActivityMain receives the launcher's extras.
        val intent = shadowOf(launcher).nextStartedActivity
        val main = Robolectric.buildActivity(ActivityMain::class.java, intent).setup().get()
        // The list fills asynchronously, and shown gives null until the pager exists, so this
        // waits for a non-empty list.
        waitFor { shown(main)?.isNotEmpty() == true }
        return main
    }

    private fun mainView(main: ActivityMain) =
        main.supportFragmentManager.findFragmentById(R.id.contentContainer) as MainView

    private fun shown(main: ActivityMain): List<Long>? {
        val view = mainView(main)
        // pager or listView may still be an unset lateinit while MainView builds, and reading it
        // throws UninitializedPropertyAccessException, which is taken here as not ready yet.
        return try { view.pager.listView.adapter?.data?.map { it.id } } catch (e: UninitializedPropertyAccessException) { null }
    }

    private fun tapRow(main: ActivityMain, position: Int) {
        // 100 ms of looper time lets the RecyclerView lay out, so a view holder exists at the
        // position; the !! fails the test if it does not.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        main.findViewById<RecyclerView>(R.id.list).findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun openedStore(main: ActivityMain): Long {
        // A tap must start exactly one activity, the UI host routed to StoreItemView, and the
        // second read being null rules out a double open.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(StoreItemView::class.java.name, intent.getStringExtra(IntentRoute.FRAGMENT))
        assertNull("opened once", shadowOf(main).nextStartedActivity)
        // The store travels as a serializable StoreItem.Argument, stored in the route's bundle
        // under its class name.
        val argument = intent.getBundleExtra(IntentRoute.BUNDLE)!!.getSerializable(StoreItem.Argument::class.java.name)
        return (argument as StoreItem.Argument).store!!.id
    }

    /** What a visit writes onto its store (StoreVisit.updateStore), [msAgo] ms ago: today, so not expired. */
    private fun setLastVisit(storeId: Long, state: String, msAgo: Long) {
        // Reads the store row by id, sets its last visit time to msAgo ms before now and writes it
        // back, so the list ordering sees a visit from today.
        val store = AppRepo.stores.select("id", storeId).first()
        store.lastVisitDate = System.currentTimeMillis() - msAgo
        store.lastVisitState = state
        AppRepo.stores.update(store)
    }

    @Test
    fun storeListPutsTheOpenVisitFirstThenTheLastClosedThenTheNearest() {
        login()
        // Synchronising fills the repository with stores so their visit fields can be edited
        // before startMain opens the list.
        App.get().irLibV2.netSynchronize(app)
        // Store 6 has an open visit, while 4 and 3 have closed ones; 4 closed 2 ms ago and 3
        // closed 1000 ms ago, so only 4 is the last closed and 3 drops back into distance order.
        setLastVisit(6, StoreVisit.OPEN, 3)
        setLastVisit(4, StoreVisit.CLOSED, 2)
        setLastVisit(3, StoreVisit.CLOSED, 1000)
        val main = startMain()
        // 6 (open), 4 (last closed), then by distance from Arbat: 1, 2, 5, 3
        assertEquals(listOf(6L, 4L, 1L, 2L, 5L, 3L), shown(main))
    }

    @Test
    fun searchFiltersTheListAfterTheDebounceAndClearingBringsItBack() {
        val main = startMain()
        val all = shown(main)!!
        // All six stores are listed before any search.
        assertEquals(6, all.size)
        val search = shadowOf(main).optionsMenu.findItem(R.id.search).actionView as SearchView
        // Filtering waits on a debounce, hence waitFor; the query "green" leaves stores 1 and 2.
        search.setQuery("green", false)
        waitFor { shown(main) == listOf(1L, 2L) }
        // An empty query brings back the full list in its first order.
        search.setQuery("", false)
        waitFor { shown(main) == all }
        main.invalidateOptionsMenu() // the menu built again: a tap still opens the store once
        shadowOf(Looper.getMainLooper()).idle()
        // Row 1 of the restored list must open that row's store, and openedStore checks that it
        // opened only once.
        tapRow(main, 1)
        assertEquals(all[1], openedStore(main))
    }

    @Test
    fun withLocationOffTheListIsByNameAndATapAsksForTheLocation() {
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setLocationEnabled(false)
        // With location off and no last known location, the screen asks for GPS in a dialog and
        // orders the list by name.
        val main = startMain(at = null)
        assertEquals(main.getString(R.string.f_main_gps), latestDialog()!!.message())
        assertEquals(listOf(4L, 6L, 5L, 1L, 2L, 3L), shown(main))
        // With no location, a tap shows the dialog asking for the user's location instead of
        // opening the store.
        tapRow(main, 0)
        assertEquals(main.getString(R.string.f_main_yours_location), latestDialog()!!.message())
        assertNull(shadowOf(main).nextStartedActivity)
    }

    /**
     * getMapAsync hands over the map through a callback, so the map is caught in a local variable
     * and waited for.
     */
    private fun mapOf(page: PageMap): GoogleMap {
        var map: GoogleMap? = null
        (page.childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync { map = it }
        waitFor { map != null }
        return map!!
    }

    @Test
    fun mapPageShowsTheStoresZoomsLocatesAndATapOpensTheStore() {
        // An installed package named com.google.android.gms makes Play Services look present, and
        // the map page depends on that.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.google.android.gms" })
        val main = startMain()
        val page = mainView(main).pager.mapView!!
        val map = mapOf(page)
        // Markers appear once the stores reach the map, so the test waits for at least one.
        waitFor { map.markers.isNotEmpty() }
        val zoom = map.cameraPosition.zoom
        // Each zoom button moves the camera by exactly one level, checked within 0.01.
        page.getZoomIn()!!.performClick()
        assertEquals(zoom + 1, map.cameraPosition.zoom, 0.01f)
        page.getZoomOut()!!.performClick()
        assertEquals(zoom, map.cameraPosition.zoom, 0.01f)

        // zoomed out to the least zoom the map allows, the six stores make one cluster
        repeat(20) { page.getZoomOut()!!.performClick() }
        assertEquals(4f, map.cameraPosition.zoom, 0.01f)
        assertEquals(listOf("6"), map.markers.map { it.title })

        // locate: to the fix at the greatest zoom, where every store has its own marker
        waitFor { page.location != null }
        // The locate button needs the page's location first, then centres the camera on it at zoom
        // 15.
        page.getLocate()!!.performClick()
        assertEquals(arbat.latitude, map.cameraPosition.target.latitude, 1e-4)
        assertEquals(15f, map.cameraPosition.zoom, 0.01f)
        // At zoom 15 the set of marker titles equals the set of store names in the repository.
        assertEquals(AppRepo.stores.select().map { it.name }.toSet(), map.markers.map { it.title }.toSet())

        val marker = map.markers.first { it.title == "Green Market Arbat" }
        // A marker click opens its info window, and a click on that window opens the store, here
        // store 1.
        map.performMarkerClick(marker)
        assertTrue(marker.isInfoWindowShown)
        map.performInfoWindowClick(marker)
        assertEquals(1L, openedStore(main))

        // the map's fixes drive the list: far from Arbat, the nearest store comes first
        val lm = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // A new simulated location far from Arbat reaches the list through location updates and
        // reorders it so store 6 comes first.
        shadowOf(lm).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 55.805; longitude = 37.515; accuracy = 5f; time = System.currentTimeMillis()
        })
        waitFor { shown(main)?.first() == 6L }
    }

    @Test
    fun withoutPlayServicesOrWithTheMapOffInTheSettingsThereIsNoMapPage() {
        val main = startMain()
        // Without the Play Services package no map page is made, and the pager holds only the list
        // page.
        assertNull(mainView(main).pager.mapView)
        assertEquals(1, mainView(main).pager.getCount())

        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.google.android.gms" })
        // The legacy account's settings turn the map off, so the pager still has one page even
        // with Play Services installed.
        val legacy = startMain("legacy", "legacy123") // its settings: ui.show_map false
        assertNull(mainView(legacy).pager.mapView)
        assertEquals(1, mainView(legacy).pager.getCount())
    }

    @Test
    fun logoutAsksThenClosesOpenVisitsAndReturnsToTheLoginForm() {
        val main = startMain()
        // An open visit on store 1 is saved so that logout has a visit to close.
        val visit = StoreVisit(1L).apply { start() }
        AppRepo.storeVisits.set(visit)
        // Tapping the user name asks for logout with a warning dialog.
        main.findViewById<TextView>(R.id.user).performClick()
        val dialog = latestDialog()!!
        assertEquals(main.getString(R.string.f_main_logout_warning), dialog.message())
        // The negative button keeps the session and leaves the visit open.
        dialog.press(DialogInterface.BUTTON_NEGATIVE)
        assertTrue(AppApp.get().authorized)
        assertTrue(StoreVisit[visit.id]!!.opened())

        main.findViewById<TextView>(R.id.user).performClick()
        // The positive button logs out, closes the visit and marks store 1's last visit as closed.
        latestDialog()!!.press(DialogInterface.BUTTON_POSITIVE)
        assertFalse(AppApp.get().authorized)
        assertEquals(StoreVisit.CLOSED, StoreVisit[visit.id]!!._state)
        // the store list no longer shows the store as in progress
        assertEquals(StoreVisit.CLOSED, AppRepo.stores.selectWithId(1L)!!.lastVisitState)
        // The close request for the server is queued asynchronously, hence waitFor.
        waitFor { AppRepo.requestVisitClose.select("visitId", visit.id).isNotEmpty() }
        // After logout, ActivityMain finishes and starts the UI host routed to AuthView.
        val next = shadowOf(main).nextStartedActivity
        assertEquals(AuthView::class.java.name, next.getStringExtra(IntentRoute.FRAGMENT))
        assertTrue(main.isFinishing)

        // That login form is driven in its own host to show that a fresh login reaches
        // ActivityMain again.
        val form = Robolectric.buildActivity(UIActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        form.findViewById<TextView>(R.id.user).text = "merch"
        form.findViewById<TextView>(R.id.pass).text = "merch123"
        form.findViewById<TextView>(R.id.login).performClick()
        waitFor { form.isFinishing }
        assertEquals(ActivityMain::class.java.name, shadowOf(form).nextStartedActivity.component!!.className)
    }

    /** Lets the drawer's slide run out: the slide moves on as the window is drawn. */
    private fun settle(main: ActivityMain) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Two draws of the decor view into a 1×1 bitmap move the slide on, after one second of
        // looper time.
        repeat(2) { main.window.decorView.draw(Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))) }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theMenuButtonOpensTheDrawerWhoseLinksAreSentAsViewIntents() {
        val main = startMain()
        // The navigation button is the first ImageButton among the toolbar's children, and
        // clicking it opens the drawer.
        val menu = (0 until main.toolBar.childCount).map { main.toolBar.getChildAt(it) }.first { it is ImageButton }
        menu.performClick()
        settle(main)
        assertTrue(main.drawerLayout.isDrawerOpen(GravityCompat.START))
        assertEquals("merch", main.findViewById<TextView>(R.id.user).text.toString())
        // Drawer links start ACTION_VIEW intents; the video link is checked only by the start of
        // its address.
        main.findViewById<TextView>(R.id.video).performClick()
        val video = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, video.action)
        assertTrue(video.dataString!!.startsWith("https://youtu.be/"))
        main.findViewById<TextView>(R.id.privacyPolicy).performClick()
        assertEquals("https://vendor.example/privacy_policy", shadowOf(main).nextStartedActivity.dataString)
        // Following a link closes the drawer.
        settle(main)
        assertFalse(main.drawerLayout.isDrawerOpen(GravityCompat.START))
    }

    @Test
    fun techSupportRegistersTheUserAtMainAndTheDrawerOpensTheMessenger() {
        val main = startMain()
        // The registration already exists once startMain returns, so it is made when the main
        // screen starts, with the login as user id.
        val registration = Intercom.client().registration!!
        assertEquals("merch", registration.userId)
        val attributes = registration.attributes.customAttributes
        // Its custom attributes carry the login, the install id and the address of the current
        // server.
        assertEquals("merch", attributes["Login"])
        assertEquals(AppApp.get().installID, attributes["Install ID"])
        assertEquals(AppApp.get().server.server.url, attributes["Portal"])
        val shown = Intercom.client().messengerShownCount
        // Tapping support in the drawer shows the messenger exactly once more.
        main.findViewById<TextView>(R.id.support).performClick()
        assertEquals(shown + 1, Intercom.client().messengerShownCount)
    }
}
