/*
 * Fragment that shows the presenter's node tree in a recycler list, the totals in a chart header,
 * and a row of metric buttons. setupView creates the presenter, whose constructor at once calls
 * back setSwitcher and set. Both use requireView, so they work only once the fragment's view
 * exists. Each button keeps its metric id in its tag, and a tap restyles the buttons and asks the
 * presenter to reload with that id.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.report.sos.report

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.view.children
import com.eldatia.lib2.R
import com.eldatia.lib2.app.AppSwipe
import com.eldatia.lib2.presentation.impl.common.adapterView.EldaTiaRecyclerView
import com.eldatia.lib2.presentation.impl.view.store.ViewChartHeader
import com.eldatia.lib2.presentation.support.components.DividerItemDecorator
import java.util.LinkedList

class ReportSosView : AppSwipe<ReportSosPresenter>(), ReportSos.View {
    override fun getTitle(): Int?
        = R.string.fragment_report_sos
    protected override fun getLayout(): Int
        = R.layout.fragment_report_sos

    override fun setupView() {
        super.setupView()

        setSwipeEnabled(false)

        // Constructing the presenter already fills the switcher and list, before the divider
        // decoration below is added.
        presenter = ReportSosPresenter(this)

        val dividerDrawable =
                AppCompatResources.getDrawable(requireContext(), R.drawable.recycle_view_divider)!!
        val itemDecoration = DividerItemDecorator(dividerDrawable)
        requireView().findViewById<EldaTiaRecyclerView>(R.id.list).addItemDecoration(itemDecoration)
    }

    override fun set(
        data: LinkedList<ReportSosAdapter.Companion.Node>,
        percent: Double?,
        value: Double?,
        diff: Double?,
        previousValue: Double?,
        plan: Double?,
        matrix_type: String?
    ) {
        // Each call installs a new adapter over a copy of the data, replacing whatever the list
        // showed before.
        requireView().findViewById<EldaTiaRecyclerView>(R.id.list).setVerticalAdapter(
            ReportSosAdapter(
                LinkedList(data)
            )
        )
        requireView().findViewById<ViewChartHeader>(R.id.viewChartHeader).setData(
            percent = percent,
            value = value,
            valueDiff = diff,
            previousValue = previousValue,
            plan = plan,
            matrix_type = matrix_type
        )
    }

    /**
     * Only the button whose id equals metricId starts selected; a null or unmatched metricId
     * leaves every button unselected.
     */
    override fun setSwitcher(metrics: List<Metric>, metricId: String?) {
        for (item in metrics) {
            val largeTextView = Button(requireContext())
            largeTextView.text = item.name
            largeTextView.tag = item.id
            largeTextView.background = ContextCompat.getDrawable(
                requireContext(),
                if (item.id == metricId) R.drawable.switcher_button_selected else R.drawable.switcher_button
            )
            largeTextView.setPaddingRelative(10, 0, 10, 0)


            // The click first resets every child of the button row to the unselected look, then
            // highlights the tapped one, so exactly one appears selected.
            largeTextView.setOnClickListener(object :View.OnClickListener {
                override fun onClick(view: View) {
                    val listHorizontalButtons = requireView().findViewById<LinearLayout>(R.id.metricsLinearLayout)

                    for (button in listHorizontalButtons.children) {
                        button.background = ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.switcher_button
                        )
                    }

                    view.background = ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.switcher_button_selected
                    )

                    // The tag set above holds the metric id. If presenter is null, the highlight
                    // changes but no data is reloaded.
                    presenter?.selectMetric(view.tag.toString())
                }
            })

            requireView().findViewById<LinearLayout>(R.id.metricsLinearLayout).addView(largeTextView)
        }
    }

    override fun getArgument(): ReportSos.Argument {
        // Throws when the fragment has no argument of this type. The presenter reads it in its
        // constructor.
        return getArgument(ReportSos.Argument::class.java)!!
    }

    override fun setViewTitle(title: String) {
        // Shows the widget name as the activity title; this does nothing when the fragment is
        // detached.
        getActivity()?.setTitle(title)
    }
}
