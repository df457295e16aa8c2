/*
 * Loads assortment widget figures for a store visit and keeps them in step with filter changes.
 * set first queries the interactor with no task or matrix filter. It then subscribes to the
 * BehaviorSubject, which replays its latest filter at once, so each emission reloads the data and
 * pushes the total or error state to the view. The visit, taskId, matrixType and widgetData left
 * by the latest load are what onClick packs into the report argument.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.report.assort.widget

import com.eldatia.lib2.R
import com.eldatia.lib2.app.AppApp
import com.eldatia.lib2.app.AppPresenter
import com.eldatia.lib2.model.storeVisit.StoreVisit
import com.eldatia.lib2.model.v1.getPhotoResult.entities.PhotoResultOldAssortment
import com.eldatia.lib2.model.v1.visits.widgets.entities.WidgetData
import com.eldatia.lib2.presentation.impl.fragment.store.report.assort.report.ReportAssort
import com.eldatia.lib2.presentation.impl.fragment.store.report.filter.FilterEntity
import com.eldatia.lib2.presentation.support.extensions.execution.plusAssign
import io.reactivex.subjects.BehaviorSubject

class WidgetAssortPresenter(view: WidgetAssort.View) : AppPresenter<WidgetAssort.View>(view),
    WidgetAssort.Presenter {
  private var widgetData: WidgetData? = null
  private var taskId: String? = null
  private var matrixType: String? = null


  lateinit var visit: StoreVisit
  lateinit var assortment: PhotoResultOldAssortment

  override fun set(storeVisit: StoreVisit, taskObservable: BehaviorSubject<FilterEntity>) {
    try {
      visit = storeVisit

      // A throw from the first load counts as missing data, so the view gets the error state.
      widgetData = try {
        interactor.getWidgetDataForVisit(AppApp.get().getString(R.string.oos), visit, null, null)
      } catch (t: Throwable) {
        null
      }

      if (widgetData == null) view.set(true)
      else view.set(widgetData?.total)

      compositeDisposable += taskObservable.subscribe { entity ->
        val id = entity.visitId ?: return@subscribe
        val visit: StoreVisit = StoreVisit.get(id) ?: return@subscribe

        matrixType = entity.matrixType
        this.visit = visit
        // Blank task ids become null, so an empty selection means no task filter.
        taskId = if (entity.taskId.isNullOrBlank()) null else entity.taskId
        var localId = taskId
        // The filter carries a task's source id, but the query uses that task's localId. It falls
        // back to the source id when no task matches or the task has no localId: source "t1" with
        // localId "42" queries with "42".
        visit.tasks?.let {
          it.firstOrNull { it.sourceId == taskId }?.let { task ->
            localId = task.localId ?: taskId
          }
        }
        widgetData = interactor.getWidgetDataForVisit(
            AppApp.get().getString(R.string.oos),
            this.visit,
            localId,
            matrixType
            )

        if (widgetData == null) view.set(true)
        else view.set(widgetData?.total)
      }

    } catch (t: Throwable) {
      t.message
    }
  }

  override fun onClick() {
    // A null widgetData means the latest load failed or returned nothing, so the user gets a
    // message instead of navigation.
    if (widgetData == null)
      view.say(R.string.f_store_report_missing)
    else {
      // taskId here is the source id from the filter, not the localId used for loading.
      val argument = ReportAssort.Argument(
          visitId = visit.id,
          visitTasks = visit.tasks?.toList(),
          taskId = taskId,
          matrixType = matrixType
          )

      router.reportAssort(argument)
    }
  }

}
