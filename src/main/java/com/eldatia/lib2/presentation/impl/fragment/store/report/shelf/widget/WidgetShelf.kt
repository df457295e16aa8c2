/*
 * Defines the contract for the shelf widget: the presenter gets a store visit and a stream of
 * filter changes, and the view shows two figures.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.report.shelf.widget

import com.eldatia.lib2.model.storeVisit.StoreVisit
import com.eldatia.lib2.presentation.impl.fragment.store.report.filter.FilterEntity
import com.eldatia.lib2.presentation.mvp.UIMvp

import io.reactivex.Observable

class WidgetShelf {

    interface View: UIMvp.View {

        /**
         * The presenter passes the share-of-shelf total value as v and its change from the
         * previous value as d.
         */
        fun showData(v: Int, d: Int)

    }

    interface Presenter: UIMvp.Presenter {

        fun setStore(storeVisit: StoreVisit, taskObservable: Observable<FilterEntity>)

        fun onClick()

    }

}
