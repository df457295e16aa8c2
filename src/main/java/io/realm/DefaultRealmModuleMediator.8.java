/*
 * Routes a batch insert-or-update of Realm model objects to the generated proxy class for their
 * model type. The method reads the first element of a collection and works out its model class,
 * unwrapping a managed proxy to its superclass. It writes that element through the matching
 * proxy's single-object insertOrUpdate. Any remaining elements are then passed, as the same partly
 * consumed iterator, to that proxy's iterator-based insertOrUpdate. One cache map is created per
 * call and shared by both proxy calls. A class with no branch ends in the exception built by
 * getMissingProxyClassException.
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
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Writes every element of objects into realm through the proxy of the first element's model
     * class, so all elements are expected to share that class. No write transaction is opened
     * here; the caller supplies that context. An empty collection writes nothing and throws
     * nothing, and a null collection fails at objects.iterator() with a NullPointerException.
     * Example: three Store objects send the first to the Store proxy's insertOrUpdate(realm,
     * store, cache) and the other two, through the iterator, to its insertOrUpdate(realm,
     * iterator, cache).
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        // One iterator serves both steps. The next() call below consumes the first element, so the
        // later iterator-based call starts at the second element and the first is never written
        // twice.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        // Assigned only inside the hasNext branch and read only there, so the null start value is
        // never passed to a proxy.
        RealmModel object = null;
        // The collection size is only an initial capacity hint. The same map instance goes to the
        // single-object call and to the iterator call, so both work from one shared map of model
        // objects to Long values rather than each starting empty. For an empty collection the map
        // is created with capacity 0 and discarded unused.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // This guard is the whole empty-input case. With no elements neither chain runs, so even
        // an unlisted class causes no exception when the collection is empty.
        if (iterator.hasNext()) {
            // Find out which type we have
            object = iterator.next();
            // A managed object is an instance of the generated proxy, which subclasses its model
            // class. For it, getSuperclass() recovers the model class, for example Store.class
            // from a Store proxy instance. An unmanaged object is an instance of the model class
            // itself, so getClass() is used as is. The branches below compare with equals, so only
            // an exact match to a listed class selects one.
            Class<? extends RealmModel> clazz = (Class<? extends RealmModel>) (object instanceof RealmObjectProxy ?
                    object.getClass().getSuperclass() : object.getClass());
            // First chain: the first element alone is written with the single-object overload,
            // cast to the class just matched. The cast holds because clazz was taken from that
            // very object or its direct superclass. Branches are tried top to bottom, so lookup
            // time grows with the number of listed classes, but it is paid once per chain per
            // call, not once per element.
            if (clazz.equals(ProductEntity.class)) {
                // Each single-object call receives the shared cache, so whatever it records there
                // is visible to the iterator-based call that follows for the rest of the
                // collection.
                com_eldatia_lib2_model_v1_products_entities_ProductEntityRealmProxy.insertOrUpdate(realm, (ProductEntity) object, cache);
            } else if (clazz.equals(StoreStamp.class)) {
                com_eldatia_lib2_model_v1_stores_entities_StoreStampRealmProxy.insertOrUpdate(realm, (StoreStamp) object, cache);
            } else if (clazz.equals(Store.class)) {
                com_eldatia_lib2_model_v1_stores_entities_StoreRealmProxy.insertOrUpdate(realm, (Store) object, cache);
            } else if (clazz.equals(PhotoResultScene.class)) {
                com_eldatia_lib2_model_v1_getPhotoResult_entities_PhotoResultSceneRealmProxy.insertOrUpdate(realm, (PhotoResultScene) object, cache);
            } else if (clazz.equals(PhotoResultSceneGroup.class)) {
                com_eldatia_lib2_model_v1_getPhotoResult_entities_PhotoResultSceneGroupRealmProxy.insertOrUpdate(realm, (PhotoResultSceneGroup) object, cache);
            } else if (clazz.equals(MissData.class)) {
                com_eldatia_lib2_model_v1_getPhotoResult_entities_missing_MissDataRealmProxy.insertOrUpdate(realm, (MissData) object, cache);
            } else if (clazz.equals(PhotoResultPhoto.class)) {
                com_eldatia_lib2_model_v1_getPhotoResult_entities_PhotoResultPhotoRealmProxy.insertOrUpdate(realm, (PhotoResultPhoto) object, cache);
            } else if (clazz.equals(PhotoResultGroup.class)) {
                com_eldatia_lib2_model_v1_getPhotoResult_entities_PhotoResultGroupRealmProxy.insertOrUpdate(realm, (PhotoResultGroup) object, cache);
            } else if (clazz.equals(MetricsPlan.class)) {
                com_eldatia_lib2_model_v1_metricsPlans_MetricsPlanRealmProxy.insertOrUpdate(realm, (MetricsPlan) object, cache);
            } else if (clazz.equals(Photo.class)) {
                com_eldatia_lib2_model_v1_postPhoto_PhotoRealmProxy.insertOrUpdate(realm, (Photo) object, cache);
            } else if (clazz.equals(PhotoData.class)) {
                com_eldatia_lib2_model_v1_postPhoto_PhotoDataRealmProxy.insertOrUpdate(realm, (PhotoData) object, cache);
            } else if (clazz.equals(Answer.class)) {
                com_eldatia_lib2_model_v1_getTasks_entities_AnswerRealmProxy.insertOrUpdate(realm, (Answer) object, cache);
            } else if (clazz.equals(AnsweredQuestions.class)) {
                com_eldatia_lib2_model_v1_getTasks_entities_AnsweredQuestionsRealmProxy.insertOrUpdate(realm, (AnsweredQuestions) object, cache);
            } else if (clazz.equals(AttachmentsEntities.class)) {
                com_eldatia_lib2_model_v1_getTasks_entities_AttachmentsEntitiesRealmProxy.insertOrUpdate(realm, (AttachmentsEntities) object, cache);
            } else if (clazz.equals(StoreSelector.class)) {
                com_eldatia_lib2_model_v1_getTasks_entities_StoreSelectorRealmProxy.insertOrUpdate(realm, (StoreSelector) object, cache);
            } else if (clazz.equals(Kpis.class)) {
                com_eldatia_lib2_model_v1_getTasks_entities_KpisRealmProxy.insertOrUpdate(realm, (Kpis) object, cache);
            } else if (clazz.equals(Questions.class)) {
                com_eldatia_lib2_model_v1_getTasks_entities_QuestionsRealmProxy.insertOrUpdate(realm, (Questions) object, cache);
            } else if (clazz.equals(Task.class)) {
                // Every class needs its own entry, because equals on Class objects matches only
                // the identical class, never a superclass or subclass of it.
                com_eldatia_lib2_model_v1_getTasks_entities_TaskRealmProxy.insertOrUpdate(realm, (Task) object, cache);
            } else if (clazz.equals(TaskSceneType.class)) {
                com_eldatia_lib2_model_v1_getTasks_entities_TaskSceneTypeRealmProxy.insertOrUpdate(realm, (TaskSceneType) object, cache);
            } else if (clazz.equals(Attachments.class)) {
                com_eldatia_lib2_model_v1_getTasks_entities_AttachmentsRealmProxy.insertOrUpdate(realm, (Attachments) object, cache);
            } else if (clazz.equals(AnswerToSend.class)) {
                com_eldatia_lib2_model_v1_getTasks_entities_AnswerToSendRealmProxy.insertOrUpdate(realm, (AnswerToSend) object, cache);
            } else if (clazz.equals(QuestionsToSend.class)) {
                com_eldatia_lib2_model_v1_getTasks_entities_QuestionsToSendRealmProxy.insertOrUpdate(realm, (QuestionsToSend) object, cache);
            } else if (clazz.equals(MissReasons.class)) {
                com_eldatia_lib2_model_getVisitMissReasonList_MissReasonsRealmProxy.insertOrUpdate(realm, (MissReasons) object, cache);
            } else if (clazz.equals(ShareShelfTotal.class)) {
                com_eldatia_lib2_model_shareShelf_etc_ShareShelfTotalRealmProxy.insertOrUpdate(realm, (ShareShelfTotal) object, cache);
            } else if (clazz.equals(Credentials.class)) {
                com_eldatia_lib2_model_auth_credentials_CredentialsRealmProxy.insertOrUpdate(realm, (Credentials) object, cache);
            } else if (clazz.equals(PanoramasImage.class)) {
                com_eldatia_lib2_model_panoramas_PanoramasImageRealmProxy.insertOrUpdate(realm, (PanoramasImage) object, cache);
            } else if (clazz.equals(Scene.class)) {
                com_eldatia_lib2_model_saveScene_SceneRealmProxy.insertOrUpdate(realm, (Scene) object, cache);
            } else if (clazz.equals(SceneTypeItem.class)) {
                com_eldatia_lib2_model_getSceneTypes_etc_SceneTypeItemRealmProxy.insertOrUpdate(realm, (SceneTypeItem) object, cache);
            } else if (clazz.equals(PhotoStats.class)) {
                com_eldatia_lib2_model_storeVisit_PhotoStatsRealmProxy.insertOrUpdate(realm, (PhotoStats) object, cache);
            } else if (clazz.equals(StoreVisit.class)) {
                com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxy.insertOrUpdate(realm, (StoreVisit) object, cache);
            } else if (clazz.equals(VisitResults.class)) {
                com_eldatia_lib2_model_storeVisit_entities_VisitResultsRealmProxy.insertOrUpdate(realm, (VisitResults) object, cache);
            } else if (clazz.equals(VisitTask.class)) {
                com_eldatia_lib2_model_storeVisit_entities_VisitTaskRealmProxy.insertOrUpdate(realm, (VisitTask) object, cache);
            } else if (clazz.equals(VisitTaskKpis.class)) {
                com_eldatia_lib2_model_storeVisit_entities_VisitTaskKpisRealmProxy.insertOrUpdate(realm, (VisitTaskKpis) object, cache);
            } else if (clazz.equals(PlanedAssortment.class)) {
                com_eldatia_lib2_model_getPlannedAssortment_PlanedAssortmentRealmProxy.insertOrUpdate(realm, (PlanedAssortment) object, cache);
            } else if (clazz.equals(SettingsWrapper.class)) {
                com_eldatia_lib2_api_services_offline_wrappers_SettingsWrapperRealmProxy.insertOrUpdate(realm, (SettingsWrapper) object, cache);
            } else if (clazz.equals(ServerWrapper.class)) {
                com_eldatia_lib2_api_services_offline_wrappers_ServerWrapperRealmProxy.insertOrUpdate(realm, (ServerWrapper) object, cache);
            } else if (clazz.equals(RequestPhotoResult.class)) {
                com_eldatia_lib2_api_services_offline_requests_RequestPhotoResultRealmProxy.insertOrUpdate(realm, (RequestPhotoResult) object, cache);
            } else if (clazz.equals(RequestCreateVisit.class)) {
                com_eldatia_lib2_api_services_offline_requests_RequestCreateVisitRealmProxy.insertOrUpdate(realm, (RequestCreateVisit) object, cache);
            } else if (clazz.equals(RequestProductGroup.class)) {
                com_eldatia_lib2_api_services_offline_requests_RequestProductGroupRealmProxy.insertOrUpdate(realm, (RequestProductGroup) object, cache);
            } else if (clazz.equals(RequestPhotoDelete.class)) {
                com_eldatia_lib2_api_services_offline_requests_RequestPhotoDeleteRealmProxy.insertOrUpdate(realm, (RequestPhotoDelete) object, cache);
            } else if (clazz.equals(RequestScenePost.class)) {
                com_eldatia_lib2_api_services_offline_requests_RequestScenePostRealmProxy.insertOrUpdate(realm, (RequestScenePost) object, cache);
            } else if (clazz.equals(RequestAnswersPost.class)) {
                com_eldatia_lib2_api_services_offline_requests_RequestAnswersPostRealmProxy.insertOrUpdate(realm, (RequestAnswersPost) object, cache);
            } else if (clazz.equals(RequestPhotoRealogramm.class)) {
                com_eldatia_lib2_api_services_offline_requests_RequestPhotoRealogrammRealmProxy.insertOrUpdate(realm, (RequestPhotoRealogramm) object, cache);
            } else if (clazz.equals(RequestVisitMissPosition.class)) {
                com_eldatia_lib2_api_services_offline_requests_RequestVisitMissPositionRealmProxy.insertOrUpdate(realm, (RequestVisitMissPosition) object, cache);
            } else if (clazz.equals(RequestAssortment.class)) {
                com_eldatia_lib2_api_services_offline_requests_RequestAssortmentRealmProxy.insertOrUpdate(realm, (RequestAssortment) object, cache);
            } else if (clazz.equals(RequestShareShelf.class)) {
                com_eldatia_lib2_api_services_offline_requests_RequestShareShelfRealmProxy.insertOrUpdate(realm, (RequestShareShelf) object, cache);
            } else if (clazz.equals(RequestCloseTask.class)) {
                com_eldatia_lib2_api_services_offline_requests_RequestCloseTaskRealmProxy.insertOrUpdate(realm, (RequestCloseTask) object, cache);
            } else if (clazz.equals(RequestPhotoPost.class)) {
                com_eldatia_lib2_api_services_offline_requests_RequestPhotoPostRealmProxy.insertOrUpdate(realm, (RequestPhotoPost) object, cache);
            } else if (clazz.equals(RequestSceneDelete.class)) {
                com_eldatia_lib2_api_services_offline_requests_RequestSceneDeleteRealmProxy.insertOrUpdate(realm, (RequestSceneDelete) object, cache);
            } else if (clazz.equals(RequestPhotoDownload.class)) {
                com_eldatia_lib2_api_services_offline_requests_RequestPhotoDownloadRealmProxy.insertOrUpdate(realm, (RequestPhotoDownload) object, cache);
            } else if (clazz.equals(RequestVisitResult.class)) {
                com_eldatia_lib2_api_services_offline_requests_RequestVisitResultRealmProxy.insertOrUpdate(realm, (RequestVisitResult) object, cache);
            } else if (clazz.equals(RequestVisitWidgets.class)) {
                com_eldatia_lib2_api_services_offline_requests_RequestVisitWidgetsRealmProxy.insertOrUpdate(realm, (RequestVisitWidgets) object, cache);
            } else if (clazz.equals(RequestVisitClose.class)) {
                // Each class appears at most once in this chain, so at most one branch can match
                // and the order affects only how many comparisons run before the match.
                com_eldatia_lib2_api_services_offline_requests_RequestVisitCloseRealmProxy.insertOrUpdate(realm, (RequestVisitClose) object, cache);
            } else {
                // An unmatched class throws before any proxy call and before the iterator advances
                // past the first element, so no element of the collection has been written by this
                // method at that point.
                throw getMissingProxyClassException(clazz);
            }
            // Reached only after the first element was written. For a one-element collection
            // hasNext is false here, so the second chain is skipped and the whole call costs one
            // proxy call.
            if (iterator.hasNext()) {
                // The remaining objects go to the proxy of the first object's class
                if (clazz.equals(ProductEntity.class)) {
                    // Second chain: the same clazz selects the iterator overload of the same
                    // proxy, which receives the iterator positioned after the first element
                    // together with the same cache. Elements after the first are not checked
                    // against clazz here, so each collection passed in is expected to hold a
                    // single model class.
                    com_eldatia_lib2_model_v1_products_entities_ProductEntityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(StoreStamp.class)) {
                    com_eldatia_lib2_model_v1_stores_entities_StoreStampRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Store.class)) {
                    com_eldatia_lib2_model_v1_stores_entities_StoreRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(PhotoResultScene.class)) {
                    com_eldatia_lib2_model_v1_getPhotoResult_entities_PhotoResultSceneRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(PhotoResultSceneGroup.class)) {
                    com_eldatia_lib2_model_v1_getPhotoResult_entities_PhotoResultSceneGroupRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(MissData.class)) {
                    com_eldatia_lib2_model_v1_getPhotoResult_entities_missing_MissDataRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(PhotoResultPhoto.class)) {
                    com_eldatia_lib2_model_v1_getPhotoResult_entities_PhotoResultPhotoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(PhotoResultGroup.class)) {
                    com_eldatia_lib2_model_v1_getPhotoResult_entities_PhotoResultGroupRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(MetricsPlan.class)) {
                    com_eldatia_lib2_model_v1_metricsPlans_MetricsPlanRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Photo.class)) {
                    com_eldatia_lib2_model_v1_postPhoto_PhotoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(PhotoData.class)) {
                    com_eldatia_lib2_model_v1_postPhoto_PhotoDataRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Answer.class)) {
                    com_eldatia_lib2_model_v1_getTasks_entities_AnswerRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(AnsweredQuestions.class)) {
                    com_eldatia_lib2_model_v1_getTasks_entities_AnsweredQuestionsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(AttachmentsEntities.class)) {
                    com_eldatia_lib2_model_v1_getTasks_entities_AttachmentsEntitiesRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(StoreSelector.class)) {
                    com_eldatia_lib2_model_v1_getTasks_entities_StoreSelectorRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Kpis.class)) {
                    com_eldatia_lib2_model_v1_getTasks_entities_KpisRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Questions.class)) {
                    com_eldatia_lib2_model_v1_getTasks_entities_QuestionsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Task.class)) {
                    // Each branch in this chain mirrors the branch for the same class in the first
                    // chain. Keeping the two in step is what sends the first element and the rest
                    // through the same proxy.
                    com_eldatia_lib2_model_v1_getTasks_entities_TaskRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(TaskSceneType.class)) {
                    com_eldatia_lib2_model_v1_getTasks_entities_TaskSceneTypeRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Attachments.class)) {
                    com_eldatia_lib2_model_v1_getTasks_entities_AttachmentsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(AnswerToSend.class)) {
                    com_eldatia_lib2_model_v1_getTasks_entities_AnswerToSendRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(QuestionsToSend.class)) {
                    com_eldatia_lib2_model_v1_getTasks_entities_QuestionsToSendRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(MissReasons.class)) {
                    com_eldatia_lib2_model_getVisitMissReasonList_MissReasonsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ShareShelfTotal.class)) {
                    com_eldatia_lib2_model_shareShelf_etc_ShareShelfTotalRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Credentials.class)) {
                    com_eldatia_lib2_model_auth_credentials_CredentialsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(PanoramasImage.class)) {
                    com_eldatia_lib2_model_panoramas_PanoramasImageRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Scene.class)) {
                    com_eldatia_lib2_model_saveScene_SceneRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(SceneTypeItem.class)) {
                    com_eldatia_lib2_model_getSceneTypes_etc_SceneTypeItemRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(PhotoStats.class)) {
                    com_eldatia_lib2_model_storeVisit_PhotoStatsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(StoreVisit.class)) {
                    com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(VisitResults.class)) {
                    com_eldatia_lib2_model_storeVisit_entities_VisitResultsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(VisitTask.class)) {
                    com_eldatia_lib2_model_storeVisit_entities_VisitTaskRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(VisitTaskKpis.class)) {
                    com_eldatia_lib2_model_storeVisit_entities_VisitTaskKpisRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(PlanedAssortment.class)) {
                    com_eldatia_lib2_model_getPlannedAssortment_PlanedAssortmentRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(SettingsWrapper.class)) {
                    // As in the first chain, the wrapper and request classes get the iterator
                    // overload of their own proxy, with the iterator and cache already in their
                    // current state.
                    com_eldatia_lib2_api_services_offline_wrappers_SettingsWrapperRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ServerWrapper.class)) {
                    com_eldatia_lib2_api_services_offline_wrappers_ServerWrapperRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RequestPhotoResult.class)) {
                    com_eldatia_lib2_api_services_offline_requests_RequestPhotoResultRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RequestCreateVisit.class)) {
                    com_eldatia_lib2_api_services_offline_requests_RequestCreateVisitRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RequestProductGroup.class)) {
                    com_eldatia_lib2_api_services_offline_requests_RequestProductGroupRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RequestPhotoDelete.class)) {
                    com_eldatia_lib2_api_services_offline_requests_RequestPhotoDeleteRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RequestScenePost.class)) {
                    com_eldatia_lib2_api_services_offline_requests_RequestScenePostRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RequestAnswersPost.class)) {
                    com_eldatia_lib2_api_services_offline_requests_RequestAnswersPostRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RequestPhotoRealogramm.class)) {
                    com_eldatia_lib2_api_services_offline_requests_RequestPhotoRealogrammRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RequestVisitMissPosition.class)) {
                    com_eldatia_lib2_api_services_offline_requests_RequestVisitMissPositionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RequestAssortment.class)) {
                    com_eldatia_lib2_api_services_offline_requests_RequestAssortmentRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RequestShareShelf.class)) {
                    com_eldatia_lib2_api_services_offline_requests_RequestShareShelfRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RequestCloseTask.class)) {
                    com_eldatia_lib2_api_services_offline_requests_RequestCloseTaskRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RequestPhotoPost.class)) {
                    com_eldatia_lib2_api_services_offline_requests_RequestPhotoPostRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RequestSceneDelete.class)) {
                    com_eldatia_lib2_api_services_offline_requests_RequestSceneDeleteRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RequestPhotoDownload.class)) {
                    com_eldatia_lib2_api_services_offline_requests_RequestPhotoDownloadRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RequestVisitResult.class)) {
                    com_eldatia_lib2_api_services_offline_requests_RequestVisitResultRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RequestVisitWidgets.class)) {
                    com_eldatia_lib2_api_services_offline_requests_RequestVisitWidgetsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RequestVisitClose.class)) {
                    // Last branch of the second chain, matching the last branch of the first
                    // chain. Both chains end with the same class, so the full set of classes
                    // matches one to one.
                    com_eldatia_lib2_api_services_offline_requests_RequestVisitCloseRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    // This throw could only run for a class matched in the first chain but missing
                    // here. It would run after the first element had already been written. With
                    // both chains listing the same classes, any class that reaches this point
                    // matches one of the branches above.
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

}
