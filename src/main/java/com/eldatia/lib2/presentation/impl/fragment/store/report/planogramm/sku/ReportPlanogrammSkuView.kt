/*
 * Fragment that shows the SKU list and forwards row taps to the presenter. setupView creates the
 * presenter, whose constructor loads data and calls set back synchronously. It then subscribes to
 * a subject, which the adapter receives and uses to emit tapped ids into presenter.onClick.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.report.planogramm.sku

import androidx.appcompat.content.res.AppCompatResources
import com.eldatia.lib2.R
import com.eldatia.lib2.app.AppSwipe
import com.eldatia.lib2.presentation.impl.common.adapterView.EldaTiaRecyclerView
import com.eldatia.lib2.presentation.support.components.DividerItemDecorator

import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

import java.util.LinkedList

class ReportPlanogrammSkuView : AppSwipe<ReportPlanogrammSkuPresenter>(), ReportPlanogrammSku.View {

    private val callback: Subject<String> = PublishSubject.create()

    private var callbackSubscription: Disposable? = null

    /**
     * Throws if the fragment was opened without an Argument.
     */
    override val argument: ReportPlanogrammSku.Argument
        get() = getArgument(ReportPlanogrammSku.Argument::class.java)!!

    override fun getLayout(): Int = R.layout.fragment_report_planogramm_sku

    override fun getTitle(): Int? = R.string.fragment_report_planogram_sku

    override fun setupView() {
        super.setupView()
        setBackground(R.color.widgetBackground)
        setSwipeEnabled(false)
        argument.errorTypeName?.let {
            activity?.title = it
        }
        // The constructor calls set through initVisit, and set dereferences view with !!, so the
        // fragment view must already exist here.
        presenter = ReportPlanogrammSkuPresenter(this)
        view!!.findViewById<EldaTiaRecyclerView>(R.id.list).apply {
            val divider = DividerItemDecorator(AppCompatResources.getDrawable(requireContext(), R.drawable.recycle_view_divider)!!)
            addItemDecoration(divider)
        }
        // Disposing any earlier subscription stops a repeated setupView from delivering each tap
        // twice.
        callbackSubscription?.dispose()
        callbackSubscription = callback.subscribe {
            presenter?.onClick(it)
        }
    }

    override fun set(data: LinkedList<ReportPlanogrammSkuAdapter.Companion.Node>) {
        view!!.findViewById<EldaTiaRecyclerView>(R.id.list).apply {
            // The adapter gets its own copy of the list and the shared callback subject.
            setVerticalAdapter(ReportPlanogrammSkuAdapter(LinkedList(data), callback))
        }
    }

}
