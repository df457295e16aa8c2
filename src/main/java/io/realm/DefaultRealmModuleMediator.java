/*
 * Maps each of 53 Realm model types to its matching proxy class, and forwards schema,
 * JSON-creation, insert, upsert and detached-copy requests to static methods on that proxy. The
 * two JSON methods receive the target Class directly. Insert, insertOrUpdate and
 * createDetachedCopy recover the class from the object, stepping from a proxy instance up to its
 * superclass. Every operation tests the same 53 classes, in the same written order, with exact
 * Class.equals comparisons, so the order affects only how many tests run. The only state is the
 * unmodifiable class set filled once during class initialization; the cache maps belong to callers
 * and are handed to the proxies unchanged.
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
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmProxyMediator;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import android.util.JsonReader;
import java.io.IOException;
import io.realm.internal.RealmObjectProxy;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Mediates the Realm model classes. Holds the static set of all model classes and builds
 * the expected object schema information map for each of them.
 *
 * A RealmProxyMediator for the default module.
 *
 * Dispatches by model class to the generated proxy of each type. Only classes listed in the
 * branches below can be handled. Any other type reaching this mediator ends in the missing-proxy
 * exception.
 *
 * This annotation declares the module whose model classes are listed in the branches below. A
 * model type handled by the module must also appear in this dispatch chain.
 *
 * JSON create-or-update dispatch: for a given model class, the call is routed to
 * the matching generated proxy; an unknown class throws.
 *
 * Default Realm module mediator: routes per-class Realm operations on the model types imported
 * above to each type's generated proxy class. It is package-private, so it is reached only from
 * inside the io.realm package. Every model class the module handles needs its own branch below.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Filled once in the static block below and never reassigned; being static and final, it is
     * one set shared by every instance of this mediator. A class is listed in seven places: this
     * set, the schema map and the five dispatch chains. A class present here but missing from one
     * chain would still be reported by getModelClasses, yet that one operation would end in the
     * missing-proxy exception.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;

    static {
        // The 53 given to the constructor is only an initial capacity, equal to the number of add
        // calls that follow; it caps nothing. HashSet's documented default load factor of 0.75
        // puts the resize point below 53 entries, so the table still grows at least once while
        // filling. Adding a class that is already present leaves the set unchanged, so a repeated
        // add would not raise the count.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(53);
        // The order of these add calls mirrors the branch order in every dispatch method below. A
        // HashSet keeps no insertion order, though, so iterating the finished set will not
        // reproduce this sequence.
        modelClasses.add(ProductEntity.class);
        // StoreStamp and Store, on the next line, are separate entries. Membership is by Class
        // identity, so a shared name prefix links them in no way.
        modelClasses.add(StoreStamp.class);
        modelClasses.add(Store.class);
        // PhotoResultScene and PhotoResultSceneGroup, which follows, are distinct keys; neither
        // class is registered through the other.
        modelClasses.add(PhotoResultScene.class);
        modelClasses.add(PhotoResultSceneGroup.class);
        // MissData sits one package deeper than the other photo-result classes, in the missing
        // subpackage. Its proxy name carries that extra segment, as the schema map below shows.
        modelClasses.add(MissData.class);
        modelClasses.add(PhotoResultPhoto.class);
        // PhotoResultGroup and PhotoResultSceneGroup are separate members despite the overlapping
        // names, and each has its own branch in all five dispatch chains.
        modelClasses.add(PhotoResultGroup.class);
        modelClasses.add(MetricsPlan.class);
        // Photo and PhotoData here, and PhotoStats further down, are three distinct members from
        // two packages; each needs its own entry and its own branches.
        modelClasses.add(Photo.class);
        modelClasses.add(PhotoData.class);
        // Answer, AnsweredQuestions and AnswerToSend are listed separately, and none stands in for
        // another in any lookup.
        modelClasses.add(Answer.class);
        modelClasses.add(AnsweredQuestions.class);
        // AttachmentsEntities is added before Attachments. Because the set and the dispatch chains
        // both match by exact class, this order has no effect on which entry a lookup finds.
        modelClasses.add(AttachmentsEntities.class);
        modelClasses.add(StoreSelector.class);
        modelClasses.add(Kpis.class);
        modelClasses.add(Questions.class);
        // Task and TaskSceneType come from the same package but are distinct members, as are
        // VisitTask and VisitTaskKpis later in the list.
        modelClasses.add(Task.class);
        modelClasses.add(TaskSceneType.class);
        modelClasses.add(Attachments.class);
        modelClasses.add(AnswerToSend.class);
        modelClasses.add(QuestionsToSend.class);
        // MissReasons is the first entry from outside the v1 packages. The package a class comes
        // from has no effect on how the set treats it.
        modelClasses.add(MissReasons.class);
        modelClasses.add(ShareShelfTotal.class);
        // Credentials is registered like any other model type; nothing in this class treats it
        // differently.
        modelClasses.add(Credentials.class);
        modelClasses.add(PanoramasImage.class);
        // Scene and SceneTypeItem, which follows, are distinct members from the saveScene and
        // getSceneTypes packages.
        modelClasses.add(Scene.class);
        modelClasses.add(SceneTypeItem.class);
        modelClasses.add(PhotoStats.class);
        // StoreVisit shares the storeVisit package with PhotoStats, while VisitResults, VisitTask
        // and VisitTaskKpis come from its entities subpackage. All five are flat, independent
        // entries here.
        modelClasses.add(StoreVisit.class);
        modelClasses.add(VisitResults.class);
        modelClasses.add(VisitTask.class);
        modelClasses.add(VisitTaskKpis.class);
        // PlanedAssortment is the class name as spelled inside the getPlannedAssortment package.
        // Every reference below uses both spellings exactly as they stand, and the proxy name
        // depends on reproducing each one.
        modelClasses.add(PlanedAssortment.class);
        // SettingsWrapper and ServerWrapper come from the offline wrappers package and are
        // registered exactly like the entity types above.
        modelClasses.add(SettingsWrapper.class);
        modelClasses.add(ServerWrapper.class);
        // From here to the end of the block come the 17 classes of the offline requests package,
        // each added once; with the 36 before them they make up the 53.
        modelClasses.add(RequestPhotoResult.class);
        modelClasses.add(RequestCreateVisit.class);
        modelClasses.add(RequestProductGroup.class);
        modelClasses.add(RequestPhotoDelete.class);
        modelClasses.add(RequestScenePost.class);
        modelClasses.add(RequestAnswersPost.class);
        // RequestPhotoRealogramm is registered under that exact spelling; the set matches the
        // Class object, not its name.
        modelClasses.add(RequestPhotoRealogramm.class);
        modelClasses.add(RequestVisitMissPosition.class);
        modelClasses.add(RequestAssortment.class);
        modelClasses.add(RequestShareShelf.class);
        modelClasses.add(RequestCloseTask.class);
        // RequestPhotoPost, RequestPhotoDelete and RequestPhotoDownload are three separate request
        // types, each needing its own entry.
        modelClasses.add(RequestPhotoPost.class);
        modelClasses.add(RequestSceneDelete.class);
        modelClasses.add(RequestPhotoDownload.class);
        // RequestVisitResult and VisitResults are unrelated members from different packages;
        // registering one does not register the other.
        modelClasses.add(RequestVisitResult.class);
        modelClasses.add(RequestVisitWidgets.class);
        // RequestVisitClose is the 53rd and last class added. It is also the last branch tested in
        // every dispatch chain, so reaching it costs the most comparisons.
        modelClasses.add(RequestVisitClose.class);
        // Wrapping the set in an unmodifiable view makes any add or remove through MODEL_CLASSES
        // throw UnsupportedOperationException. The backing HashSet is a local variable that never
        // leaves this block, so after this assignment nothing can change the contents.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Returns the shared set itself rather than a copy, so every call yields the same instance.
     * Callers get a read-only view and cannot grow or shrink the module's class list through it.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        // Costs nothing per call, because the set was built once during class initialization. Its
        // iteration order comes from hashing, not from the order of the add calls.
        return MODEL_CLASSES;
    }

    /**
     * Asks each model's proxy for the schema it expects and keys the answer by model class. Unlike
     * getModelClasses, this builds a new HashMap on every call and queries all 53 proxies again,
     * so a caller may modify the returned map without affecting later results.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // Sized to 53 for the 53 puts below; like the set, it still grows past its default
        // load-factor threshold while filling. Each put uses a distinct class key, so the finished
        // map holds exactly 53 entries. A repeated key would instead overwrite the earlier schema
        // and leave 52.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(53);
        // The proxy class name is the model's package with dots turned into underscores, followed
        // by the simple name and "RealmProxy". For example, ProductEntity in
        // com.eldatia.lib2.model.v1.products.entities maps to
        // com_eldatia_lib2_model_v1_products_entities_ProductEntityRealmProxy. Pairing a class with
        // the wrong proxy would attach another model's schema to it.
        infoMap.put(ProductEntity.class, com_eldatia_lib2_model_v1_products_entities_ProductEntityRealmProxy.getExpectedObjectSchemaInfo());
        // By the naming rule above, StoreStamp in com.eldatia.lib2.model.v1.stores.entities
        // becomes com_eldatia_lib2_model_v1_stores_entities_StoreStampRealmProxy. Store, on the
        // next line, shares that prefix and differs only in the simple name.
        infoMap.put(StoreStamp.class, com_eldatia_lib2_model_v1_stores_entities_StoreStampRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Store.class, com_eldatia_lib2_model_v1_stores_entities_StoreRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(PhotoResultScene.class, com_eldatia_lib2_model_v1_getPhotoResult_entities_PhotoResultSceneRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(PhotoResultSceneGroup.class, com_eldatia_lib2_model_v1_getPhotoResult_entities_PhotoResultSceneGroupRealmProxy.getExpectedObjectSchemaInfo());
        // MissData's package has the extra segment missing, so its proxy name gains _missing_
        // before the simple name:
        // com_eldatia_lib2_model_v1_getPhotoResult_entities_missing_MissDataRealmProxy.
        infoMap.put(MissData.class, com_eldatia_lib2_model_v1_getPhotoResult_entities_missing_MissDataRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(PhotoResultPhoto.class, com_eldatia_lib2_model_v1_getPhotoResult_entities_PhotoResultPhotoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(PhotoResultGroup.class, com_eldatia_lib2_model_v1_getPhotoResult_entities_PhotoResultGroupRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(MetricsPlan.class, com_eldatia_lib2_model_v1_metricsPlans_MetricsPlanRealmProxy.getExpectedObjectSchemaInfo());
        // Photo in com.eldatia.lib2.model.v1.postPhoto maps to
        // com_eldatia_lib2_model_v1_postPhoto_PhotoRealmProxy. PhotoData, on the next line,
        // differs only in the final simple name.
        infoMap.put(Photo.class, com_eldatia_lib2_model_v1_postPhoto_PhotoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(PhotoData.class, com_eldatia_lib2_model_v1_postPhoto_PhotoDataRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Answer.class, com_eldatia_lib2_model_v1_getTasks_entities_AnswerRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(AnsweredQuestions.class, com_eldatia_lib2_model_v1_getTasks_entities_AnsweredQuestionsRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(AttachmentsEntities.class, com_eldatia_lib2_model_v1_getTasks_entities_AttachmentsEntitiesRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(StoreSelector.class, com_eldatia_lib2_model_v1_getTasks_entities_StoreSelectorRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Kpis.class, com_eldatia_lib2_model_v1_getTasks_entities_KpisRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Questions.class, com_eldatia_lib2_model_v1_getTasks_entities_QuestionsRealmProxy.getExpectedObjectSchemaInfo());
        // Each value is fetched from its proxy at call time. Calling this method twice asks each
        // proxy twice and yields two separate maps.
        infoMap.put(Task.class, com_eldatia_lib2_model_v1_getTasks_entities_TaskRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(TaskSceneType.class, com_eldatia_lib2_model_v1_getTasks_entities_TaskSceneTypeRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Attachments.class, com_eldatia_lib2_model_v1_getTasks_entities_AttachmentsRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(AnswerToSend.class, com_eldatia_lib2_model_v1_getTasks_entities_AnswerToSendRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(QuestionsToSend.class, com_eldatia_lib2_model_v1_getTasks_entities_QuestionsToSendRealmProxy.getExpectedObjectSchemaInfo());
        // Package segments keep their case in the proxy name: getVisitMissReasonList stays
        // camel-cased, giving com_eldatia_lib2_model_getVisitMissReasonList_MissReasonsRealmProxy.
        infoMap.put(MissReasons.class, com_eldatia_lib2_model_getVisitMissReasonList_MissReasonsRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ShareShelfTotal.class, com_eldatia_lib2_model_shareShelf_etc_ShareShelfTotalRealmProxy.getExpectedObjectSchemaInfo());
        // Credentials from the auth.credentials package gives
        // com_eldatia_lib2_model_auth_credentials_CredentialsRealmProxy; the two dotted segments
        // become two underscored ones.
        infoMap.put(Credentials.class, com_eldatia_lib2_model_auth_credentials_CredentialsRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(PanoramasImage.class, com_eldatia_lib2_model_panoramas_PanoramasImageRealmProxy.getExpectedObjectSchemaInfo());
        // Scene from com.eldatia.lib2.model.saveScene maps to
        // com_eldatia_lib2_model_saveScene_SceneRealmProxy. Packages outside v1 simply contribute
        // fewer segments.
        infoMap.put(Scene.class, com_eldatia_lib2_model_saveScene_SceneRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(SceneTypeItem.class, com_eldatia_lib2_model_getSceneTypes_etc_SceneTypeItemRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(PhotoStats.class, com_eldatia_lib2_model_storeVisit_PhotoStatsRealmProxy.getExpectedObjectSchemaInfo());
        // StoreVisit and PhotoStats share the storeVisit package and therefore the prefix
        // com_eldatia_lib2_model_storeVisit_. The entities classes that follow add _entities_ to
        // it.
        infoMap.put(StoreVisit.class, com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(VisitResults.class, com_eldatia_lib2_model_storeVisit_entities_VisitResultsRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(VisitTask.class, com_eldatia_lib2_model_storeVisit_entities_VisitTaskRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(VisitTaskKpis.class, com_eldatia_lib2_model_storeVisit_entities_VisitTaskKpisRealmProxy.getExpectedObjectSchemaInfo());
        // The package segment getPlannedAssortment and the class name PlanedAssortment are spelled
        // differently, and the proxy name reproduces each as written. A name that altered either
        // spelling would refer to a different identifier than the proxy shown here.
        infoMap.put(PlanedAssortment.class, com_eldatia_lib2_model_getPlannedAssortment_PlanedAssortmentRealmProxy.getExpectedObjectSchemaInfo());
        // The wrappers package lives under api.services.offline, so these proxy names carry
        // api_services_offline_wrappers segments where the entity proxies carry model.
        infoMap.put(SettingsWrapper.class, com_eldatia_lib2_api_services_offline_wrappers_SettingsWrapperRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ServerWrapper.class, com_eldatia_lib2_api_services_offline_wrappers_ServerWrapperRealmProxy.getExpectedObjectSchemaInfo());
        // Each request type maps to a proxy named with the prefix
        // com_eldatia_lib2_api_services_offline_requests_, followed by its simple name and
        // RealmProxy.
        infoMap.put(RequestPhotoResult.class, com_eldatia_lib2_api_services_offline_requests_RequestPhotoResultRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RequestCreateVisit.class, com_eldatia_lib2_api_services_offline_requests_RequestCreateVisitRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RequestProductGroup.class, com_eldatia_lib2_api_services_offline_requests_RequestProductGroupRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RequestPhotoDelete.class, com_eldatia_lib2_api_services_offline_requests_RequestPhotoDeleteRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RequestScenePost.class, com_eldatia_lib2_api_services_offline_requests_RequestScenePostRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RequestAnswersPost.class, com_eldatia_lib2_api_services_offline_requests_RequestAnswersPostRealmProxy.getExpectedObjectSchemaInfo());
        // RequestPhotoRealogramm's proxy name keeps the simple name exactly as spelled, followed
        // directly by RealmProxy.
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
        // With this last put, the key set matches MODEL_CLASSES exactly: both hold the same 53
        // classes in the same written order.
        infoMap.put(RequestVisitClose.class, com_eldatia_lib2_api_services_offline_requests_RequestVisitCloseRealmProxy.getExpectedObjectSchemaInfo());
        // The map is returned as built, mutable and unshared; nothing in this class keeps a
        // reference to it.
        return infoMap;
    }

    /**
     * Reads one object of the requested model type from a streaming JSON reader and returns the
     * instance the proxy produces, cast to E. The choice of proxy rests solely on clazz, and the
     * realm and reader are passed through untouched. Any IOException thrown by the proxy
     * propagates unchanged, because nothing here catches it.
     */
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        // Runs the inherited class check before any branch. A class for which that check throws
        // never reaches the chain or the missing-proxy exception at its end.
        checkClass(clazz);
        // The fully qualified names here resolve to the same Class objects as the imported simple
        // names used elsewhere, so the test is the same. Because the comparison is exact, a
        // subclass of ProductEntity fails this test and every other one and ends in the exception;
        // only the registered class itself matches.
        if (clazz.equals(com.eldatia.lib2.model.v1.products.entities.ProductEntity.class)) {
            // Class.cast checks the proxy's result against clazz at run time, so a result of
            // another type throws ClassCastException instead of being returned as the wrong E. A
            // null result passes through cast as null.
            return clazz.cast(com_eldatia_lib2_model_v1_products_entities_ProductEntityRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.eldatia.lib2.model.v1.stores.entities.StoreStamp.class)) {
            return clazz.cast(com_eldatia_lib2_model_v1_stores_entities_StoreStampRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.eldatia.lib2.model.v1.stores.entities.Store.class)) {
            // For clazz equal to Store.class, the chain makes three equals calls (ProductEntity,
            // StoreStamp, Store) before reaching this line. In general, the k-th branch costs k
            // comparisons.
            return clazz.cast(com_eldatia_lib2_model_v1_stores_entities_StoreRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.eldatia.lib2.model.v1.getPhotoResult.entities.PhotoResultScene.class)) {
            return clazz.cast(com_eldatia_lib2_model_v1_getPhotoResult_entities_PhotoResultSceneRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.eldatia.lib2.model.v1.getPhotoResult.entities.PhotoResultSceneGroup.class)) {
            return clazz.cast(com_eldatia_lib2_model_v1_getPhotoResult_entities_PhotoResultSceneGroupRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.eldatia.lib2.model.v1.getPhotoResult.entities.missing.MissData.class)) {
            return clazz.cast(com_eldatia_lib2_model_v1_getPhotoResult_entities_missing_MissDataRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.eldatia.lib2.model.v1.getPhotoResult.entities.PhotoResultPhoto.class)) {
            // PhotoResultPhoto is the seventh test, so a stream request for it first evaluates six
            // failing comparisons.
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
            // Answer, tested 12th, matches only Answer.class. AnsweredQuestions and AnswerToSend
            // fall through to their own later branches.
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
            // Task is the 18th class tested, so reaching this call takes 18 comparisons. No
            // earlier branch can intercept it, because each test needs an exact match.
            return clazz.cast(com_eldatia_lib2_model_v1_getTasks_entities_TaskRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.eldatia.lib2.model.v1.getTasks.entities.TaskSceneType.class)) {
            return clazz.cast(com_eldatia_lib2_model_v1_getTasks_entities_TaskSceneTypeRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.eldatia.lib2.model.v1.getTasks.entities.Attachments.class)) {
            // Attachments is tested 20th, after AttachmentsEntities at 14th. The earlier test
            // cannot capture it, because equality is exact.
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
            return clazz.cast(com_eldatia_lib2_model_saveScene_SceneRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.eldatia.lib2.model.getSceneTypes.etc.SceneTypeItem.class)) {
            return clazz.cast(com_eldatia_lib2_model_getSceneTypes_etc_SceneTypeItemRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.eldatia.lib2.model.storeVisit.PhotoStats.class)) {
            return clazz.cast(com_eldatia_lib2_model_storeVisit_PhotoStatsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.eldatia.lib2.model.storeVisit.StoreVisit.class)) {
            // StoreVisit is the 30th test. The Store test at third place fails for
            // StoreVisit.class because the classes differ, not because of where the branches sit.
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
            // SettingsWrapper is the 35th class tested. Wrapper types flow through the same
            // cast-and-return path as the model entities.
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
            // RequestVisitClose is tested last, so a request for it evaluates all 53 equals calls
            // before dispatch.
            return clazz.cast(com_eldatia_lib2_api_services_offline_requests_RequestVisitCloseRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            // Reached when clazz passed the inherited check yet equals none of the 53 classes, for
            // example a subclass of a registered model. The inherited helper builds the exception
            // and this method throws it, so this path reads nothing from the reader.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Writes a single object to the realm through its proxy's static insert and returns nothing.
     * Unlike the JSON methods, it receives an object rather than a class and runs no class check
     * first. A null object therefore fails with NullPointerException at getClass, because null
     * instanceof anything is false. The caller's cache map is passed on by reference, so anything
     * the proxy records there is visible to the caller afterwards.
     */
    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel,Long> cache) {
        // A managed object is a generated proxy subclass, so its model class is the superclass
        @SuppressWarnings("unchecked")
        Class<? extends RealmModel> clazz = (Class<? extends RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        // For an unmanaged ProductEntity the class is ProductEntity itself; for a managed one it
        // is its proxy's superclass. Either way this first test matches, so both kinds of object
        // reach the same proxy method.
        if (clazz.equals(com.eldatia.lib2.model.v1.products.entities.ProductEntity.class)) {
            // The cast to ProductEntity cannot fail here, since the branch was chosen because the
            // object's class, or its superclass, is exactly ProductEntity.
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
            // MissData, the sixth test, reaches its proxy after five failed comparisons. A
            // MissData object never reaches the MissReasons branch further down.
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
            // Answer objects go to the Answer proxy only; an AnswerToSend object reaches its own
            // branch at the 21st test.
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
            // Task objects arriving unmanaged and as proxies both land here, because the class
            // derivation above removes at most one level, the proxy layer.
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
            // ShareShelfTotal and RequestShareShelf are separate types, and an object of either
            // one selects only its own branch.
            com_eldatia_lib2_model_shareShelf_etc_ShareShelfTotalRealmProxy.insert(realm, (com.eldatia.lib2.model.shareShelf.etc.ShareShelfTotal) object, cache);
        } else if (clazz.equals(com.eldatia.lib2.model.auth.credentials.Credentials.class)) {
            com_eldatia_lib2_model_auth_credentials_CredentialsRealmProxy.insert(realm, (com.eldatia.lib2.model.auth.credentials.Credentials) object, cache);
        } else if (clazz.equals(com.eldatia.lib2.model.panoramas.PanoramasImage.class)) {
            com_eldatia_lib2_model_panoramas_PanoramasImageRealmProxy.insert(realm, (com.eldatia.lib2.model.panoramas.PanoramasImage) object, cache);
        } else if (clazz.equals(com.eldatia.lib2.model.saveScene.Scene.class)) {
            // The Scene cast succeeds for both a plain Scene and a Scene proxy, since each is an
            // instance of Scene.
            com_eldatia_lib2_model_saveScene_SceneRealmProxy.insert(realm, (com.eldatia.lib2.model.saveScene.Scene) object, cache);
        } else if (clazz.equals(com.eldatia.lib2.model.getSceneTypes.etc.SceneTypeItem.class)) {
            com_eldatia_lib2_model_getSceneTypes_etc_SceneTypeItemRealmProxy.insert(realm, (com.eldatia.lib2.model.getSceneTypes.etc.SceneTypeItem) object, cache);
        } else if (clazz.equals(com.eldatia.lib2.model.storeVisit.PhotoStats.class)) {
            com_eldatia_lib2_model_storeVisit_PhotoStatsRealmProxy.insert(realm, (com.eldatia.lib2.model.storeVisit.PhotoStats) object, cache);
        } else if (clazz.equals(com.eldatia.lib2.model.storeVisit.StoreVisit.class)) {
            // A subclass of StoreVisit that is not a proxy keeps its own class, because only
            // proxies get the superclass step. It then fails all 53 tests and hits the exception.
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
            // ServerWrapper, the 36th test, is the last of the non-request types; every branch
            // after it belongs to the offline requests package.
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
            // RequestPhotoPost objects land here at the 48th comparison; RequestPhotoDelete and
            // RequestPhotoDownload have their own branches.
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
            // As the 53rd branch, a RequestVisitClose insert runs every comparison in the chain
            // first.
            com_eldatia_lib2_api_services_offline_requests_RequestVisitCloseRealmProxy.insert(realm, (com.eldatia.lib2.api.services.offline.requests.RequestVisitClose) object, cache);
        } else {
            // Thrown for any object whose derived class is unregistered. This method leaves the
            // realm and the cache untouched on that path, since the only writes happen inside
            // proxy calls.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Routes each model object to the proxy class that handles its Realm persistence.
     */
    @Override
    public void insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel,Long> cache) {
        // The class is derived the same way as in insert, but held in a raw Class, so no unchecked
        // cast or warning suppression is needed. In exchange, the compiler no longer tracks that
        // clazz extends RealmModel. A null obj fails at getClass here as well.
        Class clazz = (obj instanceof RealmObjectProxy)
            ? obj.getClass().getSuperclass()
            : obj.getClass();

        // This chain compares against the imported simple names, which denote the same Class
        // objects as the qualified names elsewhere. The branch order matches insert exactly, so
        // each class has the same position and comparison count in both.
        if (clazz.equals(ProductEntity.class)) {
            // The io.realm prefix names the same proxy class as the unprefixed form used in
            // insert, since this class already lives in io.realm. The proxy's insertOrUpdate, not
            // insert, is what this method calls; how existing rows are treated is left to that
            // proxy.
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
            // MissData upserts dispatch exactly as inserts do; only the proxy method called
            // differs.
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
            // Task is again the 18th comparison. Keeping all chains in one shared order makes it
            // straightforward to check that no class is missing from any of them.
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
            // MissReasons, the 23rd test, and MissData, the sixth, are unrelated entries despite
            // the shared prefix.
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
            // SceneTypeItem, the 28th test, is distinct from Scene and from TaskSceneType; each
            // upsert goes to the proxy of the object's own class.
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
            // SettingsWrapper and ServerWrapper upserts dispatch like entity types; the wrappers
            // package needs no special handling here.
            io.realm.com_eldatia_lib2_api_services_offline_wrappers_SettingsWrapperRealmProxy.insertOrUpdate(realm, (SettingsWrapper) obj, cache);
        } else if (clazz.equals(ServerWrapper.class)) {
            io.realm.com_eldatia_lib2_api_services_offline_wrappers_ServerWrapperRealmProxy.insertOrUpdate(realm, (ServerWrapper) obj, cache);
        } else if (clazz.equals(RequestPhotoResult.class)) {
            io.realm.com_eldatia_lib2_api_services_offline_requests_RequestPhotoResultRealmProxy.insertOrUpdate(realm, (RequestPhotoResult) obj, cache);
        } else if (clazz.equals(RequestCreateVisit.class)) {
            // RequestCreateVisit is tested 38th here, as in every other chain.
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
            // RequestPhotoDownload is the 50th test, leaving only three branches below it.
            io.realm.com_eldatia_lib2_api_services_offline_requests_RequestPhotoDownloadRealmProxy.insertOrUpdate(realm, (RequestPhotoDownload) obj, cache);
        } else if (clazz.equals(RequestVisitResult.class)) {
            io.realm.com_eldatia_lib2_api_services_offline_requests_RequestVisitResultRealmProxy.insertOrUpdate(realm, (RequestVisitResult) obj, cache);
        } else if (clazz.equals(RequestVisitWidgets.class)) {
            io.realm.com_eldatia_lib2_api_services_offline_requests_RequestVisitWidgetsRealmProxy.insertOrUpdate(realm, (RequestVisitWidgets) obj, cache);
        } else if (clazz.equals(RequestVisitClose.class)) {
            io.realm.com_eldatia_lib2_api_services_offline_requests_RequestVisitCloseRealmProxy.insertOrUpdate(realm, (RequestVisitClose) obj, cache);
        } else {
            // Thrown after all 53 tests fail. No class check precedes the chain in this method, so
            // this exception is the only rejection an unregistered object meets here.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Creates or updates one object from an in-memory JSONObject, forwarding the caller's update
     * flag untouched to the chosen proxy; what that flag changes is left to the proxy. Any
     * JSONException the proxy throws propagates, because nothing here catches it.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // The same inherited check as in createUsingJsonStream, so both JSON entry points validate
        // the class before dispatch, while the object-based methods do not.
        checkClass(clazz);

        // Matching uses the imported simple names, so a JSON request for ProductEntity needs
        // exactly one comparison.
        if (clazz.equals(ProductEntity.class)) {
            // clazz.cast already yields type E and performs the run-time type check; the outer (E)
            // adds no further check.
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
            // Answer is matched at its 12th comparison, and the JSON object goes to its proxy
            // without being read by this method.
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
            // With update false or true, the same branch is chosen; the flag affects only the
            // proxy's work, never dispatch.
            return (E) clazz.cast(com_eldatia_lib2_model_v1_getTasks_entities_TaskRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TaskSceneType.class)) {
            return (E) clazz.cast(com_eldatia_lib2_model_v1_getTasks_entities_TaskSceneTypeRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Attachments.class)) {
            return (E) clazz.cast(com_eldatia_lib2_model_v1_getTasks_entities_AttachmentsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(AnswerToSend.class)) {
            return (E) clazz.cast(com_eldatia_lib2_model_v1_getTasks_entities_AnswerToSendRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(QuestionsToSend.class)) {
            // QuestionsToSend, the 22nd test, and Questions, the 17th, each match only their own
            // class.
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
            // PlanedAssortment is written as declared. An equals test against the class literal is
            // not affected by the different spelling of its package name.
            return (E) clazz.cast(com_eldatia_lib2_model_getPlannedAssortment_PlanedAssortmentRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SettingsWrapper.class)) {
            return (E) clazz.cast(com_eldatia_lib2_api_services_offline_wrappers_SettingsWrapperRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ServerWrapper.class)) {
            return (E) clazz.cast(com_eldatia_lib2_api_services_offline_wrappers_ServerWrapperRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RequestPhotoResult.class)) {
            return (E) clazz.cast(com_eldatia_lib2_api_services_offline_requests_RequestPhotoResultRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RequestCreateVisit.class)) {
            return (E) clazz.cast(com_eldatia_lib2_api_services_offline_requests_RequestCreateVisitRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RequestProductGroup.class)) {
            return (E) clazz.cast(com_eldatia_lib2_api_services_offline_requests_RequestProductGroupRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RequestPhotoDelete.class)) {
            // RequestPhotoDelete is the 40th test, and its proxy receives json and update exactly
            // as given.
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
            // RequestShareShelf, the 46th test, shares nothing with ShareShelfTotal beyond part of
            // its name.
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
            // This is the last branch, so a RequestVisitClose JSON object goes through all 53
            // equals calls.
            return (E) clazz.cast(com_eldatia_lib2_api_services_offline_requests_RequestVisitCloseRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            // Reached only after the inherited check passed and no class matched; the JSONObject
            // is not read on this path.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Produces a copy of a realm object by handing it to its proxy with a starting depth of 0 and
     * the caller's maxDepth as the limit. The cache map supplied by the caller is passed on by
     * reference; this method never reads or writes it itself.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject,
                                                       int maxDepth,
                                                       Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // The object is expected to be a generated proxy, whose superclass is the model class
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        // The superclass step here is unconditional, unlike in insert. An unmanaged ProductEntity
        // therefore yields ProductEntity's own superclass, which is never ProductEntity, so its
        // own branch is skipped. A null realmObject fails at getClass before any test.
        if (clazz.equals(ProductEntity.class)) {
            // The proxy receives depth 0 for this top-level object and the caller's maxDepth
            // unchanged; how the two are compared is left to the proxy. The copy it returns is
            // checked by clazz.cast before being returned as E.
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
            // A MissData proxy resolves through getSuperclass to MissData.class and is copied by
            // its own proxy.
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
            // A Task proxy resolves to Task.class through getSuperclass and is cast to Task before
            // the call. The cast holds because a proxy is a subclass of its model.
            return clazz.cast(com_eldatia_lib2_model_v1_getTasks_entities_TaskRealmProxy.createDetachedCopy((Task) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(TaskSceneType.class)) {
            return clazz.cast(com_eldatia_lib2_model_v1_getTasks_entities_TaskSceneTypeRealmProxy.createDetachedCopy((TaskSceneType) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Attachments.class)) {
            return clazz.cast(com_eldatia_lib2_model_v1_getTasks_entities_AttachmentsRealmProxy.createDetachedCopy((Attachments) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(AnswerToSend.class)) {
            // AnswerToSend proxies reach this branch at the 21st comparison.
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
            // SettingsWrapper copies dispatch here through the same path as the entity types.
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
            // RequestPhotoDownload, 50th in the chain, is copied with the same starting depth of 0
            // as every other type.
            return clazz.cast(com_eldatia_lib2_api_services_offline_requests_RequestPhotoDownloadRealmProxy.createDetachedCopy((RequestPhotoDownload) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RequestVisitResult.class)) {
            return clazz.cast(com_eldatia_lib2_api_services_offline_requests_RequestVisitResultRealmProxy.createDetachedCopy((RequestVisitResult) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RequestVisitWidgets.class)) {
            return clazz.cast(com_eldatia_lib2_api_services_offline_requests_RequestVisitWidgetsRealmProxy.createDetachedCopy((RequestVisitWidgets) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RequestVisitClose.class)) {
            // A RequestVisitClose copy first tests all 53 classes.
            return clazz.cast(com_eldatia_lib2_api_services_offline_requests_RequestVisitCloseRealmProxy.createDetachedCopy((RequestVisitClose) realmObject, 0, maxDepth, cache));
        } else {
            // Reached when the superclass found above equals none of the 53 classes; the cache and
            // maxDepth go unused on this path.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Overrides the base mediator's query with a fixed answer. It reads no field and does not
     * depend on the registered classes.
     */
    @Override
    public boolean transformerApplied() {
        // The body has no branch, so this returns true on every call and for every instance.
        return true;
    }

}
