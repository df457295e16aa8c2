/*
 * Robolectric tests drive IntentProviderActivity with com.eldatia.app action intents, as another
 * app would, and check the JSON status it writes and returns through a content uri. intent builds
 * the action with string or boolean extras, and start builds and sets up the activity. result
 * waits for the finish and checks RESULT_OK, the install id and the provider authority before
 * parsing the file, and call runs both and destroys the activity. The visit tests first open a
 * session with loggedIn, wait for the screen the action shows and press back to end the visit,
 * then read the answer. runService pushes the background queues until the visit-completed
 * broadcast arrives.
 */
package com.eldatia.app.ui.activity

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import com.eldatia.TestServer
import com.eldatia.app.R
import com.eldatia.app.app.App
import com.eldatia.lib2.app.AppApp
import com.eldatia.lib2.app.AppInteractor
import com.eldatia.lib2.app.AppRepo
import com.eldatia.lib2.app.AppService
import com.eldatia.lib2.app.BASE_ENDPOINT
import com.eldatia.lib2.model.storeVisit.StoreVisit
import com.eldatia.lib2.model.v1.postPhoto.Photo
import com.eldatia.lib2.model.v1.postPhoto.entities.PhotoTask
import com.eldatia.lib2.presentation.impl.fragment.store.StoreItemView
import com.eldatia.lib2.presentation.impl.fragment.store.report.StoreReportView
import com.eldatia.lib2.presentation.impl.fragment.store.tasks.detail.TaskDetailView
import com.eldatia.lib2.presentation.impl.fragment.store.visit.VisitView
import com.eldatia.shoot
import com.eldatia.waitFor
import org.json.JSONObject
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import server.StubServer
import java.time.Duration

/**
 * The intent API (IntentProviderActivity) as another app drives it: ACTION_SYNC, ACTION_REPORT,
 * ACTION_SUMMARY_REPORT, ACTION_VISIT with the visit-completed broadcast and the lock.
 * The result is read as the caller reads it: the content:// uri of the app's FileProvider.
 */
@RunWith(RobolectricTestRunner::class)
class IntentApiTest {

    /**
     * Replaced in setUp; call counts and injected failures are read and set on it.
     */
    private lateinit var server: StubServer
    private val app: Application get() = RuntimeEnvironment.getApplication()
    /**
     * Login extras used by most calls, spread into intent's vararg with *.
     */
    private val merch = arrayOf<Pair<String, Any>>("login" to "merch", "password" to "merch123")

    @Before
    fun setUp() {
        server = TestServer.reset()
        // FileProvider keeps its roots in a static cache, while each test has a fresh external files dir
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
            .let { (it.get(null) as MutableMap<*, *>).clear() }
    }

    /**
     * Action names get the com.eldatia.app. prefix; Boolean extras stay booleans, and every other
     * value, numbers included, is sent as its string.
     */
    private fun intent(action: String, vararg extras: Pair<String, Any>) = Intent("com.eldatia.app.$action").apply {
        extras.forEach { (k, v) -> if (v is Boolean) putExtra(k, v) else putExtra(k, v.toString()) }
    }

    /**
     * setup() creates, starts and resumes the activity, so it begins handling the intent at once.
     */
    private fun start(intent: Intent): ActivityController<IntentProviderActivity> =
        Robolectric.buildActivity(IntentProviderActivity::class.java, intent).setup()

    /** Waits for the activity to finish and reads the result JSON through the app's ContentResolver. */
    private fun result(controller: ActivityController<IntentProviderActivity>): JSONObject {
        val activity = controller.get()
        waitFor { activity.isFinishing }
        val shadow = shadowOf(activity)
        // Every answer, error statuses included, arrives as RESULT_OK with the install id and a
        // uri on the app's provider; the status itself is inside the JSON.
        assertEquals(Activity.RESULT_OK, shadow.resultCode)
        assertEquals(AppApp.get().installID, shadow.resultIntent.getStringExtra("install_id"))
        val uri = shadow.resultIntent.data!!
        assertEquals("content://com.eldatia.app.provider", "${uri.scheme}://${uri.authority}")
        return JSONObject(app.contentResolver.openInputStream(uri)!!.bufferedReader().readText())
    }

    /** One whole call: start, wait for the result, end the activity. */
    private fun call(action: String, vararg extras: Pair<String, Any>): JSONObject {
        val controller = start(intent(action, *extras))
        // Destroying after reading ends each call's activity before the next call starts.
        return result(controller).also { controller.destroy() }
    }

    private inline fun <reified T> IntentProviderActivity.waitForScreen(): T {
        // Fragments are added asynchronously, so this waits until one of type T is attached and
        // returns the first one; reified lets the type check run.
        waitFor { supportFragmentManager.fragments.any { it is T } }
        return supportFragmentManager.fragments.first { it is T } as T
    }

    /**
     * ACTION_VISIT logs in against the production portal (BASE_ENDPOINT, or the dev one) and logs out when the
     * setting differs. Here a session is opened on the server stand-in first (ACTION_SYNC), then the setting names
     * the production portal, so the visit keeps that session instead of reaching for a portal that isn't here.
     */
    private fun loggedIn() {
        call("ACTION_SYNC", *merch, "id" to "ext-user-7")
        AppApp.get().baseEndpoint = BASE_ENDPOINT
    }

    /**
     * Lets the started service's queue loops run (their ticks are a second apart) until the condition holds; the
     * waits the photo result and widgets requests keep (60 s and 20 s of the wall clock) are cut short.
     */
    private fun runService(until: () -> Boolean) = waitFor(30_000) {
        // nextExec is zeroed on every pass, before the looper runs, so requests queued or
        // rescheduled in the meantime are due at the next tick.
        AppRepo.requestPhotoResult.select().forEach { it.nextExec = 0; AppRepo.requestPhotoResult.update(it) }
        AppRepo.requestVisitWidgets.select().forEach { it.nextExec = 0; AppRepo.requestVisitWidgets.update(it) }
        // One second of looper time per pass matches one tick of the service loops.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The last expression is the condition waitFor checks.
        until()
    }

    /**
     * A shot in the visit as the camera screen makes it, after the visit is created on the server as the task screen
     * does: the images saved, the quality fine, the upload queued.
     */
    private fun shoot(visit: StoreVisit): Photo {
        val interactor = AppInteractor()
        val store = AppRepo.stores.selectWithId(visit.store)!!
        // One shelf task with a fresh UUID; the visit is created on the server with the store's
        // coordinates as strings.
        val tasks = listOf(PhotoTask(App.get().createUUID(), "task-shelf"))
        interactor.createVisit(visit.id, null, store.id.toString(), null, tasks, null, "${store.lat}", "${store.lon}")
        val photo = shoot(store, visit, tasks)
        // Idling runs whatever the save posted to the main thread before the photo is returned.
        shadowOf(Looper.getMainLooper()).idle()
        return photo
    }

    @Test
    fun syncLogsInAndStartsTheService() {
        // A successful sync logs in with one auth request and starts AppService.
        val json = call("ACTION_SYNC", *merch)
        assertEquals("RESULT_OK", json.getString("status"))
        assertEquals(AppService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        assertTrue(AppApp.get().authorized)
        assertEquals(1, server.count("api:auth"))
    }

    @Test
    fun syncStatusForAWrongPasswordAndWhileTheServiceRuns() {
        // A wrong password gives ERROR_AUTH and starts no service.
        assertEquals("ERROR_AUTH", call("ACTION_SYNC", "login" to "merch", "password" to "wrong")
            .getString("status"))
        assertNull(shadowOf(app).nextStartedService)

        // Listing AppService among the running services makes the next sync answer ERROR_BUSY and
        // start nothing.
        val running = ActivityManager.RunningServiceInfo().apply { service = ComponentName(app, AppService::class.java) }
        shadowOf(app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).setServices(listOf(running))
        assertEquals("ERROR_BUSY", call("ACTION_SYNC", *merch).getString("status"))
        assertNull(shadowOf(app).nextStartedService)
    }

    @Test
    fun anotherUserLogsInAgainWhileTheSameUserKeepsTheSession() {
        call("ACTION_SYNC", *merch)
        call("ACTION_SYNC", *merch)
        // Two syncs by the same user make only one auth request, because the second keeps the
        // session.
        assertEquals(1, server.count("api:auth"))
        // multi has two servers: the intent takes the first
        assertEquals("RESULT_OK", call("ACTION_SYNC", "login" to "multi", "password" to "multi123").getString("status"))
        // A different user costs a second auth request, and the server chosen is not the one whose
        // url contains reserve.
        assertEquals(2, server.count("api:auth"))
        assertEquals("multi", AppApp.get().server.auth.user)
        assertFalse(AppApp.get().server.server.url.contains("reserve"))
    }

    @Test
    fun reportOfAKnownVisit() {
        loggedIn()
        // An ACTION_VISIT opens EXT-V1 and is destroyed once its store screen shows, leaving a
        // local visit to report on.
        start(intent("ACTION_VISIT", *merch, "id" to "ext-user-7", "visit_id" to "EXT-V1", "store_id" to "ST-001"))
            .apply { get().waitForScreen<StoreItemView>() }.destroy()
        val visit = StoreVisit.getLast("EXT-V1")!!

        val json = call("ACTION_REPORT", *merch, "id" to "ext-user-7", "visit_id" to "EXT-V1")
        // A visit with no photos answers RESULT_EMPTY with both visit ids, the external store and
        // user ids, zero counters and no report object.
        assertEquals("RESULT_EMPTY", json.getString("status"))
        assertEquals(visit.id, json.getString("internal_visit_id"))
        assertEquals("EXT-V1", json.getString("visit_id"))
        assertEquals("ST-001", json.getString("store_id"))
        assertEquals("ext-user-7", json.getString("user_id"))
        assertEquals(AppApp.get().installID, json.getString("install_id"))
        assertEquals(0, json.getInt("photosCounter"))
        assertEquals(0, json.getInt("scenesCounter"))
        assertFalse(json.has("report"))
    }

    @Test
    fun reportOfAnUnknownVisit() {
        // An unknown external visit id answers ERROR_NOVISIT without any visit download.
        assertEquals("ERROR_NOVISIT", call("ACTION_REPORT", *merch, "visit_id" to "EXT-404").getString("status"))
        assertEquals(0, server.count("GET /api/v1/visits/*"))
    }

    @Test
    fun summaryReportDownloadsTheVisitAndShowsTheReport() {
        val controller = start(intent("ACTION_SUMMARY_REPORT", *merch, "visit_id" to "EXT-1001"))
        val activity = controller.get()
        activity.waitForScreen<StoreReportView>()
        // The summary downloads the visit once, stores it as seed-visit-1 marked as downloaded,
        // and shows the report screen with its filter button.
        assertEquals(1, server.count("GET /api/v1/visits/EXT-1001"))
        assertTrue(StoreVisit["seed-visit-1"]!!.isDownloaded)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.filterButton).visibility)

        // Back on the report screen finishes the activity, and the report lists the visit's two
        // photos by id.
        activity.findViewById<View>(R.id.backButton).performClick()
        val json = result(controller)
        assertEquals("seed-visit-1", json.getString("internal_visit_id"))
        assertEquals("EXT-1001", json.getString("visit_id"))
        assertEquals(setOf("seed-photo-1", "seed-photo-2"), json.getJSONObject("report").getJSONObject("photos").keys().asSequence().toSet())
    }

    @Test
    fun summaryReportDropsAVisitItCouldNotLoadWhole() {
        // Failing the widgets download with 500 makes the visit only partly loadable, so the
        // action answers ERROR_CANT_LOAD_VISIT and leaves no local visit behind.
        server.fail("GET /api/v1/visits/*/widgets", 500)
        assertEquals("ERROR_CANT_LOAD_VISIT",
            call("ACTION_SUMMARY_REPORT", *merch, "visit_id" to "EXT-1001").getString("status"))
        assertNull(StoreVisit["seed-visit-1"])
    }

    @Test
    fun visitInAnUnknownStoreGetsALocalStore() {
        loggedIn()
        val controller = start(intent("ACTION_VISIT", *merch, "id" to "ext-user-7", "visit_id" to "EXT-V1", "store_id" to "EXT-ST-9"))
        val activity = controller.get()
        activity.waitForScreen<VisitView>()
        // A store id the repository lacks yields one new local store with a negative id, kept
        // under generatedExternalId, and the visit opens on VisitView instead of the store screen.
        val store = AppRepo.stores.select("generatedExternalId", "EXT-ST-9").single()
        assertTrue(store.id < 0)
        val visit = StoreVisit.getLast("EXT-V1")!!
        assertEquals(store.id, visit.store)
        assertEquals("EXT-ST-9", visit.externalStoreId)
        assertEquals("ext-user-7", visit.externalUserId)

        // Back on the visit screen finishes the visit and answers the caller
        activity.findViewById<View>(R.id.backButton).performClick()
        // The answer echoes the visit id and the external store id, and the visit is CLOSED.
        val json = result(controller)
        assertEquals(visit.id, json.getString("internal_visit_id"))
        assertEquals("EXT-ST-9", json.getString("store_id"))
        assertEquals("CLOSED", StoreVisit[visit.id]!!._state)
    }

    @Test
    fun visitShowsTheStoreOrTheTaskAndReturnsTheResultWhenItFinishes() {
        loggedIn()
        val controller = start(intent("ACTION_VISIT", *merch, "id" to "ext-user-7", "visit_id" to "EXT-V2", "store_id" to "ST-001"))
        val activity = controller.get()
        activity.waitForScreen<StoreItemView>()
        val visit = StoreVisit.getLast("EXT-V2")!!
        // ST-001 maps to local store 1, so the visit opens on the store screen.
        assertEquals(1L, visit.store)

        // Back closes the visit: RESULT_EMPTY with no photos, state CLOSED and exactly one close
        // request queued for it.
        activity.findViewById<View>(R.id.backButton).performClick()
        val json = result(controller)
        controller.destroy()
        println(json)
        assertEquals(visit.id, json.getString("internal_visit_id"))
        assertEquals("EXT-V2", json.getString("visit_id"))
        assertEquals("ST-001", json.getString("store_id"))
        assertEquals("ext-user-7", json.getString("user_id"))
        assertEquals("RESULT_EMPTY", json.getString("status"))
        assertEquals("CLOSED", StoreVisit[visit.id]!!._state)
        assertEquals(1, AppRepo.requestVisitClose.select("visitId", visit.id).size)

        // The same external visit id with a task_id opens the task detail on the same local visit,
        // and its queued close request is gone.
        val task = start(intent("ACTION_VISIT", *merch, "id" to "ext-user-7", "visit_id" to "EXT-V2", "store_id" to "ST-001", "task_id" to "task-shelf"))
        task.get().waitForScreen<TaskDetailView>()
        assertEquals(visit.id, StoreVisit.getLast("EXT-V2")!!.id)
        assertTrue(AppRepo.requestVisitClose.select("visitId", visit.id).isEmpty())
    }

    @Test
    fun visitCompletedBroadcastOnceTheWidgetsArrive() {
        loggedIn()
        val controller = start(intent("ACTION_VISIT", *merch, "id" to "ext-user-7", "visit_id" to "EXT-V3", "store_id" to "ST-001"))
        controller.get().waitForScreen<StoreItemView>()
        val visit = StoreVisit.getLast("EXT-V3")!!
        // The saved photo queues an upload, which makes the intent screen start AppService.
        val photo = shoot(visit)
        // a queued request makes the intent screen start the service
        assertEquals(AppService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        // Robolectric does not run a started service on its own, so the test creates it and sends
        // the start command itself.
        Robolectric.buildService(AppService::class.java).create().startCommand(0, 1)

        val action = "com.eldatia.app.BROADCAST_VISIT_COMPLETED"
        // single below also requires that the broadcast was sent only once.
        runService { shadowOf(app).broadcastIntents.any { it.action == action } }
        val sent = shadowOf(app).broadcastIntents.single { it.action == action }
        assertEquals(visit.id, sent.getStringExtra("internal_visit_id"))
        assertEquals("EXT-V3", sent.getStringExtra("visit_id"))
        assertEquals("ST-001", sent.getStringExtra("store_id"))
        assertEquals("ext-user-7", sent.getStringExtra("user_id"))
        // One photo was shot and one completed, and both counts travel as strings.
        assertEquals("1", sent.getStringExtra("total_photos"))
        assertEquals("1", sent.getStringExtra("completed_photos"))
        // The result extra is a content uri string to the same JSON the actions return, here
        // RESULT_OK with one photo and that photo's id in the report.
        val json = JSONObject(app.contentResolver.openInputStream(Uri.parse(sent.getStringExtra("result")))!!.bufferedReader().readText())
        assertEquals("RESULT_OK", json.getString("status"))
        assertEquals(1, json.getInt("photosCounter"))
        val report = json.getJSONObject("report")
        assertEquals("RESULT_OK", report.getJSONObject("result").getString("code"))
        assertTrue(report.getJSONObject("photos").has(photo.photo_id))
    }

    @Test
    fun theAppIsLockedWhileAnIntentRuns() {
        loggedIn()
        val controller = start(intent("ACTION_VISIT", *merch, "id" to "ext-user-7", "visit_id" to "EXT-V4", "store_id" to "ST-001"))
        controller.get().waitForScreen<StoreItemView>()
        // While the intent's visit screen is up, AppApp.blockFromIntent is set.
        assertTrue(AppApp.get().blockFromIntent)

        // Both the launcher and ActivityMain show the lock dialog and finish once it is dismissed.
        val launcher = Robolectric.buildActivity(ActivityApp::class.java).setup().get()
        assertLockedAndDismiss(launcher)
        val main = Robolectric.buildActivity(ActivityMain::class.java).setup().get()
        assertLockedAndDismiss(main)

        // Taking the intent activity through pause, stop and destroy clears the lock, and the
        // launcher routes to ActivityMain again.
        controller.pause().stop().destroy()
        assertFalse(AppApp.get().blockFromIntent)
        val free = Robolectric.buildActivity(ActivityApp::class.java).setup().get()
        assertEquals(ActivityMain::class.java.name, shadowOf(free).nextStartedActivity.component!!.className)
    }

    /**
     * Works for any activity: it idles, checks the latest dialog's lock message, presses the
     * positive button and expects the activity to finish.
     */
    private fun assertLockedAndDismiss(activity: Activity) {
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.app_is_locked), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }

    // The input rules of every action

    @Test
    fun missingExtrasOrAnUnknownActionAreIncorrectInput() {
        // ACTION_VISIT lacks store_id and id, ACTION_REPORT lacks visit_id, and ACTION_SYNC lacks
        // the credentials; ACTION_SHOP is not a handled action, and each of them answers
        // ERROR_INCORRECT_INPUT_PARAMS.
        assertEquals("ERROR_INCORRECT_INPUT_PARAMS", call("ACTION_VISIT", *merch, "visit_id" to "EXT-V5").getString("status"))
        assertEquals("ERROR_INCORRECT_INPUT_PARAMS", call("ACTION_REPORT", *merch).getString("status"))
        assertEquals("ERROR_INCORRECT_INPUT_PARAMS", call("ACTION_SYNC").getString("status"))
        assertEquals("ERROR_INCORRECT_INPUT_PARAMS", call("ACTION_SHOP", *merch).getString("status"))
    }
}
