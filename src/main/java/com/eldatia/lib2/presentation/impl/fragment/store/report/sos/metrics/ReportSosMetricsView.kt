/*
 * A fragment that shows the SOS metrics list. setupView creates the presenter and forwards
 * positions pushed into the callback subject to presenter.onClick. set replaces the list's adapter
 * with one built from a copy of the nodes and that same subject.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.report.sos.metrics

import com.eldatia.lib2.R
import com.eldatia.lib2.app.AppSwipe
import com.eldatia.lib2.presentation.impl.common.adapterView.EldaTiaRecyclerView
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import java.util.LinkedList

class ReportSosMetricsView : AppSwipe<ReportSosMetricsPresenter>(), ReportSosMetrics.View {

    /**
     * The !! throws if the fragment was opened without this argument.
     */
    override val argument: ReportSosMetrics.Argument
        get() = getArgument(ReportSosMetrics.Argument::class.java)!!
    override fun getLayout() = R.layout.fragment_report_sos_metrics
    override fun getTitle(): Int? = R.string.fragment_report_sos

    private val callback: Subject<Int> = PublishSubject.create()

    private var callbackSubscription: Disposable? = null

    override fun setupView() {
        super.setupView()
        setBackground(R.color.widgetBackground)
        setSwipeEnabled(false)
        // The presenter's constructor may call set at once, and set looks the list up through
        // view. The fragment's view must already exist at this point.
        presenter = ReportSosMetricsPresenter(this)
        // Disposing the earlier subscription stops a repeated setupView from forwarding each click
        // twice.
        callbackSubscription?.dispose()
        callbackSubscription = callback.subscribe {
            presenter?.onClick(it)
        }
        view!!.findViewById<EldaTiaRecyclerView>(R.id.list).addItemDecoration(
                MarginItemDecoration(resources.getDimensionPixelSize(R.dimen.metrics_list_margin)))
    }

    override fun set(data: LinkedList<ReportSosMetricsAdapter.Companion.Node>) {
        view!!.findViewById<EldaTiaRecyclerView>(R.id.list).setVerticalAdapter(
                ReportSosMetricsAdapter(LinkedList(data), callback))
    }
}
