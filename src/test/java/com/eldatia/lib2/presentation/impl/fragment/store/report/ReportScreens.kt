package com.eldatia.lib2.presentation.impl.fragment.store.report

import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.eldatia.TestServer
import com.eldatia.app.app.App
import com.eldatia.lib2.R
import com.eldatia.lib2.api.services.offline.Service
import com.eldatia.lib2.api.services.offline.SyncRequests
import com.eldatia.lib2.app.AppInteractor
import com.eldatia.lib2.app.AppRepo
import com.eldatia.lib2.app.AppRouter
import com.eldatia.lib2.model.storeVisit.StoreVisit
import com.eldatia.lib2.model.storeVisit.entities.VisitTask
import com.eldatia.lib2.model.v1.postPhoto.Photo
import com.eldatia.lib2.model.v1.postPhoto.entities.PhotoTask
import com.eldatia.lib2.model.v1.stores.entities.Store
import com.eldatia.lib2.presentation.impl.view.uilegacy.UIActivity
import com.eldatia.login
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.realm.RealmList
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.StubServer
import java.io.File
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import java.time.Instant

/*
 * Shared steps of the report tests: the visits the reports are computed for, and moving through
 * the app's screens as its router starts them.
 */

/**
 * A visit to store 1 made as the app makes one: logged in and synced, the visit started with the
 * store's tasks, one shelf photo of the first task queued and sent through the offline queue, whose
 * photo result then brings the visit's widgets. The photo is the server seed's shelf picture, so the
 * seed visit of the same store is its previous visit.
 */
fun appVisit(server: StubServer = TestServer.reset()): StoreVisit {
    login()
    App.get().irLibV2.netSynchronize(RuntimeEnvironment.getApplication())
    val store = AppRepo.stores.select("id", 1L).first()
    val visit = StoreVisit(store.id).apply {
        start()
        tasks = RealmList<VisitTask>().apply {
            AppInteractor().getTasksWithStore(store)!!.forEach { add(VisitTask(it.source_id, App.get().createUUID())) }
        }
    }
    AppRepo.storeVisits.insert(visit)
    val tasks = visit.tasks!!.map { PhotoTask(it.localId, it.sourceId) }
    val shot = File(RuntimeEnvironment.getApplication().filesDir, "shelf.png").apply { writeBytes(server.image("seed-photo-1")) }
    val photo = Photo(visit.id).apply {
        store_id = store.id; scene_id = "scene-1"; sceneTypeId = 1; task_id = tasks.first().id
        pathRotated = shot.path; _state = "READY_TO_SEND"
    }
    AppRepo.photos.insert(photo)
    photo.photoTasks = Gson().toJson(tasks)
    AppInteractor().processPhoto(photo)
    drainQueue()
    return StoreVisit[visit.id]!!
}

/**
 * Runs the offline queue as the background sync does, the photo results made due at once. A
 * request is due once its time has passed, hence the pause of a few milliseconds before each run.
 */
fun drainQueue() {
    repeat(3) { Thread.sleep(2); SyncRequests.executeQueue(1); SyncRequests.executeQueue(2) }
    AppRepo.storeVisits.select().forEach { Service().pushPhotosResult(it.id) }
    repeat(8) { Thread.sleep(2); SyncRequests.executeQueue(0) }
}

/**
 * The server's seed visit 'seed-visit-1' downloaded with its widgets as the intent API does
 * (visitForIntentWithDownload); [today] moves its start to ten minutes ago first, so that it is
 * the store's current visit.
 */
fun seedVisit(server: StubServer = TestServer.reset(), today: Boolean = false): StoreVisit {
    if (today) synchronized(server.lock()) {
        val v = server.data().getAsJsonObject("visits").getAsJsonObject("seed-visit-1")
        v.addProperty("dt_start", Instant.now().minusSeconds(600).toString())
        v.remove("dt_fin")
    }
    return App.get().irLibV2.visitForIntentWithDownload("merch", "merch123", null, "seed-visit-1")
}

fun json(text: String): JsonObject = JsonParser.parseString(text).asJsonObject

/** The widget data of this type (one for each matrix or metric) as the server sent it. */
fun widgets(visit: StoreVisit, type: String): List<JsonObject> =
    json(StoreVisit[visit.id]!!.visitWidgets!!).getAsJsonArray("widgets").map { it.asJsonObject }
        .first { it["widget_type"].asString == type }.getAsJsonArray("widget_data").map { it.asJsonObject }

/** The widget data of this type and matrix (null: the main one). */
fun widget(visit: StoreVisit, type: String, matrix: String? = null): JsonObject =
    widgets(visit, type).first { if (matrix == null) it["main"].asBoolean else it["matrix_type"].asString == matrix }

/** A number as the reports write it: up to two decimals, none when whole (250.0 -> "250"). */
fun Double.shown(): String = DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.ENGLISH)).format(this)

/** With one decimal, as the report headers write it (250.0 -> "250.0"). */
fun Double.shown1(): String = DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.ENGLISH)).format(this)

fun JsonObject.num(vararg path: String): Double =
    path.dropLast(1).fold(this) { o, k -> o.getAsJsonObject(k) }[path.last()].asDouble

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** A plain UIActivity the routes start from, as the app's screens are. */
fun host(): UIActivity = open(Intent(RuntimeEnvironment.getApplication(), UIActivity::class.java).putExtra("BACK", true))

fun open(intent: Intent): UIActivity = Robolectric.buildActivity(UIActivity::class.java, intent).setup().get().also { idle() }

/** Builds the screen this one started (the router's intent), or fails. */
fun UIActivity.next(): UIActivity = open(checkNotNull(shadowOf(this).nextStartedActivity) { "no screen started" })

fun UIActivity.nothingStarted() = shadowOf(this).nextStartedActivity == null

fun route(go: AppRouter.() -> Unit): UIActivity = host().run { AppRouter(this).go(); next() }

fun storeOf(visit: StoreVisit): Store = AppRepo.stores.select("id", visit.store).first()

/** The dashboard of this visit as the intent API shows it (by the visit's id). */
fun dashboard(visit: StoreVisit): UIActivity =
    route { storeReport(StoreReport.Argument().apply { storeVisitID = visit.id; store = storeOf(visit) }) }

/** The screen's list laid out, and the view of each row. */
fun UIActivity.rows(id: Int = R.id.list): List<View> = findViewById<RecyclerView>(id).rows()

fun RecyclerView.rows(): List<View> {
    measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 480, 8000)
    return (0 until adapter!!.itemCount).map { findViewHolderForAdapterPosition(it)!!.itemView }
}

/** The visible texts under a view, in order. */
fun View.texts(): List<String> = when {
    visibility != View.VISIBLE -> emptyList()
    this is TextView -> listOf(text.toString()).filter { it.isNotEmpty() }
    this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> emptyList()
}

fun UIActivity.texts(): List<String> = window.decorView.texts()

fun View.text(id: Int): String = findViewById<TextView>(id).text.toString()

fun UIActivity.text(id: Int): String = findViewById<TextView>(id).text.toString()

/** The dialog or bottom sheet shown last. */
fun sheet(): Dialog = ShadowDialog.getLatestDialog()

fun Dialog.texts(): List<String> = window!!.decorView.texts()
