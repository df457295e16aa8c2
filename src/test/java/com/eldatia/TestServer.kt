package com.eldatia

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.location.Location
import android.os.Looper
import com.eldatia.app.app.App
import com.eldatia.lib2.app.AppApp
import com.eldatia.lib2.app.AppInteractor
import com.eldatia.lib2.app.AppRepo
import com.eldatia.lib2.model.storeVisit.StoreVisit
import com.eldatia.lib2.model.v1.postPhoto.Photo
import com.eldatia.lib2.model.v1.postPhoto.entities.PhotoTask
import com.eldatia.lib2.model.v1.stores.entities.Store
import org.robolectric.Shadows.shadowOf
import server.StubServer
import java.io.File

/** The server stand-in shared by the tests: one per JVM, back to its seed for each test. */
object TestServer {
    private val server: StubServer by lazy { StubServer().apply { start() } }

    /** Resets the server and points the app's baseEndpoint setting at it, as the start command does. */
    fun reset(): StubServer {
        server.reset()
        AppApp.get().baseEndpoint = server.url()
        return server
    }
}

/**
 * Makes native graphics' JNI class references on the test thread, before the app's threads draw, as
 * a device does once at start. Robolectric's native runtime makes them on the first call that takes a
 * file descriptor or a buffer (SDK 35's BitmapFactory.decodeFile does), and each such call first
 * stores its own JNIEnv in one global that the maker reads: two threads making their first decode at
 * once (the app decodes its images on Dispatchers.IO) make one look classes up with the other's
 * JNIEnv, and the JVM aborts (JniConstants: "Class not found: java/nio/FloatBuffer").
 */
fun initNativeGraphics() {
    val empty = File.createTempFile("native-graphics", ".jpg")
    BitmapFactory.decodeFile(empty.path)
    empty.delete()
}

/** Logs in through the app's own library as the login form does (first server of the list). */
fun login(user: String = "merch", pass: String = "merch123") {
    val lib = App.get().irLibV2
    lib.netLogin(lib.netServers(user, pass).first(), user, pass)
}

/**
 * Runs the main looper (and lets background Rx and coroutine work go on) until the condition holds;
 * fails after the timeout.
 */
fun waitFor(timeoutMs: Long = 60_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "not reached in $timeoutMs ms" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}

/** A shot in the visit as the camera screen makes it at the store: the images saved, the quality fine, the upload queued. */
fun shoot(store: Store, visit: StoreVisit, tasks: List<PhotoTask>): Photo {
    val interactor = AppInteractor()
    val here = Location("test").apply { latitude = store.lat!!.toDouble(); longitude = store.lon!!.toDouble() }
    val photo = interactor.addPhoto(here, store, tasks[0].id, tasks, visit.id)
    photo.saveImages(App.get().context!!, Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) })
    photo._state = "READY_TO_SEND"
    AppRepo.photos.update(photo)
    interactor.processPhoto(photo)
    return photo
}
