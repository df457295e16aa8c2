/*
 * Holds the MVP contract and the pager fragment for the main screen. The pager builds a list page,
 * plus a map page when Google Play services are available. Each page is published through a
 * single-shot subject as it is created, and the options menu is turned on once every expected page
 * exists. Search view text goes through a 250 ms debounce into onSearchSubject on the main thread.
 */
package com.eldatia.app.ui.fragment.main

import android.location.Location
import android.view.Menu
import android.view.MenuInflater
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import com.eldatia.app.R
import com.eldatia.app.ui.fragment.main.pages.PageList
import com.eldatia.app.ui.fragment.main.pages.PageMap
import com.eldatia.lib2.app.AppApp
import com.eldatia.lib2.model.v1.stores.entities.Store
import com.eldatia.lib2.presentation.impl.common.pager.UIFragmentPagerList
import com.eldatia.lib2.presentation.impl.view.uilegacy.UIFragment
import com.eldatia.lib2.presentation.mvp.UIMvp
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Singles
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.SingleSubject
import java.util.LinkedList
import java.util.concurrent.TimeUnit

class Main {

    interface View : UIMvp.View {
        fun initView()
        fun setStores(stores: List<Store>, isZoneFocus: Boolean = true)
        fun startService()
        fun showProgress(isVisible: Boolean)
    }

    interface Presenter : UIMvp.Presenter {
        fun onNewLocationSubscribe(subject: PublishSubject<Location>)
        fun onStore(store: Store)
        fun setLocation(location: Location?)
        fun setText(text: String)
        fun onResume()
    }

    class Pager : UIFragmentPagerList() {

        // --- attributes --- //

        lateinit var listView: PageList
        /**
         * Stays null when no PageMap is built; listView, being lateinit, throws if read before
         * onCreateFragment receives a PageList.
         */
        var mapView: PageMap? = null

        /**
         * A SingleSubject keeps only its first success, so later onSuccess calls for recreated
         * pages reach no subscriber.
         */
        val listViewSubject = SingleSubject.create<PageList>()
        val mapViewSubject = SingleSubject.create<PageMap>()

        /**
         * BehaviorSubject replays its latest value, so subscribers that arrive after the search
         * view is set up still get true.
         */
        val onViewSubject = BehaviorSubject.create<Boolean>()
        val onSearchSubject = PublishSubject.create<String>()

        // --- init --- //

        // the options menu is enabled once all pages have been created
        init {
            // This check must match the one in getPages; if a map page were expected but never
            // created, mapViewSubject would never succeed and the menu would stay off.
            if (AppApp.get().isGooglePlayServicesAvailable()) {
                // zip emits only after both the list and map pages have arrived.
                Singles.zip(listViewSubject, mapViewSubject).subscribe { setHasOptionsMenu(true) }.isDisposed
            } else {
                listViewSubject.subscribe { setHasOptionsMenu(true) }.isDisposed
            }
        }

        override fun getPages(): LinkedList<UIFragment> {
            val pages = LinkedList<UIFragment>()
            pages.add(PageList())
            if (AppApp.get().isGooglePlayServicesAvailable())
                pages.add(PageMap())
            return pages
        }

        // --- options --- //

        override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
            super.onCreateOptionsMenu(menu, inflater)
            inflater.inflate(R.menu.main, menu)

            // добавляем SearchView
            val searchMenuItem = menu.findItem(R.id.search)
            val searchView: SearchView = searchMenuItem.actionView as SearchView
            initSearchView(searchView)
        }

        private fun initSearchView(searchView: SearchView) {
            // A new subject and subscription are made each time the menu is created.
            val querySub = PublishSubject.create<String>()

            // With a 250 ms debounce, typing "abc" quickly emits only "abc".
            querySub
                    .debounce(250, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        onSearchSubject.onNext(it)
                    }.isDisposed

            searchView.queryHint = getString(R.string.f_main_hint)

            searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String): Boolean {
                    querySub.onNext(query)
                    // Returning false here leaves the SearchView's default submit handling in
                    // place.
                    return false
                }

                override fun onQueryTextChange(newText: String): Boolean {
                    querySub.onNext(newText)
                    // Returning true marks the text change as handled.
                    return true
                }
            })
            onViewSubject.onNext(true)
        }

        // --- methods --- //

        override fun onCreateFragment(fragment: Fragment) {
            super.onCreateFragment(fragment)
            if (fragment is PageMap) {
                // The page is published before the field is set.
                mapViewSubject.onSuccess(fragment)
                this.mapView = fragment
            }
            if (fragment is PageList) {
                listViewSubject.onSuccess(fragment)
                this.listView = fragment
            }
        }
    }
}
