/*
 * Declares the contract between the SOS widget screen and its presenter: the presenter takes a
 * store visit, a stream of filter entries and clicks, and answers by telling the view to show an
 * empty state or figures.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.report.sos.widget

import com.eldatia.lib2.model.storeVisit.StoreVisit
import com.eldatia.lib2.presentation.impl.fragment.store.report.filter.FilterEntity
import com.eldatia.lib2.presentation.mvp.UIMvp
import io.reactivex.Observable

class WidgetSos {

    interface View : UIMvp.View {
        fun set(isError: Boolean)
        fun set(enabled: Boolean, title: String?, percent: Double?, value: Double?, diff: Double?, previousValue: Double?, plan: Double?, matrix_type : String?, isError : Boolean?)
    }

    interface Presenter : UIMvp.Presenter {
        fun set(storeVisit: StoreVisit, taskObservable: Observable<FilterEntity>)
        fun onClick()
    }

}
