package com.eldatia

import com.eldatia.app.app.App
import com.eldatia.lib2.app.AppApp
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import server.StubServer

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
