/*
 * Drives the task screen in Robolectric against the test server, each test starting from
 * shelfAudit: server reset, location set, catalogs synced, a visit started from store 1's card and
 * the first task opened. The first test checks that answers land in AnsweredQuestions, are queued
 * once in requestAnswersPost and come back when the task is reopened from the card. The others
 * check the two back-press dialogs, the attachment's view intent and content provider, and the KPI
 * rows before and after the visit's widgets arrive.
 */
package com.eldatia.lib2.presentation.impl.fragment.store

import android.content.Intent
import android.provider.OpenableColumns
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.eldatia.TestServer
import com.eldatia.lib2.R
import com.eldatia.lib2.api.services.offline.SyncRequests
import com.eldatia.lib2.api.services.online.EldaTiaService
import com.eldatia.lib2.app.AppRepo
import com.eldatia.lib2.model.storeVisit.StoreVisit
import com.eldatia.lib2.model.v1.getTasks.entities.AnsweredQuestions
import com.eldatia.lib2.model.v1.getTasks.entities.AttachmentsEntities
import com.eldatia.lib2.presentation.impl.fragment.store.report.osa.report.ReportOSAView
import com.eldatia.lib2.presentation.impl.fragment.store.report.planogramm.errorTypes.ReportPlanogrammErrorTypesView
import com.eldatia.lib2.presentation.impl.fragment.store.report.sos.report.ReportSosView
import com.eldatia.lib2.presentation.impl.view.uilegacy.UIActivity
import com.eldatia.lib2.presentation.navigation.IntentRoute
import com.eldatia.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The task screen: answers, the required check on back, attachments, KPIs. */
@RunWith(RobolectricTestRunner::class)
class TaskDetailTest {

    /** Store 1 (Shelf audit, Promo check) with a started visit; the Shelf audit task open. */
    private fun shelfAudit(): Pair<ActivityController<UIActivity>, ActivityController<UIActivity>> {
        // The server is reset first so every test sees the same seed data; the location set next
        // is what the queued create-visit request later carries (55.7496, 37.5912).
        TestServer.reset()
        setLocation(55.7496, 37.5912)
        syncCatalogs()
        val card = openScreen(StoreItemView::class.java, storeArg(1L))
        card.click(R.id.action)
        // The action click starts the visit off the main thread, so waitFor blocks until
        // StoreVisit.getLast(1L) finds it, and idle drains the main looper before task 0 is
        // opened.
        waitFor { StoreVisit.getLast(1L) != null }
        idle()
        // The card is returned as well because the first test reopens the task from it after
        // destroying the task controller.
        return card to openTask(card, 0)
    }

    @Test
    fun selectMultiselectAndTextAnswersAreSavedQueuedAndShownAgain() {
        val (card, task) = shelfAudit()
        assertEquals("Shelf audit", task.get().title)
        task.answer(0, 0)                // select: Yes, tapped again, then No
        task.answer(0, 0)
        task.answer(0, 1)
        // The select keeps one choice: after Yes, Yes again and No, Yes is not checked.
        assertFalse((task.answerRow(0, 0) as RadioButton).isChecked)
        task.answer(1, 0)                // multiselect: Wobbler and Shelf strip
        task.answer(1, 2)
        // The text answer is set straight on the row's field; the idle that follows runs any
        // pending main-looper work before the pause.
        task.answerRow(2, 0).findViewById<TextView>(R.id.answerText).text = "dusty"
        idle()
        task.pause()

        val visit = StoreVisit.getLast(1L)!!
        // The queued request's sourceId is expected to hold the visit task's localId, not the
        // server id 'task-shelf', so the local id is looked up from the visit.
        val localTaskId = visit.tasks!!.first { it.sourceId == "task-shelf" }.localId
        val saved = AnsweredQuestions.get(visit.id, "task-shelf")!!
        // Answers are ordered by questionIndex and each one's names are joined with commas, so the
        // multiselect taps on rows 0 and 2 read 'Wobbler,Shelf strip'.
        assertEquals(listOf("No", "Wobbler,Shelf strip", "dusty"), saved.sortedBy { it.questionIndex }.map { q -> q.answers!!.joinToString(",") { it.name!! } })
        // single() also requires exactly one queued answers request after all the taps.
        val queued = AppRepo.requestAnswersPost.select().single()
        assertEquals(visit.id to localTaskId, queued.visitId to queued.sourceId)
        // The questions are a JSON string, so the text answer is found by substring.
        assertTrue(queued.questions!!.contains("\"name\":\"dusty\""))
        val create = AppRepo.requestCreateVisit.select().single().get()
        assertEquals("55.7496" to "37.5912", create.lat to create.lon)

        task.stop().destroy()
        val again = openTask(card, 0)
        val no = again.answerRow(0, 1) as RadioButton
        assertTrue(no.isChecked)
        // Of the four multiselect rows, 0 and 2 come back checked, as tapped before.
        assertEquals(listOf(true, false, true, false), (0..3).map { (again.answerRow(1, it) as CheckBox).isChecked })
        assertEquals("dusty", again.answerRow(2, 0).findViewById<TextView>(R.id.answerText).text.toString())
        // The row of No recycled to show Yes
        val select = no.parent as RecyclerView
        @Suppress("UNCHECKED_CAST")
        (select.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).bindViewHolder(select.getChildViewHolder(no), 0)
        // The view now stands for Yes, which was not saved, so binding must clear the checked
        // state left by No.
        assertFalse(no.isChecked)
    }

    @Test
    fun backWithARequiredQuestionUnansweredStopsAndSaysSo() {
        val (_, task) = shelfAudit()
        task.answer(0, 0) // the required multiselect stays unanswered
        task.get().onBackPressed()
        idle()
        // The first back press with a required question unanswered shows the required-questions
        // prompt and keeps the activity running.
        assertEquals(task.get().getString(R.string.requred_questions_ask), alertText())
        assertFalse(task.get().isFinishing)
        alert()!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick() // answer the questions
        idle()
        assertFalse(task.get().isFinishing)

        // A second back press shows a dialog whose negative button reads back_to_store, and taking
        // it finishes the activity although the question is still unanswered.
        task.get().onBackPressed()
        idle()
        assertEquals(task.get().getString(R.string.back_to_store), alert()!!.getButton(AlertDialog.BUTTON_NEGATIVE).text)
        alert()!!.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idle()
        assertTrue(task.get().isFinishing)
    }

    @Test
    fun attachmentOpensThroughTheFileProvider() {
        val (_, task) = shelfAudit()
        // Attachments download in the background; the test waits until both have a uri, because
        // the expected file below is built from that uri.
        waitFor { AttachmentsEntities.all().size == 2 && AttachmentsEntities.all().all { it.uri != null } }
        task.get().findViewById<RecyclerView>(R.id.attachmentsRecyclerView).row(1).performClick() // Shelf example.png
        waitFor { shadowOf(task.get()).peekNextStartedActivity() != null }

        val view = shadowOf(task.get()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("content", view.data!!.scheme)
        assertEquals("com.eldatia.app.provider", view.data!!.authority)
        assertEquals("image/png", view.type)
        assertTrue(view.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        val file = File(AttachmentsEntities.all().first { it.name == "Shelf example.png" }.uri!!)
        // Querying the content uri back through the resolver checks that the provider serves the
        // same file: DISPLAY_NAME and SIZE must match it.
        task.get().contentResolver.query(view.data!!, null, null, null, null)!!.use { served -> // the provider finds the file
            assertTrue(served.moveToFirst())
            assertEquals(file.name, served.getString(served.getColumnIndex(OpenableColumns.DISPLAY_NAME)))
            assertEquals(file.length(), served.getLong(served.getColumnIndex(OpenableColumns.SIZE)))
        }
    }

    @Test
    fun kpiOpensItsReportOnceTheVisitHasWidgets() {
        val (_, task) = shelfAudit()
        val kpis = task.get().findViewById<RecyclerView>(R.id.kpisRecyclerView)
        kpis.row(0).performClick() // OSA by SKU, before any result
        idle()
        // With no widgets yet, the click shows the report-missing alert and starts nothing.
        assertEquals(task.get().getString(R.string.f_store_report_missing), alertText())
        assertNull(shadowOf(task.get()).nextStartedActivity)

        // The visit reaches the server through the queue, and its widgets come back.
        task.answer(0, 0)
        task.pause()
        SyncRequests.executeQueue(0)
        val visit = StoreVisit.getLast(1L)!!
        // The widgets are fetched directly for the visit id; resume and idle follow so the screen
        // is back in front before the KPI rows are clicked.
        EldaTiaService().apiVisitWidgets(visit.id)
        task.resume()
        idle()

        val reports = listOf(ReportOSAView::class.java, ReportSosView::class.java, ReportPlanogrammErrorTypesView::class.java)
        // KPI rows 0, 1 and 2 must open OSA, SOS and planogram error types in that order;
        // ShadowDialog.reset clears the earlier alert, so a null alert() means no new one
        // appeared.
        reports.forEachIndexed { i, report ->
            ShadowDialog.reset()
            kpis.row(i).performClick()
            idle()
            assertNull(alert())
            assertEquals(report.name, shadowOf(task.get()).nextStartedActivity.getStringExtra(IntentRoute.FRAGMENT))
        }
    }
}
