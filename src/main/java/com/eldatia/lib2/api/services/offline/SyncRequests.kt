/*
 * Runs an offline request queue kept in Realm repositories, one request per call. executeQueue
 * builds either the main list or a per-queue photo post/download list, and runs its first entry.
 * Each list is built by per-type filter overloads, which decide whether a request is ready and
 * also delete requests whose photo, scene or visit no longer fits, so building a list changes the
 * store. The generic execute deletes a request on success; on failure it reschedules it, using a
 * fixed delay for server trouble or per-type interval tables until the retries run out.
 * notFilteredList first re-creates missing requests, then reports everything stored, and
 * isQueueEmpty relies on it.
 */
package com.eldatia.lib2.api.services.offline

import com.eldatia.lib2.api.exceptions.ApiException
import com.eldatia.lib2.api.services.offline.requests.Request
import com.eldatia.lib2.api.services.offline.requests.RequestAnswersPost
import com.eldatia.lib2.api.services.offline.requests.RequestCloseTask
import com.eldatia.lib2.api.services.offline.requests.RequestCreateVisit
import com.eldatia.lib2.api.services.offline.requests.RequestPhotoDelete
import com.eldatia.lib2.api.services.offline.requests.RequestPhotoDownload
import com.eldatia.lib2.api.services.offline.requests.RequestPhotoPost
import com.eldatia.lib2.api.services.offline.requests.RequestPhotoRealogramm
import com.eldatia.lib2.api.services.offline.requests.RequestPhotoResult
import com.eldatia.lib2.api.services.offline.requests.RequestProductGroup
import com.eldatia.lib2.api.services.offline.requests.RequestSceneDelete
import com.eldatia.lib2.api.services.offline.requests.RequestScenePost
import com.eldatia.lib2.api.services.offline.requests.RequestShareShelf
import com.eldatia.lib2.api.services.offline.requests.RequestVisitClose
import com.eldatia.lib2.api.services.offline.requests.RequestVisitMissPosition
import com.eldatia.lib2.api.services.offline.requests.RequestVisitWidgets
import com.eldatia.lib2.api.services.online.EldaTiaService
import com.eldatia.lib2.app.AppApp
import com.eldatia.lib2.app.AppRepo
import com.eldatia.lib2.common.repo.Repo
import com.eldatia.lib2.common.repo.RepoRealm
import com.eldatia.lib2.model.saveScene.Scene
import com.eldatia.lib2.model.storeVisit.PhotoStats
import com.eldatia.lib2.model.storeVisit.StoreVisit
import com.eldatia.lib2.model.v1.postPhoto.Photo
import com.eldatia.lib2.presentation.support.analytics.AnalyticHelper

import io.realm.RealmObject

import org.joda.time.DateTime

object SyncRequests {

    /**
     * In milliseconds, added to DateTime.now().millis in execute, so 30_000 means 30 s. This delay
     * does not consume the request's counter, so server-side failures can repeat indefinitely.
     */
    private const val kRequestResendDelay = 30_000 // Errors 500, retry delay
    /**
     * Retry delays in seconds for RequestPhotoResult and RequestVisitWidgets, indexed by the
     * request's counter. The list length, 44, is therefore the number of rescheduled retries
     * allowed before execute gives up and deletes the request.
     */
    private val kPhotosResultRetryIntervals = listOf(
            10,    // 1
            5,     // 2
            5,     // 3
            5,     // 4
            5,     // 5
            10,    // 6
            10,    // 7
            10,    // 8
            30,    // 9
            30,    // 10
            30,    // 11
            30,    // 12
            30,    // 13
            30,    // 14
            30,    // 15
            30,    // 16
            30,    // 17
            30,    // 18
            60,    // 19
            60,    // 20
            60,    // 21
            60,    // 22
            60,    // 23
            5 * 60,    // 24
            5 * 60,    // 25
            5 * 60,    // 26
            5 * 60,    // 27
            10 * 60,   // 28
            10 * 60,   // 29
            10 * 60,   // 30
            30 * 60,   // 31
            30 * 60,   // 32
            30 * 60,   // 33
            60 * 60,   // 34
            60 * 60,   // 35
            24 * 60 * 60,  // 36
            60 * 60,   // 37
            60 * 60,   // 38
            24 * 60 * 60,  // 39
            60 * 60,   // 40
            60 * 60,   // 41
            24 * 60 * 60,  // 42
            60 * 60,   // 43
            60 * 60    // 44
    )

    /**
     * Retry delays in seconds for RequestPhotoRealogramm, with the same indexing by counter; 45
     * entries, so 45 retries are allowed.
     */
    private val kPhotosRealogrammRetryIntervals = listOf(
            5,    // 1
            5,    // 2
            5,    // 3
            5,    // 4
            5,    // 5
            5,    // 6
            10,    // 7
            10,    // 8
            10,    // 9
            30,    // 10
            30,    // 11
            30,    // 12
            30,    // 13
            30,    // 14
            30,    // 15
            30,    // 16
            30,    // 17
            30,    // 18
            30,    // 19
            60,    // 20
            60,    // 21
            60,    // 22
            60,    // 23
            60,    // 24
            5 * 60,    // 25
            5 * 60,    // 26
            5 * 60,    // 27
            5 * 60,    // 28
            10 * 60,   // 29
            10 * 60,   // 30
            10 * 60,   // 31
            30 * 60,   // 32
            30 * 60,   // 33
            30 * 60,   // 34
            60 * 60,   // 35
            60 * 60,   // 36
            24 * 60 * 60,  // 37
            60 * 60,   // 38
            60 * 60,   // 39
            24 * 60 * 60,  // 40
            60 * 60,   // 41
            60 * 60,   // 42
            24 * 60 * 60,  // 43
            60 * 60,   // 44
            60 * 60    // 45
    )

    /**
     * Retry delays in seconds for RequestPhotoPost: eight retries, growing from one minute to one
     * day.
     */
    private val kPhotosCreateRetryIntervals = listOf(
            1 * 60,    // 1
            10 * 60,   // 2
            30 * 60,   // 3
            60 * 60,   // 4
            60 * 60,   // 5
            24 * 60 * 60,  // 6
            24 * 60 * 60,  // 7
            24 * 60 * 60   // 8
    )

    /**
     * Default retry delays in seconds for every other request type. For example, a request whose
     * counter is 2 is rescheduled 30 * 60 = 1800 s ahead.
     */
    private val kRequestRetryIntervals = listOf(
            1 * 60,    // 1
            10 * 60,   // 2
            30 * 60,   // 3
            60 * 60,   // 4
            24 * 60 * 60   // 5
    )

    /**
     * Each repository's rows go through the filter overload matching their static type, which may
     * delete stale rows as a side effect. requestSceneDelete and requestAssortment rows are added
     * without any filter. Photo posts and photo downloads are left out; they are handled per queue
     * by photoCreateRequestsList.
     */
    private fun requestsList(): List<Request> {
        val requests = mutableListOf<Request>()
        requests += AppRepo.requestPhotoDelete.select().filter { filter(it) } as List<Request>
        requests += AppRepo.requestScenePost.select().filter { filter(it) } as List<Request>
        requests += AppRepo.requestSceneDelete.select() as List<Request>
        requests += AppRepo.requestAssortment.select() as List<Request>
        requests += AppRepo.requestPhotoResult.select().filter { filter(it) } as List<Request>
        requests += AppRepo.requestPhotoRealogramm.select().filter { filter(it) } as List<Request>
        requests += AppRepo.requestProductGroup.select().filter { filter(it) } as List<Request>
        requests += AppRepo.requestVisitClose.select().filter { filter(it) } as List<Request>
        requests += AppRepo.requestCloseTask.select().filter { filter(it) } as List<Request>
        requests += AppRepo.requestVisitWidgets.select().filter { filter(it) } as List<Request>
        requests += AppRepo.requestShareShelf.select().filter { filter(it) } as List<Request>
        requests += AppRepo.requestAnswersPost.select().filter { filter(it) } as List<Request>
        requests += AppRepo.requestCreateVisit.select().filter { filter(it) } as List<Request>
        requests += AppRepo.requestVisitMissPosition.select().filter { filter(it) } as List<Request>
        // A request with a non-null error is never run. Sorting ascending by nextExec puts the
        // most overdue request first, and executeQueue runs only that one. Some filters (product
        // group, create visit, miss position, answers, scene post) ignore nextExec, and execute
        // checks it again before running.
        return requests.filter { it.error == null }.sortedBy { it.nextExec }
    }

    /**
     * Builds the list for a non-main queue: filtered photo posts tagged with this queueId, plus
     * that queue's photo downloads, which are not filtered.
     */
    private fun photoCreateRequestsList(queueId: Int): List<Request> {
        val requests = mutableListOf<Request>()
        val sceneId = AppRepo.sendingSceneId;
        val p: List<Request>
        // When AppRepo.sendingSceneId is set, the query goes through selectNot, with the scene id
        // passed alongside queueId. Otherwise every photo post in the queue is taken.
        if (sceneId != null) {
            p = AppRepo.requestPhotoPost.selectNot("queueId", queueId.toLong(), "sceneId", sceneId).filter { filter(it) } as List<Request>
        } else {
            p = AppRepo.requestPhotoPost.select("queueId", queueId.toLong()).filter { filter(it) } as List<Request>
        }
        requests += p
        requests += AppRepo.requestPhotoDownload.select("queueId", queueId.toLong()) as List<Request>
        return requests.filter { it.error == null }.sortedBy { it.nextExec }
    }



    /**
     * Runs four repair passes first, so calling this can insert requests, update visits, scenes
     * and photos, and call the online service. It then returns every row from all sixteen request
     * repositories, with no filtering, no error check and no sorting.
     */
    fun notFilteredList(): List<Request> {
        checkQueueIntegrity()
        checkNotSentScenes()
        checkNotReceivedPhotosResult()
        checkNotReceivedPhotosRealogramm()
        val requests = mutableListOf<Request>()
        requests += AppRepo.requestPhotoPost.select() as List<Request>
        requests += AppRepo.requestPhotoDelete.select() as List<Request>
        requests += AppRepo.requestScenePost.select() as List<Request>
        requests += AppRepo.requestSceneDelete.select() as List<Request>
        requests += AppRepo.requestAssortment.select() as List<Request>
        requests += AppRepo.requestPhotoResult.select() as List<Request>
        requests += AppRepo.requestPhotoRealogramm.select() as List<Request>
        requests += AppRepo.requestPhotoDownload.select() as List<Request>
        requests += AppRepo.requestProductGroup.select() as List<Request>
        requests += AppRepo.requestVisitClose.select() as List<Request>
        requests += AppRepo.requestCloseTask.select() as List<Request>
        requests += AppRepo.requestVisitWidgets.select() as List<Request>
        requests += AppRepo.requestShareShelf.select() as List<Request>
        requests += AppRepo.requestAnswersPost.select() as List<Request>
        requests += AppRepo.requestCreateVisit.select() as List<Request>
        requests += AppRepo.requestVisitMissPosition.select() as List<Request>
        return requests
    }

    /**
     * Only visits missing widgets or share shelf data are considered, and only those that have
     * photos but no pending photo post or photo result. For such a visit, a widgets request is
     * added if none exists. With the legacy sos setting on, a share shelf request is added if
     * missing. With it off, the visit is marked as having its share shelf and saved, so the select
     * here stops returning it for that flag.
     */
    private fun checkQueueIntegrity() {
        val visits = AppRepo.storeVisits.selectOr("isWidgetRecived" to false, "isShareshelfRecived" to false)
        visits.forEach {
            if (AppRepo.photos.count("visit_id", it.id) > 0) {
                if (AppRepo.requestPhotoPost.count("visitId", it.id) + AppRepo.requestPhotoResult.count("visitId", it.id) == 0L) {
                    if (!it.isWidgetRecived) {
                        if (AppRepo.requestVisitWidgets.count("visitId", it.id) == 0L) {
                            AppRepo.requestVisitWidgets.insert(RequestVisitWidgets(it.id))
                            AnalyticHelper().w("checkQueueIntegrity", "Добавлен requestVisitWidgets для визита ${it.id}")
                        }
                    }
                    if (AppApp.get().settings.legacyApi.sos && !it.isShareshelfRecived) {
                        if (AppRepo.requestShareShelf.count("visitId", it.id) == 0L) {
                            AppRepo.requestShareShelf.insert(RequestShareShelf(it.id))
                            AnalyticHelper().w("checkQueueIntegrity", "Добавлен requestShareShelf для визита ${it.id}")
                            return@forEach
                        }
                    } else if (!AppApp.get().settings.legacyApi.sos) {
                        it.isShareshelfRecived = true
                        AppRepo.storeVisits.update(it)
                    }
                }
            }
        }
    }

    private fun checkNotSentScenes() {
        // Looks for closed, unsent scenes with no scene post request. If such a scene has a sent
        // photo, its post is requested again through Service().apiAskPostScene. The exception is a
        // scene whose type is Int.MAX_VALUE, which the log calls an unset type. That scene is
        // marked sent instead, because filter(RequestScenePost) would delete any request for it.
        AppRepo.scenes.select("state" to "CLOSED", "isSent" to false).forEach {
            val request = AppRepo.requestScenePost.select().firstOrNull { r -> r.get().id == it.id }
            if (request == null) {
                if (Photo.sentExists(it.visit!!, it.id)) {
                    if (it.type == Int.MAX_VALUE) {
                        it.isSent = true
                        AppRepo.scenes.set(it)
                        AnalyticHelper().w("checkNotSentScenes", "Сцена ${it.id} не отправлена и в очереди нет запроса, но при этом тип сцены не установлен")
                    } else {
                        AnalyticHelper().w("checkNotSentScenes", "Сцена ${it.id} не отправлена и в очереди нет запроса, необходимо его создать")
                        Service().apiAskPostScene(it)
                    }
                }
            }
        }
    }


    /**
     * A SENT photo is reset to READY_TO_SEND and its upload asked for again, but only when the
     * result repository holds no requests at all. Photos without a visit_id are reset but not
     * re-posted.
     */
    private fun checkNotReceivedPhotosResult() {
        AppRepo.photos.select("_state" to "SENT").forEach { photo ->
            if (AppRepo.requestPhotoResult.select().isEmpty()) {
                photo._state = "READY_TO_SEND"
                AppRepo.photos.update(photo)
                photo.visit_id?.let {
                    Service().apiAskPostPhoto(it, photo.photo_id, photo.scene_id)
                }
            }
        }
    }

    private fun checkNotReceivedPhotosRealogramm() {
        // With the legacy realogram setting on, this pass is skipped entirely. Otherwise the
        // realogram is requested for each photo the repository reports as lacking one, as long as
        // it has a visit id.
        if (AppApp.get().settings.legacyApi.realogram) return

        AppRepo.photos.photosWithNotReceivedRealogramm().forEach { pojo ->
            val visitId = pojo.visitId
            visitId?.also {
                Service().apiGetPhotoRealogram(visitId, pojo.photoId)
            }
        }
    }

    fun isQueueEmpty(): Boolean {
        // True only when no request of any type is stored and no photo is in STITCHING. It shares
        // notFilteredList's side effects.
        return notFilteredList().isEmpty() && AppRepo.photos.count("_state", "STITCHING") == 0L
    }

    /**
     * The request is deleted when its photo or the photo's visit is gone, or when the photo is in
     * neither READY_TO_SEND nor SENDING. A SENDING photo keeps its request but holds it back.
     * Otherwise the request is ready once nextExec has passed.
     */
    private fun filter(request: RequestPhotoPost): Boolean {
        val photo = request.photoId?.let { RepoRealm(Photo::class.java).select("photo_id" to it).firstOrNull() }
        val visit = photo?.visit_id?.let { RepoRealm(StoreVisit::class.java).select("id" to it).firstOrNull() }
        if (photo == null || visit == null || (photo._state != "READY_TO_SEND" && photo._state != "SENDING")) {
            RepoRealm(request.javaClass).delete(request)
            return false
        }
        if (photo._state == "SENDING") return false
        return request.nextExec < DateTime.now().millis
    }

    /**
     * The result request survives only while its photo is SENT or RECEIVED, and becomes ready once
     * nextExec has passed.
     */
    private fun filter(request: RequestPhotoResult): Boolean {
        val photo = request.photoId?.let { RepoRealm(Photo::class.java).select("photo_id" to it).firstOrNull() }
        if (photo == null || (photo._state != "SENT" && photo._state != "RECEIVED")) {
            RepoRealm(request.javaClass).delete(request)
            return false
        }
        return request.nextExec < DateTime.now().millis
    }

    /**
     * Once the realogram is received, or the photo is gone, the request is deleted.
     */
    private fun filter(request: RequestPhotoRealogramm): Boolean {
        val photo = request.photoId?.let { RepoRealm(Photo::class.java).select("photo_id" to it).firstOrNull() }
        if (photo == null || photo.isRealogramReceived) {
            RepoRealm(request.javaClass).delete(request)
            return false
        }
        return request.nextExec < DateTime.now().millis
    }

    /**
     * Ready at once, with no time check, while the visit exists and has no product groups. Once
     * the groups are present, or the visit is gone, the request is deleted.
     */
    private fun filter(request: RequestProductGroup): Boolean {
        val visit = request.visitId?.let { RepoRealm(StoreVisit::class.java).select("id" to it).firstOrNull() }
        if (visit != null && visit.visitProductGroups == null) {
            return true
        }
        RepoRealm(request.javaClass).delete(request)
        return false
    }

    private fun filter(request: RequestScenePost): Boolean {
        val scene = Scene.get(request.get().id)
        // A scene of type Int.MAX_VALUE can never be posted, so its request is logged as an error
        // and deleted.
        if (scene != null && scene.type == Int.MAX_VALUE) {
            AnalyticHelper().e("SyncRequests.filter",  "${scene.id} scene.type == Int.MAX_VALUE")
            RepoRealm(request.javaClass).delete(request)
            return false
        }
        // An unsent scene with at least one sent photo is ready. If instead it has photos still
        // sending or processing, the request waits.
        if (scene != null && !scene.isSent) {
            if (Photo.sentExists(scene.visit!!, scene.id)) {
                return true
            }
        }
        if (scene != null && !scene.isSent) {
            if (Photo.sendingExists(scene.visit!!, scene.id)) {
                return false
            }
            if (Photo.processingExists(scene.visit!!, scene.id)) {
                return false
            }
        }
        // This is reached when the scene is missing, already sent, or unsent with no photo sent,
        // sending or processing. The first stored scene post with the same scene id is then
        // deleted. That is usually this request, looked up again by id rather than deleted
        // directly.
        val vgd = RepoRealm(request.javaClass)
        vgd.select().firstOrNull { it.get().id == request.get().id }?.let { vgd.delete(it) }
        AnalyticHelper().e("SyncRequests.filter", "Удаление запросов для сцены ${request.get().id} scene: $scene isSent: ${scene?.isSent}")

        return false
    }

    private fun filter(request: RequestVisitClose): Boolean {
        val visit = request.visitId?.let { RepoRealm(StoreVisit::class.java).select("id" to it).firstOrNull() }
        // Ready only when the visit exists, no photo of it is sending or processing, the visit is
        // created and get_date2() is set.
        if (visit != null && !(Photo.sendingExists(request.visitId!!) || Photo.processingExists(request.visitId!!)) && visit.isCreated == true && visit.get_date2() != null) {
            return true
        }
        // The request is deleted only when the visit is gone, still OPEN, or has no get_date2().
        // Otherwise, for example a visit that is not yet created, it simply waits.
        if (visit == null || visit._state == "OPEN" || visit.get_date2() == null) {
            RepoRealm(request.javaClass).delete(request)
        }

        return false
    }

    private fun filter(request: RequestCreateVisit): Boolean {
        val visit = request.visitId?.let { RepoRealm(StoreVisit::class.java).select("id" to it).firstOrNull() }
        // Once the visit is created, or gone, every create request for that visit id is deleted,
        // not only this one. Otherwise the request is ready, with no time check.
        if (visit == null || visit.isCreated == true) {
            with (RepoRealm(request.javaClass)) {
                deleteRequests(select("visitId" to request.visitId))
            }
            return false
        }
        return true
    }

    /**
     * Kept and ready whenever the visit exists; deleted only when the visit is gone.
     */
    private fun filter(request: RequestVisitMissPosition): Boolean {
        val visit = request.visitId?.let { RepoRealm(StoreVisit::class.java).select("id" to it).firstOrNull() }
        if (visit == null) {
            RepoRealm(request.javaClass).delete(request)
            return false
        }
        return true
    }

    private fun filter(request: RequestAnswersPost): Boolean {
        val visit = request.visitId?.let { RepoRealm(StoreVisit::class.java).select("id" to it).firstOrNull() }
        if (visit == null) {
            RepoRealm(request.javaClass).delete(request)
            return false
        }
        // The request waits until the server-side visit is created (isCreated == true), and is
        // deleted if the visit is gone.
        return visit.isCreated == true
    }

    private fun filter(request: RequestCloseTask): Boolean {
        val visit = request.visitId?.let { RepoRealm(StoreVisit::class.java).select("id" to it).firstOrNull() }
        // Ready once the visit exists, at least one of its photos is sent and none is sending or
        // processing. The request is deleted only when the visit is gone; otherwise it waits.
        if (visit != null && !(Photo.sendingExists(request.visitId!!) || Photo.processingExists(request.visitId!!)) && Photo.sentExists(request.visitId!!)) {
            return true
        }
        if (visit == null) {
            RepoRealm(request.javaClass).delete(request)
        }

        return false
    }

    private fun filter(request: RequestVisitWidgets): Boolean {
        // Deleted for a null or empty visit id, or a missing visit. Otherwise ready once the visit
        // has a received photo, with no time check.
        return if (request.visitId.isNullOrEmpty() || RepoRealm(StoreVisit::class.java).select("id" to request.visitId!!).firstOrNull() == null) {
            RepoRealm(request.javaClass).delete(request)
            false
        } else Photo.receivedExists(request.visitId!!)
    }

    /**
     * Has a side effect while the list is built. If the local photo is already sent, it is deleted
     * locally and the request becomes ready, so the server-side delete follows. If it is not yet
     * sent, the request waits. If there is no local photo, the request is ready at once.
     */
    private fun filter(request: RequestPhotoDelete): Boolean {
        val photo = request.photoId?.let { RepoRealm(Photo::class.java).select("photo_id" to it).firstOrNull() }
        if (photo != null) {
            if (photo.sent()) {
                AnalyticHelper().w("SyncRequests", "Фото удалено локально ${photo.photo_id}")
                photo.delete()
            } else {
                return false
            }
        }
        return true
    }

    private fun filter(request: RequestShareShelf): Boolean {
        // Same rule as the widgets filter, except that only a null visit id is rejected; an empty
        // id goes on to the visit lookup.
        return if (request.visitId == null || RepoRealm(StoreVisit::class.java).select("id" to request.visitId!!).firstOrNull() == null) {
            RepoRealm(request.javaClass).delete(request)
            false
        } else Photo.receivedExists(request.visitId!!)
    }

    /**
     * Wraps one service call with queue bookkeeping. A positive timeoutBeforeExec only schedules:
     * for example, 5000 sets nextExec to now + 5000 ms, clears the timeout, saves and returns
     * without calling. The next execute after that time runs the procedure. On success the request
     * is deleted before sendBroadcastIfNeed runs, so a visit's last widgets or share shelf request
     * no longer blocks the broadcast flag.
     */
    private fun <RQ> execute(procedure: () -> Unit, request: RQ) where RQ: RealmObject, RQ: Request, RQ: Repo.Obj {
        val repo = RepoRealm(request.javaClass)
        if (request.timeoutBeforeExec > 0) {
            request.nextExec = DateTime.now().millis + request.timeoutBeforeExec
            request.timeoutBeforeExec = 0
            repo.update(request)
            return
        }
        if (request.nextExec < DateTime.now().millis) {
            try {
                procedure()
                repo.delete(request)
                if (request is RequestVisitWidgets) {
                    request.visitId?.let { sendBroadcastIfNeed(it) }
                } else if (request is RequestShareShelf) {
                    request.visitId?.let { sendBroadcastIfNeed(it) }
                }
            } catch (e: Throwable) {
                // With no connection, the request is left unchanged (same nextExec and counter),
                // so it is tried again on the next run.
                if (OfflineStorageHelper.internetDown(e)) {
                    return
                }
                if (OfflineStorageHelper.serverDown(e) || (e is ApiException && e.x500orBadRequest())) {
                    request.nextExec = DateTime.now().millis + kRequestResendDelay
                    repo.update(request)
                    AnalyticHelper().i("SyncRequests.execute", "Ошибка $e, проблема на сервере $e, запрос ${request.name} будет повторно отправлен через ${kRequestResendDelay / 1000} сек.")
                    return
                }
                var intervals: List<Int> = kRequestRetryIntervals
                var maxRetries = intervals.size
                // A photo delete failing with the is32000 error is dropped at once, without using
                // any retry.
                if (request is RequestPhotoDelete && e is ApiException && e.is32000) {
                    repo.delete(request)
                    return
                } else if (request is RequestPhotoResult) {
                    intervals = kPhotosResultRetryIntervals
                    maxRetries = intervals.size
                } else if (request is RequestPhotoPost) {
                    intervals = kPhotosCreateRetryIntervals
                    maxRetries = intervals.size
                } else if (request is RequestPhotoRealogramm) {
                    intervals = kPhotosRealogrammRetryIntervals
                    maxRetries = intervals.size
                } else if (request is RequestVisitWidgets) {
                    intervals = kPhotosResultRetryIntervals
                    maxRetries = intervals.size
                }

                // Trace for RequestPhotoResult with counter 0: nextExec becomes now + 10 * 1000 ms
                // and counter becomes 1. The 44th failure reads the last entry; after that the
                // counter equals maxRetries and the request is dropped.
                if (request.counter < maxRetries) {
                    request.nextExec = DateTime.now().millis + intervals[request.counter] * 1000
                    AnalyticHelper().i("SyncRequests.execute", "Ошибка $e в строке ${e.stackTrace.first().lineNumber} файла ${e.stackTrace.first().fileName}, запрос ${request.name} будет повторно отправлен через ${intervals[request.counter]} сек.")
                    request.counter++
                    repo.update(request)
                } else {
                    // When retries run out on a photo result or photo post, the photo is marked
                    // ERROR and the visit reports are requested before the request is deleted.
                    // Other request types are just deleted.
                    var photoId = ""
                    if (request is RequestPhotoResult) {
                        request.photoId?.also { photoId = it }?.let { photoError(it) }
                        request.visitId?.let { Service().apiVisitReports(it) }
                        AnalyticHelper().e("SyncRequests.execute", "Ошибка $e, превышен лимит запросов, запрос RequestPhotoResult удален для фото $photoId")
                    } else if (request is RequestPhotoPost) {
                        request.photoId?.also { photoId = it }?.let { photoError(it) }
                        request.visitId?.let { Service().apiVisitReports(it) }
                        AnalyticHelper().e("SyncRequests.execute", "Ошибка ${e.toString()} в строке ${e.stackTrace.first().lineNumber} файла ${e.stackTrace.first().fileName}, превышен лимит запросов, запрос RequestPhotoPost удален для фото $photoId")
                    }
                    repo.delete(request)
                }
            }
        }
    }

    /**
     * Persists the ERROR state and records it in PhotoStats. An unknown photo id does nothing.
     */
    private fun photoError(photoId: String) {
        val photo = RepoRealm(Photo::class.java).select("photo_id" to photoId).firstOrNull()
        photo?.also {
            it._state = "ERROR"
            PhotoStats.setError(it.photo_id)
            AppRepo.photos.update(it)
        }
    }

    /**
     * Dispatches by type to the generic execute. A null photoId or visitId guarded by ?.also makes
     * the lambda do nothing, so the request counts as a success and is deleted. A null behind !!
     * throws inside the lambda instead, and takes the normal retry path.
     */
    private fun execute(request: Request) {
        if (request.error != null) return
        val service = EldaTiaService()
        when(request) {
            is RequestPhotoResult -> execute({ request.photoId
                    ?.also { service.apiGetPhotoResult(request.visitId!!, it) } }, request)
            is RequestScenePost ->   execute({ service.apiAskPostScene(request.get()) }, request)
            is RequestSceneDelete -> execute({ service.apiAskDeleteScene(request.get()) }, request)
            is RequestPhotoPost -> execute({ request.photoId
                    ?.also { service.apiAskPostPhoto(request.visitId!!, it, request.sceneId) } }, request)
            is RequestPhotoDelete -> execute({ request.photoId
                    ?.also { service.apiAskDeletePhoto(request.visiId!!, request.sceneId!!, it, request.photoNumber!!) } }, request)
            is RequestVisitClose -> execute({ request.visitId?.also { service.apiAskCloseVisit(it) } }, request)
            is RequestCloseTask ->   execute({ service.apiAskCloseTask(request.visitId, request.taskId) }, request)
            is RequestVisitWidgets ->   execute({ request.visitId?.also { service.apiVisitWidgets(it) } }, request)
            is RequestShareShelf ->   execute({ request.visitId?.also { service.apiShareShelf(it) } }, request)
            is RequestAnswersPost ->   execute({ service.apiSaveAnswers(request.visitId!!, request.sourceId!!, request.get()!!) }, request)
            is RequestCreateVisit ->   execute({ service.apiCreateVisit(request.get(), request.visitId!!) }, request)
            is RequestProductGroup ->   execute({ service.apiGetProductGroup(request.visitId!!) }, request)
            is RequestVisitMissPosition -> execute({ request.products?.let { service.apiSaveVisitMissPosition(it, request.visitId!!) } }, request)
            is RequestPhotoDownload ->   execute({ service.apiAskPhotoDownload(request.photoId!!) }, request)
            is RequestPhotoRealogramm -> execute({ request.photoId?.also { service.apiGetPhotoRealogram(request.visitId!!, it) } }, request)
        }
    }

    /**
     * Runs at most one request per call: the head of the main list for QUEUE_MAIN_ID, or the head
     * of that queue's photo list for any other id. Callers must call again to drain the queue.
     */
    fun executeQueue(queueId: Int) {
        if (queueId == QUEUE_MAIN_ID) requestsList().firstOrNull()?.run { execute(this) }
        else photoCreateRequestsList(queueId).firstOrNull()?.run { execute(this) }
    }

    /**
     * Sets needSendBroadcast on the visit only once no photo post, photo result, widgets or share
     * shelf request remains for it, and both its widgets and share shelf flags are set.
     */
    private fun sendBroadcastIfNeed(visitId: String) {
        if (AppRepo.requestPhotoPost.select("visitId" to visitId).isNotEmpty()) return
        if (AppRepo.requestPhotoResult.select("visitId" to visitId).isNotEmpty()) return
        if (AppRepo.requestVisitWidgets.select("visitId" to visitId).isNotEmpty()) return
        if (AppRepo.requestShareShelf.select("visitId" to visitId).isNotEmpty()) return
        val visit = StoreVisit.get(visitId)
        if (visit != null && visit.isWidgetRecived && visit.isShareshelfRecived) {
            visit.needSendBroadcast = true
            AppRepo.storeVisits.update(visit)
        }
    }

}
