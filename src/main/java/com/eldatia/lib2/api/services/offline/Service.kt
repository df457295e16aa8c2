/*
 * Offline layer over the online service: most calls do not hit the network but store request
 * records in AppRepo repositories, several first deleting an older record with the same key so
 * only the latest stays. Settings and stores still go through the online superclass, with settings
 * cached via OfflineStorageHelper and stores guarded by a StoreStamp whose age forces a full
 * reload. Photo post and download requests are spread across two queues by comparing their sizes,
 * and some requests are queued only when the matching legacyApi flag allows it.
 */
package com.eldatia.lib2.api.services.offline

import com.eldatia.lib2.api.services.offline.requests.Request
import com.eldatia.lib2.api.services.offline.requests.RequestAnswersPost
import com.eldatia.lib2.api.services.offline.requests.RequestCloseTask
import com.eldatia.lib2.api.services.offline.requests.RequestCreateVisit
import com.eldatia.lib2.api.services.offline.requests.RequestPhotoDelete
import com.eldatia.lib2.api.services.offline.requests.RequestPhotoDownload
import com.eldatia.lib2.api.services.offline.requests.RequestPhotoPost
import com.eldatia.lib2.api.services.offline.requests.RequestPhotoRealogramm
import com.eldatia.lib2.api.services.offline.requests.RequestPhotoResult
import com.eldatia.lib2.api.services.offline.requests.RequestSceneDelete
import com.eldatia.lib2.api.services.offline.requests.RequestScenePost
import com.eldatia.lib2.api.services.offline.requests.RequestShareShelf
import com.eldatia.lib2.api.services.offline.requests.RequestVisitClose
import com.eldatia.lib2.api.services.offline.requests.RequestVisitMissPosition
import com.eldatia.lib2.api.services.offline.requests.RequestVisitWidgets
import com.eldatia.lib2.api.services.offline.wrappers.SettingsWrapper
import com.eldatia.lib2.api.services.online.EldaTiaService
import com.eldatia.lib2.app.AppApp
import com.eldatia.lib2.app.AppRepo
import com.eldatia.lib2.common.repo.RepoRealm
import com.eldatia.lib2.model.getSettings.Settings
import com.eldatia.lib2.model.saveScene.Scene
import com.eldatia.lib2.model.v1.getTasks.entities.Questions
import com.eldatia.lib2.model.v1.postPhoto.entities.CreateVisitData
import com.eldatia.lib2.model.v1.stores.entities.StoreStamp
import com.eldatia.lib2.presentation.support.analytics.AnalyticHelper

import org.joda.time.DateTime
import org.joda.time.Duration

/**
 * Queue ids stored on requests; photo post and download requests are assigned QUEUE_ONE_ID or
 * QUEUE_TWO_ID.
 */
const val QUEUE_MAIN_ID: Int = 0
const val QUEUE_ONE_ID: Int = 1
const val QUEUE_TWO_ID: Int = 2

class Service : EldaTiaService() {
    override fun apiGetSettings(): Settings {
        // A network failure returns the cached wrapper; with none cached the call throws
        // ConnectException.
        val wrapper = OfflineStorageHelper.getObject({
            SettingsWrapper(super.apiGetSettings())
        }, SettingsWrapper::class.java)
        return wrapper.obj
    }

    override fun apiGetStores(stamp: Long?, clearStores: Boolean?) {
        // Устаревший штамп удаляем, тогда магазины запрашиваются с очисткой.
        // Время start прежнего штампа переносим в новый.
        val new = StoreStamp()
        val repo = RepoRealm(StoreStamp::class.java)
        // Only the first stored stamp is considered.
        var store = repo.select().firstOrNull()

        if (store != null) {
            val settings = AppApp.get().settings
            // The period is compared in whole days, e.g. a stamp started 10 days ago against a
            // period of 7 gives 10 > 7 and is dropped, while at exactly 7 days it is kept.
            val targetPeriod = settings.forcedUpdateStore
            val diff = Duration(DateTime(store.start), DateTime.now())
            val cPeriod = diff.standardDays
            if (cPeriod > targetPeriod) {
                repo.delete()
                store = null
            }
        }
        try {
            // An explicit stamp argument wins over the saved one, and the clearing flag passed on
            // depends only on whether a valid stamp remains, not on the clearStores parameter.
            super.apiGetStores(stamp ?: store?.stamp, store == null)
            new.start = store?.start ?: new.start
            // Reached only on success, so a failed request leaves the old stamp in place, or none
            // if it was just deleted, and the next call clears again.
            repo.set(new)
        } catch (t: Throwable) {
            // Failures are logged and swallowed; callers get no error.
            AnalyticHelper().i("apiGetStores", "Exception " + t.message)
        }
    }

    /**
     *  Далее методы для работы с оффлайн данными...
     */

    override fun apiSaveVisitMissPosition(products: String, visit: String) {
        // Each call appends a new request; earlier ones for the same visit are kept.
        val repo = AppRepo.requestVisitMissPosition
        repo.insert(RequestVisitMissPosition(products, visit))
    }

    override fun apiAskPostPhoto(visitId: String, photoId: String, sceneId: String?) {
        val requests = AppRepo.requestPhotoPost
        // Чтобы лишний раз с базой не отменивались запросы проверям на наличие
        // Чтобы оптимизировать селектим очередь где короче и заносим запрос туда

        if (requests.select("photoId", photoId).isEmpty()) {
            // Example: with 3 requests in queue one and 2 in queue two, q1 > q2 picks queue two;
            // on a tie queue one is used.
            val q1 = requests.select("queueId", QUEUE_ONE_ID).count()
            val q2 = requests.select("queueId", QUEUE_TWO_ID).count()

            requests.insert(RequestPhotoPost(visitId, photoId, sceneId).apply {
                this.queueId = if (q1 > q2) QUEUE_TWO_ID else QUEUE_ONE_ID
            })
        }
    }

    /**
     * Balances queues like apiAskPostPhoto but without the photoId check, so repeated calls for
     * one photo queue repeated downloads.
     */
    override fun apiAskPhotoDownload(photoId: String) {
        val requests = AppRepo.requestPhotoDownload
        val q1 = requests.select("queueId", QUEUE_ONE_ID).count()
        val q2 = requests.select("queueId", QUEUE_TWO_ID).count()

        requests.insert(RequestPhotoDownload(photoId).apply {
            this.queueId = if (q1 > q2) QUEUE_TWO_ID else QUEUE_ONE_ID
        })
    }

    override fun apiAskDeletePhoto(visitId: String,
                                   sceneId: String,
                                   photoId: String, photoNumber: Long) {
        // Appended without checking for an existing delete request for the same photo.
        val requests = AppRepo.requestPhotoDelete
        requests.insert(RequestPhotoDelete(visitId, sceneId, photoId, photoNumber))
    }

    override fun apiAskDeleteScene(scene: Scene) {
        val requests = AppRepo.requestSceneDelete
        requests.insert(RequestSceneDelete(scene))
    }

    override fun apiAskCloseVisit(visitId: String) {
        val requests = AppRepo.requestVisitClose
        // удалим прежний запрос на закрытие этого визита
        requests.delete("visitId", visitId)
        requests.insert(RequestVisitClose(visitId))
    }

    /**
     * Removes a pending close request for the visit without queuing a new one.
     */
    fun deleteCloseVisitRequest(visitId: String) {
        AppRepo.requestVisitClose.delete("visitId", visitId)
    }

    override fun apiAskCloseTask(visitId: String?, taskId: String?) {
        val requests = AppRepo.requestCloseTask
        // Both ids must be non-null; the !! throws NullPointerException before anything is
        // deleted. Only the request matching both visit and task is replaced.
        requests.delete("visitId", visitId!!, "taskId", taskId!!)
        requests.insert(RequestCloseTask(visitId, taskId))
    }

    override fun apiVisitWidgets(visitId: String) {
        // Appended without removing earlier widget requests; apiVisitReports is the replacing
        // variant.
        val requests = AppRepo.requestVisitWidgets
        requests.insert(RequestVisitWidgets(visitId))
    }

    override fun apiShareShelf(visitId: String) {
        val requests = AppRepo.requestShareShelf
        val settings = AppApp.get().settings
        // When legacyApi.sos is off the call does nothing.
        if (settings.legacyApi.sos)
            requests.insert(RequestShareShelf(visitId))
    }

    fun apiVisitReports(visitId: String) {
        val req1 = AppRepo.requestVisitWidgets
        val req2 = AppRepo.requestShareShelf
        val settings = AppApp.get().settings

        // Delete then insert keeps a single widget request per visit, and a single share-shelf
        // request when sos is on.
        req1.delete("visitId", visitId)
        req1.insert(RequestVisitWidgets(visitId))

        if (settings.legacyApi.sos) {
            req2.delete("visitId", visitId)
            req2.insert(RequestShareShelf(visitId))
        }
    }

    fun pushPhotosResult(visitId: String) {
        val requests = AppRepo.requestPhotoResult
        val settings = AppApp.get().settings
        // Runs only when legacyApi.realogram is off, the same condition under which
        // apiGetPhotoRealogram queues requests; each stored photo-result request of the visit gets
        // nextExec set to the current time in milliseconds and is saved back.
        if (!settings.legacyApi.realogram) {
            requests.select("visitId", visitId).forEach {
                val current = DateTime.now()
                it.nextExec = current.millis
                requests.update(it)
            }
        }
    }

    override fun apiAskPostScene(scene: Scene) {
        // Scenes whose type is Int.MAX_VALUE are logged as errors and never queued.
        if (scene.type == Int.MAX_VALUE) {
            AnalyticHelper().e("apiAskPostScene", scene.id + " scene.type == Int.MAX_VALUE")
            return
        }
        val requests = AppRepo.requestScenePost
        // удаляем прежний запрос на эту же сцену
        val request = requests.select().find {
            it.get().id == scene.id
        }
        request?.let {
            requests.delete(request as Request)
        }
        // Теперь текущую закидываем в очередь
        requests.insert(RequestScenePost(scene))
    }

    override fun apiSaveAnswers(visitId: String?, taskId: String, questions: List<Questions>) {
        val requests = AppRepo.requestAnswersPost

        // Questions are flattened to one string by questionsListToString; each call appends a
        // request.
        requests.insert(RequestAnswersPost(visitId, taskId, RequestAnswersPost.questionsListToString(
            questions)))
    }

    override fun apiCreateVisit(createData: CreateVisitData, visitId: String) {
        val requests = AppRepo.requestCreateVisit
        // Replaces any earlier create request for this visitId.
        requests.delete("visitId", visitId)
        requests.insert(RequestCreateVisit(visitId, createData))
    }

    override fun apiGetPhotoRealogram(visitId: String, photoId: String) {
        val requests = AppRepo.requestPhotoRealogramm
        val settings = AppApp.get().settings
        // Skipped entirely when legacyApi.realogram is on.
        if (!settings.legacyApi.realogram) {
            requests.insert(RequestPhotoRealogramm(visitId, photoId))
        }
    }
}
