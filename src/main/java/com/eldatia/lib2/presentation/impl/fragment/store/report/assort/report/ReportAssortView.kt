/*
 * Shows an assortment report as a checkable grouped list with a task filter spinner and a filter
 * menu, and hands user actions to a ReportAssortPresenter created in setupView. The same
 * PublishSubject, onClick, is given to each ReportAssortAdapter, and any AssortmentValue it emits
 * goes to presenter.onItem. Once set has built a list, every emission also rechecks whether the
 * reason button shows. The adapter field is assigned only when set receives non-empty data, so
 * get, reset and showAction depend on that call coming first.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.report.assort.report

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.Spinner

import com.eldatia.lib2.R
import com.eldatia.lib2.app.AppSwipe
import com.eldatia.lib2.model.getVisitMissReasonList.MissReasons
import com.eldatia.lib2.model.v1.getPhotoResult.entities.oldAssortment.AssortmentValue
import com.eldatia.lib2.model.v1.getTasks.entities.Task
import com.eldatia.lib2.presentation.impl.common.adapterView.EldaTiaRecyclerView
import com.eldatia.lib2.presentation.impl.fragment.store.report.TaskFilterAdapter

import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

import java.util.LinkedList

class ReportAssortView: AppSwipe<ReportAssortPresenter>(), ReportAssort.View {

    override fun getLayout(): Int
        = R.layout.fragment_report_assort

    override fun getTitle(): Int?
        = R.string.fragment_report_assort

    override val argument: ReportAssort.Argument
        get() = getArgument(ReportAssort.Argument::class.java)!!

    lateinit var adapter: ReportAssortAdapter

    /**
     * Kept from onCreateOptionsMenu so setFilterIsActive can swap the two filter items; null until
     * the menu is created.
     */
    var menu:Menu? = null

    var onClick:PublishSubject<Any> = PublishSubject.create()

    private var actionDisposable: Disposable? = null

    override fun setupView() {
        super.setupView()

        setSwipeEnabled(false)

        setHasOptionsMenu(true)

        presenter = ReportAssortPresenter(this)

        requireView().findViewById<Button>(R.id.reason).setOnClickListener {

            presenter?.onReason()
        }

        onClick.subscribe {
            when(it){
                is AssortmentValue -> {
                    presenter?.onItem(it)
                }
            }
        }.isDisposed
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        return when(item.itemId){
            // The plain and the active filter icons trigger the same filter preparation and differ
            // only in which one is visible.
            R.id.filter,
            R.id.activeFilter -> {

                presenter?.prepareDataForFilter()

                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        this.menu = menu
        inflater.inflate(R.menu.filter_menu, menu)
    }

    override fun set(data: List<ReportAssortAdapter.GroupItem>?, viewMissReasonList: List<MissReasons>) {

        // Null and empty data both show the empty group and leave any earlier adapter assigned.
        if(data.isNullOrEmpty()) {

            showEmpty()
        }else {

            showList()

            // Drops the previous visibility subscription so repeated calls to set do not stack
            // handlers on the shared subject.
            actionDisposable?.dispose()
            actionDisposable = onClick.subscribe {

                showAction()
            }

            // The groups are copied into a LinkedList, and the adapter gets the same subject, so
            // item clicks reach both subscribers.
            adapter = ReportAssortAdapter(LinkedList(data!!), viewMissReasonList, onClick)

            requireView().findViewById<EldaTiaRecyclerView>(R.id.list).setVerticalAdapter(adapter)
        }
    }

    override fun setFilterIsActive(status:Boolean) {

        // Does nothing before the menu exists. When status is true, activeFilter shows and filter
        // hides; false does the reverse.
        menu?.also { value ->

            value.findItem(R.id.filter).isVisible = !status

            value.findItem(R.id.activeFilter).isVisible = status
        }
    }

    /**
     * Throws if set has never received non-empty data, because adapter is lateinit.
     */
    override fun get(): List<AssortmentValue> {

        return adapter.getChecked()
    }

    private fun showAction() {

        // The reason button is visible only while at least one item is checked; otherwise it is
        // GONE and takes no space.
        requireView().findViewById<Button>(R.id.reason).visibility =
            if(adapter.getChecked().isNotEmpty())
                View.VISIBLE
            else
                View.GONE
    }

    override fun reset() {

        // Resets the adapter, then re-evaluates the reason button against whatever getChecked
        // returns afterwards.
        adapter.reset()

        showAction()
    }

    override fun setTasksFilter(tasks: List<Task>?, chosenId: Int?) {


        // Null tasks leave the spinner with no adapter.
        requireView().findViewById<Spinner>(R.id.filterSpinner).adapter =
            tasks?.let {
                TaskFilterAdapter(requireContext(), it)
            }

        // chosenId is used as a position index, and it is applied before the listener below is
        // attached.
        chosenId?.also {

            requireView().findViewById<Spinner>(R.id.filterSpinner).setSelection(it)
        }

        requireView().findViewById<Spinner>(R.id.filterSpinner).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {

                override fun onNothingSelected(parent: AdapterView<*>?) {

                }

                override fun onItemSelected(parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long) {

                    // Passes the spinner position, not a task id, to the presenter.
                    presenter?.updateByTask(position)
                }
            }
    }

    private fun showMatrix() {

        showNone()

        requireView().findViewById<RelativeLayout>(R.id.matrixGroup).visibility = View.VISIBLE
    }

    private fun showEmpty() {

        showNone()

        requireView().findViewById<RelativeLayout>(R.id.emptyGroup).visibility = View.VISIBLE
    }

    private fun showList() {

        showNone()

        requireView().findViewById<RelativeLayout>(R.id.listGroup).visibility = View.VISIBLE
    }

    /**
     * Each show method calls this first, so only the requested group stays visible.
     */
    private fun showNone() {

        requireView().findViewById<RelativeLayout>(R.id.listGroup).visibility = View.GONE

        requireView().findViewById<RelativeLayout>(R.id.emptyGroup).visibility = View.GONE

        requireView().findViewById<RelativeLayout>(R.id.matrixGroup).visibility = View.GONE
    }
}
