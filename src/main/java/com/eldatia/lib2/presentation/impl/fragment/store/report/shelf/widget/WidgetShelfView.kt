/*
 * Hosts the shelf widget in a fragment with swiping turned off. setupView creates the presenter,
 * and set forwards the visit and filter stream to it. showData makes the chart visible, gives it
 * the value, the difference and a green colour, and sends chart taps back to the presenter. A call
 * to set before the presenter exists is silently dropped.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.report.shelf.widget

import android.view.View

import androidx.core.content.ContextCompat

import com.eldatia.lib2.R
import com.eldatia.lib2.app.AppSwipe
import com.eldatia.lib2.model.storeVisit.StoreVisit
import com.eldatia.lib2.presentation.impl.fragment.store.report.filter.FilterEntity

import io.reactivex.Observable

import kotlinx.android.synthetic.main.fragment_widget_shelf.view.*

class WidgetShelfView: AppSwipe<WidgetShelfPresenter>(), WidgetShelf.View {

    override fun setupView() {
        super.setupView()
        setSwipeEnabled(false)
        presenter = WidgetShelfPresenter((this))
    }

    override fun getLayout(): Int =
        R.layout.fragment_widget_shelf

    fun set(storeVisit: StoreVisit, taskObservable: Observable<FilterEntity>) {
        presenter?.setStore(storeVisit, taskObservable)
    }

    override fun showData(v: Int, d: Int) {
        requireView().viewChart.visibility = View.VISIBLE
        requireView().viewChart.setData(v, d, ContextCompat.getColor(requireContext(),R.color.arrow_green))
        // Each showData call attaches the listener again, replacing the previous one.
        requireView().viewChart.setOnClickListener {
            presenter?.onClick()
        }
    }

}
