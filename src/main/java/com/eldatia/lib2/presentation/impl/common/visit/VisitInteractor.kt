/*
 * Drives the end of a store visit. prepareCloseVisit checks the visit's state, scenes, answered
 * questions, assortment results and photo states, then deletes the visit, closes it, opens the
 * assortment-reasons report or tells the user to wait. Confirmations arrive asynchronously through
 * view.ask, and each action runs only on a positive answer. closeVisit always goes through
 * checkUnansweredRequiredQuestionsOrDo, so the visit is marked CLOSED only when checkQuestions
 * returns no task names.
 */
package com.eldatia.lib2.presentation.impl.common.visit

import com.eldatia.lib2.R
import com.eldatia.lib2.api.services.offline.Service
import com.eldatia.lib2.app.AppApp
import com.eldatia.lib2.app.AppInteractor
import com.eldatia.lib2.app.AppRepo
import com.eldatia.lib2.app.AppRouter
import com.eldatia.lib2.common.analytics.MetricHelper
import com.eldatia.lib2.common.repo.RepoReports
import com.eldatia.lib2.model.saveScene.Scene
import com.eldatia.lib2.model.storeVisit.StoreVisit
import com.eldatia.lib2.model.v1.getPhotoResult.entities.PhotoResultOldAssortment
import com.eldatia.lib2.model.v1.getTasks.entities.AnsweredQuestions
import com.eldatia.lib2.model.v1.getTasks.entities.Task
import com.eldatia.lib2.model.v1.postPhoto.Photo
import com.eldatia.lib2.presentation.impl.fragment.store.report.assort.report.ReportAssort
import com.eldatia.lib2.presentation.mvp.UIMvp
import com.eldatia.lib2.presentation.support.analytics.AnalyticHelper
import org.joda.time.DateTime

class VisitInteractor {

    fun prepareCloseVisit(view: UIMvp.View, router: AppRouter, visitId: String?) {
        // A missing or empty id means there is no visit to handle, so the screen is simply
        // finished.
        visitId?.takeIf { it.isNotEmpty() } ?: run {
            view.uiActivity.finish()
            return
        }
        AppInteractor().getVisitById(visitId)?.let { visit ->
            if (!visit.inVisit() || visit.stopped()) {
                // A visit that is not in progress or is already stopped is deleted if it is still
                // only created; otherwise the screen just closes.
                if (visit.created()) {
                    removeVisit(view, visit.id)
                } else {
                    view.uiActivity.finish()
                }
                return
            }

            // An unsent visit with no remaining scenes and no answered questions counts as empty
            // and is deleted after confirmation. Because && short-circuits, prepareScenesAndCheck
            // runs only for unsent visits.
            if (visit.get_sent() != true
                && !prepareScenesAndCheck(visit.id)
                && AnsweredQuestions.countWithVisitId(visit.id) <= 0L) {

                // Удаляем/закрываем визит только в случае если
                // в нем пусто(нет фоток, сцен в работе, ответов на вопросы)

                view.ask(R.string.no_photo_in_visit).subscribe {
                    if (it) removeVisit(view, visit.id)
                }.isDisposed
                return@let
            }

            val loaReason = AppApp.get().settings.loaReason
            // Unless the LOA reason setting exists with required equal to 1, a plain confirmation
            // closes the visit and the assortment and photo checks below are skipped.
            if (loaReason == null || loaReason.required != 1) {
                view.ask(R.string.f_store_visit_stop).subscribe {
                    if (it) closeVisit(view, visit.id)
                }.isDisposed
                return@let
            }

            val list = PhotoResultOldAssortment.get(visit.id)
                .associateBy({ it.assort }, { it })
            val available = AppInteractor().getOOSWidgetDataForVisit(visit, null)
                ?.products
                ?.find {
                    // The first widget product with no recorded result for this visit, keyed by
                    // its assort id. It is null when every product has a result or there is no
                    // widget data.
                    list[it.id] == null
                }

            val greenPhoto = Photo.getByVisit(visit.id)
                .filter {
                    it._state in Photo.kGoodPhotos
                }

            // Good-state photos, and the subset whose state prohibits logout.
            val responsible = greenPhoto
                .filter {
                    it._state in Photo.kPhotosProhibitingLogout
                }

            val photoDone = visit.isWidgetRecived &&
                visit.isShareshelfRecived

            // Example: widget and share-shelf results have both arrived and one product lacks a
            // result. After confirmation, the user goes to the assortment report with the visit's
            // tasks.
            if (photoDone && available != null) {
                view.ask(R.string.store_visit_finish_fill_miss_reasons).subscribe {
                    if (it) {
                        router.reportAssort(ReportAssort.Argument(
                            visitId = visit.id,
                            visitTasks = visit.tasks?.toList()))
                    }
                }.isDisposed
            } else

            if (photoDone && responsible.isEmpty() || greenPhoto.isEmpty()) {
                view.ask(R.string.f_store_visit_stop).subscribe {
                    if (it) closeVisit(view, visit.id)
                }.isDisposed
            } else {
                view.say(R.string.store_visit_finish_wait_reports)
            }
        }
    }

    /**
     *  true - в визите есть НЕ пустые сцены, false - сцен нет
     */
    private fun prepareScenesAndCheck(visitId: String): Boolean {
        AnalyticHelper().i("prepareScenesAndCheck", "Проверка на наличие пустых сцен")
        // Empty scenes are removed and open ones closed first, so only non-empty scenes are left
        // to count.
        AppInteractor().removeEmptyAndCloseOpenedScenes()

        // True when at least one scene remains for the visit.
        return Scene.getByVisit(visitId).any { true }
    }

    internal fun closeVisit(view: UIMvp.View, visitId: String) {
        AppInteractor().getVisitById(visitId)?.let { visit ->
            checkUnansweredRequiredQuestionsOrDo(view, visit) {
                MetricHelper.onVisitFinished()
                visit.apply {
                    // Stamps the end time, adds the elapsed period up to now and clears the resume
                    // date before the state is saved.
                    DateTime().millis.let { now ->
                        set_date2(DateTime().millis)
                        addPeriod(now)
                        setResumeDate(null)
                    }
                    // The log line is tried with the app context first and repeated with a default
                    // helper if that throws.
                    try {
                        AnalyticHelper(AppApp.get().context).i("closeVisit", "Завершение визита " +
                                this.id + ". Фото в визите: ${AppRepo.photos.count("visit_id", this.id)}" +
                                ", фото всего: ${AppRepo.photos.countAll()}" +
                                ", визитов: ${AppRepo.storeVisits.countAll()}${RepoReports().statisticsWithVisitId(this.id)}")
                    } catch (e: Exception) {
                        AnalyticHelper().i("closeVisit", "Завершение визита " +
                                this.id + ". Фото в визите: ${AppRepo.photos.count("visit_id", this.id)}" +
                                ", фото всего: ${AppRepo.photos.countAll()}" +
                                ", визитов: ${AppRepo.storeVisits.countAll()}${RepoReports().statisticsWithVisitId(this.id)}")
                    }
                    // The CLOSED state is stored locally before the close request goes to the
                    // server and the store is updated.
                    set_state("CLOSED")
                    AppRepo.storeVisits.update(this)
                    Service().apiAskCloseVisit(this.id)
                    updateStore()
                }
                view.uiActivity.finish()
            }
        }
    }

    /**
     * The visit's scenes are deleted before the visit itself. If the visit is not found, nothing
     * is deleted and the screen stays open.
     */
    internal fun removeVisit(view: UIMvp.View, visitId: String){
        AnalyticHelper().i("removeVisit", "Удаление визита")
        AppInteractor().getVisitById(visitId)?.let { visit ->
            AppInteractor().removeScenes(Scene.getByVisit(visitId))
            AppInteractor().removeVisit(visit)
            view.uiActivity.finish()
        }
    }

    /**
     * Проверка на обязательные вопросы по задачам ивента.
     */
    fun checkUnansweredRequiredQuestionsOrDo(
        view: UIMvp.View,
        visit: StoreVisit,
        elseDo: () -> Unit
    ) {
        checkQuestions(visit).run {
            when {
                // Task names are shown after the required-questions message, joined by commas; an
                // empty list runs elseDo instead.
                this.isNotEmpty() -> {
                    arrayOf(this).contentToString()
                    view.say(view.uiActivity.baseContext.getString(R.string.requred_questions_ask) + ": " + joinToString(
                        postfix = " "
                    ))
                }
                else              -> {
                    elseDo()
                }
            }
        }
    }

    /**
     * Вычисляем вопросы на которые надо ответить но не ответили.
     *
     * сравниваем с нашими ответами
     */
    private fun checkQuestions(storeVisit: StoreVisit): List<String> {
        val res = ArrayList<String>()
        storeVisit.tasks?.forEach { taskVisit ->
            val task = Task.get(taskVisit.sourceId!!)
            val ansQuestions = AnsweredQuestions.get(storeVisit.id, task?.getObjectId())
            task?.questions?.let { taskQuestions ->
                val requiredQuestions = taskQuestions.filter { it.required }

                requiredQuestions.forEach { requiredQuest ->
                    val foundedQuest = ansQuestions?.find {
                        requiredQuest.questionIndex == it.questionIndex
                    }
                    if (foundedQuest == null) {
                        task.name?.let {
                            res.add(it)
                        }
                    }
                }
            }
        }
        // The name is added once per missing question. Example: two unanswered in task A and one
        // in B give [A, A, B], and distinct returns [A, B].
        return res.distinct()
    }
}
