/*
 * Runs one store's screen, taking the store and coordinates from the view's Argument. It asks the
 * interactor for the store's last visit afresh on each use and keeps no copy. From that visit it
 * picks the action label, the status and the duration shown. Starting or resuming a visit first
 * goes through an asynchronous geolocation check, and only an OK result goes on. A back-press
 * handler set up in init closes the visit in one of two ways, chosen by fromIntent.
 */
package com.eldatia.lib2.presentation.impl.fragment.store

import com.eldatia.lib2.R
import com.eldatia.lib2.api.services.offline.Service
import com.eldatia.lib2.app.AppApp
import com.eldatia.lib2.app.AppPresenter
import com.eldatia.lib2.app.AppRepo
import com.eldatia.lib2.model.getPlannedAssortment.PlanedAssortment
import com.eldatia.lib2.model.storeVisit.StoreVisit
import com.eldatia.lib2.presentation.impl.common.visit.VisitInteractor
import com.eldatia.lib2.presentation.impl.fragment.store.StoreItem.GeolocationError
import com.eldatia.lib2.presentation.impl.fragment.store.StoreItem.Presenter
import com.eldatia.lib2.presentation.impl.fragment.store.StoreItem.View
import com.eldatia.lib2.presentation.impl.fragment.store.StoreItem.VisitStatus
import com.eldatia.lib2.presentation.impl.fragment.store.plans.Plans
import com.eldatia.lib2.presentation.impl.fragment.store.report.StoreReport

class StoreItemPresenter(view: View) : AppPresenter<View>(view), Presenter {

    override var fromIntent: Boolean = false
        set(value) {
            field = value
            if (value) view.unblockTasks()
        }

    /**
     * Read once when the presenter is built. When it is null, start, store info and plans do
     * nothing.
     */
    private val store = view.getArgument().store

    private fun getLocation(): Pair<Double?, Double?> {
        val arg = view.getArgument()
        return Pair(arg.lat, arg.lon)
    }

    /**
     * Any exception from the lookup is swallowed and read as no visit, so callers then act as if
     * no visit is in progress.
     */
    private fun getVisit(): StoreVisit? {
        return try {
            interactor.getLastVisit(store?.id, null)
        } catch (e: Throwable) {
            null
        }
    }



    private fun inVisit(): Boolean {
        val visit = getVisit()
        return visit != null && visit.inVisit()
    }

    /**
     * The flags are checked one by one. When more than one is true, they run in the order start,
     * continue, resume. The check runs through AppApp.execute, and any result other than OK goes
     * to the view together with the flags.
     */
    private fun prepareToStartVisit(isNewVisit: Boolean, isNeedContinue: Boolean = false, isNeedResume : Boolean = false) {
        val store = store ?: return
        AppApp.get().execute {
            interactor.checkGeolocation(getLocation(), store)
        }.subscribe {
            when (it.first) {
                GeolocationError.OK -> {
                    if(isNewVisit) startVisit()
                    if(isNeedContinue) resumeVisitAndSetDuration()
                    if(isNeedResume) resumeVisitAndStartShoot()
                }
                else -> view.geolocationError(it, isNewVisit, isNeedContinue, isNeedResume)
            }
        }.isDisposed
    }

    init {
        // The visit id is read when back is pressed, not when the presenter is built.
        view.uiActivity.onBack = {
            val visitId = getVisit()?.id
            prepareCloseVisit(visitId)
        }

    }

    /**
     * removeExcessVisits runs even when store is null and no visit was inserted.
     */
    override fun startVisit() {
        val store = store
        if (store != null) {
            StoreVisit(store.id).run {
                start()
                AppRepo.storeVisits.insert(this)
            }
        }

        interactor.removeExcessVisits()
    }

    /**
     * Without a visit this does nothing. With one, it stores the resumed state and has Service
     * delete the close-visit request for that visit's id.
     */
    private fun resumeVisit() {
        val visit = getVisit()
        if (visit != null) {
            visit.resume()
            AppRepo.storeVisits.update(visit)
            Service().deleteCloseVisitRequest(visit.id)
        }
    }

    override fun resumeVisitAndSetDuration() {
        resumeVisit()
        setDuration(false)
    }

    override fun resumeVisitAndStartShoot()  {
        resumeVisit()
        router.visit(view.getArgument())
    }

    private fun prepareCloseVisit(visitId: String?) {
        if(!fromIntent) {
            VisitInteractor().prepareCloseVisit(view, router, visitId)
        } else {
            // Intent mode with no visit for this store goes straight back.
            val localVisit = getVisit()
            if (localVisit == null) {
                view.intentBack()
                return
            }
            // The view goes back only through this callback, after the required-question check has
            // run.
            VisitInteractor().checkUnansweredRequiredQuestionsOrDo(view, localVisit) {
                view.intentBack()
            }
        }
    }

    override fun setupStoreInfo() {
        val store = store ?: return

        AppApp.get().execute {
            Service().apiGetPlannedAssortment(store)
        }.subscribe({
            view.showStoreInfo(it.isNotEmpty())
        }, {
            view.showStoreInfo(PlanedAssortment.get(store.id).isNotEmpty())
        }).isDisposed
    }

    override fun onResume() {
        // A store with tasks and a visit that is not stopped gets the stop label. A store with
        // tasks and a stopped visit gets the next label, COMPLETED_VISIT status and a duration
        // marked completed. The !! throws when the task lookup returns null.
        if (inVisit()) {
            val st = interactor.getTasksWithStore(store)!!.isNotEmpty()
            view.setAction(if (st && getVisit()?.stopped() != true) {
                R.string.f_store_visit_stop
            } else {
                R.string.f_store_visit_next
            })

            view.setVisitStatus(if (getVisit()?.stopped() == true) VisitStatus.COMPLETED_VISIT else VisitStatus.IN_VISIT)

            setDuration(getVisit()?.stopped())
        } else {
            view.setAction(R.string.f_store_visit_start)
            view.setVisitStatus(VisitStatus.NOT_VISITED)
            view.showAction()
        }
    }

    override fun onStoreInfo() {
        val store = store
        if (store != null) {
            router.plans(Plans.Argument().apply {
                this.store = store
                visitId = getVisit()?.id
            })
        }
    }

    /**
     * With no tasks, a successful check starts a visit if none is in progress and then always
     * resumes and opens shooting. With tasks and an unstopped visit in progress, the visit is
     * closed. Otherwise a successful check starts a new visit or continues a stopped one. In that
     * last case the stop label is set at once, before the asynchronous check ends.
     */
    override fun onVisit() {
        if (interactor.getTasksWithStore(store)!!.isEmpty()) {
            prepareToStartVisit(!inVisit(), isNeedResume = true)
        } else {
            if (inVisit() && getVisit()?.stopped() != true) {
                VisitInteractor().prepareCloseVisit(view, router, getVisit()?.id)
            } else {
                prepareToStartVisit(!inVisit(), isNeedContinue = getVisit()?.stopped() == true)
                view.setAction(R.string.f_store_visit_stop)
            }
        }
    }

    override fun onReport() {
        router.storeReport(StoreReport.Argument().apply {
            store = view.getArgument().store
        })
    }

    /**
     * No visit gives a duration of 0. A null isCompleted counts as not completed.
     */
    private fun setDuration(isCompleted: Boolean?) {
        val visit = getVisit()
        val duration = visit?.let {interactor.getVisitDuration(it)} ?: 0L
        view.setDuration(duration, isCompleted == true)
    }
}
