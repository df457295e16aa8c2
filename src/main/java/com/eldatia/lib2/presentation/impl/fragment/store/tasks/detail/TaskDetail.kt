/*
 * Defines the MVP contract for a task detail screen: a View the fragment implements, a Presenter
 * it calls back into, and a serializable Argument that carries the screen's input. The presenter
 * drives the view through setupDetail, the start-visit button setters, the unanswered-questions
 * dialog and location requests. The view reports lifecycle events, attachment and KPI taps,
 * shooting, visit start and location fixes back to the presenter.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.tasks.detail

import android.location.Location

import com.eldatia.lib2.model.v1.getPhotoResult.entities.PhotoResultTask
import com.eldatia.lib2.model.v1.getTasks.entities.Attachments
import com.eldatia.lib2.model.v1.getTasks.entities.AttachmentsEntities
import com.eldatia.lib2.model.v1.getTasks.entities.Questions
import com.eldatia.lib2.model.v1.getTasks.entities.Task
import com.eldatia.lib2.model.v1.postPhoto.entities.PhotoTask
import com.eldatia.lib2.model.v1.stores.entities.Store
import com.eldatia.lib2.presentation.mvp.UIMvp

import io.reactivex.subjects.Subject

import java.io.Serializable

class TaskDetail {



    interface View: UIMvp.View {

        val argument: Argument

        /**
         * The view hands questionsSubject unchanged to QuestionsAdapter, so the presenter receives
         * question and Boolean pairs through the same subject it supplied.
         */
        fun setupDetail(task:Task?, result: PhotoResultTask?, questions: List<Questions>, questionsSubject:Subject<Pair<Questions, Boolean>>, isShowShootButton: Boolean)

        fun openFile(attachmentsEntities: AttachmentsEntities)

        fun intentBack()

        fun showNotFilledAnswersDialog()

        fun setStartVisitFromTaskButtonTitle(title:String)
        fun setStartVisitFromTaskButtonVisible(visible:Boolean)

        /**
         * The view answers by asking for fine location permission, then passing the first non-null
         * fix to onChangeLocation.
         */
        fun requestLocation()
    }

    interface Presenter: UIMvp.Presenter {
        /**
         * Receives the two strings that the KPI list emits when an item is tapped.
         */
        fun onDetail(metricType: String?, metricId: String?)
        fun onAttchment(attachment: Attachments)
        fun onPause()
        fun onResume()
        fun onDetach()
        fun onCheckQuestions(): Boolean

        fun onStartShooting()
        fun intentBackOrFinish()

        fun onStartVisit()

        fun onChangeLocation(location: Location?)
    }

    /**
     * Every non-transient field must also be serializable for Java serialization of this object to
     * succeed, including Store and PhotoTask.
     */
    open class Argument : Serializable {
        /**
         * Reading this before assignment throws UninitializedPropertyAccessException, and the view
         * reads store.id whenever a task has KPIs.
         */
        lateinit var store: Store
        var tasks:List<PhotoTask>? = null
        var taskSourceId: String? = null
        var taskLocalId: String? = null
        var visitId: String? = null
        var sceneTypeId: Int? = null
        var lat: Double? = null
        var lon: Double? = null
        var isStartVisitButtonVisible = false
        var alwaysShowStoreDetail:Boolean = true
    }

}
