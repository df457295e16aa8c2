/*
 * Loads the SOS widget data for the visit named in the view's argument, turns each entry into an
 * adapter node and hands the list to the view. A tap on a row opens the SOS report for that entry.
 * Setup runs in the constructor, and any error thrown there goes to onError. If the visit or its
 * data is not found, nothing is set on the view.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.report.sos.metrics

import com.eldatia.lib2.app.AppPresenter
import com.eldatia.lib2.model.storeVisit.StoreVisit
import com.eldatia.lib2.model.v1.visits.widgets.entities.WidgetData
import com.eldatia.lib2.presentation.impl.fragment.store.report.sos.report.ReportSos
import java.util.LinkedList

class ReportSosMetricsPresenter(view: ReportSosMetrics.View) :
        AppPresenter<ReportSosMetrics.View>(view), ReportSosMetrics.Presenter {

    private lateinit var visitId: String
    private lateinit var metrics: List<WidgetData>

    init {
        try {
            initVisit()
        } catch (e: Throwable) {
            onError(e)
        }
    }

    private fun initVisit() {
        visitId = view.argument.visitId
        val visit = StoreVisit[visitId] ?: return
        metrics = interactor.getWidgetSosDataForVisit(visit) ?: return
        view.set(metrics.getMetrics())
    }

    private fun List<WidgetData>.getMetrics(): LinkedList<ReportSosMetricsAdapter.Companion.Node> {
        return LinkedList<ReportSosMetricsAdapter.Companion.Node>(asSequence().map {
            // value before the change
            val diff = (it.total?.value ?: 0.0) - (it.total?.diff ?: 0.0)
            // A worked example: with a total value of 10.0 and a diff of 2.5, the value passed is
            // 7.5. When total is null, both operands fall back to 0.0.
            ReportSosMetricsAdapter.Companion.Node(it.name, it.percent, it.total?.value,
                    it.total?.matched, it.total?.diff, diff, it.plan, it.matrixType, it.isError)
        }.map { ReportSosMetricsAdapter.Companion.MetricNode(it) }.toList())
    }

    override fun onClick(position: Int) {
        // The position indexes metrics directly because getMetrics maps entries one to one and
        // keeps their order. A row whose id is null does nothing.
        val id = metrics[position].id ?: return
        router.reportSos(ReportSos.Argument(visitId, id))
    }
}
