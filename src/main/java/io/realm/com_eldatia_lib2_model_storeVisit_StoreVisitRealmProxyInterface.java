/*
 * Declares the getter and setter pairs that Realm proxies implement for each persisted field of a
 * store visit. These cover the numeric store and period keys, identifiers and state, a linked list
 * of VisitTask objects, delivery flags, result payloads held as Strings, and per-request
 * timestamps. Boxed fields such as _sent, _date1 and isCreated can be null, whereas primitive
 * fields like store, period and isDownloaded always hold a value.
 */
package io.realm;

import com.eldatia.lib2.model.storeVisit.entities.VisitTask;

public interface com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface {
    public long realmGet$store();
    public void realmSet$store(long value);
    public long realmGet$period();
    public void realmSet$period(long value);
    public String realmGet$externalUserId();
    public void realmSet$externalUserId(String value);
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$taskId();
    public void realmSet$taskId(String value);
    public String realmGet$_state();
    public void realmSet$_state(String value);
    public boolean realmGet$isDownloaded();
    public void realmSet$isDownloaded(boolean value);
    /**
     * tasks is a RealmList of the imported VisitTask type, so it holds links to other Realm
     * objects rather than plain values.
     */
    public RealmList<VisitTask> realmGet$tasks();
    public void realmSet$tasks(RealmList<VisitTask> value);
    /**
     * _sent is a boxed Boolean, so unlike isDownloaded it can hold null as a third state besides
     * true and false.
     */
    public Boolean realmGet$_sent();
    public void realmSet$_sent(Boolean value);
    /**
     * _date1, _date2 and resumeDate are nullable Long values, whereas the dt request timestamps
     * below are stored as Strings.
     */
    public Long realmGet$_date1();
    public void realmSet$_date1(Long value);
    public Long realmGet$_date2();
    public void realmSet$_date2(Long value);
    public Long realmGet$resumeDate();
    public void realmSet$resumeDate(Long value);
    public boolean realmGet$isNeedSendBroadcast();
    public void realmSet$isNeedSendBroadcast(boolean value);
    public boolean realmGet$isShareshelfRecived();
    public void realmSet$isShareshelfRecived(boolean value);
    public boolean realmGet$isWidgetRecived();
    public void realmSet$isWidgetRecived(boolean value);
    public String realmGet$recivedStore();
    public void realmSet$recivedStore(String value);
    public String realmGet$recivedPhotos();
    public void realmSet$recivedPhotos(String value);
    /**
     * shareShelf through tasksResult repeat the five String result fields that the VisitResults
     * proxy interface also declares.
     */
    public String realmGet$shareShelf();
    public void realmSet$shareShelf(String value);
    public String realmGet$widgets();
    public void realmSet$widgets(String value);
    public String realmGet$productGroups();
    public void realmSet$productGroups(String value);
    public String realmGet$oldAssortment();
    public void realmSet$oldAssortment(String value);
    public String realmGet$tasksResult();
    public void realmSet$tasksResult(String value);
    public Boolean realmGet$isCreated();
    public void realmSet$isCreated(Boolean value);
    public String realmGet$externalVisitId();
    public void realmSet$externalVisitId(String value);
    public String realmGet$externalStoreId();
    public void realmSet$externalStoreId(String value);
    /**
     * Each of four request kinds, create, widget, share shelf and close, has a first and a success
     * String field.
     */
    public String realmGet$dtFirstCreateRequest();
    public void realmSet$dtFirstCreateRequest(String value);
    public String realmGet$dtSuccessCreateRequest();
    public void realmSet$dtSuccessCreateRequest(String value);
    public String realmGet$dtFirstWidgetRequest();
    public void realmSet$dtFirstWidgetRequest(String value);
    public String realmGet$dtSuccessWidgetRequest();
    public void realmSet$dtSuccessWidgetRequest(String value);
    public String realmGet$dtFirstShareShelfRequest();
    public void realmSet$dtFirstShareShelfRequest(String value);
    public String realmGet$dtSuccessShareShelfRequest();
    public void realmSet$dtSuccessShareShelfRequest(String value);
    public String realmGet$dtFirstCloseRequest();
    public void realmSet$dtFirstCloseRequest(String value);
    public String realmGet$dtSuccessCloseRequest();
    public void realmSet$dtSuccessCloseRequest(String value);
}
