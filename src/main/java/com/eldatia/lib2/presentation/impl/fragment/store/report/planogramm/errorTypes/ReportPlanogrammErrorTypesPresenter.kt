/*
 * Loads the planogram widget data for a visit and turns each metric error into an ErrorType row.
 * It sends those rows to the view with header figures taken from the totals. A tapped error type
 * opens the SKU report for the same visit.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.report.planogramm.errorTypes

import com.eldatia.lib2.app.AppPresenter
import com.eldatia.lib2.model.v1.visits.widgets.entities.WidgetData
import com.eldatia.lib2.presentation.impl.fragment.store.report.planogramm.sku.ReportPlanogrammSku
import com.eldatia.lib2.presentation.impl.fragment.store.report.planogramm.errorTypes.ReportPlanogrammErrorTypesAdapter.Companion.ErrorType
import com.eldatia.lib2.presentation.impl.fragment.store.report.planogramm.errorTypes.ReportPlanogrammErrorTypesAdapter.Companion.Node

import java.util.LinkedList

class ReportPlanogrammErrorTypesPresenter(view: ReportPlanogrammErrorTypes.View) :
    AppPresenter<ReportPlanogrammErrorTypes.View>(view), ReportPlanogrammErrorTypes.Presenter {

    private val argument: ReportPlanogrammErrorTypes.Argument = view.argument

    private var visitId: String = argument.visitId

    /**
     * Loading runs inside the constructor, so the view's set is called before the constructor
     * returns. Any failure goes to onError.
     */
    init {
        try {
            initVisit()
        } catch (e: Throwable) {
            onError(e)
        }
    }

    private fun initVisit() {
        val planoData = interactor.getWidgetPlanogramDataWithVisitId(visitId)
        // With no widget data for the visit, set is never called and the screen stays empty.
        if (planoData != null) {
            val value = planoData.total?.value ?: 0.0
            val diff = planoData.total?.diff ?: 0.0
            // The previous value is the current value minus the change. For example, value 80.0
            // and diff 5.0 give 75.0; a missing total gives 0.0.
            val ret = value - diff

            view.set(
                getErrorTypes(planoData),
                planoData.total?.percent ?: 0.0,
                planoData.total?.value ?: 0.0,
                planoData.total?.diff ?: 0.0,
                ret,
                planoData.data?.plan ?: planoData.plan ?: 0.0,
                null
            )
        }
    }

    private fun getErrorTypes(widgetData: WidgetData?): LinkedList<Node> {
        var errors: MutableList<Node> = mutableListOf()
        widgetData?.data?.metricErrors?.let {
            for (error in it) {
                errors.add(Node(error.errorType, error.errorName, error.errorItems))
            }
        }
        // Every node is wrapped in ErrorType because the adapter's holder draws only that type.
        val items: LinkedList<Node> = errors.map { ErrorType(it) }.toCollection(LinkedList())
        return items
    }

    /**
     * Passes on the id and name as given, including null.
     */
    override fun onClick(id: String?, name: String?) {
        router.reportPlanogrammSku(
            ReportPlanogrammSku
                .Argument(this.visitId, id, name)
        )
    }

}
