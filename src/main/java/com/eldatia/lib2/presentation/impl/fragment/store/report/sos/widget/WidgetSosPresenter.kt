/*
 * Loads the SOS widget figures for a store visit and reloads them for every usable filter entry
 * that arrives. set draws an unfiltered load first, then subscribes to the filter stream,
 * overwriting storeVisit, visitId and widgetData on each reload. onClick reads that latest state
 * to choose a report screen.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.report.sos.widget

import com.eldatia.lib2.R
import com.eldatia.lib2.app.AppApp
import com.eldatia.lib2.app.AppPresenter
import com.eldatia.lib2.model.storeVisit.StoreVisit
import com.eldatia.lib2.model.v1.visits.widgets.entities.WidgetData
import com.eldatia.lib2.presentation.impl.fragment.store.report.filter.FilterEntity
import com.eldatia.lib2.presentation.impl.fragment.store.report.sos.metrics.ReportSosMetrics
import com.eldatia.lib2.presentation.impl.fragment.store.report.sos.report.ReportSos
import com.eldatia.lib2.presentation.support.extensions.execution.plusAssign
import io.reactivex.Observable

class WidgetSosPresenter(view: WidgetSos.View) : AppPresenter<WidgetSos.View>(view), WidgetSos.Presenter {

    var storeVisit: StoreVisit? = null
    var visitId: String? = null
    var widgetData: WidgetData? = null
    private var matrixType : String? = null
    private var taskId: String? = null

    override fun set(storeVisit: StoreVisit, taskObservable: Observable<FilterEntity>) {
        try {
            this.storeVisit = storeVisit
            visitId = storeVisit.id
            val widgetData = try {
                // The initial load passes null for task and matrix type, so the figures are not
                // narrowed by any filter.
                interactor.getWidgetDataForVisit(AppApp.get().getString(R.string.sos), storeVisit, null, null)
            } catch (throwable : Throwable) {
                // A failed first load shows the empty state; later filters still reload the widget.
                view.set(true)
                null
            }
            if (widgetData != null) {
                this.widgetData = widgetData
                // previous value = current value minus its change
                val reported = (widgetData.total?.value ?: 0.0) - (widgetData.total?.diff ?: 0.0)
                view.set(true, widgetData.name, widgetData.percent, widgetData.total?.value, widgetData.total?.diff, reported, widgetData.plan, widgetData.matrixType, widgetData.isError)
            }
            // A filter entry triggers a full reload only when its visitId resolves to a stored
            // visit; other entries are ignored and leave the current figures on screen.
            compositeDisposable += taskObservable
                    .subscribe {
                        it.visitId?.let { visitId ->
                            StoreVisit.get(visitId)?.let { storeVisit ->
                                this.visitId = storeVisit.id
                                this.matrixType = it.matrixType
                                this.taskId = it.taskId
                                val task = storeVisit.tasks?.firstOrNull { taskEntity ->
                                    taskEntity.sourceId == this.taskId
                                }
                                // The filter carries the task's source id; when the visit has a
                                // task with that sourceId its localId is used for the query,
                                // otherwise the filter's id is passed through unchanged.
                                val realTaskId = task?.localId ?: this.taskId
                                this.storeVisit = storeVisit
                                val widgetData = interactor.getWidgetDataForVisit(AppApp.get().getString(R.string.sos), storeVisit, realTaskId, this.matrixType)
                                // Clearing widgetData here makes a later onClick show the
                                // missing-report message instead of navigating.
                                if (widgetData == null) {
                                    view.set(true)
                                    this.widgetData = null
                                }else {
                                    this.widgetData = widgetData
                                    // For example a total value of 40 with a diff of 5 gives a
                                    // previous value of 35; a missing total gives 0.
                                    val reported = (widgetData.total?.value ?: 0.0) - (widgetData.total?.diff ?: 0.0)
                                    view.set(true, widgetData.name, widgetData.percent, widgetData.total?.value, widgetData.total?.diff, reported, widgetData.plan, widgetData.matrixType, widgetData.isError)
                                }
                            }
                        }
                    }
        } catch (throwable : Throwable){
            throwable.message
        }
    }

    override fun onClick() {
        val storeVisit = this.storeVisit
        val visitId = visitId
        // widgetData is non-null only after a load returned figures, so this check blocks
        // navigation before any data arrives or after a filter reload came back empty.
        if (widgetData == null || visitId == null || storeVisit == null) {
            view.say(R.string.f_store_report_missing)
        } else {
            val widgetSosData = interactor.getWidgetSosDataForVisit(storeVisit)
            if (widgetSosData != null) {
                // Several SOS entries open the metrics overview; exactly one opens its report
                // directly when it has an id; an empty or null list does nothing.
                if (widgetSosData.size > 1) {
                    router.reportSosMetrics(ReportSosMetrics.Argument(visitId))
                } else if (widgetSosData.size == 1) {
                    widgetSosData[0].id?.let {
                        router.reportSos(ReportSos.Argument(visitId, it))
                    }
                }
            }
        }
    }
}
