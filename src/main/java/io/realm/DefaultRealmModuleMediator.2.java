/*
 * Links each persisted class of the app to the generated Realm proxy code that handles it, so
 * Realm can reach all of them through one mediator. Both methods first pass the class to the
 * inherited checkClass. They then test it against the same list of classes, in the same order,
 * with a chain of exact Class.equals checks. createColumnInfo hands the schema to the matching
 * proxy's static createColumnInfo and returns what that builds, while getSimpleClassNameImpl
 * returns a fixed name string. A class missing from the list reaches the final else of either
 * method and gets the exception from getMissingProxyClassException thrown. Neither method reads or
 * writes a field, so calls share no state and need no order.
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
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmProxyMediator;

/**
 * The RealmModule annotation marks this mediator as a Realm module. The classes tested in its
 * branches are the only ones either method accepts, so a new persisted class needs a branch in
 * each method, added in step.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Returns the column information for one class by delegating to that class's generated proxy,
     * which builds it from the schemaInfo passed in. For example, Store.class fails the
     * ProductEntity and StoreStamp tests, matches the third, and returns what the Store proxy's
     * createColumnInfo builds from schemaInfo.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // checkClass runs before any comparison, so whatever it enforces on the argument applies
        // to every branch below, including the final one that throws.
        checkClass(clazz);

        // Class.equals is true only for the identical class object, so a subclass of ProductEntity
        // or of any other listed class matches nothing here and falls through to the exception at
        // the end. Each class appears once in the chain, so the order sets how many tests run, not
        // which branch is taken. RequestVisitClose, for instance, is reached only after every
        // earlier test fails.
        if (clazz.equals(ProductEntity.class)) {
            // Proxy names are the full class name with dots turned into underscores, plus
            // RealmProxy. For example, com.eldatia.lib2.model.v1.stores.entities.Store becomes
            // com_eldatia_lib2_model_v1_stores_entities_StoreRealmProxy, as in the Store branch.
            // Moving a class to another package changes its proxy name, so the call in its branch
            // must change with it.
            return com_eldatia_lib2_model_v1_products_entities_ProductEntityRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(StoreStamp.class)) {
            return com_eldatia_lib2_model_v1_stores_entities_StoreStampRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Store.class)) {
            // StoreStamp is tested just before Store, and the two never clash despite the shared
            // name prefix, because the match is on the class object, not on its name.
            return com_eldatia_lib2_model_v1_stores_entities_StoreRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(PhotoResultScene.class)) {
            return com_eldatia_lib2_model_v1_getPhotoResult_entities_PhotoResultSceneRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(PhotoResultSceneGroup.class)) {
            return com_eldatia_lib2_model_v1_getPhotoResult_entities_PhotoResultSceneGroupRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(MissData.class)) {
            // MissData sits in a missing subpackage below the other getPhotoResult classes, so its
            // proxy name carries the extra missing segment. The proxy name tracks the package of
            // each class, not the group its branch sits in.
            return com_eldatia_lib2_model_v1_getPhotoResult_entities_missing_MissDataRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(PhotoResultPhoto.class)) {
            return com_eldatia_lib2_model_v1_getPhotoResult_entities_PhotoResultPhotoRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(PhotoResultGroup.class)) {
            return com_eldatia_lib2_model_v1_getPhotoResult_entities_PhotoResultGroupRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(MetricsPlan.class)) {
            return com_eldatia_lib2_model_v1_metricsPlans_MetricsPlanRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Photo.class)) {
            return com_eldatia_lib2_model_v1_postPhoto_PhotoRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(PhotoData.class)) {
            return com_eldatia_lib2_model_v1_postPhoto_PhotoDataRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Answer.class)) {
            return com_eldatia_lib2_model_v1_getTasks_entities_AnswerRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(AnsweredQuestions.class)) {
            return com_eldatia_lib2_model_v1_getTasks_entities_AnsweredQuestionsRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(AttachmentsEntities.class)) {
            return com_eldatia_lib2_model_v1_getTasks_entities_AttachmentsEntitiesRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(StoreSelector.class)) {
            return com_eldatia_lib2_model_v1_getTasks_entities_StoreSelectorRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Kpis.class)) {
            return com_eldatia_lib2_model_v1_getTasks_entities_KpisRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Questions.class)) {
            return com_eldatia_lib2_model_v1_getTasks_entities_QuestionsRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Task.class)) {
            return com_eldatia_lib2_model_v1_getTasks_entities_TaskRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(TaskSceneType.class)) {
            return com_eldatia_lib2_model_v1_getTasks_entities_TaskSceneTypeRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Attachments.class)) {
            return com_eldatia_lib2_model_v1_getTasks_entities_AttachmentsRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(AnswerToSend.class)) {
            return com_eldatia_lib2_model_v1_getTasks_entities_AnswerToSendRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(QuestionsToSend.class)) {
            return com_eldatia_lib2_model_v1_getTasks_entities_QuestionsToSendRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(MissReasons.class)) {
            // MissReasons lives under the model package without the v1 segment, so its proxy name
            // has no v1 part either, unlike the branches just above it.
            return com_eldatia_lib2_model_getVisitMissReasonList_MissReasonsRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ShareShelfTotal.class)) {
            return com_eldatia_lib2_model_shareShelf_etc_ShareShelfTotalRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Credentials.class)) {
            return com_eldatia_lib2_model_auth_credentials_CredentialsRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(PanoramasImage.class)) {
            return com_eldatia_lib2_model_panoramas_PanoramasImageRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Scene.class)) {
            return com_eldatia_lib2_model_saveScene_SceneRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(SceneTypeItem.class)) {
            return com_eldatia_lib2_model_getSceneTypes_etc_SceneTypeItemRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(PhotoStats.class)) {
            return com_eldatia_lib2_model_storeVisit_PhotoStatsRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(StoreVisit.class)) {
            return com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(VisitResults.class)) {
            return com_eldatia_lib2_model_storeVisit_entities_VisitResultsRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(VisitTask.class)) {
            return com_eldatia_lib2_model_storeVisit_entities_VisitTaskRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(VisitTaskKpis.class)) {
            return com_eldatia_lib2_model_storeVisit_entities_VisitTaskKpisRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(PlanedAssortment.class)) {
            return com_eldatia_lib2_model_getPlannedAssortment_PlanedAssortmentRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(SettingsWrapper.class)) {
            // The two wrapper classes, and the Request classes after them, come from the api
            // services offline packages rather than the model packages. They are dispatched here
            // exactly like the model classes, so their proxies take part in the same schema.
            return com_eldatia_lib2_api_services_offline_wrappers_SettingsWrapperRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ServerWrapper.class)) {
            return com_eldatia_lib2_api_services_offline_wrappers_ServerWrapperRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RequestPhotoResult.class)) {
            return com_eldatia_lib2_api_services_offline_requests_RequestPhotoResultRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RequestCreateVisit.class)) {
            return com_eldatia_lib2_api_services_offline_requests_RequestCreateVisitRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RequestProductGroup.class)) {
            return com_eldatia_lib2_api_services_offline_requests_RequestProductGroupRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RequestPhotoDelete.class)) {
            return com_eldatia_lib2_api_services_offline_requests_RequestPhotoDeleteRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RequestScenePost.class)) {
            return com_eldatia_lib2_api_services_offline_requests_RequestScenePostRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RequestAnswersPost.class)) {
            return com_eldatia_lib2_api_services_offline_requests_RequestAnswersPostRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RequestPhotoRealogramm.class)) {
            return com_eldatia_lib2_api_services_offline_requests_RequestPhotoRealogrammRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RequestVisitMissPosition.class)) {
            return com_eldatia_lib2_api_services_offline_requests_RequestVisitMissPositionRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RequestAssortment.class)) {
            return com_eldatia_lib2_api_services_offline_requests_RequestAssortmentRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RequestShareShelf.class)) {
            return com_eldatia_lib2_api_services_offline_requests_RequestShareShelfRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RequestCloseTask.class)) {
            return com_eldatia_lib2_api_services_offline_requests_RequestCloseTaskRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RequestPhotoPost.class)) {
            return com_eldatia_lib2_api_services_offline_requests_RequestPhotoPostRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RequestSceneDelete.class)) {
            return com_eldatia_lib2_api_services_offline_requests_RequestSceneDeleteRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RequestPhotoDownload.class)) {
            return com_eldatia_lib2_api_services_offline_requests_RequestPhotoDownloadRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RequestVisitResult.class)) {
            return com_eldatia_lib2_api_services_offline_requests_RequestVisitResultRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RequestVisitWidgets.class)) {
            return com_eldatia_lib2_api_services_offline_requests_RequestVisitWidgetsRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RequestVisitClose.class)) {
            return com_eldatia_lib2_api_services_offline_requests_RequestVisitCloseRealmProxy.createColumnInfo(schemaInfo);
        } else {
            // Reached only when checkClass returns normally and the class matches none of the
            // tests above. getMissingProxyClassException only builds the exception, and this throw
            // ends the method, so an unlisted class never receives column information.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns the name string paired with a class, chosen by the same exact-match chain that
     * createColumnInfo uses. Each string equals the Java simple name of its class: Photo.class
     * gives "Photo" and PhotoResultPhoto.class gives "PhotoResultPhoto". Both methods must list
     * the same classes. Otherwise a class would get column information but throw here, or the
     * reverse.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        // Doing the check before the lookup means both methods screen an argument the same way
        // before they touch the chain.
        checkClass(clazz);

        // The names are string literals rather than calls to getSimpleName, so renaming a class
        // leaves its old string here until it is edited by hand. Every listed class has a
        // different simple name, so every string is distinct. A new class sharing a simple name
        // with an existing one, such as another Photo in a different package, would produce a
        // duplicate name.
        if (clazz.equals(ProductEntity.class)) {
            return "ProductEntity";
        } else if (clazz.equals(StoreStamp.class)) {
            return "StoreStamp";
        } else if (clazz.equals(Store.class)) {
            return "Store";
        } else if (clazz.equals(PhotoResultScene.class)) {
            return "PhotoResultScene";
        } else if (clazz.equals(PhotoResultSceneGroup.class)) {
            return "PhotoResultSceneGroup";
        } else if (clazz.equals(MissData.class)) {
            return "MissData";
        } else if (clazz.equals(PhotoResultPhoto.class)) {
            return "PhotoResultPhoto";
        } else if (clazz.equals(PhotoResultGroup.class)) {
            return "PhotoResultGroup";
        } else if (clazz.equals(MetricsPlan.class)) {
            return "MetricsPlan";
        } else if (clazz.equals(Photo.class)) {
            return "Photo";
        } else if (clazz.equals(PhotoData.class)) {
            return "PhotoData";
        } else if (clazz.equals(Answer.class)) {
            return "Answer";
        } else if (clazz.equals(AnsweredQuestions.class)) {
            return "AnsweredQuestions";
        } else if (clazz.equals(AttachmentsEntities.class)) {
            return "AttachmentsEntities";
        } else if (clazz.equals(StoreSelector.class)) {
            return "StoreSelector";
        } else if (clazz.equals(Kpis.class)) {
            return "Kpis";
        } else if (clazz.equals(Questions.class)) {
            return "Questions";
        } else if (clazz.equals(Task.class)) {
            return "Task";
        } else if (clazz.equals(TaskSceneType.class)) {
            return "TaskSceneType";
        } else if (clazz.equals(Attachments.class)) {
            return "Attachments";
        } else if (clazz.equals(AnswerToSend.class)) {
            return "AnswerToSend";
        } else if (clazz.equals(QuestionsToSend.class)) {
            return "QuestionsToSend";
        } else if (clazz.equals(MissReasons.class)) {
            return "MissReasons";
        } else if (clazz.equals(ShareShelfTotal.class)) {
            return "ShareShelfTotal";
        } else if (clazz.equals(Credentials.class)) {
            return "Credentials";
        } else if (clazz.equals(PanoramasImage.class)) {
            return "PanoramasImage";
        } else if (clazz.equals(Scene.class)) {
            return "Scene";
        } else if (clazz.equals(SceneTypeItem.class)) {
            return "SceneTypeItem";
        } else if (clazz.equals(PhotoStats.class)) {
            return "PhotoStats";
        } else if (clazz.equals(StoreVisit.class)) {
            return "StoreVisit";
        } else if (clazz.equals(VisitResults.class)) {
            return "VisitResults";
        } else if (clazz.equals(VisitTask.class)) {
            return "VisitTask";
        } else if (clazz.equals(VisitTaskKpis.class)) {
            return "VisitTaskKpis";
        } else if (clazz.equals(PlanedAssortment.class)) {
            // "PlanedAssortment" follows the spelling of the class, not of its
            // getPlannedAssortment package, so the string has to be kept equal to the class name
            // itself.
            return "PlanedAssortment";
        } else if (clazz.equals(SettingsWrapper.class)) {
            return "SettingsWrapper";
        } else if (clazz.equals(ServerWrapper.class)) {
            return "ServerWrapper";
        } else if (clazz.equals(RequestPhotoResult.class)) {
            // The Request classes are named by their bare simple names, with no package prefix,
            // just like the model classes above. That is why a duplicate simple name across
            // packages could not be told apart here.
            return "RequestPhotoResult";
        } else if (clazz.equals(RequestCreateVisit.class)) {
            return "RequestCreateVisit";
        } else if (clazz.equals(RequestProductGroup.class)) {
            return "RequestProductGroup";
        } else if (clazz.equals(RequestPhotoDelete.class)) {
            return "RequestPhotoDelete";
        } else if (clazz.equals(RequestScenePost.class)) {
            return "RequestScenePost";
        } else if (clazz.equals(RequestAnswersPost.class)) {
            return "RequestAnswersPost";
        } else if (clazz.equals(RequestPhotoRealogramm.class)) {
            return "RequestPhotoRealogramm";
        } else if (clazz.equals(RequestVisitMissPosition.class)) {
            return "RequestVisitMissPosition";
        } else if (clazz.equals(RequestAssortment.class)) {
            return "RequestAssortment";
        } else if (clazz.equals(RequestShareShelf.class)) {
            return "RequestShareShelf";
        } else if (clazz.equals(RequestCloseTask.class)) {
            return "RequestCloseTask";
        } else if (clazz.equals(RequestPhotoPost.class)) {
            return "RequestPhotoPost";
        } else if (clazz.equals(RequestSceneDelete.class)) {
            return "RequestSceneDelete";
        } else if (clazz.equals(RequestPhotoDownload.class)) {
            return "RequestPhotoDownload";
        } else if (clazz.equals(RequestVisitResult.class)) {
            return "RequestVisitResult";
        } else if (clazz.equals(RequestVisitWidgets.class)) {
            return "RequestVisitWidgets";
        } else if (clazz.equals(RequestVisitClose.class)) {
            return "RequestVisitClose";
        } else {
            // An unlisted class ends here, just as in createColumnInfo, so the caller always gets
            // either one of the names above or an exception, never a null or empty name.
            throw getMissingProxyClassException(clazz);
        }
    }

}
