/*
 * Gathers shared RepoRealm handles, one per stored model or offline request class, in a single
 * companion object so every caller reaches the same instances through AppRepo. The handles are
 * created together when the companion object is first touched, and no call order is needed to use
 * them. The helpers run backup and cleanup through a RepoRealm built for Credentials. They also
 * drop a queued scene-post request for a given scene.
 */
package com.eldatia.lib2.app

import com.eldatia.lib2.api.services.offline.requests.RequestAnswersPost
import com.eldatia.lib2.api.services.offline.requests.RequestAssortment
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
import com.eldatia.lib2.common.repo.RepoRealm
import com.eldatia.lib2.model.auth.credentials.Credentials
import com.eldatia.lib2.model.getPlannedAssortment.PlanedAssortment
import com.eldatia.lib2.model.getSceneTypes.etc.SceneTypeItem
import com.eldatia.lib2.model.getVisitMissReasonList.MissReasons
import com.eldatia.lib2.model.panoramas.PanoramasImage
import com.eldatia.lib2.model.saveScene.Scene
import com.eldatia.lib2.model.storeVisit.PhotoStats
import com.eldatia.lib2.model.storeVisit.StoreVisit
import com.eldatia.lib2.model.storeVisit.entities.VisitResults
import com.eldatia.lib2.model.v1.getPhotoResult.entities.missing.MissData
import com.eldatia.lib2.model.v1.getTasks.entities.AnsweredQuestions
import com.eldatia.lib2.model.v1.getTasks.entities.AttachmentsEntities
import com.eldatia.lib2.model.v1.getTasks.entities.Task
import com.eldatia.lib2.model.v1.metricsPlans.MetricsPlan
import com.eldatia.lib2.model.v1.postPhoto.Photo
import com.eldatia.lib2.model.v1.postPhoto.PhotoData
import com.eldatia.lib2.model.v1.products.entities.ProductEntity
import com.eldatia.lib2.model.v1.stores.entities.Store
import com.eldatia.lib2.presentation.support.analytics.AnalyticHelper

import java.io.File

/**
 * Holds no instance state: every member lives in the companion object, so an AppRepo instance
 * carries nothing of its own.
 */
@Deprecated("страшный монстр, нужно разделить ")
class AppRepo {


    companion object {
        /**
         * Process-wide mutable slot for a scene id: any writer overwrites the previous value, and
         * readers see whatever was set last, or null if nothing has been set.
         */
        var sendingSceneId: String? = null

        /**
         * Each val below is fixed once the companion initializes, so callers share one RepoRealm
         * per class instead of creating their own.
         */
        val credentials = RepoRealm(Credentials::class.java)
        val stores = RepoRealm(Store::class.java)
        val scenes = RepoRealm(Scene::class.java)
        val photos = RepoRealm(Photo::class.java)
        val photoData = RepoRealm(PhotoData::class.java)
        val storeVisits = RepoRealm(StoreVisit::class.java)
        val visitResults = RepoRealm(VisitResults::class.java)

        val planedAssortments = RepoRealm(PlanedAssortment::class.java)
        val panoramasImage = RepoRealm(PanoramasImage::class.java)
        val missData = RepoRealm(MissData::class.java)

        val tasks = RepoRealm(Task::class.java)
        val missReasons = RepoRealm(MissReasons::class.java)
        val answeredQuestions = RepoRealm(AnsweredQuestions::class.java)

        /**
         * The repositories from here on hold request objects from the offline requests package,
         * kept alongside the model repositories above.
         */
        val requestVisitClose = RepoRealm(RequestVisitClose::class.java)

        val requestCloseTask = RepoRealm(RequestCloseTask::class.java)

        val requestPhotoDelete = RepoRealm(RequestPhotoDelete::class.java)

        val requestScenePost = RepoRealm(RequestScenePost::class.java)

        val requestSceneDelete = RepoRealm(RequestSceneDelete::class.java)

        val requestPhotoPost = RepoRealm(RequestPhotoPost::class.java)

        val requestPhotoDownload = RepoRealm(RequestPhotoDownload::class.java)

        val requestAnswersPost = RepoRealm(RequestAnswersPost::class.java)

        val requestAssortment = RepoRealm(RequestAssortment::class.java)

        val requestPhotoResult = RepoRealm(RequestPhotoResult::class.java)

        val requestVisitWidgets = RepoRealm(RequestVisitWidgets::class.java)

        val requestShareShelf = RepoRealm(RequestShareShelf::class.java)

        val requestProductGroup = RepoRealm(RequestProductGroup::class.java)

        val requestVisitMissPosition = RepoRealm(RequestVisitMissPosition::class.java)
        val requestPhotoRealogramm = RepoRealm(RequestPhotoRealogramm::class.java)

        val sceneTypeItem = RepoRealm(SceneTypeItem::class.java)

        val requestCreateVisit = RepoRealm(RequestCreateVisit::class.java)

        val attachmentsEntities = RepoRealm(AttachmentsEntities::class.java)


        val photoStats = RepoRealm(PhotoStats::class.java)

        val products = RepoRealm(ProductEntity::class.java)

        val metricsPlan = RepoRealm(MetricsPlan::class.java)



        /**
         * Builds a fresh RepoRealm for Credentials instead of reusing the credentials field; what
         * ends up in the file depends entirely on RepoRealm.backup.
         */
        fun backup(file: File) {
            RepoRealm(Credentials::class.java).backup(file)
        }

        /**
         * Same pattern as backup: a new Credentials-typed RepoRealm is created and its clean is
         * called, rather than going through the credentials field.
         */
        fun clean() {
            RepoRealm(Credentials::class.java).clean()
        }

        /**
         * Looks up a queued scene-post request by scene id and deletes it, logging a warning
         * first; when no request matches, nothing is logged or deleted.
         */
        fun deletePostSceneRequests(scene: Scene) {
            // для сцен с типом Int.MAX_VALUE запросы не удаляются
            if (scene.type == Int.MAX_VALUE) {
                return
            }

            // find stops at the first match, so if two queued posts both carry the id "s1", only
            // the first one returned by select() is removed per call.
            val deletedPostRequest = AppRepo.requestScenePost.select().find { post -> post.get().id == scene.id }
            if (deletedPostRequest != null) {
                // The warning is sent before delete runs, so it is recorded even if the deletion
                // then throws.
                AnalyticHelper().w("apiAskPostScene", "Удаление предыдущих запросов для сцены ${scene.id}")
                //конкретно этот пост больше не нужен
                requestScenePost.delete(deletedPostRequest)
            }
        }

    }
}
