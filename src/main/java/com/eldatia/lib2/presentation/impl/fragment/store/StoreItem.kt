/*
 * Defines the contract for one store's screen. Argument is the serializable bundle of data the
 * screen is opened with: store, visit, tasks, scene types and coordinates. The presenter reads
 * that bundle through View.getArgument and drives the view through the other View calls. The view
 * forwards user actions to the Presenter methods. The two enums carry the visit state shown on
 * screen and the outcome of the location check.
 */
package com.eldatia.lib2.presentation.impl.fragment.store

import com.eldatia.lib2.model.getSceneTypes.etc.SceneTypeItem
import com.eldatia.lib2.model.v1.postPhoto.entities.PhotoTask
import com.eldatia.lib2.model.v1.stores.entities.Store
import com.eldatia.lib2.presentation.mvp.UIMvp
import java.io.Serializable

class StoreItem : Serializable {

    class Argument : Serializable {
        var visitId: String? = null

        var store: Store? = null
        var taskLocalId: String? = null
        var tasks: List<PhotoTask>? = null
        var sceneTypes: List<SceneTypeItem>? = null
        var sceneTypeId: Int? = null
        var isViewOnly = false

        /**
         * The presenter pairs lat and lon as the position passed to the geolocation check, and
         * either may be null.
         */
        var lat: Double? = null
        var lon: Double? = null
    }

    interface View : UIMvp.View {

        fun getArgument(): Argument

        fun setDuration(duration: Long, completed: Boolean)

        fun showAction()

        fun hideAction()

        fun setAction(textRes: Int)

        fun setVisitStatus(status: VisitStatus)

        fun unblockTasks()

        fun intentBack()

        fun showStoreInfo(show: Boolean)

        /**
         * The pair holds the check result with an optional Int. The three flags are the ones the
         * visit start was requested with, so the view receives the exact follow-up that the failed
         * check held back.
         */
        fun geolocationError(geolocationError: Pair<GeolocationError, Int?>, isNewVisit: Boolean,
                             isNeedContinue: Boolean, isNeedResume: Boolean)
    }

    interface Presenter : UIMvp.Presenter {
        /**
         * Setting this to true also unblocks tasks in the view and switches back-press handling to
         * the intent path.
         */
        var fromIntent: Boolean

        fun setupStoreInfo()

        fun onResume()

        fun onStoreInfo()

        fun onVisit()

        fun onReport()

        fun startVisit()

        fun resumeVisitAndSetDuration()

        fun resumeVisitAndStartShoot()
    }

    enum class VisitStatus {
        NOT_VISITED, IN_VISIT, COMPLETED_VISIT
    }

    enum class GeolocationError{
        SOFT_ERROR, HARD_ERROR, OK
    }
}
