/*
 * Checks the reports behind the dashboard's widgets and the task's KPIs, built on the shared
 * steps: appVisit or seedVisit makes a visit with widgets, dashboard routes to its screen, and the
 * private open clicks a widget and builds the started report, failing if the FRAGMENT extra names
 * another class. Expected values come from the visit's stored widget JSON through widget, widgets
 * and num, and are compared with row texts from rows(), which lays the list out at 480 by 8000 so
 * each adapter position has a view. Server data is edited under server.lock() before the visit is
 * made; the OOS tests drain the queue and read what the server received.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.report

import android.Manifest
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.recyclerview.widget.RecyclerView
import com.eldatia.TestServer
import com.eldatia.app.app.App
import com.eldatia.lib2.R
import com.eldatia.lib2.app.AppRepo
import com.eldatia.lib2.model.getVisitMissReasonList.MissReasons
import com.eldatia.lib2.model.storeVisit.StoreVisit
import com.eldatia.lib2.presentation.impl.fragment.store.StoreItem
import com.eldatia.lib2.presentation.impl.fragment.store.report.assort.report.ReportAssortView
import com.eldatia.lib2.presentation.impl.fragment.store.report.assort.report.item.ItemView
import com.eldatia.lib2.presentation.impl.fragment.store.report.osa.report.ReportOSAView
import com.eldatia.lib2.presentation.impl.fragment.store.report.planogramm.errorTypes.ReportPlanogrammErrorTypes
import com.eldatia.lib2.presentation.impl.fragment.store.report.planogramm.errorTypes.ReportPlanogrammErrorTypesView
import com.eldatia.lib2.presentation.impl.fragment.store.report.planogramm.realogramm.RealogrammView
import com.eldatia.lib2.presentation.impl.fragment.store.report.shelf.report.ReportShelfView
import com.eldatia.lib2.presentation.impl.fragment.store.report.sos.metrics.ReportSosMetricsView
import com.eldatia.lib2.presentation.impl.fragment.store.report.sos.report.ReportSosView
import com.eldatia.lib2.presentation.impl.view.file.FileDialogOpen
import com.eldatia.lib2.presentation.impl.view.uilegacy.UIActivity
import com.eldatia.lib2.presentation.support.extensions.common.toFormatedDate
import com.eldatia.waitFor
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.Date

/** The reports behind the dashboard's widgets and the task's KPIs. */
@RunWith(RobolectricTestRunner::class)
class ReportsTest {

    @Test
    fun osaWidgetOpensCategoriesWithTheirTotalsAndProductsByPlanThenFact() {
        val visit = appVisit()
        // A visit of the same store one day (86,400,000 ms) earlier gives the previous arrow a
        // target; it is inserted with no widget data.
        val earlier = StoreVisit(visit.store).apply { _date1 = visit._date1!! - 86_400_000L }
        AppRepo.storeVisits.insert(earlier)
        val osa = dashboard(visit).open(R.id.osaWidget, R.id.widget, ReportOSAView::class.java)

        // Expected rows are the macro categories sorted by name, each as name, '(percentage %)',
        // osa/plan by SKU and osa/plan by facing; num returns a Double, so 80 is written '(80.0
        // %)'.
        val categories = widget(visit, "osa").getAsJsonArray("macro_categories").map { it.asJsonObject }.sortedBy { it["name"].asString }
        assertEquals(categories.map {
            listOf(it["name"].asString, "(${it.num("osa_by_sku_percentage")} %)",
                "${it["osa_by_sku"].asInt}/${it["plan_by_sku"].asInt}", "${it["osa_by_facing"].asInt}/${it["plan_by_facing"].asInt}")
        }, osa.rows().map { it.texts() })

        // The first category expands in place: row 1 is the header and its products start at row
        // 2.
        osa.rows()[0].performClick()
        // Products are expected by plan descending, then fact ascending, then name; plans 3, 3, 1
        // with facts 2, 0, 1 give the order (3,0), (3,2), (1,1).
        val products = categories[0].getAsJsonArray("products").map { it.asJsonObject }
            .sortedWith(compareByDescending<JsonObject> { it["plan"].asInt }.thenBy { it["facing_fact"].asInt }.thenBy { it["product_name"].asString })
        val rows = osa.rows().map { it.findViewById<View>(R.id.itemProduct).texts() }
        assertEquals(listOf("Product", "Price", "Plan", "Fact", "Available"), rows[1])
        // Columns 0, 2 and 3 are name, plan and fact; column 1, the price, is not compared.
        assertEquals(products.map { listOf(it["product_name"].asString, it["plan"].asString, it["facing_fact"].asString) },
            rows.drop(2).take(products.size).map { listOf(it[0], it[2], it[3]) })

        // The arrows go to the store's other visits by date.
        val next = osa.findViewById<View>(R.id.osaNextImageView)
        // On the newest visit the next arrow is invisible and the date is that of the visit's
        // _date1.
        assertEquals(Date(visit._date1!!).toFormatedDate() to View.INVISIBLE, osa.text(R.id.osaDateTextView) to next.visibility)
        osa.findViewById<View>(R.id.osaPreviousImageView).performClick()
        assertEquals(Date(earlier._date1!!).toFormatedDate() to View.VISIBLE, osa.text(R.id.osaDateTextView) to next.visibility)
        // The earlier visit has no widget data, so its report has no rows; next brings back the
        // full category list.
        assertEquals(emptyList<View>(), osa.rows())
        next.performClick()
        assertEquals(categories.size, osa.rows().size)
    }

    @Test
    fun taskKpisOpenTheOsaSosAndPlanogramReports() {
        val visit = appVisit()
        // viewStore opens the store card from a plain host activity, and the card's first task row
        // then starts the task screen.
        val card = host().apply { App.get().irLibV2.viewStore(this, StoreItem.Argument().apply { store = storeOf(visit) }) }.next()
        card.findViewById<RecyclerView>(R.id.tasksRecyclerView).rows()[0].performClick()
        val task = card.next()
        val kpis = task.findViewById<RecyclerView>(R.id.kpisRecyclerView).rows()
        assertEquals(listOf("OSA by SKU", "Share of shelf", "Planogram compliance"), kpis.map { it.text(R.id.kpiNameTextView) })

        // nextStartedActivity takes the intent off Robolectric's list, so each KPI's intent is
        // read fresh after its own click.
        val opened = kpis.map { kpi ->
            kpi.performClick(); idle()
            shadowOf(task).nextStartedActivity.getStringExtra("FRAGMENT")
        }
        assertEquals(listOf(ReportOSAView::class.java.name, ReportSosView::class.java.name, ReportPlanogrammErrorTypesView::class.java.name), opened)
    }

    @Test
    fun oosReasonWithACommentIsSavedQueuedSentAndShownOnTheItem() {
        val server = TestServer.reset()
        val visit = appVisit(server)
        val oos = dashboard(visit).open(R.id.oosWidget, R.id.assortmentView, ReportAssortView::class.java)
        val group = widget(visit, "oos").getAsJsonArray("macro_categories")[0].asJsonObject
        val product = group.getAsJsonArray("products")[0].asJsonObject
        // The first group: its name and how many of its products are missing.
        assertEquals(listOf(group["name"].asString, "${group.getAsJsonArray("products").size()}"),
            oos.rows()[0].run { listOf(text(R.id.groupName), text(R.id.groupCount)) })

        // The group title expands the first group, making its first product row 1, which is
        // clicked before the reason view is used.
        oos.rows()[0].findViewById<View>(R.id.groupTitle).performClick(); idle()
        oos.rows()[1].performClick(); idle()
        // Position 2 is the third reason button; its MissReasons gives the expected title and
        // reason_id.
        val reason = oos.chooseReason(2, "shelf empty")
        // The reason is stored off the main thread, hence waitFor on missData.
        waitFor { AppRepo.missData.select().isNotEmpty() }

        // The item shows the reason's title followed by the comment in parentheses.
        val shown = "${reason.title} (shelf empty)"
        assertTrue(oos.rows()[1].texts().contains(shown))
        // Exactly one miss-position request is queued, and draining the queue sends and removes
        // it.
        assertEquals(1, AppRepo.requestVisitMissPosition.select().size)
        drainQueue()
        assertEquals(0, AppRepo.requestVisitMissPosition.select().size)
        // The server's record is copied under its lock; it is keyed by visit id, then product id,
        // and holds reason_id and comment.
        val sent = synchronized(server.lock()) { server.data().getAsJsonObject("miss_positions").getAsJsonObject(visit.id).deepCopy() }
        assertEquals(json("""{"${product["id"].asString}": {"reason_id": ${reason.id}, "comment": "shelf empty"}}"""), sent)

        // Opened again, the report shows the reason kept on the device.
        val again = dashboard(visit).open(R.id.oosWidget, R.id.assortmentView, ReportAssortView::class.java)
        again.rows()[0].findViewById<View>(R.id.groupTitle).performClick(); idle()
        assertEquals(shown, again.rows()[1].text(R.id.itemMiss))

        // The first report screen is used again: its item image starts ItemView with the product's
        // name and the same reason text.
        oos.rows()[1].findViewById<View>(R.id.itemImage).performClick(); idle()
        val item = oos.next()
        assertEquals(ItemView::class.java.name, item.intent.getStringExtra("FRAGMENT"))
        assertEquals(product["name"].asString, item.text(R.id.name))
        assertEquals(shown, item.text(R.id.reason))
    }

    @Test
    fun reasonFileIsPickedInTheFileDialogAndItsNameBecomesTheComment() {
        val server = TestServer.reset()
        val visit = appVisit(server)
        // Storage permissions are granted and the file is written to the external storage root, so
        // the file dialog can list it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        File(Environment.getExternalStorageDirectory(), "price-tag.jpg").writeText("a photo of the empty shelf")
        val oos = dashboard(visit).open(R.id.oosWidget, R.id.assortmentView, ReportAssortView::class.java)
        oos.rows()[0].findViewById<View>(R.id.groupTitle).performClick(); idle()
        oos.rows()[1].performClick(); idle()
        oos.findViewById<View>(R.id.reason).performClick(); idle()

        // The sheet's attach button starts FileDialogOpen as its own screen rather than filling in
        // the comment directly.
        sheet().findViewById<View>(R.id.attach).performClick(); idle()
        val started = shadowOf(oos).nextStartedActivity
        assertEquals(FileDialogOpen::class.java.name, started.getStringExtra("FRAGMENT"))
        // The started intent is built as an activity, the row whose only text is the file name is
        // clicked, and its result is fed back to the report with receiveResult.
        val files = open(started)
        files.rows().first { it.texts() == listOf("price-tag.jpg") }.performClick(); idle()
        shadowOf(oos).receiveResult(started, shadowOf(files).resultCode, shadowOf(files).resultIntent); idle()
        // The file's name, not its path, becomes the comment.
        assertEquals("price-tag.jpg", sheet().findViewById<EditText>(R.id.comment).text.toString())

        sheet().findViewById<View>(R.id.apply).performClick()
        waitFor { AppRepo.missData.select().isNotEmpty() }
        drainQueue()
        // single() requires exactly one miss position sent for the visit.
        val sent = synchronized(server.lock()) { server.data().getAsJsonObject("miss_positions").getAsJsonObject(visit.id).entrySet().single().value.asJsonObject }
        assertEquals("price-tag.jpg", sent["comment"].asString)
    }

    @Test
    fun sosWidgetOfTwoMetricsListsThemAndEachOpensItsReport() {
        val server = TestServer.reset()
        // A second sos KPI, 'Share by width', is added to task-shelf before the visit is made, so
        // the widget carries two metrics and opens the metrics list instead of one report.
        synchronized(server.lock()) {
            server.data().getAsJsonArray("tasks").map { it.asJsonObject }.first { it["id"].asString == "task-shelf" }.getAsJsonArray("kpis")
                .add(json("""{"metric_pk": "506", "name": "Share by width", "metric_type": "sos", "plan_value": 30.0, "matrix_type": "facing_cm"}"""))
        }
        val visit = appVisit(server)
        val metrics = dashboard(visit).open(R.id.sosWidget, R.id.clickableRelativeLayout, ReportSosMetricsView::class.java)
        val data = widgets(visit, "sos")
        assertEquals(listOf("Share of shelf", "Share by width"), data.map { it["name"].asString })
        // Each metric: execution and plan as given, the previous visit's value as value minus its change.
        assertEquals(data.map {
            // The previous value is total.value minus total.diff: value 42 and diff 5 give
            // 'Previous visit: 37%'; shown drops the decimals of a whole number.
            listOf(it["name"].asString, "Execution: ${it.num("percent").shown()}%", "Plan: ${it.num("plan").shown()}%",
                "Previous visit: ${(it.num("total", "value") - it.num("total", "diff")).shown()}%")
        }, metrics.rows().map { row ->
            listOf(R.id.widgetTitleTextView, R.id.widgetSubTitleTextView, R.id.widgetSubSubTitleTextView, R.id.valuePrevious).map { row.text(it) }
        })

        // Row 1 opens Share by width's report, whose header uses shown1, so 40.0 reads 'Execution:
        // 40.0%'.
        metrics.rows()[1].performClick(); idle()
        val sos = metrics.next()
        assertEquals("Share by width", sos.title.toString())
        assertEquals("Execution: ${data[1].num("percent").shown1()}%", sos.text(R.id.widgetSubTitleTextView))
        val switcher = sos.findViewById<ViewGroup>(R.id.metricsLinearLayout)
        // The switcher has one child per metric, its first text being the metric's name; clicking
        // child 0 switches the same screen to Share of shelf.
        assertEquals(listOf("Share of shelf", "Share by width"), (0 until switcher.childCount).map { switcher.getChildAt(it).texts()[0] })
        switcher.getChildAt(0).performClick(); idle()
        assertEquals("Share of shelf", sos.title.toString())
        assertEquals("Execution: ${data[0].num("percent").shown1()}%", sos.text(R.id.widgetSubTitleTextView))
    }

    @Test
    fun oneSosMetricOpensItsReportStraightFromTheWidget() {
        // The seed visit's sos widget has a single metric, so the widget goes straight to
        // ReportSosView and the switcher has one child.
        val visit = seedVisit()
        val sos = dashboard(visit).open(R.id.sosWidget, R.id.clickableRelativeLayout, ReportSosView::class.java)
        assertEquals(widget(visit, "sos")["name"].asString, sos.title.toString())
        assertEquals(1, sos.findViewById<ViewGroup>(R.id.metricsLinearLayout).childCount)
    }

    @Test
    fun legacySettingShowsTheOldShareOfShelfWidgetAndItsTree() {
        val server = TestServer.reset()
        // With old_api sos set, the new sos layout is gone and the shelf widget is built from
        // visitShareShelf instead.
        server.patchSettings(json("""{"old_api": {"sos": true}}"""))
        // AquaPure (b2) is a competitor's brand here, so a group's own facings are fewer than all of its facings.
        synchronized(server.lock()) {
            server.data().getAsJsonArray("products").map { it.asJsonObject }.filter { it["brand_id"].asString == "b2" }.forEach { it.addProperty("is_own", false) }
        }
        val visit = seedVisit(server)
        val report = dashboard(visit)
        assertEquals(View.GONE, report.findViewById<View>(R.id.sosLinearLayout).visibility)

        val shelf = json(visit.visitShareShelf!!)
        val total = shelf.getAsJsonObject("total")
        val chart = report.findViewById<View>(R.id.shelfWidget)
        assertEquals("${total["value"].asInt}%", chart.text(R.id.valueData))
        // The change is value minus value_previous as integers: 45 and 40 give '5%'.
        assertEquals("${total["value"].asInt - total["value_previous"].asInt}%", chart.text(R.id.valueDiff))

        val tree = report.open(R.id.shelfWidget, R.id.viewChart, ReportShelfView::class.java)
        // Tree rows are macro categories sorted by name, each with its value and its change in
        // parentheses.
        val macros = shelf.getAsJsonArray("by_parent_categories").map { it.asJsonObject }.sortedBy { it["product_macrocat_name"].asString }
        assertEquals(macros.map {
            listOf(it["product_macrocat_name"].asString, "${it["value"].asInt}%", "(${it["value"].asInt - it["value_previous"].asInt}%)")
        }, tree.rows().map { it.findViewById<View>(R.id.item1).run { listOf(text(R.id.name1), text(R.id.shelf1), text(R.id.delta1)) } })
        // Facings read own/all, as the brands of the group's categories add up.
        val categoryRows = shelf.getAsJsonArray("by_categories").map { it.asJsonObject }
        // Category ids are grouped by macro category id, so a macro's brands are those whose
        // product_category_id belongs to it.
        val categoriesOfGroup = categoryRows.groupBy({ it["product_macrocat_id"] }, { it["product_category_id"] })
        val brands = shelf.getAsJsonArray("by_brands").map { it.asJsonObject }
        // Facings read own over all: own brands with 6 of 10 facings give '6/10'; the b2 edit
        // above is what makes the two numbers differ.
        assertEquals(macros.map { m ->
            val ofGroup = brands.filter { it["product_category_id"] in categoriesOfGroup[m["product_macrocat_id"]]!! }
            "${ofGroup.filter { it["is_own"].asInt == 1 }.sumOf { it["facing"].asInt }}/${ofGroup.sumOf { it["facing"].asInt }}"
        }, tree.rows().map { it.findViewById<View>(R.id.item1).text(R.id.facing1) })

        // The first macro row expands, listing its categories by name right below it.
        tree.rows()[0].performClick(); idle()
        val categories = categoryRows
            .filter { it["product_macrocat_id"] == macros[0]["product_macrocat_id"] }.map { it["product_category_name"].asString }.sorted()
        assertEquals(categories, tree.rows().drop(1).take(categories.size).map { it.findViewById<View>(R.id.item2).text(R.id.name1) })
    }

    @Test
    fun planogramErrorTypesLeadToSkusThenTheProductOrItsRealogram() {
        val visit = appVisit()
        // The error-types report is routed to directly with the visit id, without going through
        // the dashboard.
        val planogram = route { reportPlanogrammErrorTypes(ReportPlanogrammErrorTypes.Argument(visit.id, null)) }
        val errors = widget(visit, "planogramm").getAsJsonObject("data").getAsJsonArray("metric_errors").map { it.asJsonObject }
        // One row per error type: its name and the count of its error_items.
        assertEquals(errors.map { listOf(it["error_name"].asString, "${it.getAsJsonArray("error_items").size()}") }, planogram.rows().map { it.texts() })

        // A missing SKU has no boxes on the photos: its product detail opens.
        val missing = planogram.sku(errors.indexOfFirst { it["error_type"].asString == "missing" })
        val item = errors.first { it["error_type"].asString == "missing" }.getAsJsonArray("error_items")[0].asJsonObject
        val product = AppRepo.products.select("id", item["product_id"].asString).first()
        // A SKU row reads fact, plan, brand and product name.
        assertEquals(listOf(item["fact"].asString, item["plan"].asString, product.brandName, product.productName), missing.rows()[0].texts())
        missing.rows()[0].findViewById<View>(R.id.planogramSkuRelativeLayout).performClick(); idle()
        // Nothing is started, because the product detail is a sheet on the same screen.
        assertTrue(missing.nothingStarted())
        assertEquals(listOf("Product", "SKU missing", product.brandName, product.productName), sheet().texts().take(4))

        // The product's error report opens through its route with the same product.
        sheet().findViewById<View>(R.id.detailProductErrorButton).performClick(); idle()
        assertEquals(listOf("Product", "SKU missing", product.brandName, product.productName), sheet().texts().take(4))

        // A SKU with too few facings has boxes: the realogram of its photo opens with the first box's product.
        val low = planogram.sku(errors.indexOfFirst { it["error_type"].asString == "low_facing" })
        // The low-facing SKU starts RealogrammView instead, and its sheet's second text names the
        // error.
        low.rows()[0].findViewById<View>(R.id.planogramSkuRelativeLayout).performClick(); idle()
        val realogram = low.next()
        assertEquals(RealogrammView::class.java.name, realogram.intent.getStringExtra("FRAGMENT"))
        assertEquals("Not enough facings", sheet().texts()[1])
    }

    /** Clicks the widget of the dashboard and returns the report it starts, checking which one it is. */
    private fun UIActivity.open(widget: Int, clickable: Int, report: Class<*>): UIActivity {
        // The clickable view is searched for only within the given widget.
        findViewById<View>(widget).findViewById<View>(clickable).performClick()
        idle()
        // next() fails when nothing was started; the assertion then checks that the FRAGMENT extra
        // names the expected report.
        return next().also { assertEquals(report.name, it.intent.getStringExtra("FRAGMENT")) }
    }

    /** Picks the reason at this position in the reason sheet, types the comment and applies. */
    private fun UIActivity.chooseReason(position: Int, comment: String): MissReasons {
        findViewById<View>(R.id.reason).performClick(); idle()
        // Reason buttons are reached by position in the sheet's RadioGroup, and each one's tag
        // holds its MissReasons.
        val button = sheet().findViewById<RadioGroup>(R.id.list).getChildAt(position) as RadioButton
        button.performClick()
        sheet().findViewById<EditText>(R.id.comment).setText(comment)
        sheet().findViewById<View>(R.id.apply).performClick()
        return button.tag as MissReasons
    }

    private fun UIActivity.sku(position: Int): UIActivity {
        // Clicks the error type at this row and builds the SKU list it starts.
        rows()[position].performClick(); idle()
        return next()
    }
}
