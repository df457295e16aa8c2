package io.realm;

import com.eldatia.lib2.api.services.offline.requests.RequestAnswersPost;
import com.eldatia.lib2.api.services.offline.requests.RequestAssortment;
import com.eldatia.lib2.api.services.offline.requests.RequestCloseTask;
import com.eldatia.lib2.api.services.offline.requests.RequestCreateVisit;
import com.eldatia.lib2.api.services.offline.requests.RequestPhotoDelete;
import com.eldatia.lib2.api.services.offline.requests.RequestPhotoDownload;
import com.eldatia.lib2.api.services.offline.requests.RequestPhotoPost;
import com.eldatia.lib2.api.services.offline.requests.RequestPhotoRealogramm;
import com.eldatia.lib2.api.services.offline.requests.RequestPhotoResult;
import com.eldatia.lib2.api.services.offline.requests.RequestProductGroup;
import com.eldatia.lib2.api.services.offline.requests.RequestSceneDelete;
import com.eldatia.lib2.api.services.offline.requests.RequestScenePost;
import com.eldatia.lib2.api.services.offline.requests.RequestShareShelf;
import com.eldatia.lib2.api.services.offline.requests.RequestVisitClose;
import com.eldatia.lib2.api.services.offline.requests.RequestVisitMissPosition;
import com.eldatia.lib2.api.services.offline.requests.RequestVisitResult;
import com.eldatia.lib2.api.services.offline.requests.RequestVisitWidgets;
import com.eldatia.lib2.api.services.offline.wrappers.ServerWrapper;
import com.eldatia.lib2.api.services.offline.wrappers.SettingsWrapper;
import com.eldatia.lib2.model.auth.credentials.Credentials;
import com.eldatia.lib2.model.getPlannedAssortment.PlanedAssortment;
import com.eldatia.lib2.model.getSceneTypes.etc.SceneTypeItem;
import com.eldatia.lib2.model.getVisitMissReasonList.MissReasons;
import com.eldatia.lib2.model.panoramas.PanoramasImage;
import com.eldatia.lib2.model.saveScene.Scene;
import com.eldatia.lib2.model.shareShelf.etc.ShareShelfTotal;
import com.eldatia.lib2.model.storeVisit.PhotoStats;
import com.eldatia.lib2.model.storeVisit.StoreVisit;
import com.eldatia.lib2.model.storeVisit.entities.VisitResults;
import com.eldatia.lib2.model.storeVisit.entities.VisitTask;
import com.eldatia.lib2.model.storeVisit.entities.VisitTaskKpis;
import com.eldatia.lib2.model.v1.getPhotoResult.entities.PhotoResultGroup;
import com.eldatia.lib2.model.v1.getPhotoResult.entities.PhotoResultPhoto;
import com.eldatia.lib2.model.v1.getPhotoResult.entities.PhotoResultScene;
import com.eldatia.lib2.model.v1.getPhotoResult.entities.PhotoResultSceneGroup;
import com.eldatia.lib2.model.v1.getPhotoResult.entities.missing.MissData;
import com.eldatia.lib2.model.v1.getTasks.entities.Answer;
import com.eldatia.lib2.model.v1.getTasks.entities.AnswerToSend;
import com.eldatia.lib2.model.v1.getTasks.entities.AnsweredQuestions;
import com.eldatia.lib2.model.v1.getTasks.entities.Attachments;
import com.eldatia.lib2.model.v1.getTasks.entities.AttachmentsEntities;
import com.eldatia.lib2.model.v1.getTasks.entities.Kpis;
import com.eldatia.lib2.model.v1.getTasks.entities.Questions;
import com.eldatia.lib2.model.v1.getTasks.entities.QuestionsToSend;
import com.eldatia.lib2.model.v1.getTasks.entities.StoreSelector;
import com.eldatia.lib2.model.v1.getTasks.entities.Task;
import com.eldatia.lib2.model.v1.getTasks.entities.TaskSceneType;
import com.eldatia.lib2.model.v1.metricsPlans.MetricsPlan;
import com.eldatia.lib2.model.v1.postPhoto.Photo;
import com.eldatia.lib2.model.v1.postPhoto.PhotoData;
import com.eldatia.lib2.model.v1.products.entities.ProductEntity;
import com.eldatia.lib2.model.v1.stores.entities.Store;
import com.eldatia.lib2.model.v1.stores.entities.StoreStamp;

import io.realm.annotations.RealmModule;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import java.util.Map;

/**
 * Default Realm module mediator: routes per-class Realm operations on the model types imported
 * above to each type's generated proxy class. It is package-private, so it is reached only from
 * inside the io.realm package. Every model class the module handles needs its own branch below.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Returns an unmanaged copy of a managed object, typed as the caller's model class. Linked
     * objects are followed down to maxDepth levels and cut off beyond that. For example, with
     * maxDepth 0 only the root's own fields are copied and its links come back empty. With
     * maxDepth 1 the objects it links to directly are copied as well, but their own links are not.
     * The cache is handed unchanged to every proxy so one copy run shares a single map across the
     * whole object graph.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject,
                                                       int maxDepth,
                                                       Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // The object is expected to be a generated proxy, whose superclass is the model class
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        // Dispatch uses exact class equality, not instanceof, so branch order has no effect and
        // each model class has to be listed by name. If the argument's runtime class is the model
        // class itself rather than its proxy subclass, clazz ends up as that model's superclass.
        // That class matches no branch here and falls through to the exception at the end.
        if (clazz.equals(ProductEntity.class)) {
            // Depth starts at 0 because this object is the root of the copy; the proxy raises the
            // depth as it follows links. clazz.cast re-checks the result against the model class
            // so it can be returned as E without an unchecked cast.
            return clazz.cast(com_eldatia_lib2_model_v1_products_entities_ProductEntityRealmProxy.createDetachedCopy((ProductEntity) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(StoreStamp.class)) {
            return clazz.cast(com_eldatia_lib2_model_v1_stores_entities_StoreStampRealmProxy.createDetachedCopy((StoreStamp) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Store.class)) {
            return clazz.cast(com_eldatia_lib2_model_v1_stores_entities_StoreRealmProxy.createDetachedCopy((Store) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(PhotoResultScene.class)) {
            return clazz.cast(com_eldatia_lib2_model_v1_getPhotoResult_entities_PhotoResultSceneRealmProxy.createDetachedCopy((PhotoResultScene) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(PhotoResultSceneGroup.class)) {
            return clazz.cast(com_eldatia_lib2_model_v1_getPhotoResult_entities_PhotoResultSceneGroupRealmProxy.createDetachedCopy((PhotoResultSceneGroup) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MissData.class)) {
            return clazz.cast(com_eldatia_lib2_model_v1_getPhotoResult_entities_missing_MissDataRealmProxy.createDetachedCopy((MissData) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(PhotoResultPhoto.class)) {
            return clazz.cast(com_eldatia_lib2_model_v1_getPhotoResult_entities_PhotoResultPhotoRealmProxy.createDetachedCopy((PhotoResultPhoto) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(PhotoResultGroup.class)) {
            return clazz.cast(com_eldatia_lib2_model_v1_getPhotoResult_entities_PhotoResultGroupRealmProxy.createDetachedCopy((PhotoResultGroup) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MetricsPlan.class)) {
            return clazz.cast(com_eldatia_lib2_model_v1_metricsPlans_MetricsPlanRealmProxy.createDetachedCopy((MetricsPlan) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Photo.class)) {
            return clazz.cast(com_eldatia_lib2_model_v1_postPhoto_PhotoRealmProxy.createDetachedCopy((Photo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(PhotoData.class)) {
            return clazz.cast(com_eldatia_lib2_model_v1_postPhoto_PhotoDataRealmProxy.createDetachedCopy((PhotoData) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Answer.class)) {
            return clazz.cast(com_eldatia_lib2_model_v1_getTasks_entities_AnswerRealmProxy.createDetachedCopy((Answer) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(AnsweredQuestions.class)) {
            return clazz.cast(com_eldatia_lib2_model_v1_getTasks_entities_AnsweredQuestionsRealmProxy.createDetachedCopy((AnsweredQuestions) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(AttachmentsEntities.class)) {
            return clazz.cast(com_eldatia_lib2_model_v1_getTasks_entities_AttachmentsEntitiesRealmProxy.createDetachedCopy((AttachmentsEntities) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(StoreSelector.class)) {
            return clazz.cast(com_eldatia_lib2_model_v1_getTasks_entities_StoreSelectorRealmProxy.createDetachedCopy((StoreSelector) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Kpis.class)) {
            return clazz.cast(com_eldatia_lib2_model_v1_getTasks_entities_KpisRealmProxy.createDetachedCopy((Kpis) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Questions.class)) {
            return clazz.cast(com_eldatia_lib2_model_v1_getTasks_entities_QuestionsRealmProxy.createDetachedCopy((Questions) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Task.class)) {
            return clazz.cast(com_eldatia_lib2_model_v1_getTasks_entities_TaskRealmProxy.createDetachedCopy((Task) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(TaskSceneType.class)) {
            return clazz.cast(com_eldatia_lib2_model_v1_getTasks_entities_TaskSceneTypeRealmProxy.createDetachedCopy((TaskSceneType) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Attachments.class)) {
            return clazz.cast(com_eldatia_lib2_model_v1_getTasks_entities_AttachmentsRealmProxy.createDetachedCopy((Attachments) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(AnswerToSend.class)) {
            return clazz.cast(com_eldatia_lib2_model_v1_getTasks_entities_AnswerToSendRealmProxy.createDetachedCopy((AnswerToSend) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(QuestionsToSend.class)) {
            return clazz.cast(com_eldatia_lib2_model_v1_getTasks_entities_QuestionsToSendRealmProxy.createDetachedCopy((QuestionsToSend) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MissReasons.class)) {
            return clazz.cast(com_eldatia_lib2_model_getVisitMissReasonList_MissReasonsRealmProxy.createDetachedCopy((MissReasons) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ShareShelfTotal.class)) {
            return clazz.cast(com_eldatia_lib2_model_shareShelf_etc_ShareShelfTotalRealmProxy.createDetachedCopy((ShareShelfTotal) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Credentials.class)) {
            return clazz.cast(com_eldatia_lib2_model_auth_credentials_CredentialsRealmProxy.createDetachedCopy((Credentials) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(PanoramasImage.class)) {
            return clazz.cast(com_eldatia_lib2_model_panoramas_PanoramasImageRealmProxy.createDetachedCopy((PanoramasImage) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Scene.class)) {
            return clazz.cast(com_eldatia_lib2_model_saveScene_SceneRealmProxy.createDetachedCopy((Scene) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SceneTypeItem.class)) {
            return clazz.cast(com_eldatia_lib2_model_getSceneTypes_etc_SceneTypeItemRealmProxy.createDetachedCopy((SceneTypeItem) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(PhotoStats.class)) {
            return clazz.cast(com_eldatia_lib2_model_storeVisit_PhotoStatsRealmProxy.createDetachedCopy((PhotoStats) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(StoreVisit.class)) {
            return clazz.cast(com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxy.createDetachedCopy((StoreVisit) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(VisitResults.class)) {
            return clazz.cast(com_eldatia_lib2_model_storeVisit_entities_VisitResultsRealmProxy.createDetachedCopy((VisitResults) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(VisitTask.class)) {
            return clazz.cast(com_eldatia_lib2_model_storeVisit_entities_VisitTaskRealmProxy.createDetachedCopy((VisitTask) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(VisitTaskKpis.class)) {
            return clazz.cast(com_eldatia_lib2_model_storeVisit_entities_VisitTaskKpisRealmProxy.createDetachedCopy((VisitTaskKpis) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(PlanedAssortment.class)) {
            return clazz.cast(com_eldatia_lib2_model_getPlannedAssortment_PlanedAssortmentRealmProxy.createDetachedCopy((PlanedAssortment) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SettingsWrapper.class)) {
            return clazz.cast(com_eldatia_lib2_api_services_offline_wrappers_SettingsWrapperRealmProxy.createDetachedCopy((SettingsWrapper) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ServerWrapper.class)) {
            return clazz.cast(com_eldatia_lib2_api_services_offline_wrappers_ServerWrapperRealmProxy.createDetachedCopy((ServerWrapper) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RequestPhotoResult.class)) {
            return clazz.cast(com_eldatia_lib2_api_services_offline_requests_RequestPhotoResultRealmProxy.createDetachedCopy((RequestPhotoResult) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RequestCreateVisit.class)) {
            return clazz.cast(com_eldatia_lib2_api_services_offline_requests_RequestCreateVisitRealmProxy.createDetachedCopy((RequestCreateVisit) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RequestProductGroup.class)) {
            return clazz.cast(com_eldatia_lib2_api_services_offline_requests_RequestProductGroupRealmProxy.createDetachedCopy((RequestProductGroup) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RequestPhotoDelete.class)) {
            return clazz.cast(com_eldatia_lib2_api_services_offline_requests_RequestPhotoDeleteRealmProxy.createDetachedCopy((RequestPhotoDelete) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RequestScenePost.class)) {
            return clazz.cast(com_eldatia_lib2_api_services_offline_requests_RequestScenePostRealmProxy.createDetachedCopy((RequestScenePost) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RequestAnswersPost.class)) {
            return clazz.cast(com_eldatia_lib2_api_services_offline_requests_RequestAnswersPostRealmProxy.createDetachedCopy((RequestAnswersPost) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RequestPhotoRealogramm.class)) {
            return clazz.cast(com_eldatia_lib2_api_services_offline_requests_RequestPhotoRealogrammRealmProxy.createDetachedCopy((RequestPhotoRealogramm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RequestVisitMissPosition.class)) {
            return clazz.cast(com_eldatia_lib2_api_services_offline_requests_RequestVisitMissPositionRealmProxy.createDetachedCopy((RequestVisitMissPosition) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RequestAssortment.class)) {
            return clazz.cast(com_eldatia_lib2_api_services_offline_requests_RequestAssortmentRealmProxy.createDetachedCopy((RequestAssortment) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RequestShareShelf.class)) {
            return clazz.cast(com_eldatia_lib2_api_services_offline_requests_RequestShareShelfRealmProxy.createDetachedCopy((RequestShareShelf) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RequestCloseTask.class)) {
            return clazz.cast(com_eldatia_lib2_api_services_offline_requests_RequestCloseTaskRealmProxy.createDetachedCopy((RequestCloseTask) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RequestPhotoPost.class)) {
            return clazz.cast(com_eldatia_lib2_api_services_offline_requests_RequestPhotoPostRealmProxy.createDetachedCopy((RequestPhotoPost) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RequestSceneDelete.class)) {
            return clazz.cast(com_eldatia_lib2_api_services_offline_requests_RequestSceneDeleteRealmProxy.createDetachedCopy((RequestSceneDelete) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RequestPhotoDownload.class)) {
            return clazz.cast(com_eldatia_lib2_api_services_offline_requests_RequestPhotoDownloadRealmProxy.createDetachedCopy((RequestPhotoDownload) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RequestVisitResult.class)) {
            return clazz.cast(com_eldatia_lib2_api_services_offline_requests_RequestVisitResultRealmProxy.createDetachedCopy((RequestVisitResult) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RequestVisitWidgets.class)) {
            return clazz.cast(com_eldatia_lib2_api_services_offline_requests_RequestVisitWidgetsRealmProxy.createDetachedCopy((RequestVisitWidgets) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RequestVisitClose.class)) {
            return clazz.cast(com_eldatia_lib2_api_services_offline_requests_RequestVisitCloseRealmProxy.createDetachedCopy((RequestVisitClose) realmObject, 0, maxDepth, cache));
        } else {
            // Reached for any class this module does not list, including a model class added
            // without a matching branch here. The call builds the exception and the throw is what
            // ends the method, so no branch ever returns null on its own.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Tells the Realm runtime that the Realm bytecode transformer has processed this module's
     * model classes, so their field accesses go through the proxies.
     */
    @Override
    public boolean transformerApplied() {
        // Fixed at true. Nothing in this class reads any state to decide it.
        return true;
    }
}
