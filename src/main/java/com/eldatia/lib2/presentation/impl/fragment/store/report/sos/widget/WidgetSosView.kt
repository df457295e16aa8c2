/*
 * Android fragment that renders the SOS widget: it builds its presenter in setupView, forwards the
 * visit and filter stream to it, and switches between an empty message, an error message and the
 * plan/execution figures with chart according to the presenter's calls.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.report.sos.widget

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.eldatia.lib2.R
import com.eldatia.lib2.app.AppSwipe
import com.eldatia.lib2.model.storeVisit.StoreVisit
import com.eldatia.lib2.presentation.impl.fragment.store.report.filter.FilterEntity
import com.eldatia.lib2.presentation.impl.view.store.ViewChartExt
import com.eldatia.lib2.presentation.support.extensions.common.toFormatedIntString
import io.reactivex.Observable

class WidgetSosView : AppSwipe<WidgetSosPresenter>(), WidgetSos.View {

    override fun getLayout(): Int = R.layout.fragment_widget_sos

    override fun setupView() {
        super.setupView()
        setSwipeEnabled(false)
        // The presenter exists only from here on; set calls and clicks reaching the view earlier
        // are dropped by the safe calls.
        presenter = WidgetSosPresenter(this)
        view!!.findViewById<RelativeLayout>(R.id.clickableRelativeLayout).setOnClickListener {
            presenter?.onClick()
        }
    }

    fun set(storeVisit: StoreVisit, taskObservable: Observable<FilterEntity>) {
        presenter?.set(storeVisit, taskObservable)
    }

    override fun set(isError: Boolean) {
        // The empty message and the data block are shown mutually exclusively; true shows only the
        // empty message.
        view!!.findViewById<TextView>(R.id.dataEmpty).visibility = if (isError) View.VISIBLE else View.GONE
        view!!.findViewById<RelativeLayout>(R.id.widgetDataRelativeLayout).visibility = if (isError) View.GONE else View.VISIBLE
    }

    override fun set(enabled: Boolean, title: String?, percent: Double?, value: Double?, diff: Double?, previousValue: Double?, plan: Double?, matrix_type : String?, isError: Boolean?) {
        // The error branch hides both the data and empty views and shows the message formatted
        // with the title; only an explicit true counts, so null renders the figures.
        if (isError ==  true){
            view!!.findViewById<TextView>(R.id.errorTextView).visibility = View.VISIBLE
            view!!.findViewById<RelativeLayout>(R.id.widgetDataRelativeLayout).visibility = View.GONE
            view!!.findViewById<TextView>(R.id.dataEmpty).visibility = View.GONE
            view!!.findViewById<TextView>(R.id.errorTextView).text = String.format(getString(R.string.widget_sos_error), title)

        }else{
            view!!.findViewById<TextView>(R.id.errorTextView).visibility = View.GONE
            view!!.findViewById<RelativeLayout>(R.id.widgetDataRelativeLayout).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.widgetTitleTextView).text = title
            // A null plan or percent shows as 0%.
            view!!.findViewById<TextView>(R.id.widgetSubSubTitleTextView).text = "${getString(R.string.plan)}: ${plan?.toFormatedIntString() ?: 0}%"
            view!!.findViewById<TextView>(R.id.widgetSubTitleTextView).text = "${getString(R.string.execution)}: ${percent?.toFormatedIntString() ?: 0}%"
            // Overrides the visibility set above: a disabled widget shows the empty message
            // instead of the data.
            view!!.findViewById<RelativeLayout>(R.id.widgetDataRelativeLayout).visibility = if (enabled) View.VISIBLE else View.GONE
            view!!.findViewById<TextView>(R.id.dataEmpty).visibility = if (!enabled) View.VISIBLE else View.GONE
            // Missing numbers are drawn as zero in the chart.
            view!!.findViewById<ViewChartExt>(R.id.viewChartExt).setData(value ?: 0.0, diff ?: 0.0, previousValue ?: 0.0)

        }
    }
}
