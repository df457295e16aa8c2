/*
 * Screen for one store that ties a StoreItemPresenter to its views: setupView creates the
 * presenter and wires the visit and report buttons, and presenter callbacks then update the action
 * button, status badge, visit timer and info menu item. The options menu is kept in
 * onCreateOptionsMenu so showStoreInfo can toggle it later. A TasksListView child is kept in
 * onCreateFragment so unblockTasks can reach it. Assigning intentResult before setupView hides the
 * action button and passes that mode to the presenter.
 */
package com.eldatia.lib2.presentation.impl.fragment.store

import android.os.SystemClock
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.eldatia.lib2.R
import com.eldatia.lib2.app.AppSwipe
import com.eldatia.lib2.presentation.impl.fragment.store.tasks.TasksListView
import com.eldatia.lib2.presentation.support.analytics.AnalyticHelper

import kotlinx.android.synthetic.main.fragment_store.view.*

class StoreItemView : AppSwipe<StoreItemPresenter>(),
    StoreItem.View {

    // Set only through the intentResult setter and read in setupView, so it takes effect only if
    // intentResult is assigned before setupView runs.
    var fromIntent = false
    // Null until onCreateOptionsMenu, so showStoreInfo does nothing before the menu exists.
    var menu: Menu? = null
    var fragment: Fragment? = null

    override fun getNameOfScreen(): String {
        return getString(R.string.fragment_store_name)
    }

    override fun getTitle(): Int? {
        return R.string.fragment_store
    }

    override fun getLayout() = R.layout.fragment_store

    override fun getArgument(): StoreItem.Argument =
        getArgument(StoreItem.Argument::class.java)!!

    override var intentResult: (() -> Unit)? = null
        set(value) {
            // Any assignment, even null, switches the screen into intent mode.
            field = value
            fromIntent = true
        }

    override fun showStoreInfo(show: Boolean) {
        menu?.let { it.findItem(R.id.info).isVisible = show }
    }

    override fun setupView() {
        super.setupView()

        setSwipeEnabled(false)
        setHasOptionsMenu(true)

        getArgument().store?.run {
            // Lowercases the name and then upper-cases its first letter, so "MAIN STORE" becomes
            // "Main store"; a store with a null name throws here.
            view!!.infoTitle.text = name!!.lowercase().capitalize()
        }

        presenter = StoreItemPresenter(this)
        view!!.action.setOnClickListener {
            presenter?.onVisit()
        }
        view!!.reports.setOnClickListener {
            presenter?.onReport()
        }
        // The presenter gets a one-time copy, so later changes to fromIntent do not reach it.
        presenter?.fromIntent = fromIntent

        if (fromIntent) {
            view!!.action.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        presenter?.onResume()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.store, menu)
        this.menu = menu
        // Runs after the menu is stored, so the presenter's showStoreInfo call can find the info
        // item.
        presenter?.setupStoreInfo()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.info -> {
                presenter?.onStoreInfo()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun setAction(v: Int) {
        view!!.action.text = getString(v)
    }

    override fun onCreateFragment(fragment: Fragment) {
        super.onCreateFragment(fragment)
        if (fragment is TasksListView) {
            // Only TasksListView children get the screen argument and are kept for unblockTasks.
            fragment.set(getArgument())
            this.fragment = fragment
        }
    }

    override fun showAction() {
        view!!.action.visibility = View.VISIBLE
    }

    override fun hideAction() {
        // INVISIBLE keeps the button's layout space, unlike the GONE used for intent mode in
        // setupView.
        view!!.action.visibility = View.INVISIBLE
    }

    override fun setVisitStatus(status: StoreItem.VisitStatus) {
        // NOT_VISITED has no background drawable, so the badge background is cleared to null.
        val (text, background, color) = when (status) {
            StoreItem.VisitStatus.NOT_VISITED -> Triple(
                resources.getString(R.string.f_store_new), null, R.color.assortment_lack_text
            )
            StoreItem.VisitStatus.IN_VISIT -> Triple(
                resources.getString(R.string.f_store_in_process), R.drawable.in_visit_background, R.color.white
            )
            StoreItem.VisitStatus.COMPLETED_VISIT -> Triple(
                resources.getString(R.string.f_store_completed), R.drawable.vizit_completed_background, R.color.white
            )
        }

        view!!.infoStatus.text = text
        // Without a context, only the text changes and the previous background and color stay.
        context?.let {
            view!!.infoStatus.background = background?.let { background ->
                ContextCompat.getDrawable(it, background)
            }
            view!!.infoStatus.setTextColor(
                ContextCompat.getColor(it, color)
            )
        }

    }

    override fun geolocationError(
        pair: Pair<StoreItem.GeolocationError, Int?>,
        isNewVisit: Boolean,
        isNeedContinue: Boolean,
        isNeedResume: Boolean
    ) {
        AnalyticHelper().w("geolocationError", "Ошибка геолокации ${pair.first}")
        when (pair.first) {
            // Asks for confirmation with the distance filled in; on confirm, each true flag fires
            // its own presenter call, so several may run in sequence.
            StoreItem.GeolocationError.SOFT_ERROR -> { //управляемые ошибки
                say(
                    String.format(getString(R.string.distance_to_the_store), pair.second ?: ""),
                    R.string.start_the_visit,
                    R.string.cancel
                ).subscribe {
                    if (it) {
                        if (isNewVisit)
                            presenter?.startVisit()
                        if (isNeedContinue)
                            presenter?.resumeVisitAndSetDuration()
                        if (isNeedResume)
                            presenter?.resumeVisitAndStartShoot()
                    }
                }
            }
            // Shows only a message; the visit is neither started nor resumed.
            StoreItem.GeolocationError.HARD_ERROR -> { //ошибки, запрещающие продолжить визит
                say(
                    String.format(
                        getString(
                            if (isNewVisit) R.string.unable_to_start_a_visit
                            else R.string.unable_to_continue_a_visit
                        ),
                        pair.second ?: ""
                    ),
                    R.string.clear,
                    null
                )
            }
            // Starts the visit directly, whatever the flags say.
            StoreItem.GeolocationError.OK -> {
                presenter?.startVisit()
            }
        }
    }


    override fun intentBack() {
        intentResult?.invoke()
    }

    override fun unblockTasks() {
        (fragment as? TasksListView)?.blocked(false)
    }

    override fun setDuration(duration: Long, isCompleted: Boolean) {

        // Back-dating the base by duration makes the chronometer count from the visit start, so
        // 90000 ms shows 01:30; when the visit is completed it is stopped and keeps that value.
        view!!.infoTime.base = SystemClock.elapsedRealtime() - duration
        view!!.infoTime.format = "%s"
        view!!.infoTime.visibility = View.VISIBLE
        if (!isCompleted) {
            view!!.infoTime.start()
        } else {
            view!!.infoTime.stop()
        }
    }

}
