/*
 * Robolectric tests that drive the offline request queue end to end. Each test resets the test
 * server and logs in. It then queues work through Service or AppInteractor calls and runs the
 * queues, either directly with SyncRequests.executeQueue or by letting AppService run on the
 * shadowed main looper. The helpers switch the shadow connectivity on and off, pull pending
 * requests' nextExec into the past, and step the looper until a condition holds. Assertions read
 * both the local tables through AppRepo and the calls and data the server recorded, which are
 * matched by method and path patterns.
 */
package com.eldatia.lib2.api.services.offline

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import com.eldatia.TestServer
import com.eldatia.app.app.App
import com.eldatia.lib2.api.services.offline.requests.Request
import com.eldatia.lib2.api.services.offline.requests.RequestAnswersPost
import com.eldatia.lib2.api.services.offline.requests.RequestPhotoRealogramm
import com.eldatia.lib2.api.services.offline.requests.RequestPhotoResult
import com.eldatia.lib2.app.AppApp
import com.eldatia.lib2.app.AppInteractor
import com.eldatia.lib2.app.AppRepo
import com.eldatia.lib2.app.AppService
import com.eldatia.lib2.common.repo.RepoRealm
import com.eldatia.lib2.model.saveScene.Scene
import com.eldatia.lib2.model.storeVisit.StoreVisit
import com.eldatia.lib2.model.v1.getPhotoResult.entities.missing.MissData
import com.eldatia.lib2.model.v1.getPhotoResult.entities.oldAssortment.AssortmentValue
import com.eldatia.lib2.model.v1.postPhoto.Photo
import com.eldatia.lib2.model.v1.postPhoto.entities.PhotoTask
import com.eldatia.lib2.model.v1.stores.entities.Store
import com.eldatia.login
import com.eldatia.shoot
import com.google.gson.Gson
import com.google.gson.JsonParser
import io.realm.RealmObject
import org.joda.time.DateTimeUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import java.io.File
import java.time.Duration

/** The offline queue (SyncRequests) as AppService runs it, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class SyncTest {

    /**
     * A getter, so each read goes back to App.get() rather than keeping a context captured when
     * the test instance was built.
     */
    private val context: Context get() = App.get().context!!
    private val interactor = AppInteractor()

    /**
     * Sets the shadow ConnectivityManager's active network: down means no active network at all
     * (null), up means a connected Wi-Fi NetworkInfo.
     */
    private fun network(up: Boolean) {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setActiveNetworkInfo(if (!up) null else ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
    }

    /** Ends the waits the queue reads from a request's nextExec (answers 60 s, photo result 60 s, realogram 5 s). */
    private fun <T> hurry(type: Class<T>) where T : RealmObject, T : Request {
        // Every row of the given request table whose nextExec is now or later is rewound to now -
        // 1 and saved, so the next pass treats it as due; for example nextExec = now + 60000
        // becomes now - 1, while rows already overdue are left as they are.
        val repo = RepoRealm(type)
        val now = System.currentTimeMillis()
        repo.select().filter { it.nextExec >= now }.forEach { it.nextExec = now - 1; repo.update(it) }
    }

    /** Lets AppService's loops run, a second of the main looper's time a step, until the condition holds. */
    private fun runService(condition: () -> Boolean) {
        // A wall-clock budget of 60 seconds: once it is spent, check throws
        // IllegalStateException("not reached") and the test fails instead of looping forever.
        val end = System.currentTimeMillis() + 60_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "not reached" }
            // Only these three request types are rewound on each step; other delays must pass
            // through the one-second advances of the looper clock.
            hurry(RequestAnswersPost::class.java)
            hurry(RequestPhotoResult::class.java)
            hurry(RequestPhotoRealogramm::class.java)
            // idleFor moves the paused main looper's clock forward one second and runs everything
            // that falls due in that time; the short real sleep follows each step.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            Thread.sleep(20)
        }
    }

    /**
     * Builds a visit for the store's id, starts it, inserts it through AppRepo.storeVisits and
     * returns it.
     */
    private fun startVisit(store: Store) = StoreVisit(store.id).apply { start(); AppRepo.storeVisits.insert(this) }

    @Test
    fun visitQueuedOfflineIsSentWhenTheNetworkIsBack() {
        val server = TestServer.reset()
        // A legacy share-of-shelf server, so that share of shelf goes through the queue as well.
        server.patchSettings(JsonParser.parseString("""{"old_api": {"sos": true}}""").asJsonObject)
        login()
        // Fills the catalogs that the next lines read: store 1 and the tasks bound to it.
        App.get().irLibV2.netSynchronize(context)
        val store = AppRepo.stores.selectWithId(1L)!!
        val task = interactor.getTasksWithStore(store)!!.first()
        // One PhotoTask with a fresh UUID, linked to the first task's source_id; tasks[0].id is
        // the key later used for the answers and the task close.
        val tasks = listOf(PhotoTask(App.get().createUUID(), task.source_id))

        // The network goes down before the service is created, so everything below is queued while
        // offline.
        network(false)
        // Runs AppService through create and onStartCommand with flags 0 and startId 1;
        // controller.get() gives the instance whose shadow is inspected at the end.
        val controller = Robolectric.buildService(AppService::class.java).create().startCommand(0, 1)
        val visit = startVisit(store)
        interactor.createVisit(visit.id, null, store.id.toString(), null, tasks, null, "${store.lat}", "${store.lon}")
        // Marks the first answer of the first question as answered and keeps the question itself
        // to pass to apiSaveAnswers.
        val answer = task.questions!!.first().apply { answers!!.first()!!.isAnswered = true }
        Service().apiSaveAnswers(visit.id, tasks[0].id!!, listOf(answer))
        // The scene starts as type 1; after the photo is in, it becomes type 2, and the server is
        // expected to end up holding 2.
        val scene = visit.addScene().apply { type = 1 }
        AppRepo.scenes.update(scene)
        val photo = shoot(store, visit, tasks)
        // Three 60-second looper advances while offline; the server must still have seen no PUT of
        // any path and no POST under /api/v1/.
        repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60)); Thread.sleep(50) }
        assertEquals(0, server.count("PUT *") + server.count("POST /api/v1/*"))

        // Back online, the service runs until the stored Photo reports sent().
        network(true)
        runService { Photo.get(photo.photo_id)!!.sent() }
        // Once the photo is in: the scene's type changed, a missing product given a reason, task and visit closed.
        Scene.get(scene.id)!!.apply { type = 2; isSent = false; AppRepo.scenes.update(this) }
        // This scene's queued post requests are deleted before a post of the reloaded type-2 scene
        // is asked.
        AppRepo.deletePostSceneRequests(scene)
        Service().apiAskPostScene(Scene.get(scene.id)!!)
        val product = AppRepo.products.select().first()
        val reason = AppRepo.missReasons.select().first()
        // A "missing" AssortmentValue for the first product, carrying MissData with the visit, the
        // product, the first reason's id and a text; Gson sends it as a one-element list.
        val missing = AssortmentValue(product.productName, 1, 0, null, null, "missing", null, null, product.id, null, true,
            MissData(visit.id, product.id, reason.id, "empty shelf"))
        Service().apiSaveVisitMissPosition(Gson().toJson(listOf(missing)), visit.id)
        Service().apiAskCloseTask(visit.id, tasks[0].id)
        interactor.closeOpenedVisits()
        // Runs until AppService stops itself; its last foreground notification must then open the
        // app's main activity.
        runService { shadowOf(controller.get()).isStoppedBySelf }
        val notification = shadowOf(controller.get()).lastForegroundNotification
        assertEquals(AppApp.get().mainActivity.name, shadowOf(notification.contentIntent).savedIntent.component!!.className)

        // After the drain, no SyncRequests remain and the server holds the visit with its store,
        // the closed flag, the photo's scene, one answer, the closed task, scene type 2 and the
        // miss reason.
        assertTrue(SyncRequests.notFilteredList().isEmpty())
        assertEquals(store.id, server.visit(visit.id)!!.get("store_id").asLong)
        assertTrue(server.visit(visit.id)!!.get("closed").asBoolean)
        assertEquals(scene.id, server.photo(photo.photo_id)!!.get("scene_id").asString)
        assertEquals(1, server.answers(visit.id, tasks[0].id!!)!!.size())
        assertEquals(tasks[0].id, server.data().getAsJsonArray("closed_tasks").single().asJsonObject.get("task_id").asString)
        assertEquals(2, server.data().getAsJsonObject("scenes").getAsJsonObject(scene.id).get("scene_type_id").asInt)
        assertEquals(reason.id, server.data().getAsJsonObject("miss_positions").getAsJsonObject(visit.id)
            .getAsJsonObject(product.id).get("reason_id").asInt)
        // Locally the visit is created and sent, and its widget, share-of-shelf and product-group
        // results are present.
        with(StoreVisit.get(visit.id)!!) {
            assertTrue(created == true && is_sent == true)
            assertNotNull(visitWidgets)
            assertNotNull(visitShareShelf)
            assertNotNull(visitProductGroups)
        }
        assertTrue(Photo.get(photo.photo_id)!!.run { _state == "RECEIVED" && isRealogramReceived })
    }

    @Test
    fun requestsQueuedWithinOneMillisecondKeepARequestEach() {
        TestServer.reset()
        login()
        // Freezes the Joda clock, so every request below gets the same creation millisecond; the
        // finally block restores the system clock even if a call throws.
        DateTimeUtils.setCurrentMillisFixed(System.currentTimeMillis())
        try {
            Service().apiAskPostPhoto("visit-1", "photo-1", null)
            Service().apiAskPostPhoto("visit-1", "photo-2", null)
            listOf("visit-1", "visit-2").forEach {
                Service().apiSaveAnswers(it, "task-1", emptyList())
                Service().apiAskCloseVisit(it)
            }
        } finally {
            DateTimeUtils.setCurrentMillisSystem()
        }
        // Each of the six calls must leave its own row (two photo posts, two answer posts, two
        // visit closes), none overwriting a sibling with the same timestamp.
        assertEquals(listOf("photo-1", "photo-2"), AppRepo.requestPhotoPost.select().mapNotNull { it.photoId }.sorted())
        assertEquals(listOf("visit-1", "visit-2"), AppRepo.requestAnswersPost.select().mapNotNull { it.visitId }.sorted())
        assertEquals(listOf("visit-1", "visit-2"), AppRepo.requestVisitClose.select().mapNotNull { it.visitId }.sorted())
    }

    @Test
    fun photosOfADownloadedVisitComeThroughQueuesOneAndTwo() {
        val server = TestServer.reset()
        login()
        // Fetching a visit the server knows queues photo download requests, and their queue ids
        // must be exactly 1 and 2.
        Service().apiGetVisit("seed-visit-1")
        val downloads = AppRepo.requestPhotoDownload.select()
        assertEquals(listOf(1, 2), downloads.map { it.queueId }.sorted())

        // Runs queue 1, then queue 2, then queue 0 twice; the server must then have served two
        // images and two results, and each photo ends DOWNLOADED and RECEIVED with a non-empty
        // rotated file.
        listOf(1, 2, 0, 0).forEach { SyncRequests.executeQueue(it) }
        assertEquals(2, server.count("GET /api/v1/photos/*/image"))
        assertEquals(2, server.count("GET /api/v1/photos/*/result"))
        Photo.getByVisit("seed-visit-1").forEach {
            assertEquals("DOWNLOADED", it._downloadedState)
            assertEquals("RECEIVED", it._state)
            assertTrue(File(it.pathRotated!!).length() > 0)
        }
    }

    @Test
    fun aRefusedPhotoIsRetriedByTheIntervalTableThenDroppedAsError() {
        val server = TestServer.reset()
        login()
        App.get().irLibV2.netSynchronize(context)
        val store = AppRepo.stores.selectWithId(1L)!!
        val visit = startVisit(store)
        val photo = shoot(store, visit, listOf(PhotoTask(App.get().createUUID(), "task-shelf")))
        // single(): shooting one photo leaves exactly one photo post, and its queue is the one run
        // below.
        val queue = AppRepo.requestPhotoPost.select().single().queueId
        // From here on, every photo POST is answered with 422.
        server.fail("POST /api/v1/photos/", 422)

        val waits = mutableListOf<Long>()
        // Nine runs. After each one, the remaining request's delay is recorded in whole seconds
        // and its nextExec is set to 0, so the next run executes it at once; for example, the
        // first refusal gives nextExec ≈ before + 60000 ms, recorded as 60.
        repeat(9) {
            val before = System.currentTimeMillis()
            SyncRequests.executeQueue(queue)
            AppRepo.requestPhotoPost.select().firstOrNull()?.let {
                waits += (it.nextExec - before) / 1000
                it.nextExec = 0
                AppRepo.requestPhotoPost.update(it)
            }
        }
        // Eight waits for nine tries: 60 s, 10 min, 30 min, 1 h twice and 1 day three times. After
        // the ninth refusal no request is left, so nothing is added.
        assertEquals(listOf(60L, 600, 1800, 3600, 3600, 86400, 86400, 86400), waits)
        assertEquals(9, server.count("POST /api/v1/photos/"))
        assertTrue(AppRepo.requestPhotoPost.select().isEmpty())
        // The photo is marked ERROR, and exactly one widgets request is queued for the visit.
        assertEquals("ERROR", Photo.get(photo.photo_id)!!._state)
        assertEquals(1L, AppRepo.requestVisitWidgets.count("visitId", visit.id))
    }

    @Test
    fun serverErrorsAndAnExpiredTokenAreRetriedWithoutCountingATry() {
        val server = TestServer.reset()
        login()
        App.get().irLibV2.netSynchronize(context)
        AppInteractor().savePassword("merch123") // as the login form does
        val store = AppRepo.stores.selectWithId(1L)!!
        val visit = startVisit(store)
        interactor.createVisit(visit.id, null, store.id.toString(), null, null, null, "${store.lat}", "${store.lon}")

        // The third argument fails one PUT per status. For 500, 400 and 502 alike, the request
        // keeps counter 0 and moves 30 s ahead, unlike the 422 table above.
        for (status in listOf(500, 400, 502)) {
            server.fail("PUT /api/v1/visits/*", status, 1)
            val before = System.currentTimeMillis()
            SyncRequests.executeQueue(QUEUE_MAIN_ID)
            val request = AppRepo.requestCreateVisit.select().single()
            assertEquals(0, request.counter)
            assertEquals(30L, (request.nextExec - before) / 1000)
            request.nextExec = 0
            AppRepo.requestCreateVisit.update(request)
        }
        // An expired token: the app logs in again and the request goes at the next tick.
        server.expireTokens()
        // The run after the tokens expire leaves the counter at 0; the second run sends the
        // request.
        SyncRequests.executeQueue(QUEUE_MAIN_ID)
        assertEquals(0, AppRepo.requestCreateVisit.select().single().counter)
        SyncRequests.executeQueue(QUEUE_MAIN_ID)

        assertTrue(AppRepo.requestCreateVisit.select().isEmpty())
        assertTrue(StoreVisit.get(visit.id)!!.isCreated == true)
        assertEquals(store.id, server.visit(visit.id)!!.get("store_id").asLong)
        // Five PUTs in all: three failed statuses, one with the expired token and the one that
        // succeeds.
        assertEquals(5, server.count("PUT /api/v1/visits/*"))
    }
}
