/*
 * Loads the widget's total for a store visit and shows it, then reloads it each time the filter
 * stream emits. The visit, task id, matrix type and last loaded data are kept between these calls.
 * onClick uses that state to open the full report, so set must run first because visit is
 * lateinit.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.report.osa.widget

import com.eldatia.lib2.R
import com.eldatia.lib2.app.AppApp
import com.eldatia.lib2.app.AppPresenter
import com.eldatia.lib2.model.storeVisit.StoreVisit
import com.eldatia.lib2.model.v1.visits.widgets.entities.WidgetData
import com.eldatia.lib2.presentation.impl.fragment.store.report.filter.FilterEntity
import com.eldatia.lib2.presentation.impl.fragment.store.report.osa.report.ReportOSA
import com.eldatia.lib2.presentation.support.extensions.execution.plusAssign

import io.reactivex.Observable

class WidgetOSAPresenter(view: WidgetOSA.View) : AppPresenter<WidgetOSA.View>(view), WidgetOSA.Presenter {

	lateinit var visit: StoreVisit
	private var taskId: String? = null
	private var matrixType: String? = null
	var widgetData: WidgetData? = null

	override fun set(storeVisit: StoreVisit, taskObservable: Observable<FilterEntity>) {
		try {
			visit = storeVisit

			// A failed first load shows the error state; later filters still reload the widget.
			try {
				// The first load runs with no task and no matrix type.
				widgetData = interactor.getWidgetDataForVisit(AppApp.get().getString(R.string.osa), visit, null, null)
				view.set(widgetData?.total?.value?.toInt(), widgetData?.total?.diff?.toInt())
			} catch (e: Throwable) {
				view.set(true)
			}

			// An emission with no visitId, or whose visit is not found, changes nothing.
			compositeDisposable += taskObservable.subscribe { filterEntity ->

				filterEntity.visitId?.let { visitId ->
					StoreVisit.get(visitId)?.let { storeVisit ->
						matrixType = filterEntity.matrixType
						visit = storeVisit
						taskId = filterEntity.taskId

						// The filter's task id is mapped to the visit's local task id. For
						// example, filter taskId "A" and a task with sourceId "A" and localId "7"
						// query with "7"; with no match the raw id is used.
						var localTaskId = taskId

						visit.tasks?.let {
							localTaskId = it.firstOrNull { it.sourceId == taskId }?.let {
								it.localId
							} ?: taskId
						}

						widgetData = interactor.getWidgetDataForVisit(AppApp.get().getString(R.string.osa), visit, localTaskId, matrixType)

						// No data for the filter shows the error state.
						if (widgetData == null) {
							view.set(true)
						} else {
							view.set(widgetData?.total?.value?.toInt(), widgetData?.total?.diff?.toInt())
						}
					}

				}
			}
		} catch (e: Throwable) {
			view.set(true)
		}
	}

	override fun onClick() {
		if (widgetData != null) {
			// The report gets the filter's task id, not the mapped local one.
			router.reportOSA(ReportOSA.Argument(
				visit.id,
				taskId,
				matrixType
			))
		} else {
			// With no data loaded, a tap only shows a message.
			view.say(R.string.f_store_report_missing)
		}
	}
}
