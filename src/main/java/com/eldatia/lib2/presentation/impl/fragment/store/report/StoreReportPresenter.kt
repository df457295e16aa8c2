/*
 * Drives the store report screen. On construction it chooses the widget set and resolves the
 * current visit from the view argument, then either shows a stopped visit's duration once or
 * refreshes it every second. Filter state lives in visitId, taskId and matrixType.
 * prepareDataForFilter builds the date, task and matrix groups, opens the filter screen through
 * the router and, on its result, updates that state and pushes a FilterEntity into the subject
 * registered by setObservable. The tasks field is filled only while the task group is built, so
 * onFilterClick and onFilterItemClick do nothing until prepareDataForFilter has run once.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.report

import com.eldatia.lib2.R
import com.eldatia.lib2.app.AppApp
import com.eldatia.lib2.app.AppPresenter
import com.eldatia.lib2.app.AppRepo
import com.eldatia.lib2.model.storeVisit.StoreVisit
import com.eldatia.lib2.model.v1.getTasks.entities.Task
import com.eldatia.lib2.presentation.impl.fragment.store.StoreItem
import com.eldatia.lib2.presentation.impl.fragment.store.report.entities.WidgetType
import com.eldatia.lib2.presentation.impl.fragment.store.report.filter.FilterEntity
import com.eldatia.lib2.presentation.impl.fragment.store.report.filter.ReportFilter
import com.eldatia.lib2.presentation.support.extensions.common.toFormatedDate
import com.eldatia.lib2.presentation.support.extensions.execution.plusAssign
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * These are the ids of the three filter groups. The result handler matches each returned group by
 * id, not by its position in the list.
 */
private const val DATE_FILTER_ID = 0
private const val TASK_FILTER_ID = 1
private const val MATRIX_FILTER_ID = 2

class StoreReportPresenter(	view: StoreReport.View
								) : AppPresenter<StoreReport.View>	(view), StoreReport.Presenter {

	/**
	 * Holds the interval subscription that refreshes the duration while the visit runs. It is
	 * disposed in destroy.
	 */
	private var timer: Disposable? = null
	var visitId: String? = null
    var taskId: String? = null
    var matrixType: String? = null
	private var taskPublishSubject: BehaviorSubject<FilterEntity>? = null
	val filterDataList: ArrayList<ReportFilter.FilterData>
    private var tasks: ArrayList<Task>? = null
	/**
	 * Holds the last selection returned by the filter screen, which is passed back in on the next
	 * open.
	 */
	var previousFilter: ArrayList<ReportFilter.FilterData>?

	override fun setObservable(taskPublishSubject: BehaviorSubject<FilterEntity>) {
		this.taskPublishSubject = taskPublishSubject
	}

	override fun onFilterItemClick(position: Int) {
        tasks?.let {
            // position is an index into tasks, the same list that onFilterClick passes to
            // showFilterMenu.
            val task = it[position]
            task?.let {
                // A task without a source_id is sent with an empty id. visitId and matrixType keep
                // their current values.
                taskPublishSubject?.onNext(FilterEntity(visitId, task.source_id ?: "", matrixType))
            }
        }
	}

	override fun onFilterClick() {
        tasks?.let {
            view.showFilterMenu(it)
        }
	}

	override fun destroy() {

		val timer = this.timer

		// Stops the per-second refresh, so the ticker no longer calls setDuration after destroy.
		timer?.dispose()

		super.destroy()
	}

	private fun setDuration() {
		val visit = visitId?.let { StoreVisit.get(it) }

		if (visit != null) {

			// Dividing by 1000 gives whole seconds. For example, 125000 gives 125, which is
			// formatted below as 02:05.
			val duration = interactor.getVisitDuration(visit) / 1000

			val v = duration

            val minutes = (v / 60)
            val seconds = (v % 60)

            val value = String.format("%02d:%02d", minutes, seconds)

			view.setDuration(value)
		}
	}

	override fun showVisitPhotos() {
		val storeVisit = visitId?.let { StoreVisit.get(it) } ?: return

		// When no photos are stored for this visit, the call returns without navigating.
		if (AppRepo.photos.count("visit_id", storeVisit.id) == 0L) {
			return
		}

		// Opens the visit screen read-only for the visit's store. store is null when no store row
		// matches.
		val argument = StoreItem.Argument().apply {
            store = AppRepo.stores.select("id", storeVisit.store).firstOrNull()
            visitId = storeVisit.id
            isViewOnly = true
		}

		router.visit(argument)
	}

	override fun setupFilter() {
	}

	override fun prepareDataForFilter() {
		// The list is cleared first so that repeated opens don't stack groups.
		filterDataList.clear()
		filterDataList.add(prepareDateElementsForFilter())
		filterDataList.add(prepareTasksElementsForFilter())
		filterDataList.add(prepareMatrixElementsForFilter())
        val argument = ReportFilter.Argument()
        argument.filterData = filterDataList
        argument.previousFilter = previousFilter
		compositeDisposable += router.reportFilter(argument)
				.subscribe {
					visitId?.let {visitId ->
						val visit = StoreVisit.get(visitId)
                        var needShowValues = false
                        var visitDateId: String? = null
                        val data = it.data
                        if (data != null) {
                            for (dataItem in data) {
                                val id: Int = dataItem.id
                                if (id == DATE_FILTER_ID) {
                                    // The chosen value is the first element of each returned
                                    // group, so every group must hold at least one element or
                                    // first() throws.
                                    val filterElement = dataItem.elements.first()
                                    visitDateId = filterElement.visitId
                                } else if (id == TASK_FILTER_ID) {
                                    val filterElement = dataItem.elements.first()
                                    // Id -1 clears the task. Any other id indexes tasks, and the
                                    // filter counts as active only when that task exists.
                                    if (filterElement.id == -1) {
                                        taskId = null
                                        needShowValues = false
                                    } else {
                                        taskId = tasks?.get(filterElement.id)?.source_id
                                        needShowValues = tasks?.get(filterElement.id) != null
                                    }
                                } else if (id == MATRIX_FILTER_ID) {
                                    val filterElement = dataItem.elements.first()
                                    // Id -1 clears the matrix type. Any other element supplies its
                                    // type string.
                                    matrixType = if (filterElement.id == -1) null else filterElement.type
                                }
                            }
                        } else {
                            // Cancel clears the whole filter.
                            taskId = null
                            matrixType = null
                        }
                        // The visit is switched only when the chosen date maps to a stored visit,
                        // so an unknown id keeps the current visit.
                        if (visitDateId != null && StoreVisit.get(visitDateId) != null) {
                            this.visitId = visitDateId
                        }
                        // Only a task choice marks the filter active. Date or matrix choices alone
                        // leave it inactive, and so does a cancel.
                        view.setFilterIsActive(needShowValues)
                        previousFilter = it.data
                        // This is published after a cancel too, so subscribers receive the reset
                        // taskId and matrixType.
                        taskPublishSubject?.onNext(FilterEntity(this.visitId, taskId, matrixType))
					}
				}
	}

    private fun prepareDateElementsForFilter() : ReportFilter.FilterData {

        val filterElements = arrayListOf<ReportFilter.FilterElement>()
        var selectedIndex: Int? = null
        // Lists the visits of the argument's store. With no store, the date group stays empty.
        view.argument.store?.id?.let { storeId ->
            val storeVisits = StoreVisit.get(storeId)
            storeVisits.forEachIndexed { index, storeVisit ->
                if (visitId == storeVisit.id) {
                    // The stored value is one above the matching index, so a visit at index 1
                    // yields 2. It stays null when visitId is not among the store's visits.
                    selectedIndex = index + 1
                }
                // Visits without a date get no element, but the element ids still follow positions
                // in the full visit list.
                storeVisit.get_date1()?.let {
                    filterElements.add(ReportFilter.FilterElement (Date(it).toFormatedDate(), index, null, storeVisit.id))
                }
            }

        }

        return ReportFilter.FilterData(getString(R.string.select_date), filterElements, DATE_FILTER_ID, selectedIndex)
	}
    private fun prepareTasksElementsForFilter()  : ReportFilter.FilterData {

        val filterElements = arrayListOf<ReportFilter.FilterElement>()

        // tasks is rebuilt only when the current visit exists. Otherwise the earlier list, or
        // null, remains, and the element ids below index into it.
        visitId?.let {
            val visit = StoreVisit.get(it)
            if (visit != null) {
                tasks = ArrayList()

                // Tasks that Task.get cannot resolve are skipped, so indices refer to the resolved
                // list rather than to visit.tasks.
                visit.tasks?.forEach { item ->
                    Task.get(item.sourceId!!)?.let { tasks?.add(it) }
                }
            }
        }

        tasks?.forEachIndexed { index, item ->
			filterElements.add(ReportFilter.FilterElement (item.name ?: "", index, null))
		}

        return ReportFilter.FilterData(getString(R.string.select_task), filterElements, TASK_FILTER_ID, null)
	}
    private fun prepareMatrixElementsForFilter() : ReportFilter.FilterData {

        val filterElements = arrayListOf<ReportFilter.FilterElement>()

        visitId?.let {
            val visit = StoreVisit.get(it)
            if (visit != null) {
                // Element ids are positions in the matrix list, and each element carries its
                // matrix type for the result handler.
                interactor.getMatrixListByVisit(visit)?.forEachIndexed { index, filterData ->
                    filterElements.add(ReportFilter.FilterElement(filterData?.matrixTypeName ?: "", index, filterData?.matrixType))
                }
            }
        }

        return ReportFilter.FilterData(getString(R.string.select_matrix), filterElements, MATRIX_FILTER_ID, null)
	}


	init {
		// The legacy SOS setting forces the old SOS widget. Otherwise the interactor decides per
		// store and visit.
		val widgetTypes =
			listOf(
				WidgetType.OSA,
				WidgetType.OOS,
                if (AppApp.get().settings.legacyApi.sos)
                    WidgetType.SOS_OLD
                else
                    if (interactor.onlyOldSosAvailable(view.argument.store?.id, view.argument.storeVisitID))
                        WidgetType.SOS_OLD
                    else
                        WidgetType.SOS
            )

        val visit = interactor.getStoreVisit(view.argument)
        visitId = visit?.id

		view.showWidgets(widgetTypes)

		// A stopped visit shows its duration once. A running or missing visit starts a ticker that
		// fires immediately and then every second on the main thread.
		if (visit?.stopped() ?: false) {
			setDuration()
		}
		else {
			timer = Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe({
                        setDuration()
					}, {

					})
		}

		filterDataList = ArrayList()
		previousFilter = ArrayList()
	}
}
