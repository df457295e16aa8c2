/*
 * Shows a filter screen in which each report filter is a row with its name and a spinner of its
 * elements, and returns the result to the caller. setupView creates the presenter and routes the
 * apply button, the cancel menu item and the back action to it. It then passes the argument's
 * filter data to the presenter's preparationFilterList. set takes the list to show, gives the
 * presenter a new subject and builds the row adapter. Each spinner choice is pushed into that
 * subject as a one-element copy of its filter, and finishFilter closes the screen through finishP
 * with a FilterDataResult.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.report.filter

import android.content.Context
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.eldatia.lib2.R
import com.eldatia.lib2.app.AppSwipe
import com.eldatia.lib2.presentation.impl.common.adapterView.EldaTiaRecyclerView
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import java.util.LinkedList

class ReportFilterView : AppSwipe<ReportFilterPresenter>(),
    ReportFilter.View {

    override fun getLayout(): Int = R.layout.fragment_report_filter

    override fun getTitle(): Int? = R.string.filter

    /**
     * Read afresh on every access, and throws instead of returning null when the fragment was
     * opened without a ReportFilter.Argument.
     */
    override val argument: ReportFilter.Argument
        get() = getArgument(ReportFilter.Argument::class.java)
            ?: throw Throwable("ReportFilterView argument is empty")

    var menu: Menu? = null

    override fun setupView() {
        super.setupView()
        // Without this call the fragment's onCreateOptionsMenu is not invoked, so the cancel item
        // would never appear.
        setHasOptionsMenu(true)
        setSwipeEnabled(false)
        presenter = ReportFilterPresenter(this)
        // Relies on the fragment's view already existing when setupView runs; the presenter is
        // created just above, so these handlers find it set.
        view!!.findViewById<Button>(R.id.applyButton).setOnClickListener {
            presenter?.applyFilter()
        }

        // With no filter data in the argument, no list preparation is requested here.
        argument.filterData?.let {
            presenter?.preparationFilterList(it)
        }

        // Replaces the activity's back handler so a back press goes through notApplyFilter.
        uiActivity.onBack = {
            presenter?.notApplyFilter()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.report_filter, menu)

        this.menu = menu
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Consumes the cancel item by returning true; any other item falls through to the
            // superclass.
            R.id.cancel -> {
                presenter?.cancelFilter()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun finishFilter(filterData: ArrayList<ReportFilter.FilterData>?) {
        finishP(ReportFilter.FilterDataResult(filterData))
    }

    override fun set(data: List<ReportFilter.FilterData>) {

        // A new subject is made on each call and handed to the presenter before the adapter is
        // built, so every row emits into the subject the presenter was last given.
        val subject = PublishSubject.create<ReportFilter.FilterData>()
        presenter?.saveResultSubject(subject)

        // Without filter data in the argument the list is left without an adapter
        view!!.findViewById<EldaTiaRecyclerView>(R.id.list).setVerticalAdapter(
            argument.filterData?.let {
                // LinkedList copies the incoming list, so later changes to the caller's list do
                // not reach the adapter.
                Adapter(
                    LinkedList(data),
                    argument.previousFilter,
                    subject,
                    requireContext()
                )
            }
        )
    }

    class Adapter(
        val data: List<ReportFilter.FilterData>,
        val previousFilter: List<ReportFilter.FilterData>?,
        var click: Subject<ReportFilter.FilterData>,
        val context: Context
    ) : RecyclerView.Adapter<Holder>() {
        override fun getItemCount(): Int = data.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(
                parent,
                click,
                previousFilter,
                context
            )

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.set(data[position])
        }
    }

    class Holder(
        viewGroup: ViewGroup,
        var click: Subject<ReportFilter.FilterData>,
        val previousFilter: List<ReportFilter.FilterData>?,
        val context: Context
    ) : RecyclerView.ViewHolder(
        LayoutInflater.from(viewGroup.context).inflate(
            R.layout.report_filter_holder,
            viewGroup,
            false
        )
    ) {
        fun set(data: ReportFilter.FilterData) {
            itemView.findViewById<TextView>(R.id.name).text = data.nameOfFilter
            // A new FilterAdapter is built on each bind, so a recycled holder never keeps the
            // elements of another filter.
            itemView.findViewById<Spinner>(R.id.spinner).adapter =
                FilterAdapter(data.elements, context)
            // selectedId is used as a spinner position, so it must lie between 0 and elements.size
            // minus 1.
            data.selectedId?.let {
                itemView.findViewById<Spinner>(R.id.spinner).setSelection(it)
            }

            itemView.findViewById<Spinner>(R.id.spinner).onItemSelectedListener =
                object : AdapterView.OnItemSelectedListener {
                    override fun onNothingSelected(parent: AdapterView<*>?) {}

                    // Emits a copy of the filter holding only the chosen element
                    override fun onItemSelected(
                        parent: AdapterView<*>?,
                        view: View?,
                        position: Int,
                        id: Long
                    ) {
                        // subList(position, position + 1) gives the picked element alone, e.g.
                        // elements [A, B, C] with position 1 yields [B]. It is a view of the
                        // original list, and id, selectedId and singleChose are copied unchanged,
                        // so selectedId is not set to the new position.
                        click.onNext(
                            ReportFilter.FilterData(
                                data.nameOfFilter,
                                data.elements.subList(
                                    position,
                                    position + 1
                                ),
                                data.id,
                                data.selectedId,
                                data.singleChose
                            )
                        )
                    }
                }
        }
    }

    class FilterAdapter(
        val data: List<ReportFilter.FilterElement>,
        context: Context
    ) : BaseAdapter() {

        /**
         * Created once from the given context and reused for every row this adapter inflates.
         */
        private val mInflater: LayoutInflater = LayoutInflater.from(context)

        override fun getItem(position: Int): ReportFilter.FilterElement? = data[position]

        /**
         * Every element reports id 0, so the id passed to onItemSelected is not a way to tell
         * elements apart.
         */
        override fun getItemId(position: Int): Long = 0L

        override fun getCount(): Int = data.size

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            // A recycled row is reused when the spinner supplies one; otherwise a new row is
            // inflated without attaching it to the parent.
            val view = convertView ?: mInflater.inflate(
                R.layout.report_filter_spiner_holder, parent, false
            )

            view.findViewById<TextView>(R.id.filterElementName).text = getItem(position)?.text

            return view
        }
    }
}
