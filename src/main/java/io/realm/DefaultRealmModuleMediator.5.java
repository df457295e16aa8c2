package io.realm;

import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import java.util.Map;

/**
 * Dispatches by model class to the generated proxy of each type. Only classes listed in the
 * branches below can be handled. Any other type reaching this mediator ends in the missing-proxy
 * exception.
 */
@io.realm.annotations.RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Hands one model object to the generated proxy of its class. The object must not be null: the
     * instanceof test is false for null, and the getClass call that follows then throws
     * NullPointerException before any dispatch happens. The cache is passed unchanged into
     * whichever proxy insert runs. This method neither reads, fills nor clears it, so the caller
     * decides how long one map is shared across insert calls.
     */
    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel,Long> cache) {
        // A managed object is a generated proxy subclass, so its model class is the superclass
        @SuppressWarnings("unchecked")
        Class<? extends RealmModel> clazz = (Class<? extends RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        // The match uses equals, not isAssignableFrom, so only the exact model class qualifies. A
        // plain subclass of a listed model that is not itself a generated proxy resolves to its
        // own class here, matches no branch and falls through to the exception. Every branch tests
        // a distinct class, so reordering branches never changes which proxy is chosen. It only
        // changes how many comparisons run before a match, since the chain is scanned top to
        // bottom on every call.
        if (clazz.equals(com.eldatia.lib2.model.v1.products.entities.ProductEntity.class)) {
            // Every branch follows the same pattern: cast to the matched model type, then call the
            // static insert of that type's proxy with the same realm and cache. The cast cannot
            // fail, since the object is either exactly of the matched class or a proxy whose
            // superclass is that class. A new model needs both a new branch and the proxy class it
            // calls, or it ends in the exception at the bottom.
            com_eldatia_lib2_model_v1_products_entities_ProductEntityRealmProxy.insert(realm, (com.eldatia.lib2.model.v1.products.entities.ProductEntity) object, cache);
        } else if (clazz.equals(com.eldatia.lib2.model.v1.stores.entities.StoreStamp.class)) {
            com_eldatia_lib2_model_v1_stores_entities_StoreStampRealmProxy.insert(realm, (com.eldatia.lib2.model.v1.stores.entities.StoreStamp) object, cache);
        } else if (clazz.equals(com.eldatia.lib2.model.v1.stores.entities.Store.class)) {
            com_eldatia_lib2_model_v1_stores_entities_StoreRealmProxy.insert(realm, (com.eldatia.lib2.model.v1.stores.entities.Store) object, cache);
        } else if (clazz.equals(com.eldatia.lib2.model.v1.getPhotoResult.entities.PhotoResultScene.class)) {
            com_eldatia_lib2_model_v1_getPhotoResult_entities_PhotoResultSceneRealmProxy.insert(realm, (com.eldatia.lib2.model.v1.getPhotoResult.entities.PhotoResultScene) object, cache);
        } else if (clazz.equals(com.eldatia.lib2.model.v1.getPhotoResult.entities.PhotoResultSceneGroup.class)) {
            com_eldatia_lib2_model_v1_getPhotoResult_entities_PhotoResultSceneGroupRealmProxy.insert(realm, (com.eldatia.lib2.model.v1.getPhotoResult.entities.PhotoResultSceneGroup) object, cache);
        } else if (clazz.equals(com.eldatia.lib2.model.v1.getPhotoResult.entities.missing.MissData.class)) {
            com_eldatia_lib2_model_v1_getPhotoResult_entities_missing_MissDataRealmProxy.insert(realm, (com.eldatia.lib2.model.v1.getPhotoResult.entities.missing.MissData) object, cache);
        } else if (clazz.equals(com.eldatia.lib2.model.v1.getPhotoResult.entities.PhotoResultPhoto.class)) {
            com_eldatia_lib2_model_v1_getPhotoResult_entities_PhotoResultPhotoRealmProxy.insert(realm, (com.eldatia.lib2.model.v1.getPhotoResult.entities.PhotoResultPhoto) object, cache);
        } else if (clazz.equals(com.eldatia.lib2.model.v1.getPhotoResult.entities.PhotoResultGroup.class)) {
            com_eldatia_lib2_model_v1_getPhotoResult_entities_PhotoResultGroupRealmProxy.insert(realm, (com.eldatia.lib2.model.v1.getPhotoResult.entities.PhotoResultGroup) object, cache);
        } else if (clazz.equals(com.eldatia.lib2.model.v1.metricsPlans.MetricsPlan.class)) {
            com_eldatia_lib2_model_v1_metricsPlans_MetricsPlanRealmProxy.insert(realm, (com.eldatia.lib2.model.v1.metricsPlans.MetricsPlan) object, cache);
        } else if (clazz.equals(com.eldatia.lib2.model.v1.postPhoto.Photo.class)) {
            com_eldatia_lib2_model_v1_postPhoto_PhotoRealmProxy.insert(realm, (com.eldatia.lib2.model.v1.postPhoto.Photo) object, cache);
        } else if (clazz.equals(com.eldatia.lib2.model.v1.postPhoto.PhotoData.class)) {
            com_eldatia_lib2_model_v1_postPhoto_PhotoDataRealmProxy.insert(realm, (com.eldatia.lib2.model.v1.postPhoto.PhotoData) object, cache);
        } else if (clazz.equals(com.eldatia.lib2.model.v1.getTasks.entities.Answer.class)) {
            com_eldatia_lib2_model_v1_getTasks_entities_AnswerRealmProxy.insert(realm, (com.eldatia.lib2.model.v1.getTasks.entities.Answer) object, cache);
        } else if (clazz.equals(com.eldatia.lib2.model.v1.getTasks.entities.AnsweredQuestions.class)) {
            com_eldatia_lib2_model_v1_getTasks_entities_AnsweredQuestionsRealmProxy.insert(realm, (com.eldatia.lib2.model.v1.getTasks.entities.AnsweredQuestions) object, cache);
        } else if (clazz.equals(com.eldatia.lib2.model.v1.getTasks.entities.AttachmentsEntities.class)) {
            com_eldatia_lib2_model_v1_getTasks_entities_AttachmentsEntitiesRealmProxy.insert(realm, (com.eldatia.lib2.model.v1.getTasks.entities.AttachmentsEntities) object, cache);
        } else if (clazz.equals(com.eldatia.lib2.model.v1.getTasks.entities.StoreSelector.class)) {
            com_eldatia_lib2_model_v1_getTasks_entities_StoreSelectorRealmProxy.insert(realm, (com.eldatia.lib2.model.v1.getTasks.entities.StoreSelector) object, cache);
        } else if (clazz.equals(com.eldatia.lib2.model.v1.getTasks.entities.Kpis.class)) {
            com_eldatia_lib2_model_v1_getTasks_entities_KpisRealmProxy.insert(realm, (com.eldatia.lib2.model.v1.getTasks.entities.Kpis) object, cache);
        } else if (clazz.equals(com.eldatia.lib2.model.v1.getTasks.entities.Questions.class)) {
            com_eldatia_lib2_model_v1_getTasks_entities_QuestionsRealmProxy.insert(realm, (com.eldatia.lib2.model.v1.getTasks.entities.Questions) object, cache);
        } else if (clazz.equals(com.eldatia.lib2.model.v1.getTasks.entities.Task.class)) {
            com_eldatia_lib2_model_v1_getTasks_entities_TaskRealmProxy.insert(realm, (com.eldatia.lib2.model.v1.getTasks.entities.Task) object, cache);
        } else if (clazz.equals(com.eldatia.lib2.model.v1.getTasks.entities.TaskSceneType.class)) {
            com_eldatia_lib2_model_v1_getTasks_entities_TaskSceneTypeRealmProxy.insert(realm, (com.eldatia.lib2.model.v1.getTasks.entities.TaskSceneType) object, cache);
        } else if (clazz.equals(com.eldatia.lib2.model.v1.getTasks.entities.Attachments.class)) {
            com_eldatia_lib2_model_v1_getTasks_entities_AttachmentsRealmProxy.insert(realm, (com.eldatia.lib2.model.v1.getTasks.entities.Attachments) object, cache);
        } else if (clazz.equals(com.eldatia.lib2.model.v1.getTasks.entities.AnswerToSend.class)) {
            com_eldatia_lib2_model_v1_getTasks_entities_AnswerToSendRealmProxy.insert(realm, (com.eldatia.lib2.model.v1.getTasks.entities.AnswerToSend) object, cache);
        } else if (clazz.equals(com.eldatia.lib2.model.v1.getTasks.entities.QuestionsToSend.class)) {
            com_eldatia_lib2_model_v1_getTasks_entities_QuestionsToSendRealmProxy.insert(realm, (com.eldatia.lib2.model.v1.getTasks.entities.QuestionsToSend) object, cache);
        } else if (clazz.equals(com.eldatia.lib2.model.getVisitMissReasonList.MissReasons.class)) {
            com_eldatia_lib2_model_getVisitMissReasonList_MissReasonsRealmProxy.insert(realm, (com.eldatia.lib2.model.getVisitMissReasonList.MissReasons) object, cache);
        } else if (clazz.equals(com.eldatia.lib2.model.shareShelf.etc.ShareShelfTotal.class)) {
            com_eldatia_lib2_model_shareShelf_etc_ShareShelfTotalRealmProxy.insert(realm, (com.eldatia.lib2.model.shareShelf.etc.ShareShelfTotal) object, cache);
        } else if (clazz.equals(com.eldatia.lib2.model.auth.credentials.Credentials.class)) {
            com_eldatia_lib2_model_auth_credentials_CredentialsRealmProxy.insert(realm, (com.eldatia.lib2.model.auth.credentials.Credentials) object, cache);
        } else if (clazz.equals(com.eldatia.lib2.model.panoramas.PanoramasImage.class)) {
            com_eldatia_lib2_model_panoramas_PanoramasImageRealmProxy.insert(realm, (com.eldatia.lib2.model.panoramas.PanoramasImage) object, cache);
        } else if (clazz.equals(com.eldatia.lib2.model.saveScene.Scene.class)) {
            com_eldatia_lib2_model_saveScene_SceneRealmProxy.insert(realm, (com.eldatia.lib2.model.saveScene.Scene) object, cache);
        } else if (clazz.equals(com.eldatia.lib2.model.getSceneTypes.etc.SceneTypeItem.class)) {
            com_eldatia_lib2_model_getSceneTypes_etc_SceneTypeItemRealmProxy.insert(realm, (com.eldatia.lib2.model.getSceneTypes.etc.SceneTypeItem) object, cache);
        } else if (clazz.equals(com.eldatia.lib2.model.storeVisit.PhotoStats.class)) {
            com_eldatia_lib2_model_storeVisit_PhotoStatsRealmProxy.insert(realm, (com.eldatia.lib2.model.storeVisit.PhotoStats) object, cache);
        } else if (clazz.equals(com.eldatia.lib2.model.storeVisit.StoreVisit.class)) {
            com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxy.insert(realm, (com.eldatia.lib2.model.storeVisit.StoreVisit) object, cache);
        } else if (clazz.equals(com.eldatia.lib2.model.storeVisit.entities.VisitResults.class)) {
            com_eldatia_lib2_model_storeVisit_entities_VisitResultsRealmProxy.insert(realm, (com.eldatia.lib2.model.storeVisit.entities.VisitResults) object, cache);
        } else if (clazz.equals(com.eldatia.lib2.model.storeVisit.entities.VisitTask.class)) {
            com_eldatia_lib2_model_storeVisit_entities_VisitTaskRealmProxy.insert(realm, (com.eldatia.lib2.model.storeVisit.entities.VisitTask) object, cache);
        } else if (clazz.equals(com.eldatia.lib2.model.storeVisit.entities.VisitTaskKpis.class)) {
            com_eldatia_lib2_model_storeVisit_entities_VisitTaskKpisRealmProxy.insert(realm, (com.eldatia.lib2.model.storeVisit.entities.VisitTaskKpis) object, cache);
        } else if (clazz.equals(com.eldatia.lib2.model.getPlannedAssortment.PlanedAssortment.class)) {
            com_eldatia_lib2_model_getPlannedAssortment_PlanedAssortmentRealmProxy.insert(realm, (com.eldatia.lib2.model.getPlannedAssortment.PlanedAssortment) object, cache);
        } else if (clazz.equals(com.eldatia.lib2.api.services.offline.wrappers.SettingsWrapper.class)) {
            com_eldatia_lib2_api_services_offline_wrappers_SettingsWrapperRealmProxy.insert(realm, (com.eldatia.lib2.api.services.offline.wrappers.SettingsWrapper) object, cache);
        } else if (clazz.equals(com.eldatia.lib2.api.services.offline.wrappers.ServerWrapper.class)) {
            com_eldatia_lib2_api_services_offline_wrappers_ServerWrapperRealmProxy.insert(realm, (com.eldatia.lib2.api.services.offline.wrappers.ServerWrapper) object, cache);
        } else if (clazz.equals(com.eldatia.lib2.api.services.offline.requests.RequestPhotoResult.class)) {
            com_eldatia_lib2_api_services_offline_requests_RequestPhotoResultRealmProxy.insert(realm, (com.eldatia.lib2.api.services.offline.requests.RequestPhotoResult) object, cache);
        } else if (clazz.equals(com.eldatia.lib2.api.services.offline.requests.RequestCreateVisit.class)) {
            com_eldatia_lib2_api_services_offline_requests_RequestCreateVisitRealmProxy.insert(realm, (com.eldatia.lib2.api.services.offline.requests.RequestCreateVisit) object, cache);
        } else if (clazz.equals(com.eldatia.lib2.api.services.offline.requests.RequestProductGroup.class)) {
            com_eldatia_lib2_api_services_offline_requests_RequestProductGroupRealmProxy.insert(realm, (com.eldatia.lib2.api.services.offline.requests.RequestProductGroup) object, cache);
        } else if (clazz.equals(com.eldatia.lib2.api.services.offline.requests.RequestPhotoDelete.class)) {
            com_eldatia_lib2_api_services_offline_requests_RequestPhotoDeleteRealmProxy.insert(realm, (com.eldatia.lib2.api.services.offline.requests.RequestPhotoDelete) object, cache);
        } else if (clazz.equals(com.eldatia.lib2.api.services.offline.requests.RequestScenePost.class)) {
            com_eldatia_lib2_api_services_offline_requests_RequestScenePostRealmProxy.insert(realm, (com.eldatia.lib2.api.services.offline.requests.RequestScenePost) object, cache);
        } else if (clazz.equals(com.eldatia.lib2.api.services.offline.requests.RequestAnswersPost.class)) {
            com_eldatia_lib2_api_services_offline_requests_RequestAnswersPostRealmProxy.insert(realm, (com.eldatia.lib2.api.services.offline.requests.RequestAnswersPost) object, cache);
        } else if (clazz.equals(com.eldatia.lib2.api.services.offline.requests.RequestPhotoRealogramm.class)) {
            com_eldatia_lib2_api_services_offline_requests_RequestPhotoRealogrammRealmProxy.insert(realm, (com.eldatia.lib2.api.services.offline.requests.RequestPhotoRealogramm) object, cache);
        } else if (clazz.equals(com.eldatia.lib2.api.services.offline.requests.RequestVisitMissPosition.class)) {
            com_eldatia_lib2_api_services_offline_requests_RequestVisitMissPositionRealmProxy.insert(realm, (com.eldatia.lib2.api.services.offline.requests.RequestVisitMissPosition) object, cache);
        } else if (clazz.equals(com.eldatia.lib2.api.services.offline.requests.RequestAssortment.class)) {
            com_eldatia_lib2_api_services_offline_requests_RequestAssortmentRealmProxy.insert(realm, (com.eldatia.lib2.api.services.offline.requests.RequestAssortment) object, cache);
        } else if (clazz.equals(com.eldatia.lib2.api.services.offline.requests.RequestShareShelf.class)) {
            com_eldatia_lib2_api_services_offline_requests_RequestShareShelfRealmProxy.insert(realm, (com.eldatia.lib2.api.services.offline.requests.RequestShareShelf) object, cache);
        } else if (clazz.equals(com.eldatia.lib2.api.services.offline.requests.RequestCloseTask.class)) {
            com_eldatia_lib2_api_services_offline_requests_RequestCloseTaskRealmProxy.insert(realm, (com.eldatia.lib2.api.services.offline.requests.RequestCloseTask) object, cache);
        } else if (clazz.equals(com.eldatia.lib2.api.services.offline.requests.RequestPhotoPost.class)) {
            com_eldatia_lib2_api_services_offline_requests_RequestPhotoPostRealmProxy.insert(realm, (com.eldatia.lib2.api.services.offline.requests.RequestPhotoPost) object, cache);
        } else if (clazz.equals(com.eldatia.lib2.api.services.offline.requests.RequestSceneDelete.class)) {
            com_eldatia_lib2_api_services_offline_requests_RequestSceneDeleteRealmProxy.insert(realm, (com.eldatia.lib2.api.services.offline.requests.RequestSceneDelete) object, cache);
        } else if (clazz.equals(com.eldatia.lib2.api.services.offline.requests.RequestPhotoDownload.class)) {
            com_eldatia_lib2_api_services_offline_requests_RequestPhotoDownloadRealmProxy.insert(realm, (com.eldatia.lib2.api.services.offline.requests.RequestPhotoDownload) object, cache);
        } else if (clazz.equals(com.eldatia.lib2.api.services.offline.requests.RequestVisitResult.class)) {
            com_eldatia_lib2_api_services_offline_requests_RequestVisitResultRealmProxy.insert(realm, (com.eldatia.lib2.api.services.offline.requests.RequestVisitResult) object, cache);
        } else if (clazz.equals(com.eldatia.lib2.api.services.offline.requests.RequestVisitWidgets.class)) {
            com_eldatia_lib2_api_services_offline_requests_RequestVisitWidgetsRealmProxy.insert(realm, (com.eldatia.lib2.api.services.offline.requests.RequestVisitWidgets) object, cache);
        } else if (clazz.equals(com.eldatia.lib2.api.services.offline.requests.RequestVisitClose.class)) {
            com_eldatia_lib2_api_services_offline_requests_RequestVisitCloseRealmProxy.insert(realm, (com.eldatia.lib2.api.services.offline.requests.RequestVisitClose) object, cache);
        } else {
            // This is reached for any class with no branch above, including a model added to the
            // project without a matching branch here. The exception comes from the inherited
            // helper and is thrown, not returned, so nothing is handed to any proxy for such an
            // object.
            throw getMissingProxyClassException(clazz);
        }
    }

}
