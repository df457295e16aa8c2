package io.realm;

import android.util.JsonReader;

import io.realm.annotations.RealmModule;
import io.realm.internal.RealmProxyMediator;

import java.io.IOException;

/**
 * A RealmProxyMediator for the default module.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Reads one JSON value from reader and builds an object of exactly clazz in realm by handing
     * the reader to that class's proxy. The proxy consumes the tokens for that value. An
     * IOException from the reader is not caught here and reaches the caller as is.
     */
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        // This check runs before any comparison or read, so if it throws, nothing has been
        // consumed from reader and no proxy has touched realm.
        checkClass(clazz);
        // Matching uses exact class equality, not instanceof, so a subclass of a listed model
        // matches no branch and falls through to the exception at the end. Each class appears
        // once, so branch order never changes which proxy runs. It only sets how many comparisons
        // a class costs: RequestVisitClose, the 53rd branch, needs all 53.
        if (clazz.equals(com.eldatia.lib2.model.v1.products.entities.ProductEntity.class)) {
            // clazz.cast checks the proxy result at run time and types it as E without an
            // unchecked cast. A proxy that returned some other type would fail here with
            // ClassCastException rather than later at the caller.
            return clazz.cast(com_eldatia_lib2_model_v1_products_entities_ProductEntityRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.eldatia.lib2.model.v1.stores.entities.StoreStamp.class)) {
            return clazz.cast(com_eldatia_lib2_model_v1_stores_entities_StoreStampRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.eldatia.lib2.model.v1.stores.entities.Store.class)) {
            return clazz.cast(com_eldatia_lib2_model_v1_stores_entities_StoreRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.eldatia.lib2.model.v1.getPhotoResult.entities.PhotoResultScene.class)) {
            return clazz.cast(com_eldatia_lib2_model_v1_getPhotoResult_entities_PhotoResultSceneRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.eldatia.lib2.model.v1.getPhotoResult.entities.PhotoResultSceneGroup.class)) {
            return clazz.cast(com_eldatia_lib2_model_v1_getPhotoResult_entities_PhotoResultSceneGroupRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.eldatia.lib2.model.v1.getPhotoResult.entities.missing.MissData.class)) {
            return clazz.cast(com_eldatia_lib2_model_v1_getPhotoResult_entities_missing_MissDataRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.eldatia.lib2.model.v1.getPhotoResult.entities.PhotoResultPhoto.class)) {
            return clazz.cast(com_eldatia_lib2_model_v1_getPhotoResult_entities_PhotoResultPhotoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.eldatia.lib2.model.v1.getPhotoResult.entities.PhotoResultGroup.class)) {
            return clazz.cast(com_eldatia_lib2_model_v1_getPhotoResult_entities_PhotoResultGroupRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.eldatia.lib2.model.v1.metricsPlans.MetricsPlan.class)) {
            return clazz.cast(com_eldatia_lib2_model_v1_metricsPlans_MetricsPlanRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.eldatia.lib2.model.v1.postPhoto.Photo.class)) {
            return clazz.cast(com_eldatia_lib2_model_v1_postPhoto_PhotoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.eldatia.lib2.model.v1.postPhoto.PhotoData.class)) {
            return clazz.cast(com_eldatia_lib2_model_v1_postPhoto_PhotoDataRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.eldatia.lib2.model.v1.getTasks.entities.Answer.class)) {
            return clazz.cast(com_eldatia_lib2_model_v1_getTasks_entities_AnswerRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.eldatia.lib2.model.v1.getTasks.entities.AnsweredQuestions.class)) {
            return clazz.cast(com_eldatia_lib2_model_v1_getTasks_entities_AnsweredQuestionsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.eldatia.lib2.model.v1.getTasks.entities.AttachmentsEntities.class)) {
            return clazz.cast(com_eldatia_lib2_model_v1_getTasks_entities_AttachmentsEntitiesRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.eldatia.lib2.model.v1.getTasks.entities.StoreSelector.class)) {
            return clazz.cast(com_eldatia_lib2_model_v1_getTasks_entities_StoreSelectorRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.eldatia.lib2.model.v1.getTasks.entities.Kpis.class)) {
            return clazz.cast(com_eldatia_lib2_model_v1_getTasks_entities_KpisRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.eldatia.lib2.model.v1.getTasks.entities.Questions.class)) {
            return clazz.cast(com_eldatia_lib2_model_v1_getTasks_entities_QuestionsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.eldatia.lib2.model.v1.getTasks.entities.Task.class)) {
            return clazz.cast(com_eldatia_lib2_model_v1_getTasks_entities_TaskRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.eldatia.lib2.model.v1.getTasks.entities.TaskSceneType.class)) {
            return clazz.cast(com_eldatia_lib2_model_v1_getTasks_entities_TaskSceneTypeRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.eldatia.lib2.model.v1.getTasks.entities.Attachments.class)) {
            return clazz.cast(com_eldatia_lib2_model_v1_getTasks_entities_AttachmentsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.eldatia.lib2.model.v1.getTasks.entities.AnswerToSend.class)) {
            return clazz.cast(com_eldatia_lib2_model_v1_getTasks_entities_AnswerToSendRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.eldatia.lib2.model.v1.getTasks.entities.QuestionsToSend.class)) {
            return clazz.cast(com_eldatia_lib2_model_v1_getTasks_entities_QuestionsToSendRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.eldatia.lib2.model.getVisitMissReasonList.MissReasons.class)) {
            return clazz.cast(com_eldatia_lib2_model_getVisitMissReasonList_MissReasonsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.eldatia.lib2.model.shareShelf.etc.ShareShelfTotal.class)) {
            return clazz.cast(com_eldatia_lib2_model_shareShelf_etc_ShareShelfTotalRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.eldatia.lib2.model.auth.credentials.Credentials.class)) {
            return clazz.cast(com_eldatia_lib2_model_auth_credentials_CredentialsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.eldatia.lib2.model.panoramas.PanoramasImage.class)) {
            return clazz.cast(com_eldatia_lib2_model_panoramas_PanoramasImageRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.eldatia.lib2.model.saveScene.Scene.class)) {
            // Each proxy name is the full class name with dots turned into underscores and
            // RealmProxy appended. For example, a.b.Scene maps to a_b_SceneRealmProxy, so a
            // renamed or moved model class changes the proxy this branch has to call.
            return clazz.cast(com_eldatia_lib2_model_saveScene_SceneRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.eldatia.lib2.model.getSceneTypes.etc.SceneTypeItem.class)) {
            return clazz.cast(com_eldatia_lib2_model_getSceneTypes_etc_SceneTypeItemRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.eldatia.lib2.model.storeVisit.PhotoStats.class)) {
            return clazz.cast(com_eldatia_lib2_model_storeVisit_PhotoStatsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.eldatia.lib2.model.storeVisit.StoreVisit.class)) {
            return clazz.cast(com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.eldatia.lib2.model.storeVisit.entities.VisitResults.class)) {
            return clazz.cast(com_eldatia_lib2_model_storeVisit_entities_VisitResultsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.eldatia.lib2.model.storeVisit.entities.VisitTask.class)) {
            return clazz.cast(com_eldatia_lib2_model_storeVisit_entities_VisitTaskRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.eldatia.lib2.model.storeVisit.entities.VisitTaskKpis.class)) {
            return clazz.cast(com_eldatia_lib2_model_storeVisit_entities_VisitTaskKpisRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.eldatia.lib2.model.getPlannedAssortment.PlanedAssortment.class)) {
            return clazz.cast(com_eldatia_lib2_model_getPlannedAssortment_PlanedAssortmentRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.eldatia.lib2.api.services.offline.wrappers.SettingsWrapper.class)) {
            return clazz.cast(com_eldatia_lib2_api_services_offline_wrappers_SettingsWrapperRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.eldatia.lib2.api.services.offline.wrappers.ServerWrapper.class)) {
            return clazz.cast(com_eldatia_lib2_api_services_offline_wrappers_ServerWrapperRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.eldatia.lib2.api.services.offline.requests.RequestPhotoResult.class)) {
            return clazz.cast(com_eldatia_lib2_api_services_offline_requests_RequestPhotoResultRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.eldatia.lib2.api.services.offline.requests.RequestCreateVisit.class)) {
            return clazz.cast(com_eldatia_lib2_api_services_offline_requests_RequestCreateVisitRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.eldatia.lib2.api.services.offline.requests.RequestProductGroup.class)) {
            return clazz.cast(com_eldatia_lib2_api_services_offline_requests_RequestProductGroupRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.eldatia.lib2.api.services.offline.requests.RequestPhotoDelete.class)) {
            return clazz.cast(com_eldatia_lib2_api_services_offline_requests_RequestPhotoDeleteRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.eldatia.lib2.api.services.offline.requests.RequestScenePost.class)) {
            return clazz.cast(com_eldatia_lib2_api_services_offline_requests_RequestScenePostRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.eldatia.lib2.api.services.offline.requests.RequestAnswersPost.class)) {
            return clazz.cast(com_eldatia_lib2_api_services_offline_requests_RequestAnswersPostRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.eldatia.lib2.api.services.offline.requests.RequestPhotoRealogramm.class)) {
            return clazz.cast(com_eldatia_lib2_api_services_offline_requests_RequestPhotoRealogrammRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.eldatia.lib2.api.services.offline.requests.RequestVisitMissPosition.class)) {
            return clazz.cast(com_eldatia_lib2_api_services_offline_requests_RequestVisitMissPositionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.eldatia.lib2.api.services.offline.requests.RequestAssortment.class)) {
            return clazz.cast(com_eldatia_lib2_api_services_offline_requests_RequestAssortmentRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.eldatia.lib2.api.services.offline.requests.RequestShareShelf.class)) {
            return clazz.cast(com_eldatia_lib2_api_services_offline_requests_RequestShareShelfRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.eldatia.lib2.api.services.offline.requests.RequestCloseTask.class)) {
            return clazz.cast(com_eldatia_lib2_api_services_offline_requests_RequestCloseTaskRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.eldatia.lib2.api.services.offline.requests.RequestPhotoPost.class)) {
            return clazz.cast(com_eldatia_lib2_api_services_offline_requests_RequestPhotoPostRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.eldatia.lib2.api.services.offline.requests.RequestSceneDelete.class)) {
            return clazz.cast(com_eldatia_lib2_api_services_offline_requests_RequestSceneDeleteRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.eldatia.lib2.api.services.offline.requests.RequestPhotoDownload.class)) {
            return clazz.cast(com_eldatia_lib2_api_services_offline_requests_RequestPhotoDownloadRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.eldatia.lib2.api.services.offline.requests.RequestVisitResult.class)) {
            return clazz.cast(com_eldatia_lib2_api_services_offline_requests_RequestVisitResultRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.eldatia.lib2.api.services.offline.requests.RequestVisitWidgets.class)) {
            return clazz.cast(com_eldatia_lib2_api_services_offline_requests_RequestVisitWidgetsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.eldatia.lib2.api.services.offline.requests.RequestVisitClose.class)) {
            return clazz.cast(com_eldatia_lib2_api_services_offline_requests_RequestVisitCloseRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            // This is reached for any class not listed above, including subclasses of listed ones.
            // A new model class needs its own branch in this chain, or every JSON stream for it
            // fails here.
            throw getMissingProxyClassException(clazz);
        }
    }

}
