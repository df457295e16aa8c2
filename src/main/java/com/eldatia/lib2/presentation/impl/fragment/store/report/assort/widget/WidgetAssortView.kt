/*
 * Fragment hosting the assortment widget. It creates its presenter in setupView, passes the visit
 * and filter stream to it, and renders results into one ViewValue, which also opens the report
 * when tapped.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.report.assort.widget

import com.eldatia.lib2.R
import com.eldatia.lib2.app.AppSwipe
import com.eldatia.lib2.model.storeVisit.StoreVisit
import com.eldatia.lib2.model.v1.visits.widgets.entities.WidgetTotal
import com.eldatia.lib2.presentation.impl.fragment.store.report.filter.FilterEntity
import com.eldatia.lib2.presentation.impl.view.store.ViewValue
import io.reactivex.subjects.BehaviorSubject

class WidgetAssortView : AppSwipe<WidgetAssortPresenter>(), WidgetAssort.View {
  override fun getLayout(): Int = R.layout.fragment_widget_assort

  override fun setupView() {
    super.setupView()

    setSwipeEnabled(false)

    presenter = WidgetAssortPresenter(this)

    view!!.findViewById<ViewValue>(R.id.assortmentView).setOnClickListener { presenter?.onClick() }
  }

  /**
   * The call is skipped while presenter is null, so it belongs after setupView.
   */
  fun set(storeVisit: StoreVisit, taskObservable: BehaviorSubject<FilterEntity>) {
    presenter?.set(storeVisit, taskObservable)
  }

  override fun set(total: WidgetTotal?) {
    // A missing diff is shown as 0, while a missing value stays null. For example, a total with no
    // diff renders its value with a diff of 0.
    val value = total?.value?.toInt()
    val diff = total?.diff?.toInt()

    view!!.findViewById<ViewValue>(R.id.assortmentView).setValues(value, diff ?: 0)
  }

  override fun set(isError: Boolean) {
    view!!.findViewById<ViewValue>(R.id.assortmentView).hideData()
  }
}
