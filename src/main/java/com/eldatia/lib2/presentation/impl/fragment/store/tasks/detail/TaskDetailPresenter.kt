/*
 * Drives the task detail screen of a store visit. It loads the task and visit named in the view
 * argument, merges the task's questions with stored answers for display, and tracks the user's
 * answers. Answer toggles arrive as pairs on questionsSubject, update the in-memory
 * answeredQuestions list and set isChanged; onPause then sends those answers to the service. Realm
 * UI events rebuild the screen through initTask until onDetach disposes that subscription. Back
 * navigation first checks required answers and planogram/report readiness, then closes the visit;
 * onDetail routes to OSA, SOS or planogram reports.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.tasks.detail

import android.location.Location

import com.google.gson.Gson
import com.eldatia.lib2.R
import com.eldatia.lib2.api.services.offline.Service
import com.eldatia.lib2.app.AppApp
import com.eldatia.lib2.app.AppPresenter
import com.eldatia.lib2.app.AppRepo
import com.eldatia.lib2.common.repo.Repo
import com.eldatia.lib2.common.repo.RepoRealm
import com.eldatia.lib2.model.saveScene.Scene
import com.eldatia.lib2.model.storeVisit.StoreVisit
import com.eldatia.lib2.model.storeVisit.entities.VisitTask
import com.eldatia.lib2.model.v1.getPhotoResult.PhotoResult
import com.eldatia.lib2.model.v1.getPhotoResult.entities.PhotoResultTask
import com.eldatia.lib2.model.v1.getTasks.entities.AnsweredQuestions
import com.eldatia.lib2.model.v1.getTasks.entities.Attachments
import com.eldatia.lib2.model.v1.getTasks.entities.AttachmentsEntities
import com.eldatia.lib2.model.v1.getTasks.entities.Questions
import com.eldatia.lib2.model.v1.getTasks.entities.Task
import com.eldatia.lib2.model.v1.postPhoto.Photo
import com.eldatia.lib2.model.v1.postPhoto.entities.PhotoTask
import com.eldatia.lib2.model.v1.stores.entities.Store
import com.eldatia.lib2.presentation.impl.common.visit.VisitInteractor
import com.eldatia.lib2.presentation.impl.fragment.store.StoreItem
import com.eldatia.lib2.presentation.impl.fragment.store.report.osa.report.ReportOSA
import com.eldatia.lib2.presentation.impl.fragment.store.report.planogramm.errorTypes.ReportPlanogrammErrorTypes
import com.eldatia.lib2.presentation.impl.fragment.store.report.sos.report.ReportSos
import com.eldatia.lib2.presentation.impl.fragment.store.tasks.helpers.reportOsaFacing
import com.eldatia.lib2.presentation.impl.fragment.store.tasks.helpers.reportOsaOnShelf
import com.eldatia.lib2.presentation.impl.fragment.store.tasks.helpers.reportOsaSku
import com.eldatia.lib2.presentation.impl.fragment.store.tasks.helpers.reportPlanogramm
import com.eldatia.lib2.presentation.impl.fragment.store.tasks.helpers.reportSos
import com.eldatia.lib2.presentation.support.extensions.execution.plusAssign

import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import io.realm.RealmList

class TaskDetailPresenter(view: TaskDetail.View) : AppPresenter<TaskDetail.View>(view), TaskDetail.Presenter {

    var task: Task? = null
    var visit: StoreVisit? = null
    var tasks: List<VisitTask>? = null
    /**
     * Set on every answer event from questionsSubject; onPause saves answers only while this is
     * true and at least one answer exists.
     */
    var isChanged: Boolean = false

    /**
     * questions is the full list shown in the view; answeredQuestions holds only questions with
     * chosen answers and is edited in place by the subject handler.
     */
    private val questions = ArrayList<Questions>()
    private val answeredQuestions = ArrayList<Questions>()
    private var storeId = 0L
    private var isStartVisitButtonVisible = false

    /**
     * Each emission pairs a question (its first answer is the one toggled) with true for selected
     * or false for cleared.
     */
    lateinit var questionsSubject: PublishSubject<Pair<Questions, Boolean>>

    private var taskId: String? = null

    private var taskLocalId: String? = null

    lateinit var dataChanges: Disposable

    private var location: Location? = null

    init {
        storeId = view.argument.store.id
        isStartVisitButtonVisible = view.argument.isStartVisitButtonVisible
        questionsSubject = PublishSubject.create()
        taskLocalId = view.argument.taskLocalId

        // Subscribed before initTask, so any later UPDATE event for a photo, scene or visit
        // reloads the task and resets answeredQuestions from storage.
        dataChanges = RepoRealm.uiEvents.subscribe(this::update)

        initTask()

        view.requestLocation()

        view.uiActivity.onBack = { onBack() }

        val disposable = questionsSubject.subscribe { pair ->
            isChanged = true

            visit?.let { pair.first?.setAnswered(it.id, taskId, pair.second) }

            // The recorded question is matched by questionIndex, and the recorded answer by the
            // index of the first answer of the incoming question.
            val questionsl = answeredQuestions.firstOrNull { it.questionIndex == pair.first?.questionIndex }
            val answer = questionsl?.answers?.firstOrNull { it.index == pair.first?.answers?.first()?.index }

            // Four cases. Selected with the question not yet recorded adds the whole question.
            // Selected with the question recorded but the answer absent appends the answer.
            // Selected with the answer present overwrites its name and typeDeclaration. Cleared
            // removes the answer. Example: question 3 holds answers [1]; clearing answer 1 empties
            // the list, so question 3 leaves answeredQuestions.
            if (pair.second && questionsl == null) {
                pair.first?.let { answeredQuestions.add(it) }
            } else if (pair.second && answer == null) {
                pair.first?.answers?.first()?.let { questionsl?.answers?.add(it) }
            } else if (pair.second && answer != null) {
                pair.first?.answers?.first()?.let {
                    answer.name = it.name
                    answer.typeDeclaration = it.typeDeclaration
                }
            } else if (questionsl?.answers?.remove(answer) != null && questionsl.answers?.isEmpty() == true) {
                answeredQuestions.remove(questionsl)
            }
        }

        disposable.isDisposed
    }

    /**
     * Back is held with a dialog while any required question lacks an answer.
     */
    private fun onBack() {
        if (onCheckQuestions()) {
            intentBackOrFinish()
        } else {
            view.showNotFilledAnswersDialog()
        }
    }

    /**
     * An external-intent task flow goes back, and alwaysShowStoreDetail just finishes the
     * activity. Otherwise, when checkPlanogrammOnFinish is on, the visit close is gated by the
     * report and planogram checks.
     */
    override fun intentBackOrFinish() {
        if (AppApp.get().fromIntent && AppApp.get().fromIntentTask) {
            view.intentBack()
        } else if (view.argument.alwaysShowStoreDetail) {
            view.uiActivity.finish()
        } else {
            if (AppApp.get().settings.visit.checkPlanogrammOnFinish) {
                // The visit is re-read from storage so the widget-received flag reflects the
                // latest saved state.
                val inWork = visit?.id?.let { StoreVisit.get(it) }?.isWidgetRecived == true
                val photosCount = visit?.id?.let { AppRepo.photos.count("visit_id", it) } ?: 0L
                // Lazy, so the planogram widget is queried only after the photo check passes. With
                // percent 80 and plan 5, the result is true (bad). A missing plan counts as 0,
                // which is never bad, and missing widget data yields null, which never equals
                // true.
                val isBadPlanogramm = lazy {
                    this.visit?.let {
                        interactor.getWidgetPlanogramDataWithVisitId(it.id)?.run {
                            total?.percent ?: 0.0 < 100 && data?.plan ?: 0.0 != 0.0
                        }
                    }
                }

                // Photos exist but the report widget has not arrived: the user is asked, and this
                // method returns without closing.
                if (!inWork && photosCount > 0) {
                    showReportsNotReady()
                    return
                }
                if (isBadPlanogramm.value == true) {
                    showBadPlanogram()
                    return
                }
            }
            prepareCloseVisit()
        }
    }

    private fun prepareCloseVisit() {
        VisitInteractor().prepareCloseVisit(view, router, visit?.id)
    }

    /**
     * Closes the visit only when the user confirms that the reports not being ready is acceptable.
     */
    private fun showReportsNotReady(): Boolean {
        view.ask(R.string.reports_not_ready).subscribe {
            if (it) {
                VisitInteractor().prepareCloseVisit(view, router, visit?.id)
            }
        }.isDisposed

        return false;
    }

    /**
     * Unlike showReportsNotReady, this closes the visit only on a negative answer.
     */
    private fun showBadPlanogram(): Boolean {
        view.ask(R.string.reports_incorrect_planogramm_work).subscribe {
            if (!it) {
                VisitInteractor().prepareCloseVisit(view, router, visit?.id)
            }
        }.isDisposed

        return false;
    }


    fun update(data: Repo.Event) {
        if (data.obj is Photo || data.obj is Scene || data.obj is StoreVisit) {
            if (data.type == Repo.EventType.UPDATE) {
                initTask()
            }
        }
    }

    /**
     * Both argument ids are dereferenced with !!, so a missing taskSourceId or visitId throws
     * here. The stored answers replace whatever answeredQuestions held before.
     */
    private fun initTask() {
        val sourceId = view.argument.taskSourceId!!
        task = Task.get(view.argument.taskSourceId!!)

        taskId = task?.getObjectId()

        visit = interactor.getVisitWithId(view.argument.visitId!!)

        visit?.let { visit ->
            questions.clear()
            questions.addAll(AnsweredQuestions.mix(task?.questions, AnsweredQuestions.get(visit.id, taskId)))

            answeredQuestions.clear()
            answeredQuestions.addAll(AnsweredQuestions.get(visit.id, taskId)
                    ?: listOf())
        }

        // visitTasksResult is a JSON task list; the entry whose source_id equals the argument's
        // source id is passed to the view alongside the Task entity.
        val parsedTasks: List<PhotoResultTask>? =
                if (visit?.visitTasksResult != null) {
                    Gson().fromJson(visit?.visitTasksResult, PhotoResult.tasksType)
                } else {
                    null
                }

        val task = parsedTasks?.firstOrNull { it.source_id == sourceId }
        view.setupDetail(this.task, task, questions, questionsSubject, view.argument.alwaysShowStoreDetail)

        // A visit without tasks gets one VisitTask per store task, each with a fresh UUID local
        // id, and is saved, so later local-id lookups can succeed.
        visit?.let {
            if (it.tasks.isNullOrEmpty()) {
                val list = RealmList<VisitTask>()
                val tasks = interactor.getTasksWithStore(Store.get(storeId))
                tasks?.forEach { task ->
                    list.add(VisitTask(task.source_id, AppApp.get().createUUID()))
                }
                it.tasks = list
                AppRepo.storeVisits.update(it)
            }
        }
    }

    /**
     * True when every required question has an answered entry with the same questionIndex; with no
     * required questions it is true.
     */
    override fun onCheckQuestions(): Boolean {
        return !questions
                .filter { it.required }.map { required ->
                    answeredQuestions.none { answered -> answered.questionIndex == required.questionIndex }
                }.contains(true)
    }

    /**
     * Argument values win; otherwise the local id and task list come from the visit's tasks. The
     * visit is marked OPEN and saved before routing to shooting.
     */
    override fun onStartShooting() {
        val argument = view.argument
        StoreItem.Argument().apply {
            this.store = argument.store
            this.lat = argument.lat
            this.lon = argument.lon
            this.taskLocalId = view.argument.taskLocalId ?: visit?.tasks?.firstOrNull({ it.sourceId == argument.taskSourceId })?.localId
            this.tasks = view.argument.tasks ?: visit?.tasks?.map { PhotoTask(it.localId, it.sourceId) }
            this.sceneTypes = task?.sceneTypes?.toList()
            this.sceneTypeId = argument.sceneTypeId
        }.run {
            visit?.set_state("OPEN")
            visit?.let { AppRepo.storeVisits.update(it) }
            router.visit(this)
        }
    }

    override fun onDetach() {
        dataChanges.dispose()
    }

    /**
     * The visit is re-fetched and must exist. The three metric checks are independent, and each
     * shows the missing-report message when its widget data is absent.
     */
    override fun onDetail(metricType: String?, metricId: String?) {
        val visit = interactor.getVisitWithId(view.argument.visitId!!)!!

        if (listOf(reportOsaSku, reportOsaFacing, reportOsaOnShelf).contains(metricType)) {
            if (interactor.getWidgetDataForVisit(AppApp.get().getString(R.string.osa), visit, null) != null) {
                router.reportOSA(ReportOSA.Argument(visit.id, task?.source_id))
            } else {
                view.say(R.string.f_store_report_missing)
            }
        }

        // The SOS report is used only when the legacy SOS API setting is off, and it needs a
        // metric id.
        if (!AppApp.get().settings.legacyApi.sos && listOf(reportSos).contains(metricType)) {
            val data = metricId?.let { interactor.getWidgetSosDataWithVisitIdAndMetricId(visit.id, it) }
            if (data != null) {
                router.reportSos(ReportSos.Argument(visit.id, metricId!!))
            } else {
                view.say(R.string.f_store_report_missing)
            }
        }

        if (listOf(reportPlanogramm).contains(metricType)) {
            // The metric id only gates the query; the planogram data is looked up by visit id
            // alone.
            val data = metricId?.let { interactor.getWidgetPlanogramDataWithVisitId(visit.id) }
            if (data != null) {
                router.reportPlanogrammErrorTypes(ReportPlanogrammErrorTypes.Argument(visit.id, taskId))
            } else {
                view.say(R.string.f_store_report_missing)
            }
        }
    }

    override fun onPause() {
        visit?.let { visit ->
            if (isChanged && answeredQuestions.isNotEmpty()) {
                // In the external-intent flow, the local id and task list are taken from the visit
                // rather than from the argument.
                var tasks: List<PhotoTask>? = view.argument.tasks

                if (AppApp.get().fromIntent) {
                    taskLocalId = visit.tasks?.firstOrNull { task -> task.sourceId == taskId }?.localId
                    tasks = visit.tasks?.map { task -> PhotoTask(task.localId, task.sourceId) }
                }

                if (!taskLocalId.isNullOrEmpty()) {
                    // Without good photos, the visit is created on the server first. If no
                    // location has been received, latitude and longitude are passed as the string
                    // "null".
                    if (!AppRepo.photos.existGoodPhotos(visit.id)) {
                        interactor.createVisit(visit.id, null, storeId.toString(), null, tasks, null, location?.latitude.toString(), location?.longitude.toString())
                    }
                    Service().apiSaveAnswers(visit.id, taskLocalId!!, answeredQuestions)
                }
            }
        }
    }

    override fun onChangeLocation(location: Location?) {
        this.location = location
    }

    /**
     * The attachment entity is looked up by url through AppApp.execute. The file opens only if one
     * is found, and the subscription is held in compositeDisposable.
     */
    override fun onAttchment(attachment: Attachments) {
        compositeDisposable += AppApp.get()
                .execute { attachment.url?.let { AttachmentsEntities.getByUrl(it) } }
                .subscribe { it -> it?.let { view.openFile(it) } }
    }

    /**
     * A visit not yet started is started. An ongoing one is resumed and its pending close-visit
     * request deleted, so it is not closed. Both paths save the visit before shooting and relabel
     * the button as "next".
     */
    override fun onStartVisit() {
        visit?.run {
            if (!inVisit()) {
                start()
                AppRepo.storeVisits.update(visit!!)
                onStartShooting()
                view.setStartVisitFromTaskButtonTitle(getString(R.string.f_store_visit_next))
            } else {
                resume()
                AppRepo.storeVisits.update(visit!!)
                Service().deleteCloseVisitRequest(visitId = visit!!.id)
                onStartShooting()
                view.setStartVisitFromTaskButtonTitle(getString(R.string.f_store_visit_next))
            }
        }
    }

    override fun onResume() {
        // ни чего не показываем, если показ такой фичи отключен
        if (!isStartVisitButtonVisible) return

        // The button title follows inVisit, and the button is shown only once a visit has been
        // loaded.
        visit?.let {
            when (it.inVisit()) {
                true -> view.setStartVisitFromTaskButtonTitle(getString(R.string.f_store_visit_next))
                else -> view.setStartVisitFromTaskButtonTitle(getString(R.string.f_store_visit_start))
            }
            view.setStartVisitFromTaskButtonVisible(true)
        }
    }
}
