/*
 * Loads the OSA widget data for a store visit and turns it into the adapter's node tree
 * (categories, then their products and assortment groups), which is handed to the view.
 * widgetDataAll keeps the visit's unfiltered data and is used to build the task list. widgetData
 * is the data after the task and matrix filters and is what gets shown. initVisit must run before
 * the filter and the date arrows are used, since it sets storeId and the previous and next visits.
 * The filter dialog is given three sections (date, task, matrix); its result changes the visit,
 * task or matrix and rebuilds the list.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.report.osa.report

import com.eldatia.lib2.R
import com.eldatia.lib2.app.AppApp
import com.eldatia.lib2.app.AppPresenter
import com.eldatia.lib2.model.storeVisit.StoreVisit
import com.eldatia.lib2.model.v1.getTasks.entities.Task
import com.eldatia.lib2.model.v1.visits.widgets.entities.WidgetData
import com.eldatia.lib2.model.v1.visits.widgets.entities.WidgetMacroCategory
import com.eldatia.lib2.model.v1.visits.widgets.entities.WidgetProduct
import com.eldatia.lib2.model.v1.visits.widgets.entities.WidgetTask
import com.eldatia.lib2.presentation.impl.fragment.store.report.filter.ReportFilter
import com.eldatia.lib2.presentation.support.extensions.common.toFormatedDate
import com.eldatia.lib2.presentation.support.extensions.execution.plusAssign

import java.util.ArrayList
import java.util.Date
import java.util.LinkedList

/**
 * Section ids passed in FilterData and matched again as 0, 1 and 2 in the filter result.
 */
private const val dateFilterId = 0
private const val taskFilterId = 1
private const val matrixFilterId = 2

class ReportOSAPresenter(view: ReportOSA.View) : AppPresenter<ReportOSA.View>(view), ReportOSA.Presenter {
    private val argument: ReportOSA.Argument = view.getArgument()
    private var storeId: Long? = null
    /**
     * Starts from the argument but changes with the date arrows and the date filter.
     */
    private var visitId: String = argument.visitId
    private var taskId: String? = null
    private var widgetData: WidgetData? = null
    private var widgetDataAll: WidgetData? = null
    private var nextVisitId: String? = null
    private var previousVisitId: String? = null
    private var matrixType: String? = null
    private val dateFormat = "dd.MM.yyyy"
    private var tasks: List<Task>? = null
    var matrixes: List<ReportMatrixData>? = null
    val filterDataList: ArrayList<ReportFilter.FilterData> = arrayListOf()
    var previousFilter: ArrayList<ReportFilter.FilterData>? = arrayListOf()

    /**
     * Errors while loading the first visit go to onError rather than out of the constructor.
     */
    init {
        try {
            initVisit()
        } catch (e: Throwable) {
            onError(e)
        }
    }

    /**
     * Does nothing when the visit is not found. The argument's task and matrix are applied again
     * on each call.
     */
    private fun initVisit() {
        val visit: StoreVisit? = StoreVisit[visitId]

        visit?.let {
            storeId = visit.store
            taskId = argument.taskId
            // Turns the argument's source task id into the visit's local id. If the visit has no
            // such task, the source id itself is used.
            val localTaskId: String? = visit.tasks?.firstOrNull { it.sourceId == taskId }?.localId ?: taskId
            widgetDataAll = interactor.getWidgetDataForVisit(AppApp.get().getString(R.string.osa), it, localTaskId, argument.matrixType)
            widgetData = widgetDataAll
            matrixType = argument.matrixType
            setAllCategories()
            // The store's dated visits in date order give the visits that the arrows open.
            val visits = StoreVisit[it.store].filter { v -> v._date1 != null }.sortedBy { v -> v._date1 }
            val index = visits.indexOfFirst { v -> v.id == visitId }
            previousVisitId = visits.getOrNull(index - 1)?.id
            // If the visit is not in the list, index is -1: getOrNull(-2) already gives no
            // previous visit, but getOrNull(0) would wrongly give the first visit as next, hence
            // the check.
            nextVisitId = if (index < 0) null else visits.getOrNull(index + 1)?.id
            // A visit with no date is shown with the epoch date.
            view.setDate(Date(it._date1 ?: 0).toFormatedDate(), previousVisitId != null, nextVisitId != null)
        }
    }


    /**
     * Position 0 means all tasks, and any other position p selects tasks[p - 1]. The visit must
     * hold a task with that source id, and widgetData must be loaded. If no widget data exists for
     * the task, all categories are shown.
     */
    override fun updateByTask(position: Int) {
        val list: LinkedList<ReportOSAAdapter.Companion.Node> = LinkedList()
        if (position == 0) {
            list.addAll(getCategories(widgetData!!))

            with(view) { set(LinkedList(list.sortedBy { it.name })) }
        } else {
            val localTaskId = StoreVisit[visitId]?.tasks?.first { it.sourceId == tasks?.get(position - 1)?.source_id }?.localId
            val widgetTask: WidgetTask? = widgetData?.widgetTasks?.firstOrNull { it.taskId == localTaskId }

            if (widgetTask == null) {
                list.addAll(getCategories(widgetData!!))

                with(view) { set(LinkedList(list.sortedBy { it.name })) }
            } else {
                list.addAll(getCategoriesByTask(widgetTask))
                with(view) { set(LinkedList(list.sortedBy { it.name })) }
            }

        }

    }

    /**
     * No products give no rows, not even a header. Otherwise a header node comes first, followed
     * by the products sorted by plan descending, then fact ascending, then name. For example,
     * (plan, fact) pairs (5,3), (2,1), (5,0) come out as (5,0), (5,3), (2,1).
     */
    private fun getProducts(products: List<WidgetProduct>?, haveParent: Boolean = false): LinkedList<ReportOSAAdapter.Companion.Node> {
        if (products.isNullOrEmpty()) return LinkedList()
        val list: LinkedList<ReportOSAAdapter.Companion.Node> = LinkedList()

        val productNode = ReportOSAAdapter.Companion.ProductNode(ReportOSAAdapter.Companion.Node())
        productNode.haveParent = haveParent
        list.add(productNode)
        list.addAll(products!!.map {
            ReportOSAAdapter.Companion.Node(it.productName, 0, it.plan ?: 0, 0, it.facingFact ?: 0, 0, 0.0, it.price
                    ?: 0.0, LinkedList(), haveParent)
        }.map { ReportOSAAdapter.Companion.ProductNode(it) }.sortedWith(compareByDescending<ReportOSAAdapter.Companion.ProductNode> { it.planFacing }.thenBy { it.factFacing }.thenBy { it.name }))

        return list
    }

    /**
     * The category's own products come first, then its groups in the same order as products. Group
     * products are marked haveParent so that they get the deeper indent. Both products and
     * assortmentGroups must be non-null.
     */
    private fun getProductsAndGroups(category: WidgetMacroCategory): LinkedList<ReportOSAAdapter.Companion.Node> {
        val list: LinkedList<ReportOSAAdapter.Companion.Node> = LinkedList()
        list.addAll(getProducts(category.products!!))
        list.addAll(category.assortmentGroups!!.map {
            ReportOSAAdapter.Companion.Node(it.assortmentGroupName, it.planBySku
                    ?: 0, it.planByFacing ?: 0, it.osaBySku ?: 0, it.osaByFacing ?: 0, 0, it.osaBySkuPercentage
                    ?: 0.0, 0.0, LinkedList(getProducts(it.products!!, true)))
        }.map { ReportOSAAdapter.Companion.GroupNode(it) }.sortedWith(compareByDescending<ReportOSAAdapter.Companion.GroupNode> { it.planFacing }.thenBy { it.factFacing }.thenBy { it.name }))
        return list
    }

    /**
     * The SKU OSA percentage goes into planFulfillment. Among categories with the same name, only
     * the first one is kept, and the result is sorted by name.
     */
    private fun getCategories(widgetData: WidgetData): LinkedList<ReportOSAAdapter.Companion.Node> =
            LinkedList(widgetData.macroCategories!!.asSequence().map { ReportOSAAdapter.Companion.Node(it.macroCategoryName, it.planBySku
                    ?: 0, it.planByFacing ?: 0, it.osaBySku ?: 0, it.osaByFacing ?: 0, 0, it.osaBySkuPercentage
                    ?: 0.0, 0.0, LinkedList(getProductsAndGroups(it))) }
                    .map { ReportOSAAdapter.Companion.CategoryNode(it) }
                    .distinctBy { it.name }.toList().sortedBy { it.name })

    private fun getCategoriesByTask(widgetTask: WidgetTask): LinkedList<ReportOSAAdapter.Companion.Node> =
            LinkedList(widgetTask.macroCategories!!.asSequence().map {
                ReportOSAAdapter.Companion.Node(it.macroCategoryName, it.planBySku
                        ?: 0, it.planByFacing ?: 0, it.osaBySku ?: 0, it.osaByFacing ?: 0, 0, it.osaBySkuPercentage
                        ?: 0.0, 0.0, LinkedList(getProductsAndGroups(it))) }
                    .map { ReportOSAAdapter.Companion.CategoryNode(it) }
                    .distinctBy { it.name }.toList().sortedBy { it.name })


    /**
     * Reloads everything for the neighbour visit computed by the last initVisit.
     */
    override fun nextDateClick() {
        nextVisitId?.let {
            visitId = it
            initVisit()
        }
    }

    override fun previousDateClick() {
        previousVisitId?.let {
            visitId = it
            initVisit()
        }
    }

    /**
     * The dialog gets the previous result so that it can show the earlier choices.
     */
    override fun prepareDataForFilter() {
        filterDataList.clear()
        filterDataList.add(prepareDateElementsForFilter())
        filterDataList.add(prepareTasksElementsForFilter())
        filterDataList.add(prepareMatrixElementsForFilter())

        val argument = ReportFilter.Argument()
        argument.filterData = filterDataList
        argument.previousFilter = previousFilter

        compositeDisposable += router.reportFilter(argument).subscribe { result ->
            var visit = StoreVisit[visitId]
            var task: Task? = null
            var visitIdTemp: String? = null
            // Cancel clears the whole filter.
            if (result.data == null) {
                taskId = null
                matrixType = null
            }
            // An element id of -1 in the task or matrix section clears that filter. Other task ids
            // are indices into tasks.
            result.data?.forEach {
                when (it.id) {
                    0 -> {
                        visitIdTemp = it.elements.first().visitId
                    }
                    1 -> {
                        it.elements.first().let { item ->
                            if (item.id == -1) {
                                taskId = null
                                task = null
                            } else {
                                task = tasks?.get(item.id)
                                taskId = tasks?.get(item.id)?.source_id
                            }
                        }
                    }
                    2 -> {
                        it.elements.first().let { item ->
                            if (item.id == -1) {
                                matrixType = null
                            } else {
                                matrixType = item.type
                            }
                        }
                    }
                }
            }

            // A chosen date that matches an existing visit switches to it and reloads the
            // unfiltered data. An unknown visit id leaves the current visit in place.
            visitIdTemp?.let { newVisitId ->
                StoreVisit[newVisitId]?.let {
                    visitId = newVisitId
                    widgetDataAll = interactor.getWidgetDataForVisit(AppApp.get().getString(R.string.osa), it, null, null)
                    visit = it
                }
            }
            // Filtered data is rebuilt even when only the task or matrix changed.
            widgetData = visit?.let {
                interactor.getWidgetDataForVisit(AppApp.get().getString(R.string.osa), it, it.tasks?.let { visitTasks -> task?.getLocalTaskId(visitTasks) }, matrixType)
            }

            // The date choice does not count toward the active-filter mark.
            view.setFilterIsActive(matrixType != null || task != null)
            previousFilter = result.data
            setAllCategories()
        }
    }

    private fun prepareDateElementsForFilter(): ReportFilter.FilterData {
        var currentId: Int? = null
        val filterElements = arrayListOf<ReportFilter.FilterElement>()
        storeId?.let {
            val visits = StoreVisit[it]
            // Element ids are indices into all of the store's visits, including visits with no
            // date, so ids of the listed elements may skip numbers. The selected id is one more
            // than the index and stays null if the current visit is not listed.
            visits.forEachIndexed { index: Int, storeVisit: StoreVisit ->
                storeVisit._date1?.let {
                    if (visitId == storeVisit.id) {
                        currentId = index + 1
                    }
                    filterElements.add(ReportFilter.FilterElement(Date(it).toFormatedDate(), index, null, storeVisit.id))
                }
            }
        }
        return ReportFilter.FilterData(getString(R.string.select_date), filterElements, 0, currentId)
    }


    private fun prepareTasksElementsForFilter(): ReportFilter.FilterData {
        var currentId: Int? = null
        val filterElements = arrayListOf<ReportFilter.FilterElement>()
        tasks?.let {
            // The element id is the index into tasks, which the filter result uses to look the
            // task up again.
            it.forEachIndexed { index: Int, item: Task ->
                if (taskId == item.source_id) currentId = index + 1
                filterElements.add(ReportFilter.FilterElement(item.name?: "", index, null))
            }
        }
        return ReportFilter.FilterData(getString(R.string.select_task), filterElements, 1, currentId)
    }

    private fun prepareMatrixElementsForFilter(): ReportFilter.FilterData {
        var currentId: Int? = null
        val filterElements = arrayListOf<ReportFilter.FilterElement>()
            val matrixes = StoreVisit[visitId]?.let { interactor.getMatrixListByVisit(it) }

        // The matrix type travels in the element and comes back as item.type in the result.
        matrixes?.forEachIndexed { index, item ->
            if (matrixType == item?.matrixType) currentId = index + 1
            filterElements.add(ReportFilter.FilterElement(item?.matrixTypeName?: "", index, item?.matrixType))
        }
        return ReportFilter.FilterData(getString(R.string.select_matrix), filterElements, 2, currentId)
    }

    /**
     * Shows the filtered data, or an empty list if there is none. It then rebuilds tasks from the
     * unfiltered data: each widget task's local id is matched to the visit's task and then to Task
     * by source id, and any task that does not match is dropped.
     */
    fun setAllCategories() {
        val list: LinkedList<ReportOSAAdapter.Companion.Node> = LinkedList()
        widgetData?.let {
            list.addAll(getCategories(it))
        }
        with(view) { set(LinkedList(list.sortedBy { it.name })) }
        tasks = widgetDataAll?.let { it ->
            it.widgetTasks?.mapNotNull {
                StoreVisit[visitId]?.tasks?.firstOrNull { iit -> iit.localId == it.taskId }
            }?.mapNotNull { Task[it.sourceId!!] }?.toList()
        }
    }

    class ReportMatrixData(val matrixType: String?, val matrixTypeName: String?)
}
