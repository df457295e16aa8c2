/*
 * Drives the settings screen and the sync queue screen with Robolectric. Each test resets the test
 * server, logs in and starts ActivityMain from the intent that the ActivityApp launcher started.
 * It then taps the drawer's settings item and builds the UIActivity that the intent routes to.
 * After each tap the main looper is idled, so posted work, dialogs and list updates run before
 * anything is asserted. Activity results are passed back by hand with receiveResult. SyncRequests
 * holds the requests that Service calls queue, and the queue screen's list follows it while the
 * screen is shown.
 */
package com.eldatia.lib2.presentation.impl.fragment.prefs

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.eldatia.TestServer
import com.eldatia.app.ui.activity.ActivityApp
import com.eldatia.app.ui.activity.ActivityMain
import com.eldatia.lib2.R
import com.eldatia.lib2.api.services.offline.Service
import com.eldatia.lib2.api.services.offline.SyncRequests
import com.eldatia.lib2.app.AppApp
import com.eldatia.lib2.app.AppPrefs
import com.eldatia.lib2.presentation.impl.fragment.trans.TransView
import com.eldatia.lib2.presentation.impl.view.file.FileDialogSave
import com.eldatia.lib2.presentation.impl.view.uilegacy.UIActivity
import com.eldatia.lib2.presentation.navigation.IntentRoute
import com.eldatia.login
import org.joda.time.DateTime
import org.joda.time.DateTimeUtils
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
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The settings screen from the drawer of the main screen, and the sync queue screen it opens from the
 * version line.
 */
@RunWith(RobolectricTestRunner::class)
class PrefsTest {

    private val app: Application get() = RuntimeEnvironment.getApplication()
    /**
     * Set in setUp before each test, from the intent the launcher started.
     */
    private lateinit var main: ActivityMain

    @Before
    fun setUp() {
        TestServer.reset()
        login()
        val launcher = Robolectric.buildActivity(ActivityApp::class.java).setup().get()
        main = Robolectric.buildActivity(ActivityMain::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
    }

    /**
     * Robolectric's main looper does not run queued work by itself; this runs everything queued up
     * to now.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Starts the activity the last route of [from] asked for, as Android does. */
    private fun next(from: Activity): UIActivity =
        Robolectric.buildActivity(UIActivity::class.java, shadowOf(from).peekNextStartedActivity()).setup().get()

    private fun openPrefs(): UIActivity {
        main.findViewById<TextView>(R.id.settings).performClick()
        return next(main).also { idle() }
    }

    /**
     * The cast fails unless the newest dialog is an AlertDialog.
     */
    private fun answer(button: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        idle()
    }

    @Test
    fun settingsAreSavedOnlyAfterTheConfirm() {
        val prefs = openPrefs()
        val grid = prefs.findViewById<CompoundButton>(R.id.gridView)
        val messages = prefs.findViewById<CompoundButton>(R.id.messagesView)
        // Both switches are flipped and the new pair is kept, so the later checks can tell the
        // saved values from the defaults.
        grid.isChecked = !grid.isChecked
        messages.isChecked = !messages.isChecked
        val wanted = grid.isChecked to messages.isChecked

        prefs.findViewById<View>(R.id.apply).performClick()
        idle()
        answer(DialogInterface.BUTTON_NEGATIVE)
        // After No, nothing is stored under AppPrefs and the screen stays open.
        assertNull(AppApp.get().get(AppPrefs::class.java))
        assertFalse(prefs.isFinishing)

        prefs.findViewById<View>(R.id.apply).performClick()
        idle()
        answer(DialogInterface.BUTTON_POSITIVE)
        // After Yes, both flags are stored and the screen finishes.
        val saved = AppApp.get().get(AppPrefs::class.java)!!
        assertEquals(wanted, saved.grid to saved.messages)
        assertTrue(prefs.isFinishing)

        // shown again as saved
        val again = openPrefs()
        assertEquals(wanted, again.findViewById<CompoundButton>(R.id.gridView).isChecked to
            again.findViewById<CompoundButton>(R.id.messagesView).isChecked)
    }

    @Test
    fun theDatabaseIsBackedUpToTheChosenFile() {
        // The storage permissions are granted first, so that the export button goes on to start
        // the file dialog.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val prefs = openPrefs()
        prefs.findViewById<View>(R.id.export).performClick()
        idle()
        // The export starts FileDialogSave for a result, routed through UIActivity by the FRAGMENT
        // extra.
        val request = shadowOf(prefs).nextStartedActivityForResult
        assertEquals(FileDialogSave::class.java.name, request.intent.getStringExtra(IntentRoute.FRAGMENT))

        val dialog = Robolectric.buildActivity(UIActivity::class.java, request.intent).setup().get()
        idle()
        dialog.findViewById<EditText>(R.id.name).setText("audit")
        dialog.findViewById<View>(R.id.apply).performClick()
        assertTrue(dialog.isFinishing)
        // The dialog's result code and intent are handed back to the settings activity, because
        // built activities pass no results to each other on their own.
        shadowOf(prefs).receiveResult(request.intent, shadowOf(dialog).resultCode, shadowOf(dialog).resultIntent)
        idle()

        // The dialog's title shows the folder, and the backup is the typed name plus ".back".
        val file = File(dialog.findViewById<TextView>(R.id.title).text.toString(), "audit.back")
        assertTrue(file.length() > 0)
        // The backup must hold data of the logged-in merch user.
        assertTrue(file.readText().contains("merch"))
        assertEquals(app.getString(R.string.ui_done),
            ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
    }

    @Test
    fun theInstallIdIsCopiedToTheClipboard() {
        val prefs = openPrefs()
        val id = prefs.findViewById<TextView>(R.id.installIdText)
        assertEquals(AppApp.get().installID, id.text.toString())
        id.performClick()
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals(AppApp.get().installID, clip.getItemAt(0).text.toString())
        assertEquals(View.VISIBLE, prefs.findViewById<View>(R.id.copyTextView).visibility)
    }

    @Test
    fun theVersionOpensTheQueueScreenWithTheWaitingRequests() {
        // Two requests are queued before the screen opens, so the list starts with 2 rows.
        Service().apiAskCloseVisit("visit-a")
        Service().apiVisitWidgets("visit-b")
        val prefs = openPrefs()
        val version = prefs.findViewById<TextView>(R.id.version)
        // The version line reads "versionName (versionCode)".
        assertEquals("${AppApp.get().versionName} (${AppApp.get().versionCode})", version.text.toString())
        version.performClick()
        assertEquals(TransView::class.java.name, shadowOf(prefs).peekNextStartedActivity().getStringExtra(IntentRoute.FRAGMENT))

        val queue = next(prefs)
        val list = queue.findViewById<RecyclerView>(R.id.list)
        assertEquals(2, list.adapter!!.itemCount)
        // a request queued while the screen is shown appears at once, with its time on a 24-hour clock
        DateTimeUtils.setCurrentMillisFixed(DateTime.now().withTime(20, 37, 5, 0).millis)
        Service().apiAskCloseTask("visit-a", "task-1")
        DateTimeUtils.setCurrentMillisSystem()
        idle()
        assertEquals(3, list.adapter!!.itemCount)
        // The list has no size in Robolectric until it is measured and laid out; 1000x2000 px
        // gives view holders for all three rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 2000)
        val rows = (0 until 3).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
        val names = rows.map { it.findViewById<TextView>(R.id.name).text.toString() }
        // Row order is not checked, so the names are compared as a set and each row is then found
        // by its name.
        assertEquals(setOf("Close visit", "Close task", "Get visit reports"), names.toSet())
        assertTrue(rows.all { it.findViewById<TextView>(R.id.error).text == app.getString(R.string.request_pending) })
        assertEquals("20:37:05", rows[names.indexOf("Close task")].findViewById<TextView>(R.id.time).text.toString())

        // a tapped row asks first: No keeps the request, Yes drops it from the queue
        rows[names.indexOf("Close task")].performClick()
        idle()
        answer(DialogInterface.BUTTON_NEGATIVE)
        // No keeps all three rows.
        assertEquals(3, list.adapter!!.itemCount)
        rows[names.indexOf("Close task")].performClick()
        idle()
        answer(DialogInterface.BUTTON_POSITIVE)
        // Yes removes the task close from SyncRequests as well as from the list.
        assertEquals(listOf("Close visit", "Get visit reports"), SyncRequests.notFilteredList().map { it.name }.sorted())
        assertEquals(2, list.adapter!!.itemCount)
    }
}
