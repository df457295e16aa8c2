/*
 * The view shows an error state, an assortment result, or a value with its change, while the
 * presenter takes a visit, a stream of filters and taps.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.report.osa.widget

import com.eldatia.lib2.model.storeVisit.StoreVisit
import com.eldatia.lib2.model.v1.getPhotoResult.entities.PhotoResultOldAssortment
import com.eldatia.lib2.presentation.impl.fragment.store.report.filter.FilterEntity
import com.eldatia.lib2.presentation.mvp.UIMvp

import io.reactivex.Observable

class WidgetOSA {
	interface View : UIMvp.View {
		fun set(isError: Boolean)
		fun set(assortment: PhotoResultOldAssortment)
		fun set(value: Int?, diff: Int?)
	}

	interface Presenter : UIMvp.Presenter {
		fun onClick()

		fun set(storeVisit: StoreVisit, taskObservable: Observable<FilterEntity>)

	}
}
