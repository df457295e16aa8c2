/*
 * Collects filter choices pushed through a subject and hands the view one of three outcomes: the
 * collected list, the argument's previous list, or null. saveResultSubject must be called first.
 * preparationFilterList gives each filter a leading element with id -1, which the subscription
 * treats as removing that filter.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.report.filter

import com.eldatia.lib2.R
import com.eldatia.lib2.app.AppPresenter
import com.eldatia.lib2.presentation.impl.fragment.store.report.filter.ReportFilter.FilterData
import com.eldatia.lib2.presentation.impl.fragment.store.report.filter.ReportFilter.FilterElement
import com.eldatia.lib2.presentation.support.extensions.execution.plusAssign

import io.reactivex.subjects.Subject

class ReportFilterPresenter(view: ReportFilter.View): AppPresenter<ReportFilter.View>(view),ReportFilter.Presenter {
    /**
     * Only the subscription in saveResultSubject changes this list, and it keeps at most one entry
     * per filter id.
     */
    var result = arrayListOf<FilterData>()

    private var resultSubject: Subject<FilterData>? = null

    override fun applyFilter() {
        view.finishFilter(result)
    }

    override fun notApplyFilter() {
        view.finishFilter(view.argument.previousFilter)
    }

    override fun cancelFilter() {
        view.finishFilter(null)
    }

    override fun saveResultSubject(resultSubject: Subject<FilterData>) {
        this.resultSubject = resultSubject
        compositeDisposable += resultSubject.subscribe {
            // An existing filter with the same id is replaced, or dropped when "not selected" (-1) is chosen
            result.find { resultList -> resultList.id == it.id }?.let { _it ->
                result.removeAt(result.indexOfFirst { _it2 ->
                    _it2.id == it.id
                })
                // The element list must be non-empty. For example, choosing id -1 for filter 3
                // removes it, while choosing id 7 replaces it.
                if(it.elements.first().id != -1)result.add(it)
            } ?: run {
                result.add(it)
            }
        }
    }



    override fun preparationFilterList(data: List<FilterData>) {
        view.set(mutableListOf<FilterData>().apply {
            data.forEach { filter ->
                filter.elements.toMutableList().let {
                    // Prepend the "not selected" option
                    it.add(0, FilterElement(getString(R.string.filter_not_selected), -1, null))
                    filter.elements = it
                    add(filter)
                }
            }
        })
    }
}
