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
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmProxyMediator;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Mediates the Realm model classes. Holds the static set of all model classes and builds
 * the expected object schema information map for each of them.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Unmodifiable set of every model class this mediator handles. It lists the same 53 classes as
     * getExpectedObjectSchemaInfoMap, so a model added to or removed from one must be changed in
     * the other as well, or the two will disagree.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;

    static {
        // The initial capacity of 53 matches the number of add calls below. It is only a sizing
        // hint: a longer or shorter list still works, but keep it in step so the hint stays
        // meaningful.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(53);
        // Order does not matter here because a HashSet keeps none. Adding the same class twice is
        // a no-op, so a duplicate line would go unnoticed rather than fail.
        modelClasses.add(ProductEntity.class);
        modelClasses.add(StoreStamp.class);
        modelClasses.add(Store.class);
        modelClasses.add(PhotoResultScene.class);
        modelClasses.add(PhotoResultSceneGroup.class);
        modelClasses.add(MissData.class);
        modelClasses.add(PhotoResultPhoto.class);
        modelClasses.add(PhotoResultGroup.class);
        modelClasses.add(MetricsPlan.class);
        modelClasses.add(Photo.class);
        modelClasses.add(PhotoData.class);
        modelClasses.add(Answer.class);
        modelClasses.add(AnsweredQuestions.class);
        modelClasses.add(AttachmentsEntities.class);
        modelClasses.add(StoreSelector.class);
        modelClasses.add(Kpis.class);
        modelClasses.add(Questions.class);
        modelClasses.add(Task.class);
        modelClasses.add(TaskSceneType.class);
        modelClasses.add(Attachments.class);
        modelClasses.add(AnswerToSend.class);
        modelClasses.add(QuestionsToSend.class);
        modelClasses.add(MissReasons.class);
        modelClasses.add(ShareShelfTotal.class);
        modelClasses.add(Credentials.class);
        modelClasses.add(PanoramasImage.class);
        modelClasses.add(Scene.class);
        modelClasses.add(SceneTypeItem.class);
        modelClasses.add(PhotoStats.class);
        modelClasses.add(StoreVisit.class);
        modelClasses.add(VisitResults.class);
        modelClasses.add(VisitTask.class);
        modelClasses.add(VisitTaskKpis.class);
        modelClasses.add(PlanedAssortment.class);
        modelClasses.add(SettingsWrapper.class);
        modelClasses.add(ServerWrapper.class);
        modelClasses.add(RequestPhotoResult.class);
        modelClasses.add(RequestCreateVisit.class);
        modelClasses.add(RequestProductGroup.class);
        modelClasses.add(RequestPhotoDelete.class);
        modelClasses.add(RequestScenePost.class);
        modelClasses.add(RequestAnswersPost.class);
        modelClasses.add(RequestPhotoRealogramm.class);
        modelClasses.add(RequestVisitMissPosition.class);
        modelClasses.add(RequestAssortment.class);
        modelClasses.add(RequestShareShelf.class);
        modelClasses.add(RequestCloseTask.class);
        modelClasses.add(RequestPhotoPost.class);
        modelClasses.add(RequestSceneDelete.class);
        modelClasses.add(RequestPhotoDownload.class);
        modelClasses.add(RequestVisitResult.class);
        modelClasses.add(RequestVisitWidgets.class);
        modelClasses.add(RequestVisitClose.class);
        // Only the unmodifiable view is published, and the local set is never exposed. A later add
        // or remove through MODEL_CLASSES throws UnsupportedOperationException, so the class list
        // is fixed once the static initializer has run.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Builds a fresh map on every call, so a caller may change the returned map without affecting
     * other callers or MODEL_CLASSES. Each value comes from the static getExpectedObjectSchemaInfo
     * of that model's proxy class.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // Sized for the same 53 entries as MODEL_CLASSES. A duplicate key here would silently
        // overwrite the earlier entry instead of failing.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(53);
        // The proxy class name is the model's package with dots turned into underscores, followed
        // by the simple name and "RealmProxy". For example, ProductEntity in
        // com.eldatia.lib2.model.v1.products.entities maps to
        // com_eldatia_lib2_model_v1_products_entities_ProductEntityRealmProxy. Pairing a class with
        // the wrong proxy would attach another model's schema to it.
        infoMap.put(ProductEntity.class, com_eldatia_lib2_model_v1_products_entities_ProductEntityRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(StoreStamp.class, com_eldatia_lib2_model_v1_stores_entities_StoreStampRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Store.class, com_eldatia_lib2_model_v1_stores_entities_StoreRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(PhotoResultScene.class, com_eldatia_lib2_model_v1_getPhotoResult_entities_PhotoResultSceneRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(PhotoResultSceneGroup.class, com_eldatia_lib2_model_v1_getPhotoResult_entities_PhotoResultSceneGroupRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(MissData.class, com_eldatia_lib2_model_v1_getPhotoResult_entities_missing_MissDataRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(PhotoResultPhoto.class, com_eldatia_lib2_model_v1_getPhotoResult_entities_PhotoResultPhotoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(PhotoResultGroup.class, com_eldatia_lib2_model_v1_getPhotoResult_entities_PhotoResultGroupRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(MetricsPlan.class, com_eldatia_lib2_model_v1_metricsPlans_MetricsPlanRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Photo.class, com_eldatia_lib2_model_v1_postPhoto_PhotoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(PhotoData.class, com_eldatia_lib2_model_v1_postPhoto_PhotoDataRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Answer.class, com_eldatia_lib2_model_v1_getTasks_entities_AnswerRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(AnsweredQuestions.class, com_eldatia_lib2_model_v1_getTasks_entities_AnsweredQuestionsRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(AttachmentsEntities.class, com_eldatia_lib2_model_v1_getTasks_entities_AttachmentsEntitiesRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(StoreSelector.class, com_eldatia_lib2_model_v1_getTasks_entities_StoreSelectorRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Kpis.class, com_eldatia_lib2_model_v1_getTasks_entities_KpisRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Questions.class, com_eldatia_lib2_model_v1_getTasks_entities_QuestionsRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Task.class, com_eldatia_lib2_model_v1_getTasks_entities_TaskRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(TaskSceneType.class, com_eldatia_lib2_model_v1_getTasks_entities_TaskSceneTypeRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Attachments.class, com_eldatia_lib2_model_v1_getTasks_entities_AttachmentsRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(AnswerToSend.class, com_eldatia_lib2_model_v1_getTasks_entities_AnswerToSendRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(QuestionsToSend.class, com_eldatia_lib2_model_v1_getTasks_entities_QuestionsToSendRealmProxy.getExpectedObjectSchemaInfo());
        // MissReasons lives outside the v1 packages, so its proxy name follows its own package
        // path, getVisitMissReasonList, not the v1 layout used above.
        infoMap.put(MissReasons.class, com_eldatia_lib2_model_getVisitMissReasonList_MissReasonsRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ShareShelfTotal.class, com_eldatia_lib2_model_shareShelf_etc_ShareShelfTotalRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Credentials.class, com_eldatia_lib2_model_auth_credentials_CredentialsRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(PanoramasImage.class, com_eldatia_lib2_model_panoramas_PanoramasImageRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Scene.class, com_eldatia_lib2_model_saveScene_SceneRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(SceneTypeItem.class, com_eldatia_lib2_model_getSceneTypes_etc_SceneTypeItemRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(PhotoStats.class, com_eldatia_lib2_model_storeVisit_PhotoStatsRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(StoreVisit.class, com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(VisitResults.class, com_eldatia_lib2_model_storeVisit_entities_VisitResultsRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(VisitTask.class, com_eldatia_lib2_model_storeVisit_entities_VisitTaskRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(VisitTaskKpis.class, com_eldatia_lib2_model_storeVisit_entities_VisitTaskKpisRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(PlanedAssortment.class, com_eldatia_lib2_model_getPlannedAssortment_PlanedAssortmentRealmProxy.getExpectedObjectSchemaInfo());
        // The wrapper and request classes come from the api.services.offline packages rather than
        // the model packages, but they are registered and given schema info exactly like the model
        // classes. Their proxy names follow the same package-to-underscore rule.
        infoMap.put(SettingsWrapper.class, com_eldatia_lib2_api_services_offline_wrappers_SettingsWrapperRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ServerWrapper.class, com_eldatia_lib2_api_services_offline_wrappers_ServerWrapperRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RequestPhotoResult.class, com_eldatia_lib2_api_services_offline_requests_RequestPhotoResultRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RequestCreateVisit.class, com_eldatia_lib2_api_services_offline_requests_RequestCreateVisitRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RequestProductGroup.class, com_eldatia_lib2_api_services_offline_requests_RequestProductGroupRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RequestPhotoDelete.class, com_eldatia_lib2_api_services_offline_requests_RequestPhotoDeleteRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RequestScenePost.class, com_eldatia_lib2_api_services_offline_requests_RequestScenePostRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RequestAnswersPost.class, com_eldatia_lib2_api_services_offline_requests_RequestAnswersPostRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RequestPhotoRealogramm.class, com_eldatia_lib2_api_services_offline_requests_RequestPhotoRealogrammRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RequestVisitMissPosition.class, com_eldatia_lib2_api_services_offline_requests_RequestVisitMissPositionRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RequestAssortment.class, com_eldatia_lib2_api_services_offline_requests_RequestAssortmentRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RequestShareShelf.class, com_eldatia_lib2_api_services_offline_requests_RequestShareShelfRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RequestCloseTask.class, com_eldatia_lib2_api_services_offline_requests_RequestCloseTaskRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RequestPhotoPost.class, com_eldatia_lib2_api_services_offline_requests_RequestPhotoPostRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RequestSceneDelete.class, com_eldatia_lib2_api_services_offline_requests_RequestSceneDeleteRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RequestPhotoDownload.class, com_eldatia_lib2_api_services_offline_requests_RequestPhotoDownloadRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RequestVisitResult.class, com_eldatia_lib2_api_services_offline_requests_RequestVisitResultRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RequestVisitWidgets.class, com_eldatia_lib2_api_services_offline_requests_RequestVisitWidgetsRealmProxy.getExpectedObjectSchemaInfo());
        // This must remain the last entry before returning. Every class in MODEL_CLASSES should
        // have a matching key by this point, since a class left out of the map would have no
        // expected schema info here.
        infoMap.put(RequestVisitClose.class, com_eldatia_lib2_api_services_offline_requests_RequestVisitCloseRealmProxy.getExpectedObjectSchemaInfo());
        return infoMap;
    }

}
