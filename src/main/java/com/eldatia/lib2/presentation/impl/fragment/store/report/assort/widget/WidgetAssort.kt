/*
 * Declares the contract between the assortment widget's view and presenter. The presenter takes a
 * visit and a stream of filter choices, and tells the view either a widget total or an error
 * state.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.report.assort.widget

import com.eldatia.lib2.model.storeVisit.StoreVisit
import com.eldatia.lib2.model.v1.visits.widgets.entities.WidgetTotal
import com.eldatia.lib2.presentation.impl.fragment.store.report.filter.FilterEntity
import com.eldatia.lib2.presentation.mvp.UIMvp
import io.reactivex.subjects.BehaviorSubject

class WidgetAssort {
  interface View : UIMvp.View {

    fun set(total: WidgetTotal?)
    fun set(isError: Boolean)

  }


  interface Presenter : UIMvp.Presenter {

    /**
     * The subject supplies the filter choices that trigger each reload.
     */
    fun set(storeVisit: StoreVisit, taskObservable: BehaviorSubject<FilterEntity>)
    fun onClick()

  }
}
