package com.eldatia.app

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import com.eldatia.app.ui.activity.ActivityApp
import com.eldatia.lib2.app.AppApp
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import server.StubServer
import java.io.File

/**
 * The README's start command (`mvn -B -ntp test -Dtest=AppStart`): the host's part and no more.
 * Starts the server stand-in, points the app's baseEndpoint setting at it, lets Robolectric create
 * App and launch the launcher ActivityApp, and writes the screen to target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h720dp")
class AppStart {

    @Test
    fun start() {
        val server = StubServer()
        AppApp.get().baseEndpoint = server.start()
        val activity = Robolectric.buildActivity(ActivityApp::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val screen = activity.window.decorView
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        val file = File("target/start.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("The screen is in ${file.absolutePath}; the server stand-in ran at ${server.url()}")
        server.stop()
    }
}
