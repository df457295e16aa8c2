/*
 * Turns the widget data for one visit and metric into a three-level tree and hands it, with header
 * totals, to the view. The tree has macro-category, category and brand nodes. On construction it
 * loads the visit's metrics into the view's switcher. It then selects the metric named in the view
 * argument, and the view calls selectMetric again when a switch button is tapped. selectMetric
 * stores the fetched WidgetData in a field, and getCategories and getBrands read that field for
 * each node's name and matrix type, so those builders must run only after it is set.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.report.sos.report

import com.eldatia.lib2.app.AppPresenter
import com.eldatia.lib2.model.storeVisit.StoreVisit
import com.eldatia.lib2.model.v1.visits.widgets.entities.WidgetBrand
import com.eldatia.lib2.model.v1.visits.widgets.entities.WidgetCategory
import com.eldatia.lib2.model.v1.visits.widgets.entities.WidgetData
import java.util.LinkedList

class ReportSosPresenter(view: ReportSos.View) : AppPresenter<ReportSos.View>(view), ReportSos.Presenter {
    private val argument = view.getArgument()
    private var visitId = argument.visitId
    /**
     * Assigned only in selectMetric. Reading it before a successful selectMetric throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var widgetData: WidgetData

    init {
        // Any failure while loading, including the non-null assertion in getMacroCategories, goes
        // to onError instead of escaping the constructor.
        try {
            initVisit()
        } catch (e: Throwable) {
            onError(e)
        }
    }


    private fun initVisit() {
        val storeVisit = StoreVisit.get(visitId)
        // Null when no StoreVisit exists for the id; then the switcher is skipped but selectMetric
        // still runs.
        val widgetSosList = storeVisit?.let { interactor.getWidgetSosDataForVisit(it) }

        if (widgetSosList != null) {
            // The argument's metricId tells the view which button starts highlighted.
            view.setSwitcher(
                widgetSosList.asSequence().map { Metric(it.id, it.name, false) }
                        .toList(),
                view.getArgument().metricId
            )
        }

        selectMetric(view.getArgument().metricId)
    }

    /**
     * Throws if macroCategories is null. Nodes are ordered by totalValue descending, so totals 5.0
     * and 12.0 come out as 12.0 then 5.0. A missing total counts as 0.0.
     */
    private fun getMacroCategories(widgetData: WidgetData): LinkedList<ReportSosAdapter.Companion.Node> {

        return LinkedList(widgetData.macroCategories!!
                .asSequence()
                .map {
                    // Each node carries the widget's name and matrix type. Its children come from
                    // getCategories, or an empty list when categories is null.
                    ReportSosAdapter.Companion.Node(
                            it.macroCategoryId,
                            it.macroCategoryName,
                            widgetData.name,
                            it.total?.value ?: 0.0,
                            it.total?.percent ?: 0.0,
                            it.total?.matched ?: 0.0,
                            widgetData.matrixType,
                            LinkedList(it.categories?.let { categories -> getCategories(categories) }
                                    ?: listOf())
                    )
                }
                .map { node ->
                    ReportSosAdapter.Companion.MacroCategoryNode(node)
                }
                .sortedByDescending { it.totalValue }.toList())
    }

    /**
     * Reads the widgetData field, not the local in selectMetric, so it depends on that field
     * already being assigned. Categories are also ordered by totalValue descending.
     */
    private fun getCategories(widgetCategories: List<WidgetCategory>): LinkedList<ReportSosAdapter.Companion.Node> {

        return LinkedList(widgetCategories.asSequence()
                .map {
                    ReportSosAdapter.Companion.Node(
                            it.productCategoryId,
                            it.productCategoryName,
                            widgetData.name,
                            it.total?.value ?: 0.0,
                            it.total?.percent ?: 0.0,
                            it.total?.matched ?: 0.0,
                            widgetData.matrixType,
                            LinkedList(it.brands?.let { brands -> getBrands(brands) } ?: listOf())
                    )
                }.map { node ->
                    ReportSosAdapter.Companion.CategoryNode(node)
                }
                .sortedByDescending { it.totalValue }.toList())
    }

    /**
     * Brands are leaves with empty child lists, ordered by name ascending instead of by value.
     */
    private fun getBrands(widgetBrands: List<WidgetBrand>): LinkedList<ReportSosAdapter.Companion.Node> {

        return LinkedList(widgetBrands.asSequence()
                .map {
                    ReportSosAdapter.Companion.Node(
                            it.brandId,
                            it.brandName,
                            widgetData.name,
                            it.total?.value ?: 0.0,
                            it.total?.percent ?: 0.0,
                            it.total?.matched ?: 0.0,
                            widgetData.matrixType,
                            LinkedList()
                    )
                }.map { node ->
                    ReportSosAdapter.Companion.BrandNode(node)
                }
                .sortedBy { it.name }.toList())
    }

    override fun selectMetric(id: String) {
        // With no data it returns early, so the view and the stored field keep their previous
        // contents.
        val widgetData = interactor.getWidgetSosDataWithVisitIdAndMetricId(view.getArgument().visitId, id) ?: return
        // Must precede getMacroCategories below, because the nested builders read this field.
        this.widgetData = widgetData

        widgetData.name?.let { view.setViewTitle(it) }

        // Value before the change, e.g. value 30.0 with diff 5.0 gives 25.0; a missing value or
        // diff counts as 0.0.
        val prevValue = (widgetData.total?.value ?: 0.0) - (widgetData.total?.diff ?: 0.0)

        view.set(
            data = getMacroCategories(widgetData),
            percent = widgetData.percent,
            value = widgetData.total?.value,
            diff = widgetData.total?.diff,
            previousValue = prevValue,
            plan = widgetData.plan,
            matrix_type = widgetData.matrixType
        )
    }
}
