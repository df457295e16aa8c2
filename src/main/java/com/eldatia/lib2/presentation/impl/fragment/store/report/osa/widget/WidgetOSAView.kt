/*
 * Hosts a chart widget: it forwards taps and the visit and filter inputs to WidgetOSAPresenter and
 * draws the results into the chart. The presenter exists only after setupView, so set called
 * earlier does nothing.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.report.osa.widget

import com.eldatia.lib2.R
import com.eldatia.lib2.app.AppSwipe
import com.eldatia.lib2.model.storeVisit.StoreVisit
import com.eldatia.lib2.model.v1.getPhotoResult.entities.PhotoResultOldAssortment
import com.eldatia.lib2.presentation.impl.fragment.store.report.filter.FilterEntity
import com.eldatia.lib2.presentation.impl.view.store.ViewChart

import io.reactivex.Observable

class WidgetOSAView : AppSwipe<WidgetOSAPresenter>(), WidgetOSA.View {

	lateinit var assortment: PhotoResultOldAssortment

	override fun getLayout(): Int {
		return R.layout.fragment_widget_matrix
	}

	override fun setupView() {
		super.setupView()

		setSwipeEnabled(false)

		presenter = WidgetOSAPresenter(this)

		requireView().findViewById<ViewChart>(R.id.widget)
			.setOnClickListener {
				presenter?.onClick()
			}
	}

	fun set(storeVisit: StoreVisit, taskObservable: Observable<FilterEntity>) {
		presenter?.set(storeVisit, taskObservable)
	}

	override fun set(isError: Boolean) {
		// Any call hides the chart's data, whatever the flag holds.
		requireView().findViewById<ViewChart>(R.id.widget)
			.hideData()
	}

	override fun set(assortment: PhotoResultOldAssortment) {
		this.assortment = assortment

		val assortmentValue = assortment.performance_assortment
		val deltaValue = assortment.performance_assortment_delta

		requireView().findViewById<ViewChart>(R.id.widget)
			.setData(assortmentValue, deltaValue)
	}


	override fun set(value: Int?, diff: Int?) {
		requireView().findViewById<ViewChart>(R.id.widget)
			.setData(value ?: 0, diff ?: 0)
	}
}
