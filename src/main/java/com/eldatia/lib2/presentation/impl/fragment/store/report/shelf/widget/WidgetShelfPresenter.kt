/*
 * Turns share-of-shelf JSON stored on a store visit into figures for the widget view. setStore
 * parses the given visit's JSON at once. It then subscribes to filter changes and re-parses the
 * JSON of the visit that each emitted id loads. Both paths go through set, which keeps the parsed
 * object and pushes the total and its difference to the view. onClick needs that kept object to
 * have been set at least once.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.report.shelf.widget

import com.google.gson.Gson
import com.eldatia.lib2.R
import com.eldatia.lib2.app.AppPresenter
import com.eldatia.lib2.model.shareShelf.ShareShelf
import com.eldatia.lib2.model.storeVisit.StoreVisit
import com.eldatia.lib2.presentation.impl.fragment.store.report.filter.FilterEntity
import com.eldatia.lib2.presentation.support.extensions.execution.plusAssign

import io.reactivex.Observable

class WidgetShelfPresenter(view: WidgetShelf.View)
    : AppPresenter<WidgetShelf.View>(view), WidgetShelf.Presenter {

    override fun setStore(storeVisit: StoreVisit, taskObservable: Observable<FilterEntity>) {
        storeVisit.visitShareShelf?.let { json ->
            set(Gson().fromJson(json, ShareShelf::class.java))
        }

        // The subscription is added to compositeDisposable. An emission is skipped when its
        // visitId is null, when StoreVisit.get finds no visit, or when that visit has no
        // share-of-shelf JSON.
        compositeDisposable.plusAssign(
            taskObservable.subscribe { filterEntity ->
                filterEntity.visitId?.let {
                    val visit = StoreVisit.get(it)
                    visit?.visitShareShelf?.let { json ->
                        set(Gson().fromJson(json, ShareShelf::class.java))
                    }
                }
            }
        )
    }

    private fun set(shareShelf: ShareShelf) {
        this.shareShelf = shareShelf
        // Any failure, such as a null total, is swallowed, and shareShelf has already been
        // replaced by then. For example, a value of 12 with a previous value of 9 gives
        // showData(12, 3).
        try {
            val total = shareShelf.total!!
            val x = total.value
            val xDiff = x - total.valuePrevious
            view?.showData(x, xDiff)
        } catch (error: Throwable) {
        }
    }

    /**
     * Stays uninitialized until set runs.
     */
    lateinit var shareShelf: ShareShelf

    /**
     * If no JSON has been parsed yet, reading shareShelf throws
     * UninitializedPropertyAccessException, and the view shows the missing-report message instead
     * of routing.
     */
    override fun onClick() {
        try {
            router.reportSelf((shareShelf))
        } catch (error: UninitializedPropertyAccessException) {
            view?.say(R.string.f_store_report_missing)
        }
    }
}
