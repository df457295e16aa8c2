/*
 * These tests drive the store report screens under Robolectric and check what they show against
 * the widget data held for a visit. A test opens the store card for a visit, taps its reports
 * button and reads the dashboard. Each expected text is built from that visit's widget numbers,
 * not from fixed strings. The private filter helper works in a fixed order: it opens the filter
 * screen from the menu, sets its date, task and matrix spinners, and closes it by apply, back or
 * cancel. It then feeds the result to the report screen the way onActivityResult would. Assertions
 * about widgets come only after that result has been received and the looper has gone idle.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.report

import android.app.Activity
import android.view.View
import android.widget.Spinner
import com.eldatia.TestServer
import com.eldatia.app.app.App
import com.eldatia.lib2.R
import com.eldatia.lib2.app.AppInteractor
import com.eldatia.lib2.app.AppRepo
import com.eldatia.lib2.model.storeVisit.StoreVisit
import com.eldatia.lib2.presentation.impl.fragment.store.StoreItem
import com.eldatia.lib2.presentation.impl.fragment.store.report.filter.ReportFilter
import com.eldatia.lib2.presentation.impl.view.uilegacy.UIActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import kotlin.math.abs

/** The store report dashboard, its widgets and its filter by date, task and matrix. */
@RunWith(RobolectricTestRunner::class)
class StoreReportTest {

    /**
     * Opens the reports from the store card and compares the OSA, OOS, SOS and duration widgets
     * with the visit's own widget numbers.
     */
    @Test
    fun storeCardReportsShowTheVisitsWidgetsAsTheServerComputedThem() {
        val visit = appVisit()
        // The store card is launched by viewStore with an argument built around this visit's
        // store, and the card is read from what that launch started.
        val card = host().apply { App.get().irLibV2.viewStore(this, StoreItem.Argument().apply { store = storeOf(visit) }) }.next()
        card.findViewById<View>(R.id.reports).performClick()
        val report = card.next()

        val osa = widget(visit, "osa")
        val osaView = report.findViewById<View>(R.id.osaWidget)
        // The OSA widget must be wider than half of the window's decor view, so it can't be laid
        // out as one of two side-by-side columns.
        assertTrue("the widgets span the screen", osaView.width > report.window.decorView.width / 2)
        assertEquals("${osa.num("total", "value").toInt()}%", osaView.text(R.id.valueData))
        // The diff is shown without its sign: a diff of -3 appears as "3%".
        assertEquals("${abs(osa.num("total", "diff").toInt())}%", osaView.text(R.id.valueDiff))
        val oos = widget(visit, "oos")
        assertEquals("${oos.num("total", "value").toInt()}", report.findViewById<View>(R.id.oosWidget).text(R.id.valueData))
        // SOS: execution and plan as given, the previous visit's value as value minus its change.
        val sos = widget(visit, "sos")
        val sosView = report.findViewById<View>(R.id.sosWidget)
        assertEquals("Execution: ${sos.num("percent").shown()}%", sosView.text(R.id.widgetSubTitleTextView))
        assertEquals("Plan: ${sos.num("plan").shown()}%", sosView.text(R.id.widgetSubSubTitleTextView))
        // The previous visit's value isn't sent; it is value minus diff, so a value of 40 with a
        // diff of 5 shows "Previous visit: 35%".
        assertEquals("Previous visit: ${(sos.num("total", "value") - sos.num("total", "diff")).shown()}%", sosView.text(R.id.valuePrevious))
        // The old-style SOS block stays hidden when the new subtitle layout is filled.
        assertEquals(View.GONE, report.findViewById<View>(R.id.sosOldLinearLayout).visibility)
        // Duration is two two-digit groups, minutes:seconds.
        assertTrue(report.findViewById<View>(R.id.duration).text(R.id.valueData).matches(Regex("\\d\\d:\\d\\d")))
    }

    /**
     * One report screen goes through apply, then back, then cancel in order, and each result is
     * checked against the one before it.
     */
    @Test
    fun filterApplyReturnsTheChoicesBackReturnsThePreviousOnesAndCancelNone() {
        val visit = appVisit()
        val report = dashboard(visit)
        val view = report.supportFragmentManager.fragments.first() as StoreReportView

        // Apply: the task and the matrix chosen come back, the widgets follow them and the filter shows as active.
        val applied = report.filter({ (_, task, matrix) -> task.setSelection(1); matrix.setSelection(2) }) {
            findViewById<View>(R.id.applyButton).performClick()
        }!!
        // Element id 1 holds the chosen task and id 2 holds the chosen matrix, whose type is
        // "promo".
        assertEquals(listOf("Shelf audit"), applied.data!!.first { it.id == 1 }.elements.map { it.text })
        assertEquals("promo", applied.data!!.first { it.id == 2 }.elements.single().type)
        assertEquals("task-shelf", view.presenter!!.taskId)
        val promo = widget(visit, "osa", "promo")
        // After apply, the OSA widget shows the promo-matrix figure rather than the unfiltered
        // one.
        assertEquals("${promo.num("total", "value").toInt()}%", report.findViewById<View>(R.id.osaWidget).text(R.id.valueData))
        assertTrue(view.menu!!.findItem(R.id.activeFilter).isVisible)

        // Back: the filter the screen was opened with comes back unchanged.
        val back = report.filter({ (_, task, _) -> task.setSelection(2) }) { onBackPressed() }!!
        // Back discards the task change made on the screen and returns the filter the screen
        // opened with, which is the applied one.
        assertEquals(applied.data, back.data)
        assertEquals("task-shelf", view.presenter!!.taskId)

        // Cancel: no filter comes back, the filter no longer shows as active and the widgets are unfiltered again.
        val cancelled = report.filter({}) { shadowOf(this).clickMenuItem(R.id.cancel) }!!
        // Cancel returns no data and clears the filter on the presenter side too.
        assertNull(cancelled.data)
        assertFalse(view.menu!!.findItem(R.id.activeFilter).isVisible)
        assertEquals("${widget(visit, "osa").num("total", "value").toInt()}%", report.findViewById<View>(R.id.osaWidget).text(R.id.valueData))
    }

    /**
     * Runs the same apply-then-cancel check on the OSA report and on the OOS report.
     */
    @Test
    fun osaAndOosReportsFilterCancelShowsTheUnfilteredRowsAgain() {
        val dashboard = dashboard(appVisit())
        // Pairs of a dashboard widget and the view inside it whose click opens that widget's
        // report.
        listOf(R.id.osaWidget to R.id.widget, R.id.oosWidget to R.id.assortmentView).forEach { (widget, clickable) ->
            dashboard.findViewById<View>(widget).findViewById<View>(clickable).performClick(); idle()
            val report = dashboard.next()
            // The rows in sight: the OOS report hides its list when nothing is missing.
            val shown = { if (report.findViewById<View>(R.id.list).isShown) report.rows().map { it.texts() } else emptyList() }
            val unfiltered = shown()

            report.filter({ (_, task, matrix) -> task.setSelection(1); matrix.setSelection(2) }) {
                findViewById<View>(R.id.applyButton).performClick()
            }
            // Filtering by task and matrix must change the visible rows, or the cancel check below
            // would prove nothing.
            assertNotEquals(unfiltered, shown())

            report.filter({}) { shadowOf(this).clickMenuItem(R.id.cancel) }
            assertEquals(unfiltered, shown())
            // The active-filter icon is read from the shadow's options menu, since this report
            // screen has no StoreReportView fragment to ask.
            assertFalse(shadowOf(report).optionsMenu.findItem(R.id.activeFilter).isVisible)
        }
    }

    /**
     * Seeds an earlier visit of the same store, then chooses it in the date spinner and expects
     * its widgets.
     */
    @Test
    fun filterByDateShowsTheWidgetsOfTheStoresVisitOfThatDate() {
        val server = TestServer.reset()
        val earlier = seedVisit(server)
        val visit = appVisit(server)
        val report = dashboard(visit)
        val shownNow = report.findViewById<View>(R.id.osaWidget).text(R.id.valueData)

        report.filter({ (date, _, _) ->
            date.setSelection((0 until date.adapter.count).first { (date.adapter.getItem(it) as ReportFilter.FilterElement).visitId == earlier.id })
        }) { findViewById<View>(R.id.applyButton).performClick() }

        val shown = report.findViewById<View>(R.id.osaWidget).text(R.id.valueData)
        assertEquals("${widget(earlier, "osa").num("total", "value").toInt()}%", shown)
        // Guards against both visits carrying equal OSA values, which would make the date check
        // pass by accident.
        assertNotEquals(shownNow, shown)
    }

    @Test
    fun aClosedVisitWithoutReportsShowsItsDurationAndSaysItsReportsAreNotReady() {
        seedVisit()
        // The visit is started and _date1 is moved 3,725,050 ms (62 min 5.05 s) back before
        // closeOpenedVisits closes it.
        val visit = StoreVisit(1L).apply { start(); _date1 = System.currentTimeMillis() - 3_725_050 }
        AppRepo.storeVisits.insert(visit)
        AppInteractor().closeOpenedVisits()
        val report = dashboard(visit)

        // 62 minutes and 5 seconds (6 if the closing took most of a second): the minutes are not capped at 60.
        assertTrue(report.findViewById<View>(R.id.duration).text(R.id.valueData).matches(Regex("62:0[56]")))
        report.findViewById<View>(R.id.osaWidget).findViewById<View>(R.id.widget).performClick()
        // Opening a widget's report of a visit without reports shows a sheet with the not-ready
        // message and an OK button instead.
        assertEquals(listOf("The report is not ready yet", "OK"), sheet().texts())
        assertTrue(report.nothingStarted())
    }

    /** Opens the report's filter, sets its spinners (date, task, matrix), closes it and hands its result back. */
    private fun UIActivity.filter(choose: (List<Spinner>) -> Unit, close: UIActivity.() -> Unit): ReportFilter.FilterDataResult? {
        // Clicking the filter menu item starts the filter activity; it is taken from the shadow's
        // started-activity queue and launched by hand.
        shadowOf(this).clickMenuItem(R.id.filter)
        val started = shadowOf(this).nextStartedActivity
        val filter = open(started)
        // Each filter row contributes its spinner, so choose's destructuring depends on the rows
        // staying date, task, matrix.
        choose(filter.rows().map { it.findViewById(R.id.spinner) })
        // Lets the spinners' selection callbacks run before the screen is closed, so the choices
        // are in the result.
        idle()
        filter.close()
        idle()
        val result = shadowOf(filter)
        // Every closing path, including back and cancel, must finish with RESULT_OK; only the
        // "param" extra tells them apart.
        assertEquals(Activity.RESULT_OK, result.resultCode)
        // Hands the result intent to the report activity as its answer to the started filter
        // request.
        shadowOf(this).receiveResult(started, result.resultCode, result.resultIntent)
        idle()
        // The extra is null after cancel, hence the nullable cast.
        return result.resultIntent.getSerializableExtra("param") as ReportFilter.FilterDataResult?
    }
}
