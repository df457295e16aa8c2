/*
 * Routes copy-or-update calls for this realm's model classes to their generated proxy classes. The
 * single method first works out the model class of the incoming object, whether that object is a
 * managed proxy or a plain instance. It then walks an if/else chain of exact class comparisons.
 * The matching branch fetches that class's column info from the realm's schema and passes it, with
 * the object, the update flag, the cache and the import flags, to the proxy's static copyOrUpdate,
 * then casts the result back to the caller's type. A class with no branch ends in the mediator's
 * missing-proxy exception.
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
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import java.util.Map;
import java.util.Set;

/**
 * Realm module mediator. copyOrUpdate picks the generated proxy for a model
 * object's class and copies or updates the object in the realm.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Returns whatever object the chosen proxy's copyOrUpdate hands back, not obj itself, so
     * callers should use the returned reference. The method reads none of update, cache or flags;
     * it passes all three through unchanged, so their meaning belongs entirely to the proxy. The
     * cache map is handed over by reference, so entries the proxy adds are visible to the caller
     * afterwards. A null obj fails before any branch: instanceof is false for null, and
     * obj.getClass() then throws NullPointerException.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // obj is either a generated proxy, whose superclass is the model class,
        // or an instance of the model class itself
        @SuppressWarnings("unchecked") Class<E> clazz = (obj instanceof RealmObjectProxy)
                ? (Class<E>) obj.getClass().getSuperclass()
                : (Class<E>) obj.getClass();
        // Each test uses Class.equals, an exact match rather than isAssignableFrom. A plain
        // subclass of a model class that is not a generated proxy resolves to its own class,
        // matches no branch, and reaches the exception at the end. The chain is scanned from top
        // to bottom, so a class near the end, such as RequestVisitClose, is compared with every
        // earlier class first. Because the classes are all distinct, the order only changes that
        // cost and never changes which branch runs.
        if (clazz.equals(ProductEntity.class)) {
            // Worked case: for a plain new ProductEntity(), clazz is ProductEntity.class and this
            // branch runs. The schema of the given realm supplies the column info for
            // ProductEntity, and that value is cast to the proxy's own ProductEntityColumnInfo
            // subtype, which the proxy method requires. If the schema returned some other subtype,
            // that cast would throw ClassCastException before any copying started.
            return clazz.cast(com_eldatia_lib2_model_v1_products_entities_ProductEntityRealmProxy.copyOrUpdate(realm, (com_eldatia_lib2_model_v1_products_entities_ProductEntityRealmProxy.ProductEntityColumnInfo) realm.getSchema().getColumnInfo(ProductEntity.class), (ProductEntity) obj, update, cache, flags));
        } else if (clazz.equals(StoreStamp.class)) {
            // Casting obj to StoreStamp is sound here because clazz equals StoreStamp.class. That
            // means obj is either a StoreStamp or a proxy whose superclass is StoreStamp. The same
            // reasoning covers the model-class cast in every other branch of the chain.
            return clazz.cast(com_eldatia_lib2_model_v1_stores_entities_StoreStampRealmProxy.copyOrUpdate(realm, (com_eldatia_lib2_model_v1_stores_entities_StoreStampRealmProxy.StoreStampColumnInfo) realm.getSchema().getColumnInfo(StoreStamp.class), (StoreStamp) obj, update, cache, flags));
        } else if (clazz.equals(Store.class)) {
            // The column info is fetched from realm.getSchema() on every call instead of being
            // held in a field. Each call therefore works with the column mapping of the realm it
            // was given, even when one mediator serves several realms.
            return clazz.cast(com_eldatia_lib2_model_v1_stores_entities_StoreRealmProxy.copyOrUpdate(realm, (com_eldatia_lib2_model_v1_stores_entities_StoreRealmProxy.StoreColumnInfo) realm.getSchema().getColumnInfo(Store.class), (Store) obj, update, cache, flags));
        } else if (clazz.equals(PhotoResultScene.class)) {
            return clazz.cast(com_eldatia_lib2_model_v1_getPhotoResult_entities_PhotoResultSceneRealmProxy.copyOrUpdate(realm, (com_eldatia_lib2_model_v1_getPhotoResult_entities_PhotoResultSceneRealmProxy.PhotoResultSceneColumnInfo) realm.getSchema().getColumnInfo(PhotoResultScene.class), (PhotoResultScene) obj, update, cache, flags));
        } else if (clazz.equals(PhotoResultSceneGroup.class)) {
            // Like every branch, this one returns as soon as the proxy returns, so at most one
            // proxy method runs per call. Any exception thrown by the schema lookup or by the
            // proxy propagates unchanged, because the method catches nothing.
            return clazz.cast(com_eldatia_lib2_model_v1_getPhotoResult_entities_PhotoResultSceneGroupRealmProxy.copyOrUpdate(realm, (com_eldatia_lib2_model_v1_getPhotoResult_entities_PhotoResultSceneGroupRealmProxy.PhotoResultSceneGroupColumnInfo) realm.getSchema().getColumnInfo(PhotoResultSceneGroup.class), (PhotoResultSceneGroup) obj, update, cache, flags));
        } else if (clazz.equals(MissData.class)) {
            return clazz.cast(com_eldatia_lib2_model_v1_getPhotoResult_entities_missing_MissDataRealmProxy.copyOrUpdate(realm, (com_eldatia_lib2_model_v1_getPhotoResult_entities_missing_MissDataRealmProxy.MissDataColumnInfo) realm.getSchema().getColumnInfo(MissData.class), (MissData) obj, update, cache, flags));
        } else if (clazz.equals(PhotoResultPhoto.class)) {
            return clazz.cast(com_eldatia_lib2_model_v1_getPhotoResult_entities_PhotoResultPhotoRealmProxy.copyOrUpdate(realm, (com_eldatia_lib2_model_v1_getPhotoResult_entities_PhotoResultPhotoRealmProxy.PhotoResultPhotoColumnInfo) realm.getSchema().getColumnInfo(PhotoResultPhoto.class), (PhotoResultPhoto) obj, update, cache, flags));
        } else if (clazz.equals(PhotoResultGroup.class)) {
            return clazz.cast(com_eldatia_lib2_model_v1_getPhotoResult_entities_PhotoResultGroupRealmProxy.copyOrUpdate(realm, (com_eldatia_lib2_model_v1_getPhotoResult_entities_PhotoResultGroupRealmProxy.PhotoResultGroupColumnInfo) realm.getSchema().getColumnInfo(PhotoResultGroup.class), (PhotoResultGroup) obj, update, cache, flags));
        } else if (clazz.equals(MetricsPlan.class)) {
            // E is inferred from the static type of obj at the call site, and clazz becomes a
            // Class<E> only through an unchecked cast, which is why the warnings are suppressed.
            // The clazz.cast around the proxy's result brings back a checked conversion at the
            // return. A result of the wrong type would fail here with ClassCastException rather
            // than later in the caller.
            return clazz.cast(com_eldatia_lib2_model_v1_metricsPlans_MetricsPlanRealmProxy.copyOrUpdate(realm, (com_eldatia_lib2_model_v1_metricsPlans_MetricsPlanRealmProxy.MetricsPlanColumnInfo) realm.getSchema().getColumnInfo(MetricsPlan.class), (MetricsPlan) obj, update, cache, flags));
        } else if (clazz.equals(Photo.class)) {
            return clazz.cast(com_eldatia_lib2_model_v1_postPhoto_PhotoRealmProxy.copyOrUpdate(realm, (com_eldatia_lib2_model_v1_postPhoto_PhotoRealmProxy.PhotoColumnInfo) realm.getSchema().getColumnInfo(Photo.class), (Photo) obj, update, cache, flags));
        } else if (clazz.equals(PhotoData.class)) {
            // clazz.cast succeeds on the proxy's result because the generated proxy extends the
            // model class, as the superclass lookup at the top already depends on. A
            // PhotoDataRealmProxy is therefore an instance of PhotoData.
            return clazz.cast(com_eldatia_lib2_model_v1_postPhoto_PhotoDataRealmProxy.copyOrUpdate(realm, (com_eldatia_lib2_model_v1_postPhoto_PhotoDataRealmProxy.PhotoDataColumnInfo) realm.getSchema().getColumnInfo(PhotoData.class), (PhotoData) obj, update, cache, flags));
        } else if (clazz.equals(Answer.class)) {
            return clazz.cast(com_eldatia_lib2_model_v1_getTasks_entities_AnswerRealmProxy.copyOrUpdate(realm, (com_eldatia_lib2_model_v1_getTasks_entities_AnswerRealmProxy.AnswerColumnInfo) realm.getSchema().getColumnInfo(Answer.class), (Answer) obj, update, cache, flags));
        } else if (clazz.equals(AnsweredQuestions.class)) {
            return clazz.cast(com_eldatia_lib2_model_v1_getTasks_entities_AnsweredQuestionsRealmProxy.copyOrUpdate(realm, (com_eldatia_lib2_model_v1_getTasks_entities_AnsweredQuestionsRealmProxy.AnsweredQuestionsColumnInfo) realm.getSchema().getColumnInfo(AnsweredQuestions.class), (AnsweredQuestions) obj, update, cache, flags));
        } else if (clazz.equals(AttachmentsEntities.class)) {
            return clazz.cast(com_eldatia_lib2_model_v1_getTasks_entities_AttachmentsEntitiesRealmProxy.copyOrUpdate(realm, (com_eldatia_lib2_model_v1_getTasks_entities_AttachmentsEntitiesRealmProxy.AttachmentsEntitiesColumnInfo) realm.getSchema().getColumnInfo(AttachmentsEntities.class), (AttachmentsEntities) obj, update, cache, flags));
        } else if (clazz.equals(StoreSelector.class)) {
            return clazz.cast(com_eldatia_lib2_model_v1_getTasks_entities_StoreSelectorRealmProxy.copyOrUpdate(realm, (com_eldatia_lib2_model_v1_getTasks_entities_StoreSelectorRealmProxy.StoreSelectorColumnInfo) realm.getSchema().getColumnInfo(StoreSelector.class), (StoreSelector) obj, update, cache, flags));
        } else if (clazz.equals(Kpis.class)) {
            return clazz.cast(com_eldatia_lib2_model_v1_getTasks_entities_KpisRealmProxy.copyOrUpdate(realm, (com_eldatia_lib2_model_v1_getTasks_entities_KpisRealmProxy.KpisColumnInfo) realm.getSchema().getColumnInfo(Kpis.class), (Kpis) obj, update, cache, flags));
        } else if (clazz.equals(Questions.class)) {
            return clazz.cast(com_eldatia_lib2_model_v1_getTasks_entities_QuestionsRealmProxy.copyOrUpdate(realm, (com_eldatia_lib2_model_v1_getTasks_entities_QuestionsRealmProxy.QuestionsColumnInfo) realm.getSchema().getColumnInfo(Questions.class), (Questions) obj, update, cache, flags));
        } else if (clazz.equals(Task.class)) {
            // Worked case for an object read back from a realm: its runtime class is the generated
            // TaskRealmProxy, which implements RealmObjectProxy. getSuperclass turns that into
            // Task.class, so this branch runs and the proxy receives the managed object itself.
            // Without the superclass step, the proxy class would match no branch and the call
            // would throw.
            return clazz.cast(com_eldatia_lib2_model_v1_getTasks_entities_TaskRealmProxy.copyOrUpdate(realm, (com_eldatia_lib2_model_v1_getTasks_entities_TaskRealmProxy.TaskColumnInfo) realm.getSchema().getColumnInfo(Task.class), (Task) obj, update, cache, flags));
        } else if (clazz.equals(TaskSceneType.class)) {
            return clazz.cast(com_eldatia_lib2_model_v1_getTasks_entities_TaskSceneTypeRealmProxy.copyOrUpdate(realm, (com_eldatia_lib2_model_v1_getTasks_entities_TaskSceneTypeRealmProxy.TaskSceneTypeColumnInfo) realm.getSchema().getColumnInfo(TaskSceneType.class), (TaskSceneType) obj, update, cache, flags));
        } else if (clazz.equals(Attachments.class)) {
            return clazz.cast(com_eldatia_lib2_model_v1_getTasks_entities_AttachmentsRealmProxy.copyOrUpdate(realm, (com_eldatia_lib2_model_v1_getTasks_entities_AttachmentsRealmProxy.AttachmentsColumnInfo) realm.getSchema().getColumnInfo(Attachments.class), (Attachments) obj, update, cache, flags));
        } else if (clazz.equals(AnswerToSend.class)) {
            return clazz.cast(com_eldatia_lib2_model_v1_getTasks_entities_AnswerToSendRealmProxy.copyOrUpdate(realm, (com_eldatia_lib2_model_v1_getTasks_entities_AnswerToSendRealmProxy.AnswerToSendColumnInfo) realm.getSchema().getColumnInfo(AnswerToSend.class), (AnswerToSend) obj, update, cache, flags));
        } else if (clazz.equals(QuestionsToSend.class)) {
            return clazz.cast(com_eldatia_lib2_model_v1_getTasks_entities_QuestionsToSendRealmProxy.copyOrUpdate(realm, (com_eldatia_lib2_model_v1_getTasks_entities_QuestionsToSendRealmProxy.QuestionsToSendColumnInfo) realm.getSchema().getColumnInfo(QuestionsToSend.class), (QuestionsToSend) obj, update, cache, flags));
        } else if (clazz.equals(MissReasons.class)) {
            // Each proxy class name is the model class's full package and simple name joined by
            // underscores, followed by RealmProxy. For example,
            // com.eldatia.lib2.model.getVisitMissReasonList.MissReasons maps to
            // com_eldatia_lib2_model_getVisitMissReasonList_MissReasonsRealmProxy. A new branch
            // must follow this pattern to refer to the generated type, and the column info type is
            // always named after the simple class name plus ColumnInfo.
            return clazz.cast(com_eldatia_lib2_model_getVisitMissReasonList_MissReasonsRealmProxy.copyOrUpdate(realm, (com_eldatia_lib2_model_getVisitMissReasonList_MissReasonsRealmProxy.MissReasonsColumnInfo) realm.getSchema().getColumnInfo(MissReasons.class), (MissReasons) obj, update, cache, flags));
        } else if (clazz.equals(ShareShelfTotal.class)) {
            return clazz.cast(com_eldatia_lib2_model_shareShelf_etc_ShareShelfTotalRealmProxy.copyOrUpdate(realm, (com_eldatia_lib2_model_shareShelf_etc_ShareShelfTotalRealmProxy.ShareShelfTotalColumnInfo) realm.getSchema().getColumnInfo(ShareShelfTotal.class), (ShareShelfTotal) obj, update, cache, flags));
        } else if (clazz.equals(Credentials.class)) {
            return clazz.cast(com_eldatia_lib2_model_auth_credentials_CredentialsRealmProxy.copyOrUpdate(realm, (com_eldatia_lib2_model_auth_credentials_CredentialsRealmProxy.CredentialsColumnInfo) realm.getSchema().getColumnInfo(Credentials.class), (Credentials) obj, update, cache, flags));
        } else if (clazz.equals(PanoramasImage.class)) {
            return clazz.cast(com_eldatia_lib2_model_panoramas_PanoramasImageRealmProxy.copyOrUpdate(realm, (com_eldatia_lib2_model_panoramas_PanoramasImageRealmProxy.PanoramasImageColumnInfo) realm.getSchema().getColumnInfo(PanoramasImage.class), (PanoramasImage) obj, update, cache, flags));
        } else if (clazz.equals(Scene.class)) {
            return clazz.cast(com_eldatia_lib2_model_saveScene_SceneRealmProxy.copyOrUpdate(realm, (com_eldatia_lib2_model_saveScene_SceneRealmProxy.SceneColumnInfo) realm.getSchema().getColumnInfo(Scene.class), (Scene) obj, update, cache, flags));
        } else if (clazz.equals(SceneTypeItem.class)) {
            return clazz.cast(com_eldatia_lib2_model_getSceneTypes_etc_SceneTypeItemRealmProxy.copyOrUpdate(realm, (com_eldatia_lib2_model_getSceneTypes_etc_SceneTypeItemRealmProxy.SceneTypeItemColumnInfo) realm.getSchema().getColumnInfo(SceneTypeItem.class), (SceneTypeItem) obj, update, cache, flags));
        } else if (clazz.equals(PhotoStats.class)) {
            return clazz.cast(com_eldatia_lib2_model_storeVisit_PhotoStatsRealmProxy.copyOrUpdate(realm, (com_eldatia_lib2_model_storeVisit_PhotoStatsRealmProxy.PhotoStatsColumnInfo) realm.getSchema().getColumnInfo(PhotoStats.class), (PhotoStats) obj, update, cache, flags));
        } else if (clazz.equals(StoreVisit.class)) {
            // StoreVisit is tested after PhotoStats even though both live in the same package. The
            // order of branches follows no grouping that the code relies on, so a new class can be
            // appended anywhere in the chain without changing how existing classes are dispatched.
            return clazz.cast(com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxy.copyOrUpdate(realm, (com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxy.StoreVisitColumnInfo) realm.getSchema().getColumnInfo(StoreVisit.class), (StoreVisit) obj, update, cache, flags));
        } else if (clazz.equals(VisitResults.class)) {
            return clazz.cast(com_eldatia_lib2_model_storeVisit_entities_VisitResultsRealmProxy.copyOrUpdate(realm, (com_eldatia_lib2_model_storeVisit_entities_VisitResultsRealmProxy.VisitResultsColumnInfo) realm.getSchema().getColumnInfo(VisitResults.class), (VisitResults) obj, update, cache, flags));
        } else if (clazz.equals(VisitTask.class)) {
            return clazz.cast(com_eldatia_lib2_model_storeVisit_entities_VisitTaskRealmProxy.copyOrUpdate(realm, (com_eldatia_lib2_model_storeVisit_entities_VisitTaskRealmProxy.VisitTaskColumnInfo) realm.getSchema().getColumnInfo(VisitTask.class), (VisitTask) obj, update, cache, flags));
        } else if (clazz.equals(VisitTaskKpis.class)) {
            return clazz.cast(com_eldatia_lib2_model_storeVisit_entities_VisitTaskKpisRealmProxy.copyOrUpdate(realm, (com_eldatia_lib2_model_storeVisit_entities_VisitTaskKpisRealmProxy.VisitTaskKpisColumnInfo) realm.getSchema().getColumnInfo(VisitTaskKpis.class), (VisitTaskKpis) obj, update, cache, flags));
        } else if (clazz.equals(PlanedAssortment.class)) {
            return clazz.cast(com_eldatia_lib2_model_getPlannedAssortment_PlanedAssortmentRealmProxy.copyOrUpdate(realm, (com_eldatia_lib2_model_getPlannedAssortment_PlanedAssortmentRealmProxy.PlanedAssortmentColumnInfo) realm.getSchema().getColumnInfo(PlanedAssortment.class), (PlanedAssortment) obj, update, cache, flags));
        } else if (clazz.equals(SettingsWrapper.class)) {
            // Wrapper classes are dispatched exactly like the model entities; the mediator makes
            // no distinction between them. Any class added to the realm module needs a branch of
            // this shape to be copyable through this method.
            return clazz.cast(com_eldatia_lib2_api_services_offline_wrappers_SettingsWrapperRealmProxy.copyOrUpdate(realm, (com_eldatia_lib2_api_services_offline_wrappers_SettingsWrapperRealmProxy.SettingsWrapperColumnInfo) realm.getSchema().getColumnInfo(SettingsWrapper.class), (SettingsWrapper) obj, update, cache, flags));
        } else if (clazz.equals(ServerWrapper.class)) {
            return clazz.cast(com_eldatia_lib2_api_services_offline_wrappers_ServerWrapperRealmProxy.copyOrUpdate(realm, (com_eldatia_lib2_api_services_offline_wrappers_ServerWrapperRealmProxy.ServerWrapperColumnInfo) realm.getSchema().getColumnInfo(ServerWrapper.class), (ServerWrapper) obj, update, cache, flags));
        } else if (clazz.equals(RequestPhotoResult.class)) {
            // Adding a model class means adding both its import and a branch like this one. If
            // only the import is added, the code still compiles, but copying an object of that
            // class reaches the exception at the end of the chain.
            return clazz.cast(com_eldatia_lib2_api_services_offline_requests_RequestPhotoResultRealmProxy.copyOrUpdate(realm, (com_eldatia_lib2_api_services_offline_requests_RequestPhotoResultRealmProxy.RequestPhotoResultColumnInfo) realm.getSchema().getColumnInfo(RequestPhotoResult.class), (RequestPhotoResult) obj, update, cache, flags));
        } else if (clazz.equals(RequestCreateVisit.class)) {
            return clazz.cast(com_eldatia_lib2_api_services_offline_requests_RequestCreateVisitRealmProxy.copyOrUpdate(realm, (com_eldatia_lib2_api_services_offline_requests_RequestCreateVisitRealmProxy.RequestCreateVisitColumnInfo) realm.getSchema().getColumnInfo(RequestCreateVisit.class), (RequestCreateVisit) obj, update, cache, flags));
        } else if (clazz.equals(RequestProductGroup.class)) {
            return clazz.cast(com_eldatia_lib2_api_services_offline_requests_RequestProductGroupRealmProxy.copyOrUpdate(realm, (com_eldatia_lib2_api_services_offline_requests_RequestProductGroupRealmProxy.RequestProductGroupColumnInfo) realm.getSchema().getColumnInfo(RequestProductGroup.class), (RequestProductGroup) obj, update, cache, flags));
        } else if (clazz.equals(RequestPhotoDelete.class)) {
            return clazz.cast(com_eldatia_lib2_api_services_offline_requests_RequestPhotoDeleteRealmProxy.copyOrUpdate(realm, (com_eldatia_lib2_api_services_offline_requests_RequestPhotoDeleteRealmProxy.RequestPhotoDeleteColumnInfo) realm.getSchema().getColumnInfo(RequestPhotoDelete.class), (RequestPhotoDelete) obj, update, cache, flags));
        } else if (clazz.equals(RequestScenePost.class)) {
            return clazz.cast(com_eldatia_lib2_api_services_offline_requests_RequestScenePostRealmProxy.copyOrUpdate(realm, (com_eldatia_lib2_api_services_offline_requests_RequestScenePostRealmProxy.RequestScenePostColumnInfo) realm.getSchema().getColumnInfo(RequestScenePost.class), (RequestScenePost) obj, update, cache, flags));
        } else if (clazz.equals(RequestAnswersPost.class)) {
            // Both the proxy reference and the column-info cast name the same proxy class,
            // RequestAnswersPostRealmProxy. Copying a branch and changing only one of the two
            // names would still compile, but it would pair one class's proxy with another class's
            // column info and fail at run time with ClassCastException.
            return clazz.cast(com_eldatia_lib2_api_services_offline_requests_RequestAnswersPostRealmProxy.copyOrUpdate(realm, (com_eldatia_lib2_api_services_offline_requests_RequestAnswersPostRealmProxy.RequestAnswersPostColumnInfo) realm.getSchema().getColumnInfo(RequestAnswersPost.class), (RequestAnswersPost) obj, update, cache, flags));
        } else if (clazz.equals(RequestPhotoRealogramm.class)) {
            return clazz.cast(com_eldatia_lib2_api_services_offline_requests_RequestPhotoRealogrammRealmProxy.copyOrUpdate(realm, (com_eldatia_lib2_api_services_offline_requests_RequestPhotoRealogrammRealmProxy.RequestPhotoRealogrammColumnInfo) realm.getSchema().getColumnInfo(RequestPhotoRealogramm.class), (RequestPhotoRealogramm) obj, update, cache, flags));
        } else if (clazz.equals(RequestVisitMissPosition.class)) {
            return clazz.cast(com_eldatia_lib2_api_services_offline_requests_RequestVisitMissPositionRealmProxy.copyOrUpdate(realm, (com_eldatia_lib2_api_services_offline_requests_RequestVisitMissPositionRealmProxy.RequestVisitMissPositionColumnInfo) realm.getSchema().getColumnInfo(RequestVisitMissPosition.class), (RequestVisitMissPosition) obj, update, cache, flags));
        } else if (clazz.equals(RequestAssortment.class)) {
            return clazz.cast(com_eldatia_lib2_api_services_offline_requests_RequestAssortmentRealmProxy.copyOrUpdate(realm, (com_eldatia_lib2_api_services_offline_requests_RequestAssortmentRealmProxy.RequestAssortmentColumnInfo) realm.getSchema().getColumnInfo(RequestAssortment.class), (RequestAssortment) obj, update, cache, flags));
        } else if (clazz.equals(RequestShareShelf.class)) {
            return clazz.cast(com_eldatia_lib2_api_services_offline_requests_RequestShareShelfRealmProxy.copyOrUpdate(realm, (com_eldatia_lib2_api_services_offline_requests_RequestShareShelfRealmProxy.RequestShareShelfColumnInfo) realm.getSchema().getColumnInfo(RequestShareShelf.class), (RequestShareShelf) obj, update, cache, flags));
        } else if (clazz.equals(RequestCloseTask.class)) {
            return clazz.cast(com_eldatia_lib2_api_services_offline_requests_RequestCloseTaskRealmProxy.copyOrUpdate(realm, (com_eldatia_lib2_api_services_offline_requests_RequestCloseTaskRealmProxy.RequestCloseTaskColumnInfo) realm.getSchema().getColumnInfo(RequestCloseTask.class), (RequestCloseTask) obj, update, cache, flags));
        } else if (clazz.equals(RequestPhotoPost.class)) {
            return clazz.cast(com_eldatia_lib2_api_services_offline_requests_RequestPhotoPostRealmProxy.copyOrUpdate(realm, (com_eldatia_lib2_api_services_offline_requests_RequestPhotoPostRealmProxy.RequestPhotoPostColumnInfo) realm.getSchema().getColumnInfo(RequestPhotoPost.class), (RequestPhotoPost) obj, update, cache, flags));
        } else if (clazz.equals(RequestSceneDelete.class)) {
            // As in the branches above, the model class appears three times: in the getColumnInfo
            // argument, in the cast of obj, and in the equals test. All three must name the same
            // class for the branch to be consistent.
            return clazz.cast(com_eldatia_lib2_api_services_offline_requests_RequestSceneDeleteRealmProxy.copyOrUpdate(realm, (com_eldatia_lib2_api_services_offline_requests_RequestSceneDeleteRealmProxy.RequestSceneDeleteColumnInfo) realm.getSchema().getColumnInfo(RequestSceneDelete.class), (RequestSceneDelete) obj, update, cache, flags));
        } else if (clazz.equals(RequestPhotoDownload.class)) {
            return clazz.cast(com_eldatia_lib2_api_services_offline_requests_RequestPhotoDownloadRealmProxy.copyOrUpdate(realm, (com_eldatia_lib2_api_services_offline_requests_RequestPhotoDownloadRealmProxy.RequestPhotoDownloadColumnInfo) realm.getSchema().getColumnInfo(RequestPhotoDownload.class), (RequestPhotoDownload) obj, update, cache, flags));
        } else if (clazz.equals(RequestVisitResult.class)) {
            return clazz.cast(com_eldatia_lib2_api_services_offline_requests_RequestVisitResultRealmProxy.copyOrUpdate(realm, (com_eldatia_lib2_api_services_offline_requests_RequestVisitResultRealmProxy.RequestVisitResultColumnInfo) realm.getSchema().getColumnInfo(RequestVisitResult.class), (RequestVisitResult) obj, update, cache, flags));
        } else if (clazz.equals(RequestVisitWidgets.class)) {
            return clazz.cast(com_eldatia_lib2_api_services_offline_requests_RequestVisitWidgetsRealmProxy.copyOrUpdate(realm, (com_eldatia_lib2_api_services_offline_requests_RequestVisitWidgetsRealmProxy.RequestVisitWidgetsColumnInfo) realm.getSchema().getColumnInfo(RequestVisitWidgets.class), (RequestVisitWidgets) obj, update, cache, flags));
        } else if (clazz.equals(RequestVisitClose.class)) {
            // This is the last known model class; an object whose resolved class has not matched
            // by this point is not handled by this mediator.
            return clazz.cast(com_eldatia_lib2_api_services_offline_requests_RequestVisitCloseRealmProxy.copyOrUpdate(realm, (com_eldatia_lib2_api_services_offline_requests_RequestVisitCloseRealmProxy.RequestVisitCloseColumnInfo) realm.getSchema().getColumnInfo(RequestVisitClose.class), (RequestVisitClose) obj, update, cache, flags));
        } else {
            // getMissingProxyClassException is inherited from RealmProxyMediator and builds the
            // exception from clazz. The method throws it rather than returning null, so an
            // unsupported class never produces a silent no-op. Objects that land here include
            // instances of classes outside this module and plain subclasses of model classes that
            // are not generated proxies.
            throw getMissingProxyClassException(clazz);
        }
    }
}
