/*
 * Robolectric tests drive the launcher activity, ActivityApp, through each of its start-up routes.
 * With a session it goes straight to ActivityMain, with AppApp.blockFromIntent set it shows a lock
 * dialog, and otherwise it shows the login form. The top-level helpers find the latest
 * AlertDialog, read its message and press its buttons, idling the main looper so the click's
 * effects land before anything is asserted. Each test takes its server from TestServer.reset,
 * launches the activity and types into the form. It then waits with waitFor for the asynchronous
 * login before checking the started intent, AppApp's state and the server's call counts.
 */
package com.eldatia.app

import android.content.Context
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.viewpager.widget.ViewPager
import com.eldatia.TestServer
import com.eldatia.app.ui.activity.ActivityApp
import com.eldatia.app.ui.activity.ActivityMain
import com.eldatia.lib2.app.AppApp
import com.eldatia.login
import com.eldatia.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.StubServer
import java.time.Duration

/** Dialogs come from WindowTools.showDialog: an appcompat AlertDialog. */
internal fun latestDialog(): AlertDialog? = ShadowDialog.getLatestDialog() as AlertDialog?

internal fun AlertDialog.message(): String = findViewById<TextView>(android.R.id.message)!!.text.toString()

/**
 * Clicks the given DialogInterface button, then idles the main looper so that work the click
 * handler posted, such as finishing the activity, has run by the time the caller asserts.
 */
internal fun AlertDialog.press(button: Int) {
    getButton(button).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/** The launcher's routing, the login form and the developer options, from ActivityApp. */
@RunWith(RobolectricTestRunner::class)
class AppStartJobsTest {

    /**
     * Replaced in setUp before every test; tests read its call counts with count and empty them
     * with clearCalls.
     */
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = TestServer.reset()
    }

    /**
     * setup() runs create, start and resume, and idling the main looper then lets posted routing,
     * such as the lock dialog or the start of ActivityMain, happen before the test looks at the
     * activity.
     */
    private fun launch(): ActivityApp {
        val activity = Robolectric.buildActivity(ActivityApp::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /**
     * Typed as TextView because the ids passed in include the login button, and a Button is a
     * TextView.
     */
    private fun ActivityApp.field(id: Int) = findViewById<TextView>(id)

    private fun ActivityApp.logIn(user: String, pass: String) {
        field(R.id.user).text = user
        field(R.id.pass).text = pass
        field(R.id.login).performClick()
    }

    /**
     * Gives the error label's text only while the label is visible and null otherwise, so waitFor
     * { error() != null } waits for an error to appear instead of reading hidden text.
     */
    private fun ActivityApp.error() = field(R.id.error).takeIf { it.visibility == View.VISIBLE }?.text?.toString()

    @Test
    fun loggedInLauncherOpensTheMainScreenAndFinishes() {
        // The session exists before launch, so the launcher routes away instead of showing the
        // form.
        login()
        val activity = launch()
        assertEquals(ActivityMain::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun lockedLauncherShowsTheLockAndFinishesOnceDismissed() {
        login()
        // With the lock flag set, the launcher must show the lock dialog and start nothing until
        // that dialog is dismissed.
        AppApp.get().blockFromIntent = true
        val activity = launch()
        val dialog = latestDialog()!!
        assertEquals(activity.getString(R.string.app_is_locked), dialog.message())
        assertNull(shadowOf(activity).nextStartedActivity)
        assertFalse(activity.isFinishing)
        dialog.press(DialogInterface.BUTTON_POSITIVE)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun loginWithOneServerOpensTheMainScreen() {
        val activity = launch()
        assertTrue(activity.field(R.id.login).isShown)
        activity.logIn("merch", "merch123")
        // Login runs asynchronously, and the activity finishing is the sign that it has routed on.
        waitFor { activity.isFinishing }
        assertEquals(ActivityMain::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(AppApp.get().authorized)
        assertEquals("merch", AppApp.get().server.auth.user)
        assertEquals(1, server.count("api:auth"))
    }

    @Test
    fun severalServersShowAButtonEachAndTheChosenOneLogsIn() {
        val activity = launch()
        activity.logIn("multi", "multi123")
        val list = activity.findViewById<LinearLayout>(R.id.list)
        // The multi account has two servers, each shown as a Button in the list, so the test waits
        // until both are added.
        waitFor { list.childCount == 2 }
        val names = (0 until 2).map { (list.getChildAt(it) as Button).text.toString() }
        // After 300 ms of looper time the pager is expected to rest on page 1, the server list,
        // and the activity must still be open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertEquals("the server list's page", 1, activity.findViewById<ViewPager>(R.id.viewPager).currentItem)
        assertFalse(activity.isFinishing)
        list.getChildAt(1).performClick()
        waitFor { activity.isFinishing }
        assertEquals(ActivityMain::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // The server bound in AppApp is the second one, the button that was clicked, matched by
        // its name.
        assertEquals(names[1], AppApp.get().server.server.name)
    }

    @Test
    fun noServerSaysSoAndStaysOnTheForm() {
        val activity = launch()
        activity.logIn("nobody", "nobody123")
        // The no-server case shows a dialog, not the inline error label, and leaves the user
        // logged out.
        waitFor { latestDialog() != null }
        assertEquals(activity.getString(R.string.f_service_empty), latestDialog()!!.message())
        assertFalse(AppApp.get().authorized)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun wrongPasswordAndNoNetworkShowTheirErrorsOnTheForm() {
        val activity = launch()
        activity.logIn("merch", "wrong-pass")
        waitFor { activity.error() != null }
        assertEquals(activity.getString(R.string.app_error_auth), activity.error())

        val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Clearing the active network makes the device look offline, and clearCalls lets the count
        // of "*" being 0 prove that the offline check stops the login before any request is sent.
        shadowOf(cm).setActiveNetworkInfo(null)
        server.clearCalls()
        activity.logIn("merch", "merch123")
        waitFor { activity.error() == activity.getString(R.string.app_error_offline) }
        assertEquals(0, server.count("*"))
        assertFalse(AppApp.get().authorized)
    }

    @Test
    fun loginButtonWaitsForALoginAndAPasswordOfSixCharacters() {
        val activity = launch()
        val button = activity.field(R.id.login)
        activity.field(R.id.user).text = "merch"
        activity.field(R.id.pass).text = "12345"
        // The button follows the fields as they change: five characters of password keep it
        // disabled, six enable it, and an empty login disables it again.
        assertFalse(button.isEnabled)
        activity.field(R.id.pass).text = "123456"
        assertTrue(button.isEnabled)
        activity.field(R.id.user).text = ""
        assertFalse(button.isEnabled)
    }

    @Test
    fun fiveTapsOnTheLogoShowDeveloperOptionsThatSetThePreferences() {
        val activity = launch()
        val logo = activity.findViewById<View>(R.id.secretButton)
        val dev = activity.findViewById<View>(R.id.devLayout)
        // Four taps leave the developer panel hidden, and the fifth reveals it.
        repeat(4) { logo.performClick() }
        assertEquals(View.GONE, dev.visibility)
        logo.performClick()
        assertEquals(View.VISIBLE, dev.visibility)

        val toDev = activity.findViewById<CompoundButton>(R.id.toDevSwitch)
        assertFalse(toDev.isChecked)
        // The dev switch moves AppApp.baseEndpoint to the dev auth endpoint, and a second click
        // brings it back to production.
        toDev.performClick()
        assertEquals("https://dev-auth.service.example/", AppApp.get().baseEndpoint)
        toDev.performClick()
        assertEquals("https://auth.service.example/", AppApp.get().baseEndpoint)

        // Each of these three switches starts off, so a single click turns on the matching AppApp
        // preference.
        activity.findViewById<CompoundButton>(R.id.toAutoPhoto).performClick()
        activity.findViewById<CompoundButton>(R.id.toAutoPhotoApprove).performClick()
        activity.findViewById<CompoundButton>(R.id.cameraApi).performClick()
        assertTrue(AppApp.get().autoPhoto)
        assertTrue(AppApp.get().autoPhotoApprove)
        assertTrue(AppApp.get().isCameraApi1)
    }
}
