/*
 * Robolectric tests for the store card and the planned assortment, plus internal helpers at the
 * end of the file for the other store tests. Screens are opened as UIActivity, either from the
 * intent a tap started or from an intent that openScreen builds. Every tap is followed by idling
 * the main looper. Work done off the main thread is awaited with waitFor on the visit or the view
 * state. The server's settings are patched and then synced again, so that netSynchronize picks up
 * the switch for the store detail or the geolocation block. The picked position comes from
 * storeArg, and the device's own position from setLocation.
 */
package com.eldatia.lib2.presentation.impl.fragment.store

import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.eldatia.TestServer
import com.eldatia.app.app.App
import com.eldatia.app.ui.activity.ActivityMain
import com.eldatia.lib2.R
import com.eldatia.lib2.app.AppRepo
import com.eldatia.lib2.model.getPlannedAssortment.PlanedAssortment
import com.eldatia.lib2.model.storeVisit.StoreVisit
import com.eldatia.lib2.model.v1.stores.entities.Store
import com.eldatia.lib2.presentation.impl.fragment.store.plans.PlansView
import com.eldatia.lib2.presentation.impl.fragment.store.tasks.detail.TaskDetailView
import com.eldatia.lib2.presentation.impl.view.uilegacy.UIActivity
import com.eldatia.lib2.presentation.navigation.IntentRoute
import com.eldatia.login
import com.eldatia.waitFor
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.io.Serializable

/** The store card (start, stop, continue, one-task shortcut, geolocation rules) and planned assortment. */
@RunWith(RobolectricTestRunner::class)
class StoreCardTest {

    @Test
    fun storeFromListStartsStopsAndContinuesVisit() {
        TestServer.reset()
        login()
        // The position is set before the main screen is built.
        setLocation(55.758, 37.659) // at Corner Shop No. 5 (store 4, one task)
        val main = Robolectric.buildActivity(ActivityMain::class.java).setup().get()
        var list: RecyclerView? = null
        // The lambda stores the list it finds, and the wait ends when the list has its first row.
        waitFor(30_000) { list = main.findViewById(com.eldatia.app.R.id.list); (list?.adapter?.itemCount ?: 0) > 0 }
        list!!.row(0).performClick()
        idle()
        val route = shadowOf(main).nextStartedActivity
        assertEquals(StoreItemView::class.java.name, route.getStringExtra(IntentRoute.FRAGMENT))

        val card = Robolectric.buildActivity(UIActivity::class.java, route).setup()
        idle()
        assertEquals(card.get().getString(R.string.f_store_new), card.text(R.id.infoStatus))
        // Until a visit starts, the task list is disabled.
        assertFalse("tasks blocked before the visit", card.get().findViewById<View>(R.id.tasksRecyclerView).isEnabled)
        card.click(R.id.action)
        // The visit is written off the main thread, so the test waits for it and then idles for
        // the UI update.
        waitFor { StoreVisit.getLast(4L) != null }
        idle()
        assertTrue(StoreVisit.getLast(4L)!!.inVisit())
        assertTrue("tasks open once started", card.get().findViewById<View>(R.id.tasksRecyclerView).isEnabled)
        assertEquals(card.get().getString(R.string.f_store_visit_stop), card.text(R.id.action))

        // The task's required answers, then stop: the visit is closed and its close queued.
        val task = openTask(card, 0)
        // Answer 0 of question 0 and answer 1 of question 1 fill the task's required answers.
        task.answer(0, 0)
        task.answer(1, 1)
        task.get().onBackPressed()
        // The task screen is torn down, and the card is paused and resumed, so its resume runs
        // again with the task answered.
        task.pause().stop().destroy()
        card.pause().resume()
        idle()
        card.click(R.id.action)
        // Stop asks for confirmation first.
        alert()!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(card.get().isFinishing)
        assertTrue(StoreVisit.getLast(4L)!!.stopped())
        // Stopping queues one visit close request.
        assertEquals(1L, AppRepo.requestVisitClose.countAll())

        // Back at the store: the visit shows completed, and Continue resumes it.
        val again = Robolectric.buildActivity(UIActivity::class.java, route).setup()
        idle()
        assertEquals(again.get().getString(R.string.f_store_completed), again.text(R.id.infoStatus))
        assertEquals(again.get().getString(R.string.f_store_visit_next), again.text(R.id.action))
        again.click(R.id.action)
        waitFor { StoreVisit.getLast(4L)!!.stopped().not() }
        idle()
        // Continuing a stopped visit removes its queued close again.
        assertEquals(0L, AppRepo.requestVisitClose.countAll())
        assertTrue(again.get().findViewById<View>(R.id.tasksRecyclerView).isEnabled)
    }

    @Test
    fun storeWithOneTaskOpensTheTaskAtOnceUnlessDetailIsAlwaysShown() {
        val server = TestServer.reset()
        // The patch comes before the catalog sync, so the sync loads it.
        server.patchSettings(json("""{"ui":{"always_show_store_detail":false}}"""))
        syncCatalogs()
        // This screen only serves as an activity for viewStore to start from.
        val host = openScreen(StoreItemView::class.java, storeArg(1L)).get()

        App.get().irLibV2.viewStore(host, storeArg(1L)) // two tasks: the card
        assertEquals(StoreItemView::class.java.name, shadowOf(host).nextStartedActivity.getStringExtra(IntentRoute.FRAGMENT))
        App.get().irLibV2.viewStore(host, storeArg(4L)) // one task: the task, in a new visit
        assertEquals(TaskDetailView::class.java.name, shadowOf(host).nextStartedActivity.getStringExtra(IntentRoute.FRAGMENT))
        // For store 4 the visit is created with its task but is not started.
        val visit = StoreVisit.getLast(4L)!!
        assertEquals(listOf("task-shelf"), visit.tasks!!.map { it.sourceId })
        assertFalse(visit.started())
        // A last visit made before the task was given to the store still opens the task.
        AppRepo.storeVisits.update(visit.apply { tasks!!.clear() })
        App.get().irLibV2.viewStore(host, storeArg(4L))
        assertEquals(TaskDetailView::class.java.name, shadowOf(host).nextStartedActivity.getStringExtra(IntentRoute.FRAGMENT))

        server.patchSettings(json("""{"ui":{"always_show_store_detail":true}}"""))
        // The changed setting only takes effect after a new sync.
        App.get().irLibV2.netSynchronize(App.get().context)
        App.get().irLibV2.viewStore(host, storeArg(5L))
        assertEquals(StoreItemView::class.java.name, shadowOf(host).nextStartedActivity.getStringExtra(IntentRoute.FRAGMENT))
    }

    @Test
    fun geolocationInsideTheZoneStartsSoftErrorAsksHardErrorRefuses() {
        val server = TestServer.reset()
        syncCatalogs() // block_visit "part", 500 m
        val far = storeArg(1L, 55.7649, 37.605) // about 2 km off

        val soft = openScreen(StoreItemView::class.java, far)
        soft.click(R.id.action)
        waitFor { alert()?.isShowing == true }
        // Soft block: the dialog names the 500 m threshold, and Cancel starts no visit.
        assertEquals(soft.get().getString(R.string.distance_to_the_store, "500"), alertText())
        alert()!!.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idle()
        assertNull("cancel starts nothing", StoreVisit.getLast(1L))
        soft.click(R.id.action)
        waitFor { alert()?.isShowing == true }
        alert()!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue("confirmed anyway", StoreVisit.getLast(1L)!!.inVisit())

        // The keys are sent as spelled here. A full block with a 300 m threshold should refuse the
        // start.
        server.patchSettings(json("""{"photo":{"geolocation_error":{"thershold":300,"block_visit":"full"}}}"""))
        App.get().irLibV2.netSynchronize(App.get().context)
        val hard = openScreen(StoreItemView::class.java, storeArg(2L, 55.7496, 37.5912))
        hard.click(R.id.action)
        waitFor { alert()?.isShowing == true }
        assertEquals(hard.get().getString(R.string.unable_to_start_a_visit, "300"), alertText())
        // The hard block's only answer button is "clear", and no visit is created.
        assertEquals(hard.get().getString(R.string.clear), alert()!!.getButton(AlertDialog.BUTTON_POSITIVE).text)
        assertNull("refused", StoreVisit.getLast(2L))

        // The reset clears earlier dialogs, so alert() returns null unless a new dialog appears.
        ShadowDialog.reset()
        // Store 3 is picked at its own coordinates, which is inside the zone.
        val inside = openScreen(StoreItemView::class.java, storeArg(3L))
        inside.click(R.id.action)
        waitFor { StoreVisit.getLast(3L) != null }
        assertNull("no question inside the zone", alert())
        assertTrue(StoreVisit.getLast(3L)!!.inVisit())
    }

    @Test
    fun infoMenuShowsPlannedAssortmentFromServerThenFromRealmOffline() {
        val server = TestServer.reset()
        syncCatalogs()
        val card = openScreen(StoreItemView::class.java, storeArg(1L))
        val view = card.get().supportFragmentManager.fragments.first() as StoreItemView
        waitFor { view.menu?.findItem(R.id.info)?.isVisible == true }
        // The assortment is fetched from the server once and stored, 8 rows for store 1.
        assertEquals(1, server.count("api:getPlanedAssortment"))
        assertEquals(8L, PlanedAssortment.get(1L).size.toLong()) // kept in Realm

        // From here on every server call fails, so the second card has to read the stored
        // assortment.
        server.fail("*", 0) // offline from here on
        val offline = openScreen(StoreItemView::class.java, storeArg(1L))
        val offlineView = offline.get().supportFragmentManager.fragments.first() as StoreItemView
        waitFor { offlineView.menu?.findItem(R.id.info)?.isVisible == true }
        shadowOf(offline.get()).clickMenuItem(R.id.info)
        idle()
        val route = shadowOf(offline.get()).nextStartedActivity
        assertEquals(PlansView::class.java.name, route.getStringExtra(IntentRoute.FRAGMENT))
        val plans = Robolectric.buildActivity(UIActivity::class.java, route).setup().get()
        waitFor { plans.findViewById<TextView>(R.id.plansTotal).text.isNotEmpty() }
        assertEquals("8", plans.findViewById<TextView>(R.id.plansTotal).text.toString())
        val groups = plans.findViewById<RecyclerView>(R.id.plansRecyclerView)
        // The 8 products fall into 3 category groups, and the first group is opened.
        assertEquals(3, groups.adapter!!.itemCount) // the store's product categories
        val cookies = groups.row(0)
        cookies.findViewById<View>(R.id.plansParent).performClick()
        assertEquals(View.VISIBLE, cookies.findViewById<View>(R.id.childItems).visibility)
        val product = cookies.findViewById<ViewGroup>(R.id.childItems).getChildAt(0)
        product.performClick() // the product's full-screen card
        idle()
        val popup = ShadowDialog.getLatestDialog()
        assertTrue(popup.isShowing)
        assertEquals(product.findViewById<TextView>(R.id.planItemTitle).text, popup.findViewById<TextView>(R.id.descriptionLabel).text)
    }
}

// ---- shared by the store tests ----

internal fun idle() = shadowOf(Looper.getMainLooper()).idle()

internal fun json(text: String) = JsonParser.parseString(text).asJsonObject

/** Logs in as merch and loads the catalogs as the main screen does at its start. */
internal fun syncCatalogs() {
    login()
    App.get().irLibV2.netSynchronize(App.get().context)
}

/** The device's position, as the location providers report it. */
internal fun setLocation(lat: Double, lon: Double) {
    val app = RuntimeEnvironment.getApplication()
    // The location permissions are granted and the GPS provider enabled, so the simulated fix is
    // reported. It has 5 m accuracy and the current time.
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
        latitude = lat; longitude = lon; accuracy = 5f; time = System.currentTimeMillis()
    })
}

/** The store list's argument: the store and the position it was picked at (the store's own by default). */
internal fun storeArg(id: Long, lat: Double? = null, lon: Double? = null) = StoreItem.Argument().apply {
    // Store.get must find the store, or the !! throws.
    store = Store.get(id)!!
    // With no position given, the picked position is the store's own, which counts as inside its
    // zone.
    this.lat = lat ?: store!!.lat!!.toDouble()
    this.lon = lon ?: store!!.lon!!.toDouble()
}

/** A screen hosted in UIActivity, from the intent IntentRoute.start builds. */
internal fun openScreen(fragment: Class<*>, arg: Serializable): ActivityController<UIActivity> {
    // The bundle key is the argument's class name, and BACK is set to true.
    val intent = Intent(RuntimeEnvironment.getApplication(), UIActivity::class.java)
        .putExtra(IntentRoute.FRAGMENT, fragment.name)
        .putExtra(IntentRoute.BUNDLE, Bundle().apply { putSerializable(arg.javaClass.name, arg) })
        .putExtra(IntentRoute.BACK, true)
    return Robolectric.buildActivity(UIActivity::class.java, intent).setup().also { idle() }
}

/** Taps a task in the store card's list and opens the screen it routes to. */
internal fun openTask(card: ActivityController<UIActivity>, position: Int): ActivityController<UIActivity> {
    card.get().findViewById<RecyclerView>(R.id.tasksRecyclerView).row(position).performClick()
    idle()
    // nextStartedActivity takes the task's route from the card's list of started activities.
    val route = shadowOf(card.get()).nextStartedActivity
    return Robolectric.buildActivity(UIActivity::class.java, route).setup().also { idle() }
}

/** A laid-out row of the list. */
internal fun RecyclerView.row(position: Int): View {
    // The list is measured at 480x4000 px so that its rows exist. getChildAt then returns the
    // child at that index, which is the adapter position only while the list is not scrolled.
    measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 480, 4000)
    return getChildAt(position)
}

/** In the task screen: the answer row of a question. */
internal fun ActivityController<UIActivity>.answerRow(question: Int, answer: Int): View =
    get().findViewById<RecyclerView>(R.id.questionsRecyclerView).row(question)
        .findViewById<RecyclerView>(R.id.answersRecycler).row(answer)

/** Taps a select or multiselect answer. */
internal fun ActivityController<UIActivity>.answer(question: Int, answer: Int) {
    answerRow(question, answer).performClick()
    idle()
}

internal fun ActivityController<UIActivity>.click(id: Int) {
    get().findViewById<View>(id).performClick()
    idle()
}

internal fun ActivityController<UIActivity>.text(id: Int) = get().findViewById<TextView>(id).text.toString()

/**
 * Returns null when there is no dialog or when the newest one is not an AlertDialog.
 */
internal fun alert(): AlertDialog? = ShadowDialog.getLatestDialog() as? AlertDialog

internal fun alertText(): String? = alert()?.findViewById<TextView>(android.R.id.message)?.text?.toString()
