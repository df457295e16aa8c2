/*
 * Robolectric tests of AppRepo's RepoRealm tables as the app uses them. They cover saving by key,
 * detached reads, the filtered selections the sync queue relies on, store and visit queries, the
 * main-thread event stream, rollback of a failing transaction, reopening from the file and from a
 * backup, the data migration, OfflineStorageHelper's offline fallback, and the strings RepoReports
 * builds. The helpers visit() and photo() only build objects; nothing is stored until insert,
 * update or set is called.
 */
package com.eldatia.lib2.common.repo

import android.content.ContextWrapper
import android.location.Location
import com.eldatia.lib2.api.services.offline.OfflineStorageHelper
import com.eldatia.lib2.api.services.offline.requests.RequestPhotoDownload
import com.eldatia.lib2.api.services.offline.requests.RequestPhotoPost
import com.eldatia.lib2.api.services.offline.requests.RequestPhotoRealogramm
import com.eldatia.lib2.api.services.offline.requests.RequestVisitWidgets
import com.eldatia.lib2.api.services.offline.wrappers.SettingsWrapper
import com.eldatia.lib2.app.AppApp
import com.eldatia.lib2.app.AppRepo
import com.eldatia.waitFor
import com.eldatia.lib2.model.getSceneTypes.etc.SceneTypeItem
import com.eldatia.lib2.model.getSettings.Settings
import com.eldatia.lib2.model.saveScene.Scene
import com.eldatia.lib2.model.storeVisit.StoreVisit
import com.eldatia.lib2.model.storeVisit.entities.VisitTask
import com.eldatia.lib2.model.v1.getTasks.entities.Answer
import com.eldatia.lib2.model.v1.getTasks.entities.Questions
import com.eldatia.lib2.model.v1.getTasks.entities.Task
import com.eldatia.lib2.model.v1.postPhoto.Photo
import com.eldatia.lib2.model.v1.postPhoto.PhotoData
import com.eldatia.lib2.model.v1.stores.entities.Store
import io.realm.Realm
import io.realm.RealmList
import org.joda.time.DateTime
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.net.ConnectException
import java.net.SocketTimeoutException

/** The data layer as the app uses it: AppRepo's RepoRealm tables over the Realm stand-in. */
@RunWith(RobolectricTestRunner::class)
class RepoRealmTest {

    /**
     * A getter, so the context is read from AppApp on each use.
     */
    private val app get() = AppApp.get().context!!

    /**
     * An unsaved visit for a store id, whose tasks are VisitTask(sourceId, localId) in the given
     * order.
     */
    private fun visit(store: Long, vararg tasks: Pair<String, String>) = StoreVisit(store).apply {
        this.tasks = RealmList(*tasks.map { VisitTask(it.first, it.second) }.toTypedArray())
    }

    /**
     * An unsaved photo of the visit with the given state, task and scene.
     */
    private fun photo(visit: StoreVisit, state: String, taskId: String? = null, scene: String? = null) =
        Photo(visit.id).apply { _state = state; task_id = taskId; scene_id = scene }

    @Test
    fun savingByKeyTwiceKeepsOneRowWithTheNewValues() {
        AppRepo.stores.insert(Store(id = 5, name = "Old", address = "Street 1"))
        // Saving the same id again replaces the whole row: the address, not set on the new object,
        // reads back null instead of being kept.
        AppRepo.stores.update(Store(id = 5, name = "New"))

        val rows = AppRepo.stores.select()
        assertEquals(1, rows.size)
        assertEquals("New", rows[0].name)
        assertNull(rows[0].address)
    }

    @Test
    fun aVisitSavedWithItsTasksReadsBackWholeAndDetached() {
        val saved = visit(7, "S1" to "L1", "S2" to "L2").apply { _date1 = 1000L; externalVisitId = "ext" }
        AppRepo.storeVisits.insert(saved)

        // Reads back a copy by id through the get operator.
        val read = StoreVisit[saved.id]!!
        assertEquals(listOf("S1" to "L1", "S2" to "L2"), read.tasks!!.map { it.sourceId to it.localId })
        assertEquals(7L, read.store)
        assertEquals(1000L, read._date1)
        assertEquals("ext", read.externalVisitId)

        // changing the copy changes nothing stored until it is saved again, and then it replaces the row
        read.tasks!!.removeAt(0)
        read._state = StoreVisit.OPEN
        // The stored row still has two tasks after the copy was edited.
        assertEquals(2, StoreVisit[saved.id]!!.tasks!!.size)
        AppRepo.storeVisits.update(read)
        val again = StoreVisit[saved.id]!!
        assertEquals(listOf("S2"), again.tasks!!.map { it.sourceId })
        assertEquals(StoreVisit.OPEN, again._state)
        // The update replaced the row instead of adding one.
        assertEquals(1L, AppRepo.storeVisits.countAll())
    }

    @Test
    fun queueSelectionsOfSyncRequests() {
        // A photo post on a queue for a scene, with timeCreate set; the photo id "p<time>" keeps
        // the keys distinct.
        fun post(queue: Int, scene: String, time: Long) =
            RequestPhotoPost("v", "p$time", scene, queue).apply { timeCreate = time }
        AppRepo.requestPhotoPost.insert(listOf(post(1, "a", 1), post(1, "b", 2), post(2, "a", 3)))
        AppRepo.requestPhotoDownload.insert(RequestPhotoDownload("p4", 2).apply { timeCreate = 4 })

        // photoCreateRequestsList: a queue's posts, without the scene being sent; its downloads
        assertEquals(listOf(1L, 2L), AppRepo.requestPhotoPost.select("queueId", 1L).map { it.timeCreate })
        // Queue 1 without the rows whose sceneId is "a" leaves only timeCreate 2.
        assertEquals(listOf(2L), AppRepo.requestPhotoPost.selectNot("queueId", 1L, "sceneId", "a").map { it.timeCreate })
        assertEquals(listOf("p4"), AppRepo.requestPhotoDownload.select("queueId", 2L).map { it.photoId })
        // a done request leaves the queue by its key, the others stay
        AppRepo.requestPhotoPost.delete(post(1, "b", 2))
        assertEquals(listOf(1L, 3L), AppRepo.requestPhotoPost.select().map { it.timeCreate })

        // checkQueueIntegrity: visits still missing widgets or share of shelf
        val done = StoreVisit(1).apply { isWidgetRecived = true; isShareshelfRecived = true }
        val noSos = StoreVisit(2).apply { isWidgetRecived = true }
        val nothing = StoreVisit(3)
        AppRepo.storeVisits.insert(listOf(done, noSos, nothing))
        // Matches rows where either flag is false: noSos and nothing, but not done.
        assertEquals(setOf(noSos.id, nothing.id),
            AppRepo.storeVisits.selectOr("isWidgetRecived" to false, "isShareshelfRecived" to false).map { it.id }.toSet())

        // checkNotSentScenes: closed scenes not sent yet
        val scenes = listOf(Scene("v"), Scene("v"), Scene("v"))
        scenes[0].state = Scene.CLOSED
        scenes[1].state = Scene.CLOSED; scenes[1].isSent = true
        AppRepo.scenes.set(scenes)
        // Both pairs must match: scenes[0] is closed and unsent, scenes[1] is sent and scenes[2]
        // is not closed.
        assertEquals(listOf(scenes[0].id), AppRepo.scenes.select("state" to Scene.CLOSED, "isSent" to false).map { it.id })

        // checkNotReceivedPhotosRealogramm: sent or received photos without a realogram nor a queued request
        val photos = listOf(photo(nothing, Photo.SENT), photo(nothing, Photo.RECEIVED), photo(nothing, Photo.SENDING),
            photo(nothing, Photo.RECEIVED).apply { isRealogramReceived = true })
        AppRepo.photos.insert(photos)
        AppRepo.requestPhotoRealogramm.insert(RequestPhotoRealogramm(nothing.id, photos[1].photo_id))
        // Of the four photos, only the SENT one is picked: the first RECEIVED one has a queued
        // request, SENDING does not count, and the last already has its realogram.
        assertEquals(listOf(photos[0].photo_id), AppRepo.photos.photosWithNotReceivedRealogramm().map { it.photoId })
    }

    @Test
    fun storeListQueriesGiveTheNearestFirstWithTheStateOfTheirLastVisit() {
        AppApp.get().set(Settings())
        // Stores 2, 3 and 1 lie about 0.001, 0.03 and 0.1 degrees north of here, so nearest first
        // gives 2, 3, 1, and a limit of 2 gives 2, 3.
        val here = Location("test").apply { latitude = 55.75; longitude = 37.62 }
        AppRepo.stores.insert(listOf(
            Store(id = 1, name = "far", lat = 55.85f, lon = 37.62f),
            Store(id = 2, name = "near", lat = 55.751f, lon = 37.62f),
            Store(id = 3, name = "middle", lat = 55.78f, lon = 37.62f)))
        Store.calculateDistance(here)
        // Store 4 is added after the distances were computed, so only the query without distance
        // returns it.
        AppRepo.stores.insert(Store(id = 4, name = "new"))

        assertEquals(listOf(2L, 3L), Store.withDistanceAndLimit(2).map { it.id })
        assertEquals(listOf(4L), Store.withoutDistanceAndLimit(10).map { it.id })

        StoreVisit(1).start()
        // Visit 3 is closed and written to its store through updateStore; visit 1 is only started.
        StoreVisit(3).apply { start(); set_date2(DateTime().millis); set_state(StoreVisit.CLOSED); updateStore() }
        val stores = Store.withDistanceAndLimit(10).associateBy { it.id }
        assertTrue(stores[1]!!.visitOpened())
        assertTrue(stores[3]!!.visitClosed())
        assertTrue(!stores[2]!!.visitOpened() && !stores[2]!!.visitClosed())
    }

    @Test
    fun visitSelectionsFindOpenedAndLastVisits() {
        AppApp.get().set(Settings())
        val now = DateTime().millis
        // Five visits of store 1: opened at now, stopped at now - 2000 with no state, closed from
        // now - 1000 to now, created at now + 1000, and a bare one.
        val opened = StoreVisit(1).apply { _date1 = now; _state = StoreVisit.OPEN }
        val stopped = StoreVisit(1).apply { _date1 = now - 2000 }
        val closed = StoreVisit(1).apply { _date1 = now - 1000; _date2 = now; _state = StoreVisit.CLOSED }
        val created = StoreVisit(1).apply { _date1 = now + 1000; _state = StoreVisit.CREATE }
        AppRepo.storeVisits.insert(listOf(opened, stopped, closed, created, StoreVisit(1)))

        // Only opened and stopped count as opened visits.
        assertEquals(setOf(opened.id, stopped.id), AppRepo.storeVisits.selectOpenedVisits().map { it.id }.toSet())
        // getLast picks created, the one with the latest _date1.
        assertEquals(created.id, StoreVisit.getLast(1L)!!.id)
        // get(store, time) finds closed, whose _date1 is now - 1000; getPrevious finds stopped,
        // the one before that time.
        assertEquals(listOf(closed.id), StoreVisit.get(1L, now - 1000).map { it.id })
        assertEquals(listOf(stopped.id), StoreVisit.getPrevious(1L, now - 1000).map { it.id })
    }

    @Test
    fun savesAndDeletesAreAnnouncedOnTheMainThread() {
        val seen = mutableListOf<Pair<Repo.EventType, Any>>()
        val request = RequestVisitWidgets("v")
        val saved = StoreVisit(1)
        // The subscription is made on an io thread: wait for the subject's replayed latest event first.
        AppRepo.storeVisits.update(saved)
        val subscription = RepoRealm.uiEvents.subscribe { seen += it.type to it.obj }
        waitFor { seen.isNotEmpty() }
        AppRepo.requestVisitWidgets.insert(request)
        AppRepo.storeVisits.update(saved)
        AppRepo.storeVisits.deleteWithId(saved.id)
        // Events before the request's insert are dropped; three are needed after it: insert,
        // update and delete.
        waitFor { seen.dropWhile { it.second !== request }.size >= 3 }
        subscription.dispose()

        val last = seen.dropWhile { it.second !== request }
        assertEquals(Repo.EventType.INSERT to request, last[0])
        assertEquals(Repo.EventType.UPDATE to saved, last[1])
        assertEquals(Repo.EventType.DELETE, last[2].first)
        // The delete event carries a StoreVisit with the same id, compared by id rather than by
        // identity.
        assertEquals(saved.id, (last[2].second as StoreVisit).id)
        assertNull(StoreVisit[saved.id])
    }

    @Test
    fun aTransactionThatThrowsLeavesNothingBehind() {
        AppRepo.tasks.insert(Task("T1", name = "old"))
        // A RealmList holding a null answer, which makes saving throw IllegalArgumentException.
        val broken = Task("T2", questions = RealmList(Questions(1L, answers = RealmList<Answer>(null))))

        try {
            // Changing T1, adding T3 and the broken task go in one call; none of them may survive.
            AppRepo.tasks.insert(listOf(Task("T1", name = "new"), Task("T3"), broken))
            fail("a list holding null objects can't be saved")
        } catch (e: IllegalArgumentException) {
        }

        assertEquals(listOf("T1" to "old"), AppRepo.tasks.select().map { it.source_id to it.name })
        // Re-initialising Realm, the same check covers what reached the file.
        Realm.init(app)
        assertEquals(listOf("T1" to "old"), AppRepo.tasks.select().map { it.source_id to it.name })
    }

    @Test
    fun whatWasCommittedIsReadBackFromTheFileAndFromItsBackup() {
        val saved = visit(9, "S1" to "L1")
        AppRepo.storeVisits.insert(saved)
        AppRepo.stores.insert(Store(id = 9, name = "Shop", distance = 12.5f))
        val scene = saved.addScene().apply { photos.add("p1") }
        AppRepo.scenes.update(scene)
        // The backup goes to backup/default.realm under the cache dir; its parent folders are
        // created first.
        val backup = File(app.cacheDir, "backup/default.realm").apply { parentFile!!.mkdirs() }
        AppRepo.backup(backup)

        Realm.init(app)
        assertEquals(listOf("S1"), StoreVisit[saved.id]!!.tasks!!.map { it.sourceId })
        assertEquals(listOf("p1"), Scene.get(scene.id)!!.photos)
        assertEquals(12.5f, Store.get(9)!!.distance)

        // After clean the tables are empty, and Realm is re-initialised with a context whose
        // filesDir is the backup folder, so default.realm there is opened.
        AppRepo.clean()
        assertEquals(0L, AppRepo.stores.countAll())
        Realm.init(object : ContextWrapper(app) { override fun getFilesDir() = backup.parentFile!! })
        assertEquals("Shop", Store.get(9)!!.name)
        assertEquals(listOf("L1"), StoreVisit[saved.id]!!.tasks!!.map { it.localId })
    }

    @Test
    fun theDataMigrationMovesCachedResultsOutOfVisitsAndPhotos() {
        // The old layout: widgets and shareShelf kept on the visit, tasks kept on the photo.
        val old = StoreVisit(1).apply { widgets = "W"; shareShelf = "S" }
        val taken = Photo(old.id).apply { tasks = "T" }
        AppRepo.storeVisits.insert(old)
        AppRepo.photos.insert(taken)
        AppRepo.photoData.insert(PhotoData(taken.photo_id))
        val withoutData = Photo(old.id).apply { tasks = "U" }
        AppRepo.photos.insert(withoutData)

        // migrate is called through an unrelated table's RepoRealm; the values must move to
        // visitWidgets, visitShareShelf and photoTasks, with the old fields left null.
        RepoRealm(SceneTypeItem::class.java).migrate()

        val visit = StoreVisit[old.id]!!
        assertEquals("W" to "S", visit.visitWidgets to visit.visitShareShelf)
        assertNull(visit.widgets)
        assertEquals("T", Photo.get(taken.photo_id)!!.photoTasks)
        assertNull(Photo.get(taken.photo_id)!!.tasks)
        // The photo without a PhotoData row is moved as well.
        assertEquals("U", Photo.get(withoutData.photo_id)!!.photoTasks)
    }

    @Test
    fun offlineTheLastStoredCopyIsServedAndWithoutOneItIsAConnectionError() {
        // Wraps the call's result in a SettingsWrapper and reads its obj back through getObject.
        fun settings(call: () -> Settings) =
            OfflineStorageHelper.getObject({ SettingsWrapper(call()) }, SettingsWrapper::class.java).obj

        assertEquals(3, settings { Settings(forcedUpdateStore = 3) }.forcedUpdateStore)
        // On ConnectException, the copy stored by the previous call, with 3, is served.
        assertEquals(3, settings { throw ConnectException() }.forcedUpdateStore)
        AppRepo.clean()
        try {
            // After clean there is nothing stored, and a SocketTimeoutException surfaces as
            // ConnectException.
            settings { throw SocketTimeoutException() }
            fail("nothing stored to serve")
        } catch (e: ConnectException) {
        }
    }

    @Test
    fun reportStatisticsCountGoodAndReceivedPhotosAndMapTaskIds() {
        val saved = visit(1, "S1" to "L1").apply { isWidgetRecived = true; isShareshelfRecived = true }
        AppRepo.storeVisits.insert(saved)
        // Four photos: RECEIVED on L1, SENT on L1, ERROR on L2, and STITCHING_ERROR with no task.
        AppRepo.photos.insert(listOf(photo(saved, Photo.RECEIVED, "L1"), photo(saved, Photo.SENT, "L1"),
            photo(saved, Photo.ERROR, "L2"), photo(saved, Photo.STITCHING_ERROR)))

        // goodPhotos counts RECEIVED and SENT (2), and completed is 1.
        assertEquals(", goodPhotos: 2, completed: 1, isShareshelfRecived: true, isWidgetRecived: true, state: RESULT_INPROGRESS",
            RepoReports().statisticsWithVisitId(saved.id))
        val result = JSONObject(RepoReports().resultForExternalApplications(saved.id, null, null, false))
        // task_id maps the local id L1 to its source S1, while L2, which no visit task has, stays
        // as it is.
        assertEquals("[\"S1\",\"L2\"]", result.getJSONArray("task_id").toString())
    }
}
