/*
 * Builds grouped assortment rows for one store visit from widget data that the interactor looks up
 * by the oos string resource, lets the user narrow them by visit date, task and matrix, and
 * applies one miss reason to all shown rows. The init block resolves visit, task and widget data
 * from the view argument and renders once. prepareDataForFilter opens the filter screen, and its
 * result rewrites visitId, visit, taskId and matrixType before the data is fetched again and
 * passed through setDataToView and getData. Because these fields are shared, each render, filter
 * and reason save uses whatever visit and filter the last call left.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.report.assort.report

import com.google.gson.Gson
import com.eldatia.lib2.R
import com.eldatia.lib2.api.services.offline.Service
import com.eldatia.lib2.app.AppApp
import com.eldatia.lib2.app.AppPresenter
import com.eldatia.lib2.app.AppRepo
import com.eldatia.lib2.model.getVisitMissReasonList.MissReasons
import com.eldatia.lib2.model.storeVisit.StoreVisit
import com.eldatia.lib2.model.v1.getPhotoResult.entities.PhotoResultOldAssortment
import com.eldatia.lib2.model.v1.getPhotoResult.entities.missing.MissData
import com.eldatia.lib2.model.v1.getPhotoResult.entities.missing.MissReason
import com.eldatia.lib2.model.v1.getPhotoResult.entities.oldAssortment.AssortmentValue
import com.eldatia.lib2.model.v1.getTasks.entities.Task
import com.eldatia.lib2.model.v1.visits.widgets.entities.WidgetData
import com.eldatia.lib2.presentation.impl.fragment.store.report.assort.report.item.Item
import com.eldatia.lib2.presentation.impl.fragment.store.report.filter.ReportFilter
import com.eldatia.lib2.presentation.support.extensions.common.toFormatedDate
import com.eldatia.lib2.presentation.support.extensions.execution.plusAssign
import io.reactivex.functions.Consumer
import java.util.Date

class ReportAssortPresenter(
  view: ReportAssort.View
) : AppPresenter<ReportAssort.View>(view), ReportAssort.Presenter {

  class ReportMatrixData(val matrixType: String?, val matrixTypeName: String?)

  private lateinit var visitId: String
  private var storeId: Long? = null
  private var taskId: String? = null
  private var visit: StoreVisit? = null
  private var widgetData: WidgetData? = null
  private var matrixType: String? = null
  private var tasks: List<Task>? = null
  val filterDataList = ArrayList<ReportFilter.FilterData>()
  /**
   * Loaded once at construction; it is sent to the view and also turned into an id map to resolve
   * reasons in onItem.
   */
  private var viewMissReasonList: List<MissReasons> = AppRepo.missReasons.select()
  /**
   * Last filter result from the router, handed back on the next open; it becomes null when the
   * filter returns no data.
   */
  var previousFilter: ArrayList<ReportFilter.FilterData>? = ArrayList()
  var matrixes: List<ReportMatrixData>? = null

  init {
    visitId = view.argument.visitId
    try {
      StoreVisit.get(visitId)?.let {
        storeId = it.store
        visit = it
        taskId = view.argument.taskId
        // The argument gives a source id; the visit's matching local id is used, falling back to
        // the raw taskId when no task matches.
        val localId = it.tasks?.find { v -> v.sourceId == taskId }?.localId ?: taskId
        widgetData = interactor.getWidgetDataForVisit(
          AppApp.get().getString(R.string.oos),
          it,
          localId,
          view.argument.matrixType
        )
        matrixType = view.argument.matrixType
        // Keeps the Task for each widget task found in the visit, in widget order; unmatched
        // entries are dropped, so task filter indexes refer to this list. A null sourceId throws,
        // and the catch below sends it to onError.
        tasks = widgetData
          ?.widgetTasks
          ?.mapNotNull { w -> StoreVisit.get(visitId)?.tasks?.find { w.taskId == it.localId } }
          ?.mapNotNull { v -> Task.get(v.sourceId!!) }
        // Passes the widget data just loaded so getData does not fetch it again.
        setDataToView(null, it, widgetData)
      }
    } catch (e: Throwable) {
      onError(e)
    }
  }

  private fun getData(
    localTaskId: String?,
    visit: StoreVisit?,
    widgetData: WidgetData?
  ): List<ReportAssortAdapter.GroupItem>? {
    // Without a visit the view receives a null list.
    visit ?: return null
    val server = AppApp.get().server
    // Saved reasons keyed by assortment id; if two share an id, toMap keeps the later one.
    val reasons = visitReasons.map { it.assort to it }.toMap()
    this.widgetData = if (widgetData == null) {
      interactor.getOOSWidgetDataForVisit(visit, localTaskId)
    } else {
      widgetData
    }
    // Second fallback: when no data exists for the task, the whole visit is loaded with a null
    // task.
    if (this.widgetData == null) this.widgetData = interactor.getOOSWidgetDataForVisit(visit, null)
    // Each macro category becomes a group named by name or else macroCategoryName; a category
    // whose products is null throws here. Miniatures are prefixed with the server url, and each
    // row gets its saved reason by product id.
    return this.widgetData
      ?.macroCategories
      ?.map { category ->
        ReportAssortAdapter.GroupItem(category.name ?: category.macroCategoryName,
          category
            .products!!
            .map { product ->
              AssortmentValue(
                product.name,
                1,
                product.facingFact?.toInt(),
                product.productCategoryId,
                server.server.url + product.miniature,
                product.state,
                product.reasonId,
                product.comment,
                product.id,
                product.amId.toString(),
                product.isOwn,
                reasons[product.id]
              )
            }
        )
      }
  }

  override fun onItem(assort: AssortmentValue) {
    router.assortmentItem(Item.Argument(assort, assort._reason?.getReason(viewMissReasonList.map { it.id to it }.toMap())))
  }

  override fun updateByTask(position: Int) {
    // Position 0 means all tasks; position n uses tasks[n - 1], so position 2 picks tasks[1] and
    // passes the local id of the argument's visit task with the same source id.
    if (position == 0) {
      setDataToView(null, visit, null)
    }
    else {
      setDataToView(view.argument.visitTasks?.firstOrNull { it.sourceId == tasks?.get(position - 1)?.source_id }?.localId , visit, null)
    }
  }

  /**
   * Read on every getData call, so a visit switched by the filter also switches the reasons.
   */
  private val visitReasons: List<MissData>
    get() = PhotoResultOldAssortment.get(currentVisitId)

  private val currentVisitId: String
    get() = visitId

  private fun setDataToView(taskLocalId: String?, visit: StoreVisit?, widgetData: WidgetData?) {
    view.set(getData(taskLocalId, visit, widgetData), viewMissReasonList)
  }

  override fun onReason() {
    compositeDisposable += router.assortmentReason().subscribe { onReasonSelected(it) }
  }

  override fun prepareDataForFilter() {
    // Rebuilt on each open in the order date, task, matrix, with group ids 0, 1 and 2 that the
    // callback switches on.
    filterDataList.clear()
    filterDataList.add(prepareDateElementsForFilter())
    filterDataList.add(prepareTasksElementsForFilter())
    filterDataList.add(prepareMatrixElementsForFilter())
    val argument = ReportFilter.Argument()
    argument.filterData = filterDataList
    argument.previousFilter = previousFilter
    compositeDisposable += router.reportFilter(argument).subscribe(Consumer { result ->
      var task: Task? = null
      var visitIdLoc: String? = null
      // Cancel clears the whole filter.
      if (result.data == null) {
        taskId = null
        matrixType = null
      }
      result
        .data
        ?.forEach {
          // Only the first element of each group is read, and first() throws if a returned group
          // is empty.
          when (it.id) {
            0 -> visitIdLoc = it.elements.first().visitId
            1 -> {
              val e = it.elements.first()
              // Element id -1 clears the task choice.
              if (e.id == -1) {
                taskId = null
                task = null
              }
              else {
                // Element ids are indexes into tasks, as set in prepareTasksElementsForFilter.
                taskId = tasks?.get(e.id)?.source_id
                task = tasks?.get(e.id)
              }
            }
            2 -> {
              val e = it.elements.first()
              matrixType = if (e.id == -1) {
                null
              }
              else {
                e.type
              }
            }
          }
        }
      // The visit changes only when the chosen id resolves to a stored visit; otherwise the
      // previous one stays.
      visitIdLoc?.let {
        StoreVisit.get(it)?.let { v ->
          visit = v
          visitId = it
        }
      }
      val currentVisit = visit
      // The chosen task is turned into the visit's local task id; with no task, data for the visit
      // and matrix type is requested.
      val widgetData = if (currentVisit != null) {
        interactor
          .getWidgetDataForVisit(
            AppApp.get().getString(R.string.oos),
            currentVisit,
            task?.let { currentVisit.tasks?.let { v -> it.getLocalTaskId(v) } },
            matrixType
          )
      } else null
      // Only a task choice marks the filter active; a date or matrix choice alone does not.
      view.setFilterIsActive(task != null)
      previousFilter = result.data
      setDataToView(null, visit, widgetData)
    })
  }

  private fun prepareDateElementsForFilter(): ReportFilter.FilterData {
    val elements = ArrayList<ReportFilter.FilterElement>()
    var selected: Int? = null
    storeId?.let {
      // Visits without _date1 are skipped but keep their index, so the element id is the list
      // index and selected is that index plus one, e.g. a chosen visit at index 2 gives id 2 and
      // selected 3.
      for ((i, v) in StoreVisit.get(storeId!!).withIndex()) {
        val date = v._date1 ?: continue
        if (visitId == v.id) selected = i + 1
        // The visit id travels in the element so the callback can read it back for group 0.
        elements.add(ReportFilter.FilterElement(Date(date).toFormatedDate(), i, null, v.id))
      }
    }
    return ReportFilter.FilterData(getString(R.string.select_date), elements, 0, selected)
  }

  private fun prepareTasksElementsForFilter(): ReportFilter.FilterData {
    val elements = ArrayList<ReportFilter.FilterElement>()
    var selected: Int? = null
    tasks?.forEachIndexed { i, v ->
      if (taskId == v.source_id) selected = i + 1
      elements.add(ReportFilter.FilterElement(v.name ?: "", i, null))
    }
    return ReportFilter.FilterData(getString(R.string.select_task), elements, 1, selected)
  }

  private fun prepareMatrixElementsForFilter(): ReportFilter.FilterData {
    val elements = ArrayList<ReportFilter.FilterElement>()
    var selected: Int? = null
    StoreVisit.get(visitId)?.let { visit ->
      interactor
        .getMatrixListByVisit(visit)
        ?.forEachIndexed { i, v ->
          if (matrixType == v?.matrixType) selected = i + 1
          // A missing matrix name shows as an empty label.
          elements.add(ReportFilter.FilterElement(v?.matrixTypeName ?: "", i, v?.matrixType))
        }
    }
    return ReportFilter.FilterData(getString(R.string.select_matrix), elements, 2, selected)
  }

  private fun onReasonSelected(reason: MissReason) {
    // Every row the view currently holds gets the same reason, replacing any earlier one.
    val list = view.get()
    list.forEach {
      it._reason = MissData(visitId, it.id, reason.reasons?.id, reason.comment)
    }
    // The rows go to the service as JSON for this visit; the second block stores their reasons
    // locally and resets the view.
    execute({
      Service().apiSaveVisitMissPosition(Gson().toJson(list), visitId)
    }, {
      // _reason was set on every row above, so the non-null assertion holds for this list.
      AppRepo.missData.insert(list.map { it._reason!! })
      view.reset()
    })
  }
}

/**
 * Same value as the date group id written as 0 in the filter code.
 */
private const val dateFilterId = 0

private const val taskFilterId = 1

private const val matrixFilterId = 2
