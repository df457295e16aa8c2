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
 * This annotation declares the module whose model classes are listed in the branches below. A
 * model type handled by the module must also appear in this dispatch chain.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Routes each model object to the proxy class that handles its Realm persistence.
     */
    @Override
    public void insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel,Long> cache) {
        // Objects already managed by a Realm are instances of a proxy subclass of their model
        // class, so the superclass is used to recover the model type. Without this step, every
        // managed object would miss all the exact-match checks below and end up at the exception.
        // Only one level is unwrapped, which matches the single proxy layer that
        // `RealmObjectProxy` marks. A null `obj` fails the `instanceof` test and then throws a
        // `NullPointerException` on `getClass()` before any branch is reached.
        Class clazz = (obj instanceof RealmObjectProxy)
            ? obj.getClass().getSuperclass()
            : obj.getClass();

        // Matching uses `equals` on the exact class, not `instanceof`. A plain subclass of a
        // listed model therefore does not match its parent's branch and reaches the exception.
        // Because each class appears once and the checks are exact, branch order never changes
        // which proxy is chosen, and each cast below cannot fail. A new model type needs its own
        // branch here, otherwise inserting it always throws.
        if (clazz.equals(ProductEntity.class)) {
            // Each branch hands the same `realm` and `cache` straight to the matching proxy. This
            // method never reads, fills or clears the cache itself, so whatever state it holds is
            // kept and updated by the proxies and by the caller.
            io.realm.com_eldatia_lib2_model_v1_products_entities_ProductEntityRealmProxy.insertOrUpdate(realm, (ProductEntity) obj, cache);
        } else if (clazz.equals(StoreStamp.class)) {
            io.realm.com_eldatia_lib2_model_v1_stores_entities_StoreStampRealmProxy.insertOrUpdate(realm, (StoreStamp) obj, cache);
        } else if (clazz.equals(Store.class)) {
            io.realm.com_eldatia_lib2_model_v1_stores_entities_StoreRealmProxy.insertOrUpdate(realm, (Store) obj, cache);
        } else if (clazz.equals(PhotoResultScene.class)) {
            io.realm.com_eldatia_lib2_model_v1_getPhotoResult_entities_PhotoResultSceneRealmProxy.insertOrUpdate(realm, (PhotoResultScene) obj, cache);
        } else if (clazz.equals(PhotoResultSceneGroup.class)) {
            io.realm.com_eldatia_lib2_model_v1_getPhotoResult_entities_PhotoResultSceneGroupRealmProxy.insertOrUpdate(realm, (PhotoResultSceneGroup) obj, cache);
        } else if (clazz.equals(MissData.class)) {
            io.realm.com_eldatia_lib2_model_v1_getPhotoResult_entities_missing_MissDataRealmProxy.insertOrUpdate(realm, (MissData) obj, cache);
        } else if (clazz.equals(PhotoResultPhoto.class)) {
            io.realm.com_eldatia_lib2_model_v1_getPhotoResult_entities_PhotoResultPhotoRealmProxy.insertOrUpdate(realm, (PhotoResultPhoto) obj, cache);
        } else if (clazz.equals(PhotoResultGroup.class)) {
            io.realm.com_eldatia_lib2_model_v1_getPhotoResult_entities_PhotoResultGroupRealmProxy.insertOrUpdate(realm, (PhotoResultGroup) obj, cache);
        } else if (clazz.equals(MetricsPlan.class)) {
            io.realm.com_eldatia_lib2_model_v1_metricsPlans_MetricsPlanRealmProxy.insertOrUpdate(realm, (MetricsPlan) obj, cache);
        } else if (clazz.equals(Photo.class)) {
            io.realm.com_eldatia_lib2_model_v1_postPhoto_PhotoRealmProxy.insertOrUpdate(realm, (Photo) obj, cache);
        } else if (clazz.equals(PhotoData.class)) {
            io.realm.com_eldatia_lib2_model_v1_postPhoto_PhotoDataRealmProxy.insertOrUpdate(realm, (PhotoData) obj, cache);
        } else if (clazz.equals(Answer.class)) {
            io.realm.com_eldatia_lib2_model_v1_getTasks_entities_AnswerRealmProxy.insertOrUpdate(realm, (Answer) obj, cache);
        } else if (clazz.equals(AnsweredQuestions.class)) {
            io.realm.com_eldatia_lib2_model_v1_getTasks_entities_AnsweredQuestionsRealmProxy.insertOrUpdate(realm, (AnsweredQuestions) obj, cache);
        } else if (clazz.equals(AttachmentsEntities.class)) {
            io.realm.com_eldatia_lib2_model_v1_getTasks_entities_AttachmentsEntitiesRealmProxy.insertOrUpdate(realm, (AttachmentsEntities) obj, cache);
        } else if (clazz.equals(StoreSelector.class)) {
            io.realm.com_eldatia_lib2_model_v1_getTasks_entities_StoreSelectorRealmProxy.insertOrUpdate(realm, (StoreSelector) obj, cache);
        } else if (clazz.equals(Kpis.class)) {
            io.realm.com_eldatia_lib2_model_v1_getTasks_entities_KpisRealmProxy.insertOrUpdate(realm, (Kpis) obj, cache);
        } else if (clazz.equals(Questions.class)) {
            io.realm.com_eldatia_lib2_model_v1_getTasks_entities_QuestionsRealmProxy.insertOrUpdate(realm, (Questions) obj, cache);
        } else if (clazz.equals(Task.class)) {
            io.realm.com_eldatia_lib2_model_v1_getTasks_entities_TaskRealmProxy.insertOrUpdate(realm, (Task) obj, cache);
        } else if (clazz.equals(TaskSceneType.class)) {
            io.realm.com_eldatia_lib2_model_v1_getTasks_entities_TaskSceneTypeRealmProxy.insertOrUpdate(realm, (TaskSceneType) obj, cache);
        } else if (clazz.equals(Attachments.class)) {
            io.realm.com_eldatia_lib2_model_v1_getTasks_entities_AttachmentsRealmProxy.insertOrUpdate(realm, (Attachments) obj, cache);
        } else if (clazz.equals(AnswerToSend.class)) {
            io.realm.com_eldatia_lib2_model_v1_getTasks_entities_AnswerToSendRealmProxy.insertOrUpdate(realm, (AnswerToSend) obj, cache);
        } else if (clazz.equals(QuestionsToSend.class)) {
            io.realm.com_eldatia_lib2_model_v1_getTasks_entities_QuestionsToSendRealmProxy.insertOrUpdate(realm, (QuestionsToSend) obj, cache);
        } else if (clazz.equals(MissReasons.class)) {
            io.realm.com_eldatia_lib2_model_getVisitMissReasonList_MissReasonsRealmProxy.insertOrUpdate(realm, (MissReasons) obj, cache);
        } else if (clazz.equals(ShareShelfTotal.class)) {
            io.realm.com_eldatia_lib2_model_shareShelf_etc_ShareShelfTotalRealmProxy.insertOrUpdate(realm, (ShareShelfTotal) obj, cache);
        } else if (clazz.equals(Credentials.class)) {
            io.realm.com_eldatia_lib2_model_auth_credentials_CredentialsRealmProxy.insertOrUpdate(realm, (Credentials) obj, cache);
        } else if (clazz.equals(PanoramasImage.class)) {
            io.realm.com_eldatia_lib2_model_panoramas_PanoramasImageRealmProxy.insertOrUpdate(realm, (PanoramasImage) obj, cache);
        } else if (clazz.equals(Scene.class)) {
            io.realm.com_eldatia_lib2_model_saveScene_SceneRealmProxy.insertOrUpdate(realm, (Scene) obj, cache);
        } else if (clazz.equals(SceneTypeItem.class)) {
            io.realm.com_eldatia_lib2_model_getSceneTypes_etc_SceneTypeItemRealmProxy.insertOrUpdate(realm, (SceneTypeItem) obj, cache);
        } else if (clazz.equals(PhotoStats.class)) {
            io.realm.com_eldatia_lib2_model_storeVisit_PhotoStatsRealmProxy.insertOrUpdate(realm, (PhotoStats) obj, cache);
        } else if (clazz.equals(StoreVisit.class)) {
            io.realm.com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxy.insertOrUpdate(realm, (StoreVisit) obj, cache);
        } else if (clazz.equals(VisitResults.class)) {
            io.realm.com_eldatia_lib2_model_storeVisit_entities_VisitResultsRealmProxy.insertOrUpdate(realm, (VisitResults) obj, cache);
        } else if (clazz.equals(VisitTask.class)) {
            io.realm.com_eldatia_lib2_model_storeVisit_entities_VisitTaskRealmProxy.insertOrUpdate(realm, (VisitTask) obj, cache);
        } else if (clazz.equals(VisitTaskKpis.class)) {
            io.realm.com_eldatia_lib2_model_storeVisit_entities_VisitTaskKpisRealmProxy.insertOrUpdate(realm, (VisitTaskKpis) obj, cache);
        } else if (clazz.equals(PlanedAssortment.class)) {
            io.realm.com_eldatia_lib2_model_getPlannedAssortment_PlanedAssortmentRealmProxy.insertOrUpdate(realm, (PlanedAssortment) obj, cache);
        } else if (clazz.equals(SettingsWrapper.class)) {
            io.realm.com_eldatia_lib2_api_services_offline_wrappers_SettingsWrapperRealmProxy.insertOrUpdate(realm, (SettingsWrapper) obj, cache);
        } else if (clazz.equals(ServerWrapper.class)) {
            io.realm.com_eldatia_lib2_api_services_offline_wrappers_ServerWrapperRealmProxy.insertOrUpdate(realm, (ServerWrapper) obj, cache);
        } else if (clazz.equals(RequestPhotoResult.class)) {
            io.realm.com_eldatia_lib2_api_services_offline_requests_RequestPhotoResultRealmProxy.insertOrUpdate(realm, (RequestPhotoResult) obj, cache);
        } else if (clazz.equals(RequestCreateVisit.class)) {
            io.realm.com_eldatia_lib2_api_services_offline_requests_RequestCreateVisitRealmProxy.insertOrUpdate(realm, (RequestCreateVisit) obj, cache);
        } else if (clazz.equals(RequestProductGroup.class)) {
            io.realm.com_eldatia_lib2_api_services_offline_requests_RequestProductGroupRealmProxy.insertOrUpdate(realm, (RequestProductGroup) obj, cache);
        } else if (clazz.equals(RequestPhotoDelete.class)) {
            io.realm.com_eldatia_lib2_api_services_offline_requests_RequestPhotoDeleteRealmProxy.insertOrUpdate(realm, (RequestPhotoDelete) obj, cache);
        } else if (clazz.equals(RequestScenePost.class)) {
            io.realm.com_eldatia_lib2_api_services_offline_requests_RequestScenePostRealmProxy.insertOrUpdate(realm, (RequestScenePost) obj, cache);
        } else if (clazz.equals(RequestAnswersPost.class)) {
            io.realm.com_eldatia_lib2_api_services_offline_requests_RequestAnswersPostRealmProxy.insertOrUpdate(realm, (RequestAnswersPost) obj, cache);
        } else if (clazz.equals(RequestPhotoRealogramm.class)) {
            io.realm.com_eldatia_lib2_api_services_offline_requests_RequestPhotoRealogrammRealmProxy.insertOrUpdate(realm, (RequestPhotoRealogramm) obj, cache);
        } else if (clazz.equals(RequestVisitMissPosition.class)) {
            io.realm.com_eldatia_lib2_api_services_offline_requests_RequestVisitMissPositionRealmProxy.insertOrUpdate(realm, (RequestVisitMissPosition) obj, cache);
        } else if (clazz.equals(RequestAssortment.class)) {
            io.realm.com_eldatia_lib2_api_services_offline_requests_RequestAssortmentRealmProxy.insertOrUpdate(realm, (RequestAssortment) obj, cache);
        } else if (clazz.equals(RequestShareShelf.class)) {
            io.realm.com_eldatia_lib2_api_services_offline_requests_RequestShareShelfRealmProxy.insertOrUpdate(realm, (RequestShareShelf) obj, cache);
        } else if (clazz.equals(RequestCloseTask.class)) {
            io.realm.com_eldatia_lib2_api_services_offline_requests_RequestCloseTaskRealmProxy.insertOrUpdate(realm, (RequestCloseTask) obj, cache);
        } else if (clazz.equals(RequestPhotoPost.class)) {
            io.realm.com_eldatia_lib2_api_services_offline_requests_RequestPhotoPostRealmProxy.insertOrUpdate(realm, (RequestPhotoPost) obj, cache);
        } else if (clazz.equals(RequestSceneDelete.class)) {
            io.realm.com_eldatia_lib2_api_services_offline_requests_RequestSceneDeleteRealmProxy.insertOrUpdate(realm, (RequestSceneDelete) obj, cache);
        } else if (clazz.equals(RequestPhotoDownload.class)) {
            io.realm.com_eldatia_lib2_api_services_offline_requests_RequestPhotoDownloadRealmProxy.insertOrUpdate(realm, (RequestPhotoDownload) obj, cache);
        } else if (clazz.equals(RequestVisitResult.class)) {
            io.realm.com_eldatia_lib2_api_services_offline_requests_RequestVisitResultRealmProxy.insertOrUpdate(realm, (RequestVisitResult) obj, cache);
        } else if (clazz.equals(RequestVisitWidgets.class)) {
            io.realm.com_eldatia_lib2_api_services_offline_requests_RequestVisitWidgetsRealmProxy.insertOrUpdate(realm, (RequestVisitWidgets) obj, cache);
        } else if (clazz.equals(RequestVisitClose.class)) {
            io.realm.com_eldatia_lib2_api_services_offline_requests_RequestVisitCloseRealmProxy.insertOrUpdate(realm, (RequestVisitClose) obj, cache);
        } else {
            // This is reached for any class without a branch, including subclasses of listed
            // models that are not Realm proxies. Nothing is written in that case, because the
            // throw happens before any proxy call.
            throw getMissingProxyClassException(clazz);
        }
    }

}
