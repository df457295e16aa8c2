/*
 * Fragment for the planogram error-type report. It builds the list and header when the presenter
 * calls set. Row taps from the adapter arrive on a PublishSubject and are forwarded to the
 * presenter's onClick. The presenter is created in setupView and calls set during its own
 * construction, so the fragment's view must already exist by then.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.report.planogramm.errorTypes

import androidx.appcompat.content.res.AppCompatResources

import com.eldatia.lib2.R
import com.eldatia.lib2.app.AppSwipe
import com.eldatia.lib2.presentation.impl.common.adapterView.EldaTiaRecyclerView
import com.eldatia.lib2.presentation.impl.fragment.store.report.planogramm.errorTypes.ReportPlanogrammErrorTypesAdapter.Companion.Node
import com.eldatia.lib2.presentation.impl.view.store.ViewChartHeader
import com.eldatia.lib2.presentation.support.components.DividerItemDecorator

import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

import java.util.LinkedList

class ReportPlanogrammErrorTypesView : AppSwipe<ReportPlanogrammErrorTypesPresenter>(),
    ReportPlanogrammErrorTypes.View {

    /**
     * One subject shared by every adapter that set creates, so taps keep reaching the same
     * subscription after the adapter is replaced.
     */
    private val callback: Subject<Pair<String?, String?>> = PublishSubject.create()

    private var callbackSubscription: Disposable? = null

    /**
     * Throws if the fragment was opened without an Argument; the presenter reads this while it is
     * being constructed.
     */
    override val argument: ReportPlanogrammErrorTypes.Argument
        get() = getArgument(ReportPlanogrammErrorTypes.Argument::class.java) ?: throw NullPointerException()

    override fun getTitle(): Int?
        = R.string.fragment_report_planogram

    override fun getLayout(): Int
        = R.layout.fragment_report_planogramm

    override fun setupView() {
        super.setupView()
        setBackground(R.color.widgetBackground)
        setSwipeEnabled(false)
        // The constructor calls set back at once, and set dereferences view!!, so this must stay
        // after super.setupView().
        presenter = ReportPlanogrammErrorTypesPresenter(this)
        val divider = AppCompatResources.getDrawable(requireContext(), R.drawable.recycle_view_divider)!!
        val itemDecorator = DividerItemDecorator(divider)
        view!!.findViewById<EldaTiaRecyclerView>(R.id.list).addItemDecoration(itemDecorator)
        // Disposing first stops a repeated setupView from adding a second subscription, which
        // would deliver each tap to onClick twice.
        callbackSubscription?.dispose()
        callbackSubscription = callback.subscribe { presenter?.onClick(it.first, it.second) }
    }

    override fun set(
        data: LinkedList<Node>,
        percent: Double?,
        value: Double?,
        diff: Double?,
        previousValue: Double?,
        plan: Double?,
        matrix_type: String?
    ) {
        // Each call installs a new adapter over a fresh copy of the rows, replacing whatever the
        // list showed before.
        view!!.findViewById<EldaTiaRecyclerView>(R.id.list).setVerticalAdapter(
            ReportPlanogrammErrorTypesAdapter(
                LinkedList(data),
                callback
            )
        )

        // Passes the figures through unchanged, so nulls reach the header as null.
        view!!.findViewById<ViewChartHeader>(R.id.viewChartHeader).setData(
            percent,
            value,
            diff,
            previousValue,
            plan,
            matrix_type
        )
    }

}
