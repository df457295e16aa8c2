/*
 * Shows a store report screen whose child widget fragments all follow one stream of task filter
 * selections. setupView creates the presenter, passes it the shared BehaviorSubject and, when the
 * argument carries a task id, pushes an initial filter. onCreateFragment then hands each
 * recognised widget the store visit and that same subject. The filter menu item and the activity's
 * filter callback both call presenter.prepareDataForFilter, and the presenter answers through
 * showFilterMenu. Picking an item in that popup goes to onFilterItemClick. The options menu is
 * captured in onCreateOptionsMenu, so menu visibility changes do nothing until it exists.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.report

import android.graphics.Color
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.eldatia.lib2.R
import com.eldatia.lib2.app.AppInteractor
import com.eldatia.lib2.app.AppSwipe
import com.eldatia.lib2.model.storeVisit.StoreVisit
import com.eldatia.lib2.model.v1.getTasks.entities.Task
import com.eldatia.lib2.presentation.impl.fragment.store.report.assort.widget.WidgetAssortView
import com.eldatia.lib2.presentation.impl.fragment.store.report.entities.WidgetType
import com.eldatia.lib2.presentation.impl.fragment.store.report.filter.FilterEntity
import com.eldatia.lib2.presentation.impl.fragment.store.report.osa.widget.WidgetOSAView
import com.eldatia.lib2.presentation.impl.fragment.store.report.shelf.widget.WidgetShelfView
import com.eldatia.lib2.presentation.impl.fragment.store.report.sos.widget.WidgetSosView
import com.eldatia.lib2.presentation.impl.view.store.ViewValue

import io.reactivex.subjects.BehaviorSubject

class StoreReportView : AppSwipe<StoreReportPresenter>(), StoreReport.View {

    override fun getTitle(): Int? = R.string.fragment_store_report
    override fun getLayout() = R.layout.fragment_store_report
    /**
     * The non-null assertion throws if the fragment was opened without a StoreReport.Argument.
     */
    override val argument get() = getArgument(StoreReport.Argument::class.java)!!

    /**
     * A BehaviorSubject replays its latest filter to each new subscriber, so widgets attached
     * after the initial emission still receive it.
     */
    val taskSubject: BehaviorSubject<FilterEntity> =
        BehaviorSubject.create<FilterEntity>()

    override fun setupView() {
        super.setupView()
        setSwipeEnabled(false)
        setHasOptionsMenu(true)
        // The presenter must exist before the initial emission below, because FilterEntity reads
        // its visitId and matrixType, which would otherwise be null.
        presenter = StoreReportPresenter(this)
        presenter?.setObservable(taskSubject)
        requireView().findViewById<ViewValue>(R.id.duration)
            .findViewById<TextView>(R.id.valueData).setTextColor(Color.BLACK)
        // Routes the host activity's back and filter actions into this fragment.
        uiActivity.onBack = this::onBack
        uiActivity.onFilter = this::onFilter

        // No filter is emitted when the argument has no task id, so widgets wait for a later
        // selection.
        argument.taskId?.let { taskSubject.onNext(FilterEntity(presenter?.visitId, it, presenter?.matrixType)) }

        requireView().findViewById<TextView>(R.id.showVisitPhotosTextView)
            .setOnClickListener {presenter?.showVisitPhotos()}
    }

    private fun onFilter() {
        presenter?.prepareDataForFilter()
    }

    override fun setDuration(v: String) {
        requireView().findViewById<ViewValue>(R.id.duration).setData(v)
    }

    override fun showFilter() {
        // This does nothing if called before onCreateOptionsMenu has stored the menu.
        menu?.let { it.findItem(R.id.filter).isVisible = true }
    }

    /**
     * A caller-supplied onBack handler takes priority, and the activity's default back handling
     * runs only when none is set.
     */
    private fun onBack() = onBack?.invoke() ?: uiActivity.onSuperBackPressed()
    var fragment: Fragment? = null
    var onBack: (() -> Unit)? = null

    override fun showFilterMenu(tasks: List<Task>) {
        val popup = PopupMenu(context, requireView().findViewById<View>(R.id.anchor))
        // Each task's list index is used as its group, item id and order, so the third task gets
        // id 2. onFilterItemClick therefore receives a position in tasks.
        tasks.forEachIndexed { index, task -> popup.menu.add(index, index, index, task.name) }
        popup.setOnMenuItemClickListener { item: MenuItem ->
            presenter?.onFilterItemClick(item.itemId)
            // Returning true marks the click as consumed.
            true
        }
        popup.show()
    }

    var menu: Menu? = null

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // The menu is kept so that showFilter and setFilterIsActive can toggle items later.
        this.menu = menu
        inflater.inflate(R.menu.filter_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Both the plain and the active filter icon open the same filter flow.
            R.id.filter, R.id.activeFilter -> {
                presenter?.prepareDataForFilter()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun getStoreVisit(argument: StoreReport.Argument): StoreVisit? {
        return if (argument.storeVisitID != null) StoreVisit[argument.storeVisitID!!] else argument.store?.let {
            AppInteractor().getLastVisit(it.id, null)
        }
    }

    private fun getStoreVisit(
        visitId : String?,
        storeId : Long?
    ): StoreVisit? {
        // A visit id takes precedence over the store id, and when both are null no visit is
        // returned.
        return if (visitId != null) StoreVisit[visitId] else storeId?.let {
            AppInteractor().getLastVisit(it, null)
        }
    }

    override fun onCreateFragment(fragment: Fragment) {
        super.onCreateFragment(fragment)

        this.fragment = fragment
        // The presenter's visit id overrides the one from the argument.
        val visitId = presenter?.visitId ?: argument.storeVisitID
        val storeId = argument.store?.id
        // Only fragments of the four widget types receive data, and any other fragment is ignored.
        // If no visit is found, no widget is given the subject.
        getStoreVisit(visitId, storeId)
            ?.let { visit ->
                (fragment as? WidgetSosView)?.set(visit, taskSubject)
                (fragment as? WidgetShelfView)?.set(visit, taskSubject)
                (fragment as? WidgetAssortView)?.set(visit, taskSubject)
                (fragment as? WidgetOSAView)?.set(visit, taskSubject)
            }
    }

    override fun showWidgets(widgetTypes: List<WidgetType>) {
        // Each section is visible only if its type is in the list, so an empty list hides all
        // four.
        requireView().findViewById<RelativeLayout>(R.id.osaRelativeLayout).visibility =
            if (widgetTypes.contains(WidgetType.OSA)) LinearLayout.VISIBLE else LinearLayout.GONE
        requireView().findViewById<RelativeLayout>(R.id.oosRelativeLayout).visibility =
            if (widgetTypes.contains(WidgetType.OOS)) LinearLayout.VISIBLE else LinearLayout.GONE
        requireView().findViewById<LinearLayout>(R.id.sosLinearLayout).visibility =
            if (widgetTypes.contains(WidgetType.SOS)) LinearLayout.VISIBLE else LinearLayout.GONE
        requireView().findViewById<LinearLayout>(R.id.sosOldLinearLayout).visibility =
            if (!widgetTypes.contains(WidgetType.SOS_OLD)) LinearLayout.GONE else LinearLayout.VISIBLE
    }

    override fun setFilterIsActive(status: Boolean) {
            // The two filter items are kept mutually exclusive: true shows activeFilter and hides
            // filter.
            menu?.apply {
                findItem(R.id.filter).isVisible = !status
                findItem(R.id.activeFilter).isVisible = status
            }
    }
}
