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
import io.realm.internal.RealmProxyMediator;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * JSON create-or-update dispatch: for a given model class, the call is routed to
 * the matching generated proxy; an unknown class throws.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Routes a JSON create-or-update to the generated proxy for exactly the given model class and
     * returns that proxy's result typed as E. The realm, json and update arguments are passed to
     * every proxy unchanged. Whether an existing row is replaced or a new one is inserted for a
     * given update value is decided inside the proxy, not here. A JSONException raised while a
     * proxy reads the object propagates to the caller as is, and nothing is returned in that case.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // The class check runs before the chain because every branch calls clazz.equals. A class
        // rejected here never reaches a proxy, so the chain below only ever sees classes the check
        // has accepted.
        checkClass(clazz);

        // Matching uses Class.equals, which for classes is identity, so only the exact model class
        // selects a branch. A subclass of a listed class, or a generated proxy class itself,
        // matches nothing and falls through to the exception at the bottom. Each class appears
        // once in the chain, so reordering the branches changes only how many comparisons run
        // before a match, never which proxy is chosen.
        if (clazz.equals(ProductEntity.class)) {
            // clazz.cast checks at runtime that the proxy returned an instance of clazz and throws
            // ClassCastException otherwise. A null result passes through cast as null. The outer
            // (E) is an unchecked generic cast and performs no check of its own. Every branch
            // below repeats this pattern, so each model class needs a branch of exactly this
            // shape, pairing it with its own proxy. Pairing a class with another class's proxy
            // would surface only as a ClassCastException at runtime.
            return (E) clazz.cast(com_eldatia_lib2_model_v1_products_entities_ProductEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(StoreStamp.class)) {
            return (E) clazz.cast(com_eldatia_lib2_model_v1_stores_entities_StoreStampRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Store.class)) {
            return (E) clazz.cast(com_eldatia_lib2_model_v1_stores_entities_StoreRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(PhotoResultScene.class)) {
            return (E) clazz.cast(com_eldatia_lib2_model_v1_getPhotoResult_entities_PhotoResultSceneRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(PhotoResultSceneGroup.class)) {
            return (E) clazz.cast(com_eldatia_lib2_model_v1_getPhotoResult_entities_PhotoResultSceneGroupRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MissData.class)) {
            return (E) clazz.cast(com_eldatia_lib2_model_v1_getPhotoResult_entities_missing_MissDataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(PhotoResultPhoto.class)) {
            return (E) clazz.cast(com_eldatia_lib2_model_v1_getPhotoResult_entities_PhotoResultPhotoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(PhotoResultGroup.class)) {
            return (E) clazz.cast(com_eldatia_lib2_model_v1_getPhotoResult_entities_PhotoResultGroupRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MetricsPlan.class)) {
            return (E) clazz.cast(com_eldatia_lib2_model_v1_metricsPlans_MetricsPlanRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Photo.class)) {
            return (E) clazz.cast(com_eldatia_lib2_model_v1_postPhoto_PhotoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(PhotoData.class)) {
            return (E) clazz.cast(com_eldatia_lib2_model_v1_postPhoto_PhotoDataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Answer.class)) {
            return (E) clazz.cast(com_eldatia_lib2_model_v1_getTasks_entities_AnswerRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(AnsweredQuestions.class)) {
            return (E) clazz.cast(com_eldatia_lib2_model_v1_getTasks_entities_AnsweredQuestionsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(AttachmentsEntities.class)) {
            return (E) clazz.cast(com_eldatia_lib2_model_v1_getTasks_entities_AttachmentsEntitiesRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(StoreSelector.class)) {
            return (E) clazz.cast(com_eldatia_lib2_model_v1_getTasks_entities_StoreSelectorRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Kpis.class)) {
            return (E) clazz.cast(com_eldatia_lib2_model_v1_getTasks_entities_KpisRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Questions.class)) {
            return (E) clazz.cast(com_eldatia_lib2_model_v1_getTasks_entities_QuestionsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Task.class)) {
            return (E) clazz.cast(com_eldatia_lib2_model_v1_getTasks_entities_TaskRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TaskSceneType.class)) {
            return (E) clazz.cast(com_eldatia_lib2_model_v1_getTasks_entities_TaskSceneTypeRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Attachments.class)) {
            return (E) clazz.cast(com_eldatia_lib2_model_v1_getTasks_entities_AttachmentsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(AnswerToSend.class)) {
            return (E) clazz.cast(com_eldatia_lib2_model_v1_getTasks_entities_AnswerToSendRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(QuestionsToSend.class)) {
            return (E) clazz.cast(com_eldatia_lib2_model_v1_getTasks_entities_QuestionsToSendRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MissReasons.class)) {
            return (E) clazz.cast(com_eldatia_lib2_model_getVisitMissReasonList_MissReasonsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ShareShelfTotal.class)) {
            return (E) clazz.cast(com_eldatia_lib2_model_shareShelf_etc_ShareShelfTotalRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Credentials.class)) {
            return (E) clazz.cast(com_eldatia_lib2_model_auth_credentials_CredentialsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(PanoramasImage.class)) {
            return (E) clazz.cast(com_eldatia_lib2_model_panoramas_PanoramasImageRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Scene.class)) {
            return (E) clazz.cast(com_eldatia_lib2_model_saveScene_SceneRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SceneTypeItem.class)) {
            return (E) clazz.cast(com_eldatia_lib2_model_getSceneTypes_etc_SceneTypeItemRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(PhotoStats.class)) {
            return (E) clazz.cast(com_eldatia_lib2_model_storeVisit_PhotoStatsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(StoreVisit.class)) {
            return (E) clazz.cast(com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(VisitResults.class)) {
            return (E) clazz.cast(com_eldatia_lib2_model_storeVisit_entities_VisitResultsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(VisitTask.class)) {
            return (E) clazz.cast(com_eldatia_lib2_model_storeVisit_entities_VisitTaskRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(VisitTaskKpis.class)) {
            return (E) clazz.cast(com_eldatia_lib2_model_storeVisit_entities_VisitTaskKpisRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(PlanedAssortment.class)) {
            return (E) clazz.cast(com_eldatia_lib2_model_getPlannedAssortment_PlanedAssortmentRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SettingsWrapper.class)) {
            // The wrapper and request types are stored through the same dispatch as the model
            // entities. Like any other class, each needs its own branch here, or creating it from
            // JSON ends in the missing proxy exception.
            return (E) clazz.cast(com_eldatia_lib2_api_services_offline_wrappers_SettingsWrapperRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ServerWrapper.class)) {
            return (E) clazz.cast(com_eldatia_lib2_api_services_offline_wrappers_ServerWrapperRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RequestPhotoResult.class)) {
            // Every request type is listed separately because matching is by exact class. A shared
            // supertype, even if one existed, would not select a branch for its subclasses.
            return (E) clazz.cast(com_eldatia_lib2_api_services_offline_requests_RequestPhotoResultRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RequestCreateVisit.class)) {
            return (E) clazz.cast(com_eldatia_lib2_api_services_offline_requests_RequestCreateVisitRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RequestProductGroup.class)) {
            return (E) clazz.cast(com_eldatia_lib2_api_services_offline_requests_RequestProductGroupRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RequestPhotoDelete.class)) {
            return (E) clazz.cast(com_eldatia_lib2_api_services_offline_requests_RequestPhotoDeleteRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RequestScenePost.class)) {
            return (E) clazz.cast(com_eldatia_lib2_api_services_offline_requests_RequestScenePostRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RequestAnswersPost.class)) {
            return (E) clazz.cast(com_eldatia_lib2_api_services_offline_requests_RequestAnswersPostRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RequestPhotoRealogramm.class)) {
            return (E) clazz.cast(com_eldatia_lib2_api_services_offline_requests_RequestPhotoRealogrammRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RequestVisitMissPosition.class)) {
            return (E) clazz.cast(com_eldatia_lib2_api_services_offline_requests_RequestVisitMissPositionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RequestAssortment.class)) {
            return (E) clazz.cast(com_eldatia_lib2_api_services_offline_requests_RequestAssortmentRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RequestShareShelf.class)) {
            return (E) clazz.cast(com_eldatia_lib2_api_services_offline_requests_RequestShareShelfRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RequestCloseTask.class)) {
            return (E) clazz.cast(com_eldatia_lib2_api_services_offline_requests_RequestCloseTaskRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RequestPhotoPost.class)) {
            return (E) clazz.cast(com_eldatia_lib2_api_services_offline_requests_RequestPhotoPostRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RequestSceneDelete.class)) {
            return (E) clazz.cast(com_eldatia_lib2_api_services_offline_requests_RequestSceneDeleteRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RequestPhotoDownload.class)) {
            return (E) clazz.cast(com_eldatia_lib2_api_services_offline_requests_RequestPhotoDownloadRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RequestVisitResult.class)) {
            return (E) clazz.cast(com_eldatia_lib2_api_services_offline_requests_RequestVisitResultRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RequestVisitWidgets.class)) {
            return (E) clazz.cast(com_eldatia_lib2_api_services_offline_requests_RequestVisitWidgetsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RequestVisitClose.class)) {
            return (E) clazz.cast(com_eldatia_lib2_api_services_offline_requests_RequestVisitCloseRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            // Reached for any class with no branch above. That includes a class added to the
            // module without a matching branch in this chain. getMissingProxyClassException only
            // builds the exception, so it has to be thrown here. Its result is not an E, so it
            // cannot be returned in place of a model object.
            throw getMissingProxyClassException(clazz);
        }
    }

}
