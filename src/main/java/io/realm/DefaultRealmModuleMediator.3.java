/*
 * Creates Realm proxy objects for the application's model classes. newInstance first stores the
 * realm, row, column info, default-value flag and excluded field names in the calling thread's
 * object context. It then compares the requested class against each supported model class in turn
 * and builds the matching generated proxy with its no-argument constructor. An unsupported class
 * ends in an exception from the inherited helper. A finally block clears the context on every exit
 * path, so nothing set for one object carries over to the next object created on the same thread.
 */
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
import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;
import java.util.List;
import java.util.Set;

/**
 * Maps each model class to its Realm proxy and creates proxy instances on request.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Model class types this mediator serves, held once per class rather than per instance;
     * newInstance does not read it and dispatches only through its own chain of class comparisons.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;

    /**
     * The unchecked suppression covers the generic signature; each branch returns through
     * clazz.cast, which checks at run time that the new proxy is an instance of E and throws
     * ClassCastException if it is not.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // The generated proxy constructors below take no arguments, so the realm, row and column
        // info they bind to are handed over through this per-thread context instead.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // Must run before any proxy is constructed, because the constructors read from the
            // context. The cast of baseRealm sits inside the try, so a wrong argument type still
            // reaches the finally clear.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // Called after the context is set and inside the try, so an exception it throws still
            // leaves the context cleared by the finally block.
            checkClass(clazz);

            // Dispatch uses exact class equality, not assignability, so only the listed model
            // classes themselves match; a subclass or any other class falls through every branch
            // to the final exception. Branch order changes only how many comparisons run: for
            // StoreVisit.class, 29 comparisons fail and the thirtieth matches, while an
            // unsupported class fails all 53 before the throw.
            if (clazz.equals(ProductEntity.class)) {
                return clazz.cast(new com_eldatia_lib2_model_v1_products_entities_ProductEntityRealmProxy());
            } else if (clazz.equals(StoreStamp.class)) {
                return clazz.cast(new com_eldatia_lib2_model_v1_stores_entities_StoreStampRealmProxy());
            } else if (clazz.equals(Store.class)) {
                // Store and StoreStamp are distinct classes, and equals never confuses them, so
                // their relative order here does not affect which proxy is built.
                return clazz.cast(new com_eldatia_lib2_model_v1_stores_entities_StoreRealmProxy());
            } else if (clazz.equals(PhotoResultScene.class)) {
                return clazz.cast(new com_eldatia_lib2_model_v1_getPhotoResult_entities_PhotoResultSceneRealmProxy());
            } else if (clazz.equals(PhotoResultSceneGroup.class)) {
                return clazz.cast(new com_eldatia_lib2_model_v1_getPhotoResult_entities_PhotoResultSceneGroupRealmProxy());
            } else if (clazz.equals(MissData.class)) {
                return clazz.cast(new com_eldatia_lib2_model_v1_getPhotoResult_entities_missing_MissDataRealmProxy());
            } else if (clazz.equals(PhotoResultPhoto.class)) {
                return clazz.cast(new com_eldatia_lib2_model_v1_getPhotoResult_entities_PhotoResultPhotoRealmProxy());
            } else if (clazz.equals(PhotoResultGroup.class)) {
                return clazz.cast(new com_eldatia_lib2_model_v1_getPhotoResult_entities_PhotoResultGroupRealmProxy());
            } else if (clazz.equals(MetricsPlan.class)) {
                return clazz.cast(new com_eldatia_lib2_model_v1_metricsPlans_MetricsPlanRealmProxy());
            } else if (clazz.equals(Photo.class)) {
                // Photo and PhotoData each need their own branch; matching Photo.class never
                // yields a PhotoData proxy, and the reverse holds too.
                return clazz.cast(new com_eldatia_lib2_model_v1_postPhoto_PhotoRealmProxy());
            } else if (clazz.equals(PhotoData.class)) {
                return clazz.cast(new com_eldatia_lib2_model_v1_postPhoto_PhotoDataRealmProxy());
            } else if (clazz.equals(Answer.class)) {
                return clazz.cast(new com_eldatia_lib2_model_v1_getTasks_entities_AnswerRealmProxy());
            } else if (clazz.equals(AnsweredQuestions.class)) {
                return clazz.cast(new com_eldatia_lib2_model_v1_getTasks_entities_AnsweredQuestionsRealmProxy());
            } else if (clazz.equals(AttachmentsEntities.class)) {
                return clazz.cast(new com_eldatia_lib2_model_v1_getTasks_entities_AttachmentsEntitiesRealmProxy());
            } else if (clazz.equals(StoreSelector.class)) {
                return clazz.cast(new com_eldatia_lib2_model_v1_getTasks_entities_StoreSelectorRealmProxy());
            } else if (clazz.equals(Kpis.class)) {
                return clazz.cast(new com_eldatia_lib2_model_v1_getTasks_entities_KpisRealmProxy());
            } else if (clazz.equals(Questions.class)) {
                return clazz.cast(new com_eldatia_lib2_model_v1_getTasks_entities_QuestionsRealmProxy());
            } else if (clazz.equals(Task.class)) {
                // Task here and VisitTask further down are separate model classes with separate
                // proxies; asking for one never produces the other.
                return clazz.cast(new com_eldatia_lib2_model_v1_getTasks_entities_TaskRealmProxy());
            } else if (clazz.equals(TaskSceneType.class)) {
                return clazz.cast(new com_eldatia_lib2_model_v1_getTasks_entities_TaskSceneTypeRealmProxy());
            } else if (clazz.equals(Attachments.class)) {
                return clazz.cast(new com_eldatia_lib2_model_v1_getTasks_entities_AttachmentsRealmProxy());
            } else if (clazz.equals(AnswerToSend.class)) {
                return clazz.cast(new com_eldatia_lib2_model_v1_getTasks_entities_AnswerToSendRealmProxy());
            } else if (clazz.equals(QuestionsToSend.class)) {
                return clazz.cast(new com_eldatia_lib2_model_v1_getTasks_entities_QuestionsToSendRealmProxy());
            } else if (clazz.equals(MissReasons.class)) {
                return clazz.cast(new com_eldatia_lib2_model_getVisitMissReasonList_MissReasonsRealmProxy());
            } else if (clazz.equals(ShareShelfTotal.class)) {
                return clazz.cast(new com_eldatia_lib2_model_shareShelf_etc_ShareShelfTotalRealmProxy());
            } else if (clazz.equals(Credentials.class)) {
                return clazz.cast(new com_eldatia_lib2_model_auth_credentials_CredentialsRealmProxy());
            } else if (clazz.equals(PanoramasImage.class)) {
                return clazz.cast(new com_eldatia_lib2_model_panoramas_PanoramasImageRealmProxy());
            } else if (clazz.equals(Scene.class)) {
                return clazz.cast(new com_eldatia_lib2_model_saveScene_SceneRealmProxy());
            } else if (clazz.equals(SceneTypeItem.class)) {
                return clazz.cast(new com_eldatia_lib2_model_getSceneTypes_etc_SceneTypeItemRealmProxy());
            } else if (clazz.equals(PhotoStats.class)) {
                return clazz.cast(new com_eldatia_lib2_model_storeVisit_PhotoStatsRealmProxy());
            } else if (clazz.equals(StoreVisit.class)) {
                return clazz.cast(new com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxy());
            } else if (clazz.equals(VisitResults.class)) {
                return clazz.cast(new com_eldatia_lib2_model_storeVisit_entities_VisitResultsRealmProxy());
            } else if (clazz.equals(VisitTask.class)) {
                return clazz.cast(new com_eldatia_lib2_model_storeVisit_entities_VisitTaskRealmProxy());
            } else if (clazz.equals(VisitTaskKpis.class)) {
                return clazz.cast(new com_eldatia_lib2_model_storeVisit_entities_VisitTaskKpisRealmProxy());
            } else if (clazz.equals(PlanedAssortment.class)) {
                return clazz.cast(new com_eldatia_lib2_model_getPlannedAssortment_PlanedAssortmentRealmProxy());
            } else if (clazz.equals(SettingsWrapper.class)) {
                return clazz.cast(new com_eldatia_lib2_api_services_offline_wrappers_SettingsWrapperRealmProxy());
            } else if (clazz.equals(ServerWrapper.class)) {
                return clazz.cast(new com_eldatia_lib2_api_services_offline_wrappers_ServerWrapperRealmProxy());
            } else if (clazz.equals(RequestPhotoResult.class)) {
                return clazz.cast(new com_eldatia_lib2_api_services_offline_requests_RequestPhotoResultRealmProxy());
            } else if (clazz.equals(RequestCreateVisit.class)) {
                return clazz.cast(new com_eldatia_lib2_api_services_offline_requests_RequestCreateVisitRealmProxy());
            } else if (clazz.equals(RequestProductGroup.class)) {
                return clazz.cast(new com_eldatia_lib2_api_services_offline_requests_RequestProductGroupRealmProxy());
            } else if (clazz.equals(RequestPhotoDelete.class)) {
                return clazz.cast(new com_eldatia_lib2_api_services_offline_requests_RequestPhotoDeleteRealmProxy());
            } else if (clazz.equals(RequestScenePost.class)) {
                return clazz.cast(new com_eldatia_lib2_api_services_offline_requests_RequestScenePostRealmProxy());
            } else if (clazz.equals(RequestAnswersPost.class)) {
                return clazz.cast(new com_eldatia_lib2_api_services_offline_requests_RequestAnswersPostRealmProxy());
            } else if (clazz.equals(RequestPhotoRealogramm.class)) {
                return clazz.cast(new com_eldatia_lib2_api_services_offline_requests_RequestPhotoRealogrammRealmProxy());
            } else if (clazz.equals(RequestVisitMissPosition.class)) {
                return clazz.cast(new com_eldatia_lib2_api_services_offline_requests_RequestVisitMissPositionRealmProxy());
            } else if (clazz.equals(RequestAssortment.class)) {
                return clazz.cast(new com_eldatia_lib2_api_services_offline_requests_RequestAssortmentRealmProxy());
            } else if (clazz.equals(RequestShareShelf.class)) {
                return clazz.cast(new com_eldatia_lib2_api_services_offline_requests_RequestShareShelfRealmProxy());
            } else if (clazz.equals(RequestCloseTask.class)) {
                return clazz.cast(new com_eldatia_lib2_api_services_offline_requests_RequestCloseTaskRealmProxy());
            } else if (clazz.equals(RequestPhotoPost.class)) {
                return clazz.cast(new com_eldatia_lib2_api_services_offline_requests_RequestPhotoPostRealmProxy());
            } else if (clazz.equals(RequestSceneDelete.class)) {
                return clazz.cast(new com_eldatia_lib2_api_services_offline_requests_RequestSceneDeleteRealmProxy());
            } else if (clazz.equals(RequestPhotoDownload.class)) {
                return clazz.cast(new com_eldatia_lib2_api_services_offline_requests_RequestPhotoDownloadRealmProxy());
            } else if (clazz.equals(RequestVisitResult.class)) {
                return clazz.cast(new com_eldatia_lib2_api_services_offline_requests_RequestVisitResultRealmProxy());
            } else if (clazz.equals(RequestVisitWidgets.class)) {
                return clazz.cast(new com_eldatia_lib2_api_services_offline_requests_RequestVisitWidgetsRealmProxy());
            } else if (clazz.equals(RequestVisitClose.class)) {
                // RequestVisitClose is the 53rd and last supported class, so it is reached only
                // after 52 failed comparisons.
                return clazz.cast(new com_eldatia_lib2_api_services_offline_requests_RequestVisitCloseRealmProxy());
            } else {
                // The inherited helper builds the exception and this line throws it. Because the
                // throw happens inside the try, the finally block still clears the thread's
                // context before the exception leaves the method.
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Runs on a normal return, on a failed cast and on the unsupported-class exception.
            // Without it the thread's context would keep the realm, row and column info, and a
            // later object created on that thread could pick up stale values.
            objectContext.clear();
        }
    }

}
