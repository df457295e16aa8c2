/*
 * Maps the StoreVisit model onto a Realm table. Each realmGet$/realmSet$ accessor reads or writes
 * one column of the row held in proxyState, at column indices that StoreVisitColumnInfo resolves
 * by property name from the live schema. A proxy only works after realm$injectObjectContext has
 * copied the Realm, row, column info and default-value settings from the thread-local
 * BaseRealm.objectContext, so creation paths here fill that context before the constructor and
 * clear it after. The static methods import objects from JSON or from unmanaged instances, export
 * detached copies, and recurse into the VisitTask proxy for the tasks list. They pass a cache map
 * through the recursion so that an object met twice maps to one row.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.eldatia.lib2.model.storeVisit.StoreVisit;
import com.eldatia.lib2.model.storeVisit.entities.VisitTask;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends StoreVisit so that code holding a StoreVisit can receive a managed instance, whose
 * accessor overrides go to the Realm row instead of Java fields. The constructor is
 * package-private. Within this class, instances are built only in createOrUpdateUsingJsonObject,
 * copyOrUpdate and newProxyInstance, and each of them fills the object context first.
 */
public class com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxy extends StoreVisit
        implements RealmObjectProxy, com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface {

    /**
     * Holds one long column index per persisted property, looked up by name so the accessors never
     * depend on the physical column order. Each proxy takes its instance from the object context,
     * and the static methods fetch theirs from realm.getSchema().getColumnInfo. The fields are
     * assigned only in the constructors and in copy.
     */
    static final class StoreVisitColumnInfo extends ColumnInfo {
        /**
         * Column of the string primary key. copyOrUpdate, createOrUpdateUsingJsonObject and the
         * insert methods search it with findFirstString to decide between reusing an existing row
         * and creating one.
         */
        long idIndex;
        long storeIndex;
        long externalVisitIdIndex;
        long externalStoreIdIndex;
        long externalUserIdIndex;
        /**
         * Optional integer column; its getter tests isNull before reading, so an absent value and
         * zero stay distinct.
         */
        long _date1Index;
        long _date2Index;
        long _sentIndex;
        long taskIdIndex;
        long resumeDateIndex;
        long periodIndex;
        /**
         * Column of the link list to VisitTask rows. It is opened as an OsList of row indices
         * rather than read as a scalar, so tasks never goes through the getLong or getString
         * paths.
         */
        long tasksIndex;
        long isCreatedIndex;
        long isShareshelfRecivedIndex;
        long isWidgetRecivedIndex;
        long isNeedSendBroadcastIndex;
        /**
         * Column for _state, the only non-key string column that the schema marks required; its
         * setter throws on null instead of clearing the cell.
         */
        long _stateIndex;
        long dtFirstCreateRequestIndex;
        long dtSuccessCreateRequestIndex;
        long dtFirstCloseRequestIndex;
        long dtSuccessCloseRequestIndex;
        long dtFirstWidgetRequestIndex;
        long dtSuccessWidgetRequestIndex;
        long dtFirstShareShelfRequestIndex;
        long dtSuccessShareShelfRequestIndex;
        long recivedStoreIndex;
        long recivedPhotosIndex;
        long isDownloadedIndex;
        long widgetsIndex;
        long oldAssortmentIndex;
        long productGroupsIndex;
        long shareShelfIndex;
        long tasksResultIndex;
        /**
         * Highest column index of the object schema, handed to every OsObjectBuilder created in
         * copy and update.
         */
        long maxColumnIndexValue;

        /**
         * Resolves every property of the "StoreVisit" object schema to its column index. The 33
         * given to super equals the number of addColumnDetails calls that follow. The Java name
         * and the stored name are passed identically for every property. Adding a model property
         * therefore means a new field above, a line here, and a line in copy.
         */
        StoreVisitColumnInfo(OsSchemaInfo schemaInfo) {
            super(33);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("StoreVisit");
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.storeIndex = addColumnDetails("store", "store", objectSchemaInfo);
            this.externalVisitIdIndex = addColumnDetails("externalVisitId", "externalVisitId", objectSchemaInfo);
            this.externalStoreIdIndex = addColumnDetails("externalStoreId", "externalStoreId", objectSchemaInfo);
            this.externalUserIdIndex = addColumnDetails("externalUserId", "externalUserId", objectSchemaInfo);
            this._date1Index = addColumnDetails("_date1", "_date1", objectSchemaInfo);
            this._date2Index = addColumnDetails("_date2", "_date2", objectSchemaInfo);
            this._sentIndex = addColumnDetails("_sent", "_sent", objectSchemaInfo);
            this.taskIdIndex = addColumnDetails("taskId", "taskId", objectSchemaInfo);
            this.resumeDateIndex = addColumnDetails("resumeDate", "resumeDate", objectSchemaInfo);
            this.periodIndex = addColumnDetails("period", "period", objectSchemaInfo);
            this.tasksIndex = addColumnDetails("tasks", "tasks", objectSchemaInfo);
            this.isCreatedIndex = addColumnDetails("isCreated", "isCreated", objectSchemaInfo);
            this.isShareshelfRecivedIndex = addColumnDetails("isShareshelfRecived", "isShareshelfRecived", objectSchemaInfo);
            this.isWidgetRecivedIndex = addColumnDetails("isWidgetRecived", "isWidgetRecived", objectSchemaInfo);
            this.isNeedSendBroadcastIndex = addColumnDetails("isNeedSendBroadcast", "isNeedSendBroadcast", objectSchemaInfo);
            this._stateIndex = addColumnDetails("_state", "_state", objectSchemaInfo);
            this.dtFirstCreateRequestIndex = addColumnDetails("dtFirstCreateRequest", "dtFirstCreateRequest", objectSchemaInfo);
            this.dtSuccessCreateRequestIndex = addColumnDetails("dtSuccessCreateRequest", "dtSuccessCreateRequest", objectSchemaInfo);
            this.dtFirstCloseRequestIndex = addColumnDetails("dtFirstCloseRequest", "dtFirstCloseRequest", objectSchemaInfo);
            this.dtSuccessCloseRequestIndex = addColumnDetails("dtSuccessCloseRequest", "dtSuccessCloseRequest", objectSchemaInfo);
            this.dtFirstWidgetRequestIndex = addColumnDetails("dtFirstWidgetRequest", "dtFirstWidgetRequest", objectSchemaInfo);
            this.dtSuccessWidgetRequestIndex = addColumnDetails("dtSuccessWidgetRequest", "dtSuccessWidgetRequest", objectSchemaInfo);
            this.dtFirstShareShelfRequestIndex = addColumnDetails("dtFirstShareShelfRequest", "dtFirstShareShelfRequest", objectSchemaInfo);
            this.dtSuccessShareShelfRequestIndex = addColumnDetails("dtSuccessShareShelfRequest", "dtSuccessShareShelfRequest", objectSchemaInfo);
            this.recivedStoreIndex = addColumnDetails("recivedStore", "recivedStore", objectSchemaInfo);
            this.recivedPhotosIndex = addColumnDetails("recivedPhotos", "recivedPhotos", objectSchemaInfo);
            this.isDownloadedIndex = addColumnDetails("isDownloaded", "isDownloaded", objectSchemaInfo);
            this.widgetsIndex = addColumnDetails("widgets", "widgets", objectSchemaInfo);
            this.oldAssortmentIndex = addColumnDetails("oldAssortment", "oldAssortment", objectSchemaInfo);
            this.productGroupsIndex = addColumnDetails("productGroups", "productGroups", objectSchemaInfo);
            this.shareShelfIndex = addColumnDetails("shareShelf", "shareShelf", objectSchemaInfo);
            this.tasksResultIndex = addColumnDetails("tasksResult", "tasksResult", objectSchemaInfo);
            // Read after all columns are registered; copy carries it across, so a duplicated
            // ColumnInfo gives builders the same bound.
            this.maxColumnIndexValue = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Used by copy(boolean) to make a duplicate. super records the mutable flag, and copy(src,
         * this) then fills every index field from src.
         */
        StoreVisitColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Returns a new StoreVisitColumnInfo that has the same indices as this one and carries the
         * requested mutable flag.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new StoreVisitColumnInfo(this, mutable);
        }

        /**
         * Both arguments must really be StoreVisitColumnInfo instances, or the casts throw
         * ClassCastException. Every index field and maxColumnIndexValue is copied one by one. A
         * field left out here would stay 0 in the destination, and its accessors would then
         * address column 0.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final StoreVisitColumnInfo src = (StoreVisitColumnInfo) rawSrc;
            final StoreVisitColumnInfo dst = (StoreVisitColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.storeIndex = src.storeIndex;
            dst.externalVisitIdIndex = src.externalVisitIdIndex;
            dst.externalStoreIdIndex = src.externalStoreIdIndex;
            dst.externalUserIdIndex = src.externalUserIdIndex;
            dst._date1Index = src._date1Index;
            dst._date2Index = src._date2Index;
            dst._sentIndex = src._sentIndex;
            dst.taskIdIndex = src.taskIdIndex;
            dst.resumeDateIndex = src.resumeDateIndex;
            dst.periodIndex = src.periodIndex;
            dst.tasksIndex = src.tasksIndex;
            dst.isCreatedIndex = src.isCreatedIndex;
            dst.isShareshelfRecivedIndex = src.isShareshelfRecivedIndex;
            dst.isWidgetRecivedIndex = src.isWidgetRecivedIndex;
            dst.isNeedSendBroadcastIndex = src.isNeedSendBroadcastIndex;
            dst._stateIndex = src._stateIndex;
            dst.dtFirstCreateRequestIndex = src.dtFirstCreateRequestIndex;
            dst.dtSuccessCreateRequestIndex = src.dtSuccessCreateRequestIndex;
            dst.dtFirstCloseRequestIndex = src.dtFirstCloseRequestIndex;
            dst.dtSuccessCloseRequestIndex = src.dtSuccessCloseRequestIndex;
            dst.dtFirstWidgetRequestIndex = src.dtFirstWidgetRequestIndex;
            dst.dtSuccessWidgetRequestIndex = src.dtSuccessWidgetRequestIndex;
            dst.dtFirstShareShelfRequestIndex = src.dtFirstShareShelfRequestIndex;
            dst.dtSuccessShareShelfRequestIndex = src.dtSuccessShareShelfRequestIndex;
            dst.recivedStoreIndex = src.recivedStoreIndex;
            dst.recivedPhotosIndex = src.recivedPhotosIndex;
            dst.isDownloadedIndex = src.isDownloadedIndex;
            dst.widgetsIndex = src.widgetsIndex;
            dst.oldAssortmentIndex = src.oldAssortmentIndex;
            dst.productGroupsIndex = src.productGroupsIndex;
            dst.shareShelfIndex = src.shareShelfIndex;
            dst.tasksResultIndex = src.tasksResultIndex;
            dst.maxColumnIndexValue = src.maxColumnIndexValue;
        }
    }

    /**
     * Built once when the class loads and returned by getExpectedObjectSchemaInfo. It describes
     * the table this class expects, independent of any opened file.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Set only in realm$injectObjectContext, whose early return keeps it from being replaced.
     * Every accessor dereferences it.
     */
    private StoreVisitColumnInfo columnInfo;
    /**
     * Carries the Realm, row, construction flag, default-value flag and excluded field names for
     * this instance. It is null until realm$injectObjectContext runs, so any accessor called
     * earlier throws NullPointerException.
     */
    private ProxyState<StoreVisit> proxyState;
    /**
     * Wrapper around the tasks link list. It is created on the first realmGet$tasks call and then
     * reused, so callers see one RealmList instance per proxy.
     */
    private RealmList<VisitTask> tasksRealmList;

    /**
     * Marks construction as finished; after this, setters write straight to the row instead of
     * taking their under-construction branch. proxyState must already be non-null here, so the
     * thread-local object context has to be populated before construction, and every creation path
     * in this class does that first.
     */
    com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Pulls this proxy's state from the thread-local object context. The early return makes any
     * later call a no-op, so the Realm and row bound on the first call cannot be swapped
     * afterwards. Because the context is thread-local, it must be filled on the same thread that
     * creates the proxy.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        // The context holds whatever the caller set just before construction: Realm, row, column
        // info, default-value flag and excluded fields.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (StoreVisitColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<StoreVisit>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // The default-value flag and the excluded field names are copied too, because every setter
        // consults them while the object is still under construction.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Returns the primary key read from the row. Unlike the boxed Long and Boolean getters, a
     * string getter has no separate isNull test; the value read is returned as it is.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idIndex);
    }

    /**
     * The primary key is fixed once a row exists. Under construction the call is ignored without
     * error; otherwise it throws RealmException after the validity check, even when the new value
     * equals the stored one.
     */
    @Override
    public void realmSet$id(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // Primary keys can only be set on new objects.
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * store is a required INTEGER column, so the getter returns a primitive long and has no null
     * branch.
     */
    @Override
    @SuppressWarnings("cast")
    public long realmGet$store() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.storeIndex);
    }

    /**
     * Every scalar setter has two write paths. While the proxy is under construction, a write is
     * dropped unless the object context accepted default values; an accepted write goes through
     * the Table with a trailing true. After construction, the write goes through the Row after a
     * validity check. createOrUpdateUsingJsonObject and newProxyInstance set the default-value
     * flag to false, so on those paths construction-time values never overwrite stored data.
     */
    @Override
    public void realmSet$store(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // Writes by table and row index rather than through Row while the proxy is still being
            // constructed. The trailing true appears only on this path; insert and insertOrUpdate
            // pass false for the same columns.
            row.getTable().setLong(columnInfo.storeIndex, row.getIndex(), value, true);
            return;
        }

        // The Realm is checked before any write, so writing through a proxy whose Realm is no
        // longer valid fails before the row is touched.
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.storeIndex, value);
    }

    /**
     * Returns externalVisitId, which may be null because the schema leaves this column optional.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$externalVisitId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.externalVisitIdIndex);
    }

    /**
     * Nullable string setter. On both the construction path and the normal path, null becomes an
     * explicit setNull and any other value a setString. Clearing the field therefore removes the
     * stored value instead of writing an empty string.
     */
    @Override
    public void realmSet$externalVisitId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // The null test has to come before the write because setString is only called with a
            // real value; a null goes to setNull instead.
            if (value == null) {
                row.getTable().setNull(columnInfo.externalVisitIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.externalVisitIdIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.externalVisitIdIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.externalVisitIdIndex, value);
        }
    }

    /**
     * Optional string column. A null stored by the setter comes back as null.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$externalStoreId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.externalStoreIdIndex);
    }

    /**
     * Same pattern as realmSet$externalVisitId for the externalStoreId column: null clears the
     * cell, other values replace it, and construction-time writes count only when default values
     * are accepted.
     */
    @Override
    public void realmSet$externalStoreId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.externalStoreIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.externalStoreIdIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.externalStoreIdIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.externalStoreIdIndex, value);
        }
    }

    /**
     * Reads externalUserId, an optional string. Both JSON import methods map a JSON null onto it.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$externalUserId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.externalUserIdIndex);
    }

    /**
     * Optional string setter for externalUserId, with the same null handling as the other optional
     * string columns.
     */
    @Override
    public void realmSet$externalUserId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.externalUserIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.externalUserIdIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.externalUserIdIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.externalUserIdIndex, value);
        }
    }

    /**
     * _date1 is an optional INTEGER column, so isNull must be tested first; getLong by itself
     * cannot express an absent value. The primitive is then boxed into a Long.
     */
    @Override
    @SuppressWarnings("cast")
    public Long realmGet$_date1() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo._date1Index)) {
            return null;
        }
        return (java.lang.Long) proxyState.getRow$realm().getLong(columnInfo._date1Index);
    }

    /**
     * Takes a boxed Long so that callers can store null; a non-null value is unboxed into setLong.
     * For example, null clears the cell and 0L stores zero, and the getter returns null and 0
     * respectively.
     */
    @Override
    public void realmSet$_date1(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo._date1Index, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo._date1Index, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo._date1Index);
        } else {
            proxyState.getRow$realm().setLong(columnInfo._date1Index, value);
        }
    }

    /**
     * Same nullable read as _date1, for the _date2 column.
     */
    @Override
    @SuppressWarnings("cast")
    public Long realmGet$_date2() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo._date2Index)) {
            return null;
        }
        return (java.lang.Long) proxyState.getRow$realm().getLong(columnInfo._date2Index);
    }

    /**
     * Nullable Long setter for _date2. As with _date1, null and zero are written differently.
     */
    @Override
    public void realmSet$_date2(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo._date2Index, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo._date2Index, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo._date2Index);
        } else {
            proxyState.getRow$realm().setLong(columnInfo._date2Index, value);
        }
    }

    /**
     * _sent is an optional BOOLEAN column, so a read gives one of three results: null, true or
     * false. The isNull check keeps an absent value from reading as false.
     */
    @Override
    @SuppressWarnings("cast")
    public Boolean realmGet$_sent() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo._sentIndex)) {
            return null;
        }
        return (java.lang.Boolean) proxyState.getRow$realm().getBoolean(columnInfo._sentIndex);
    }

    /**
     * Boxed Boolean setter. null calls setNull and any other value is unboxed for setBoolean, so
     * this setter writes the same three states that the getter can return.
     */
    @Override
    public void realmSet$_sent(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo._sentIndex, row.getIndex(), true);
            } else {
                row.getTable().setBoolean(columnInfo._sentIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo._sentIndex);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo._sentIndex, value);
        }
    }

    /**
     * Optional string column taskId, read without a null branch.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$taskId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.taskIdIndex);
    }

    /**
     * Nullable string setter for taskId, with the shared split between the construction path and
     * the normal path.
     */
    @Override
    public void realmSet$taskId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.taskIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.taskIdIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.taskIdIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.taskIdIndex, value);
        }
    }

    /**
     * resumeDate is optional, so a null result means the cell holds no value, not that it holds
     * zero.
     */
    @Override
    @SuppressWarnings("cast")
    public Long realmGet$resumeDate() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.resumeDateIndex)) {
            return null;
        }
        return (java.lang.Long) proxyState.getRow$realm().getLong(columnInfo.resumeDateIndex);
    }

    /**
     * Nullable Long setter for resumeDate. null clears the cell; any other value is unboxed and
     * stored.
     */
    @Override
    public void realmSet$resumeDate(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.resumeDateIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.resumeDateIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.resumeDateIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.resumeDateIndex, value);
        }
    }

    /**
     * period is a required INTEGER column like store, so the getter returns a primitive long and
     * never null.
     */
    @Override
    @SuppressWarnings("cast")
    public long realmGet$period() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.periodIndex);
    }

    /**
     * Primitive setter with no null case to handle. The JSON import methods reject a null period
     * before this setter is reached.
     */
    @Override
    public void realmSet$period(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.periodIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.periodIndex, value);
    }

    /**
     * Returns a RealmList backed by the row's link list, so edits to it change the stored links
     * directly. The wrapper is built once and cached in tasksRealmList, but the validity check
     * still runs on every call.
     */
    @Override
    public RealmList<VisitTask> realmGet$tasks() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (tasksRealmList != null) {
            // Reusing the cached wrapper means a loop such as realmGet$tasks().add(item) in
            // createOrUpdateUsingJsonObject does not build a new wrapper for each element.
            return tasksRealmList;
        } else {
            // getModelList gives the native list of linked row indices for the tasks column. The
            // RealmList needs the element class and the Realm to turn those indices back into
            // VisitTask objects.
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.tasksIndex);
            tasksRealmList = new RealmList<VisitTask>(VisitTask.class, osList, proxyState.getRealm$realm());
            return tasksRealmList;
        }
    }

    /**
     * Replaces the stored links with the objects in value. Under construction, the write is
     * skipped when default values are not accepted or when "tasks" is among the excluded fields.
     * Otherwise, unmanaged items are first copied into the Realm so that every element has a row.
     * The stored list is then overwritten in place if the sizes match, or cleared and refilled if
     * they differ.
     */
    @Override
    public void realmSet$tasks(RealmList<VisitTask> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // createOrUpdateUsingJsonObject adds "tasks" to the excluded fields when the JSON has
            // that key, so a list set during construction is not copied in only to be replaced by
            // the JSON list afterwards.
            if (proxyState.getExcludeFields$realm().contains("tasks")) {
                return;
            }
            // A managed list already refers to rows; only an unmanaged list needs its elements
            // made persistent. The cast requires this proxy's Realm to be a Realm instance, not
            // some other BaseRealm subtype.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<VisitTask> original = value;
                value = new RealmList<VisitTask>();
                for (VisitTask item : original) {
                    // Null entries and items that are already managed are kept as they are; every
                    // other item is replaced by the managed copy that copyToRealm returns, at the
                    // same position. For example, [unmanagedA, managedB] becomes [copyOfA,
                    // managedB].
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        // The construction branch has no return, so a list accepted during construction falls
        // through to the same write code as a normal assignment.
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.tasksIndex);
        // Equal sizes let each position be overwritten with setRow, so the length stays the same.
        // With 3 stored links and 3 new elements, positions 0, 1 and 2 are replaced. Any other
        // size, or a null value, takes the clear-and-append branch.
        if (value != null && value.size() == osList.size()) {
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                VisitTask linkedObject = value.get(i);
                // Each element is checked before its row index is read, because only a managed
                // object has a row to link to.
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // Clearing first means a null value leaves the list empty; a link list column has no
            // null state. With 3 stored links and 2 new ones, the 3 links are removed and the 2
            // new ones appended in order.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                VisitTask linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * isCreated is an optional BOOLEAN, unlike the flags that follow, so it can read back as null.
     */
    @Override
    @SuppressWarnings("cast")
    public Boolean realmGet$isCreated() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.isCreatedIndex)) {
            return null;
        }
        return (java.lang.Boolean) proxyState.getRow$realm().getBoolean(columnInfo.isCreatedIndex);
    }

    /**
     * Nullable Boolean setter for isCreated. null clears the cell instead of storing false.
     */
    @Override
    public void realmSet$isCreated(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.isCreatedIndex, row.getIndex(), true);
            } else {
                row.getTable().setBoolean(columnInfo.isCreatedIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.isCreatedIndex);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.isCreatedIndex, value);
        }
    }

    /**
     * isShareshelfRecived is a required BOOLEAN column, read as a primitive with no null branch.
     */
    @Override
    @SuppressWarnings("cast")
    public boolean realmGet$isShareshelfRecived() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isShareshelfRecivedIndex);
    }

    /**
     * Primitive boolean setter. No null is possible, so both paths write the value directly.
     */
    @Override
    public void realmSet$isShareshelfRecived(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isShareshelfRecivedIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isShareshelfRecivedIndex, value);
    }

    /**
     * Required BOOLEAN column, returned as a primitive.
     */
    @Override
    @SuppressWarnings("cast")
    public boolean realmGet$isWidgetRecived() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isWidgetRecivedIndex);
    }

    /**
     * Primitive setter for isWidgetRecived, with the shared under-construction check.
     */
    @Override
    public void realmSet$isWidgetRecived(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isWidgetRecivedIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isWidgetRecivedIndex, value);
    }

    /**
     * Required BOOLEAN column, returned as a primitive.
     */
    @Override
    @SuppressWarnings("cast")
    public boolean realmGet$isNeedSendBroadcast() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isNeedSendBroadcastIndex);
    }

    /**
     * Primitive setter for isNeedSendBroadcast. The JSON import methods throw on a null value
     * before calling it.
     */
    @Override
    public void realmSet$isNeedSendBroadcast(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isNeedSendBroadcastIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isNeedSendBroadcastIndex, value);
    }

    /**
     * _state is a required string column; the setter never writes null into it.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$_state() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo._stateIndex);
    }

    /**
     * Unlike the other string setters, null is rejected with IllegalArgumentException instead of
     * clearing the cell. Under construction, the null check runs only when default values are
     * accepted; otherwise a null default is dropped without error.
     */
    @Override
    public void realmSet$_state(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                // The row is fetched before the null test, but nothing is written before the
                // throw, so a rejected null leaves the row unchanged.
                throw new IllegalArgumentException("Trying to set non-nullable field '_state' to null.");
            }
            row.getTable().setString(columnInfo._stateIndex, row.getIndex(), value, true);
            return;
        }

        // After construction, the Realm check comes before the null test, so on an invalid Realm
        // that error is raised first.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field '_state' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo._stateIndex, value);
    }

    /**
     * dtFirstCreateRequest is an optional STRING column. Its text is stored and returned as is,
     * with no parsing here.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$dtFirstCreateRequest() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.dtFirstCreateRequestIndex);
    }

    /**
     * Nullable string setter for dtFirstCreateRequest. null becomes setNull on either path.
     */
    @Override
    public void realmSet$dtFirstCreateRequest(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.dtFirstCreateRequestIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.dtFirstCreateRequestIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.dtFirstCreateRequestIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.dtFirstCreateRequestIndex, value);
        }
    }

    /**
     * Optional STRING column dtSuccessCreateRequest, returned as stored.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$dtSuccessCreateRequest() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.dtSuccessCreateRequestIndex);
    }

    /**
     * Nullable string setter. It follows the same null and construction rules as the other
     * optional strings.
     */
    @Override
    public void realmSet$dtSuccessCreateRequest(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.dtSuccessCreateRequestIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.dtSuccessCreateRequestIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.dtSuccessCreateRequestIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.dtSuccessCreateRequestIndex, value);
        }
    }

    /**
     * Optional STRING column dtFirstCloseRequest, returned as stored, possibly null.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$dtFirstCloseRequest() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.dtFirstCloseRequestIndex);
    }

    /**
     * Nullable string setter for dtFirstCloseRequest. null clears the cell.
     */
    @Override
    public void realmSet$dtFirstCloseRequest(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.dtFirstCloseRequestIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.dtFirstCloseRequestIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.dtFirstCloseRequestIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.dtFirstCloseRequestIndex, value);
        }
    }

    /**
     * Optional STRING column dtSuccessCloseRequest.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$dtSuccessCloseRequest() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.dtSuccessCloseRequestIndex);
    }

    /**
     * Nullable string setter for dtSuccessCloseRequest, with the shared construction branch.
     */
    @Override
    public void realmSet$dtSuccessCloseRequest(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.dtSuccessCloseRequestIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.dtSuccessCloseRequestIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.dtSuccessCloseRequestIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.dtSuccessCloseRequestIndex, value);
        }
    }

    /**
     * Optional STRING column dtFirstWidgetRequest.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$dtFirstWidgetRequest() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.dtFirstWidgetRequestIndex);
    }

    /**
     * Nullable string setter for dtFirstWidgetRequest. null becomes setNull.
     */
    @Override
    public void realmSet$dtFirstWidgetRequest(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.dtFirstWidgetRequestIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.dtFirstWidgetRequestIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.dtFirstWidgetRequestIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.dtFirstWidgetRequestIndex, value);
        }
    }

    /**
     * Optional STRING column dtSuccessWidgetRequest.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$dtSuccessWidgetRequest() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.dtSuccessWidgetRequestIndex);
    }

    /**
     * Nullable string setter for dtSuccessWidgetRequest.
     */
    @Override
    public void realmSet$dtSuccessWidgetRequest(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.dtSuccessWidgetRequestIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.dtSuccessWidgetRequestIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.dtSuccessWidgetRequestIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.dtSuccessWidgetRequestIndex, value);
        }
    }

    /**
     * Optional STRING column dtFirstShareShelfRequest.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$dtFirstShareShelfRequest() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.dtFirstShareShelfRequestIndex);
    }

    /**
     * Nullable string setter for dtFirstShareShelfRequest. Under construction, the write counts
     * only when default values are accepted.
     */
    @Override
    public void realmSet$dtFirstShareShelfRequest(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.dtFirstShareShelfRequestIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.dtFirstShareShelfRequestIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.dtFirstShareShelfRequestIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.dtFirstShareShelfRequestIndex, value);
        }
    }

    /**
     * Optional STRING column dtSuccessShareShelfRequest.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$dtSuccessShareShelfRequest() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.dtSuccessShareShelfRequestIndex);
    }

    /**
     * Nullable string setter for dtSuccessShareShelfRequest.
     */
    @Override
    public void realmSet$dtSuccessShareShelfRequest(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.dtSuccessShareShelfRequestIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.dtSuccessShareShelfRequestIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.dtSuccessShareShelfRequestIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.dtSuccessShareShelfRequestIndex, value);
        }
    }

    /**
     * Optional STRING column recivedStore, returned without conversion.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$recivedStore() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.recivedStoreIndex);
    }

    /**
     * Nullable string setter for recivedStore. null clears the stored text.
     */
    @Override
    public void realmSet$recivedStore(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.recivedStoreIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.recivedStoreIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.recivedStoreIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.recivedStoreIndex, value);
        }
    }

    /**
     * Optional STRING column recivedPhotos, returned without conversion.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$recivedPhotos() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.recivedPhotosIndex);
    }

    /**
     * Nullable string setter for recivedPhotos.
     */
    @Override
    public void realmSet$recivedPhotos(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.recivedPhotosIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.recivedPhotosIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.recivedPhotosIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.recivedPhotosIndex, value);
        }
    }

    /**
     * isDownloaded is required, so this returns a primitive boolean and never null.
     */
    @Override
    @SuppressWarnings("cast")
    public boolean realmGet$isDownloaded() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isDownloadedIndex);
    }

    /**
     * Primitive setter for isDownloaded. The JSON import methods throw on null before reaching it.
     */
    @Override
    public void realmSet$isDownloaded(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isDownloadedIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isDownloadedIndex, value);
    }

    /**
     * Optional STRING column widgets. The value is held as plain text and is not split or parsed
     * here.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$widgets() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.widgetsIndex);
    }

    /**
     * Nullable string setter for widgets.
     */
    @Override
    public void realmSet$widgets(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.widgetsIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.widgetsIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.widgetsIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.widgetsIndex, value);
        }
    }

    /**
     * Optional STRING column oldAssortment, held as plain text.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$oldAssortment() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.oldAssortmentIndex);
    }

    /**
     * Nullable string setter for oldAssortment.
     */
    @Override
    public void realmSet$oldAssortment(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.oldAssortmentIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.oldAssortmentIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.oldAssortmentIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.oldAssortmentIndex, value);
        }
    }

    /**
     * Optional STRING column productGroups, held as plain text.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$productGroups() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.productGroupsIndex);
    }

    /**
     * Nullable string setter for productGroups.
     */
    @Override
    public void realmSet$productGroups(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.productGroupsIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.productGroupsIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.productGroupsIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.productGroupsIndex, value);
        }
    }

    /**
     * Optional STRING column shareShelf, held as plain text.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$shareShelf() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.shareShelfIndex);
    }

    /**
     * Nullable string setter for shareShelf.
     */
    @Override
    public void realmSet$shareShelf(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.shareShelfIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.shareShelfIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.shareShelfIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.shareShelfIndex, value);
        }
    }

    /**
     * Optional STRING column tasksResult; it is separate from the tasks link list and holds text
     * only.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$tasksResult() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.tasksResultIndex);
    }

    /**
     * Nullable string setter for tasksResult, the last column in schema order.
     */
    @Override
    public void realmSet$tasksResult(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.tasksResultIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.tasksResultIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.tasksResultIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.tasksResultIndex, value);
        }
    }

    /**
     * Describes the table this class expects: 33 properties in declaration order, the same count
     * that is passed to the builder. In each addPersistedProperty call, the last flag is true
     * exactly for the columns whose accessors use primitives or reject null: id, store, period,
     * the four primitive boolean flags, and _state. Only id has the first two flags set as well,
     * which matches its role as the key that setters refuse to change.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("StoreVisit", 33, 0);
        builder.addPersistedProperty("id", RealmFieldType.STRING, true, true, true);
        builder.addPersistedProperty("store", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("externalVisitId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("externalStoreId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("externalUserId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("_date1", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("_date2", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("_sent", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("taskId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("resumeDate", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("period", RealmFieldType.INTEGER, false, false, true);
        // tasks is declared as a LIST linked to the "VisitTask" class rather than as a scalar, so
        // it takes none of the boolean flags.
        builder.addPersistedLinkProperty("tasks", RealmFieldType.LIST, "VisitTask");
        builder.addPersistedProperty("isCreated", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("isShareshelfRecived", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("isWidgetRecived", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("isNeedSendBroadcast", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("_state", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("dtFirstCreateRequest", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("dtSuccessCreateRequest", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("dtFirstCloseRequest", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("dtSuccessCloseRequest", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("dtFirstWidgetRequest", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("dtSuccessWidgetRequest", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("dtFirstShareShelfRequest", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("dtSuccessShareShelfRequest", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("recivedStore", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("recivedPhotos", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("isDownloaded", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("widgets", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("oldAssortment", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("productGroups", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("shareShelf", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("tasksResult", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    /**
     * Returns the schema description built when the class loaded; every call yields the same
     * object.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Creates a new column map for the given schema. The indices depend on the schema passed in,
     * so each schema gets its own StoreVisitColumnInfo.
     */
    public static StoreVisitColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new StoreVisitColumnInfo(schemaInfo);
    }

    /**
     * Name of the class as it appears in the schema; it matches the name used in
     * StoreVisitColumnInfo and createExpectedObjectSchemaInfo.
     */
    public static String getSimpleClassName() {
        return "StoreVisit";
    }

    /**
     * Exposes the same "StoreVisit" name as a constant.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "StoreVisit";
    }

    /**
     * Builds or updates a managed StoreVisit from a JSONObject. With update true, an existing row
     * with the same id is wrapped and its fields are overwritten; otherwise, or when no row
     * matches, a new row is created with that id as primary key. Only keys present in the JSON are
     * written, so an updated object keeps its stored values for missing keys. A JSON null on a
     * required column throws IllegalArgumentException, and the id itself is never written after
     * creation.
     */
    @SuppressWarnings("cast")
    public static StoreVisit createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Collects property names that a newly created object must not fill from construction-time
        // defaults. Only "tasks" is ever added.
        final List<String> excludeFields = new ArrayList<String>(1);
        com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxy obj = null;
        // Only update mode searches for an existing row; with update false, the object is created
        // below.
        if (update) {
            Table table = realm.getTable(StoreVisit.class);
            // The column index comes from the Realm's current schema, because no proxy exists yet
            // whose column info could be used.
            long pkColumnIndex = ((StoreVisitColumnInfo) realm.getSchema().getColumnInfo(StoreVisit.class)).idIndex;
            // Starts as NO_MATCH, so a JSON null id skips the search and leads to creating a new
            // object.
            long rowIndex = Table.NO_MATCH;
            if (!json.isNull("id")) {
                // findFirstString returns the index of the first row whose id equals the JSON
                // string, or NO_MATCH.
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("id"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The context is set with acceptDefaultValue false and no excluded fields. Any
                    // values assigned during construction are therefore dropped, and the stored
                    // row stays as it is until the JSON keys are applied below.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(StoreVisit.class), false, Collections.<String> emptyList());
                    // Constructed inside the try, so the clear in finally runs even if
                    // construction throws.
                    obj = new io.realm.com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxy();
                } finally {
                    // Clearing keeps this row and column info from being picked up by the next
                    // proxy created on this thread.
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false, or when no row had this id; in both cases a new object is
        // created.
        if (obj == null) {
            // The JSON list is written further down, so tasks is excluded from construction-time
            // defaults.
            if (json.has("tasks")) {
                excludeFields.add("tasks");
            }
            if (json.has("id")) {
                // A key that is present but null creates the object with a null primary key. Only
                // a missing id key throws.
                if (json.isNull("id")) {
                    obj = (io.realm.com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxy) realm.createObjectInternal(StoreVisit.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxy) realm.createObjectInternal(StoreVisit.class, json.getString("id"), true, excludeFields);
                }
            } else {
                // Creating a new object needs the primary key, so JSON without an id key is
                // rejected before any row is made.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // The proxy is used through its interface, so each realmSet$ call below goes through the
        // column setters and their checks.
        final com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface objProxy = (com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) obj;
        if (json.has("store")) {
            // store is required, so a JSON null throws instead of being written. An absent store
            // key leaves the stored or default value untouched.
            if (json.isNull("store")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'store' to null.");
            } else {
                // getLong converts the JSON value. A value that cannot be read as a number makes
                // JSONObject throw JSONException, which this method declares.
                objProxy.realmSet$store((long) json.getLong("store"));
            }
        }
        if (json.has("externalVisitId")) {
            if (json.isNull("externalVisitId")) {
                // For the optional columns a JSON null is passed on, and the nullable setter
                // clears the cell.
                objProxy.realmSet$externalVisitId(null);
            } else {
                objProxy.realmSet$externalVisitId((String) json.getString("externalVisitId"));
            }
        }
        if (json.has("externalStoreId")) {
            if (json.isNull("externalStoreId")) {
                objProxy.realmSet$externalStoreId(null);
            } else {
                objProxy.realmSet$externalStoreId((String) json.getString("externalStoreId"));
            }
        }
        if (json.has("externalUserId")) {
            if (json.isNull("externalUserId")) {
                objProxy.realmSet$externalUserId(null);
            } else {
                objProxy.realmSet$externalUserId((String) json.getString("externalUserId"));
            }
        }
        if (json.has("_date1")) {
            if (json.isNull("_date1")) {
                // _date1 accepts a JSON null and stores it as a cleared cell through the nullable
                // setter.
                objProxy.realmSet$_date1(null);
            } else {
                objProxy.realmSet$_date1((long) json.getLong("_date1"));
            }
        }
        if (json.has("_date2")) {
            if (json.isNull("_date2")) {
                objProxy.realmSet$_date2(null);
            } else {
                objProxy.realmSet$_date2((long) json.getLong("_date2"));
            }
        }
        if (json.has("_sent")) {
            if (json.isNull("_sent")) {
                objProxy.realmSet$_sent(null);
            } else {
                // The value from getBoolean is a primitive and is autoboxed for the Boolean-typed
                // setter.
                objProxy.realmSet$_sent((boolean) json.getBoolean("_sent"));
            }
        }
        if (json.has("taskId")) {
            if (json.isNull("taskId")) {
                objProxy.realmSet$taskId(null);
            } else {
                objProxy.realmSet$taskId((String) json.getString("taskId"));
            }
        }
        if (json.has("resumeDate")) {
            if (json.isNull("resumeDate")) {
                objProxy.realmSet$resumeDate(null);
            } else {
                objProxy.realmSet$resumeDate((long) json.getLong("resumeDate"));
            }
        }
        if (json.has("period")) {
            if (json.isNull("period")) {
                // period is required like store, so null is rejected here before the primitive
                // setter is reached.
                throw new IllegalArgumentException("Trying to set non-nullable field 'period' to null.");
            } else {
                objProxy.realmSet$period((long) json.getLong("period"));
            }
        }
        if (json.has("tasks")) {
            // A JSON null list goes to realmSet$tasks(null), which clears the stored links; the
            // object never ends up with a null list.
            if (json.isNull("tasks")) {
                objProxy.realmSet$tasks(null);
            } else {
                // The current links are cleared first, so on update the JSON array replaces the
                // stored list instead of being appended to it.
                objProxy.realmGet$tasks().clear();
                JSONArray array = json.getJSONArray("tasks");
                // getJSONObject throws JSONException when an array element is not an object, which
                // stops the import partway through the list.
                for (int i = 0; i < array.length(); i++) {
                    // Each element is imported through the VisitTask proxy's own JSON method with
                    // the same update flag, and the results are appended in array order.
                    VisitTask item = com_eldatia_lib2_model_storeVisit_entities_VisitTaskRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$tasks().add(item);
                }
            }
        }
        if (json.has("isCreated")) {
            if (json.isNull("isCreated")) {
                objProxy.realmSet$isCreated(null);
            } else {
                objProxy.realmSet$isCreated((boolean) json.getBoolean("isCreated"));
            }
        }
        if (json.has("isShareshelfRecived")) {
            if (json.isNull("isShareshelfRecived")) {
                // The four primitive boolean flags all reject a JSON null in the same way, because
                // their columns are required.
                throw new IllegalArgumentException("Trying to set non-nullable field 'isShareshelfRecived' to null.");
            } else {
                objProxy.realmSet$isShareshelfRecived((boolean) json.getBoolean("isShareshelfRecived"));
            }
        }
        if (json.has("isWidgetRecived")) {
            if (json.isNull("isWidgetRecived")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isWidgetRecived' to null.");
            } else {
                objProxy.realmSet$isWidgetRecived((boolean) json.getBoolean("isWidgetRecived"));
            }
        }
        if (json.has("isNeedSendBroadcast")) {
            if (json.isNull("isNeedSendBroadcast")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isNeedSendBroadcast' to null.");
            } else {
                objProxy.realmSet$isNeedSendBroadcast((boolean) json.getBoolean("isNeedSendBroadcast"));
            }
        }
        if (json.has("_state")) {
            if (json.isNull("_state")) {
                // _state is required, so a JSON null reaches realmSet$_state(null), which throws
                // IllegalArgumentException. The check is in the setter, not here.
                objProxy.realmSet$_state(null);
            } else {
                objProxy.realmSet$_state((String) json.getString("_state"));
            }
        }
        if (json.has("dtFirstCreateRequest")) {
            if (json.isNull("dtFirstCreateRequest")) {
                // The dt* keys and the remaining optional string keys accept null and clear the
                // stored value.
                objProxy.realmSet$dtFirstCreateRequest(null);
            } else {
                objProxy.realmSet$dtFirstCreateRequest((String) json.getString("dtFirstCreateRequest"));
            }
        }
        if (json.has("dtSuccessCreateRequest")) {
            if (json.isNull("dtSuccessCreateRequest")) {
                objProxy.realmSet$dtSuccessCreateRequest(null);
            } else {
                objProxy.realmSet$dtSuccessCreateRequest((String) json.getString("dtSuccessCreateRequest"));
            }
        }
        if (json.has("dtFirstCloseRequest")) {
            if (json.isNull("dtFirstCloseRequest")) {
                objProxy.realmSet$dtFirstCloseRequest(null);
            } else {
                objProxy.realmSet$dtFirstCloseRequest((String) json.getString("dtFirstCloseRequest"));
            }
        }
        if (json.has("dtSuccessCloseRequest")) {
            if (json.isNull("dtSuccessCloseRequest")) {
                objProxy.realmSet$dtSuccessCloseRequest(null);
            } else {
                objProxy.realmSet$dtSuccessCloseRequest((String) json.getString("dtSuccessCloseRequest"));
            }
        }
        if (json.has("dtFirstWidgetRequest")) {
            if (json.isNull("dtFirstWidgetRequest")) {
                objProxy.realmSet$dtFirstWidgetRequest(null);
            } else {
                objProxy.realmSet$dtFirstWidgetRequest((String) json.getString("dtFirstWidgetRequest"));
            }
        }
        if (json.has("dtSuccessWidgetRequest")) {
            if (json.isNull("dtSuccessWidgetRequest")) {
                objProxy.realmSet$dtSuccessWidgetRequest(null);
            } else {
                objProxy.realmSet$dtSuccessWidgetRequest((String) json.getString("dtSuccessWidgetRequest"));
            }
        }
        if (json.has("dtFirstShareShelfRequest")) {
            if (json.isNull("dtFirstShareShelfRequest")) {
                objProxy.realmSet$dtFirstShareShelfRequest(null);
            } else {
                objProxy.realmSet$dtFirstShareShelfRequest((String) json.getString("dtFirstShareShelfRequest"));
            }
        }
        if (json.has("dtSuccessShareShelfRequest")) {
            if (json.isNull("dtSuccessShareShelfRequest")) {
                objProxy.realmSet$dtSuccessShareShelfRequest(null);
            } else {
                objProxy.realmSet$dtSuccessShareShelfRequest((String) json.getString("dtSuccessShareShelfRequest"));
            }
        }
        if (json.has("recivedStore")) {
            if (json.isNull("recivedStore")) {
                objProxy.realmSet$recivedStore(null);
            } else {
                objProxy.realmSet$recivedStore((String) json.getString("recivedStore"));
            }
        }
        if (json.has("recivedPhotos")) {
            if (json.isNull("recivedPhotos")) {
                objProxy.realmSet$recivedPhotos(null);
            } else {
                objProxy.realmSet$recivedPhotos((String) json.getString("recivedPhotos"));
            }
        }
        if (json.has("isDownloaded")) {
            if (json.isNull("isDownloaded")) {
                // isDownloaded rejects a JSON null, like the other required flags.
                throw new IllegalArgumentException("Trying to set non-nullable field 'isDownloaded' to null.");
            } else {
                objProxy.realmSet$isDownloaded((boolean) json.getBoolean("isDownloaded"));
            }
        }
        if (json.has("widgets")) {
            if (json.isNull("widgets")) {
                objProxy.realmSet$widgets(null);
            } else {
                objProxy.realmSet$widgets((String) json.getString("widgets"));
            }
        }
        if (json.has("oldAssortment")) {
            if (json.isNull("oldAssortment")) {
                objProxy.realmSet$oldAssortment(null);
            } else {
                objProxy.realmSet$oldAssortment((String) json.getString("oldAssortment"));
            }
        }
        if (json.has("productGroups")) {
            if (json.isNull("productGroups")) {
                objProxy.realmSet$productGroups(null);
            } else {
                objProxy.realmSet$productGroups((String) json.getString("productGroups"));
            }
        }
        if (json.has("shareShelf")) {
            if (json.isNull("shareShelf")) {
                objProxy.realmSet$shareShelf(null);
            } else {
                objProxy.realmSet$shareShelf((String) json.getString("shareShelf"));
            }
        }
        if (json.has("tasksResult")) {
            if (json.isNull("tasksResult")) {
                objProxy.realmSet$tasksResult(null);
            } else {
                objProxy.realmSet$tasksResult((String) json.getString("tasksResult"));
            }
        }
        // Returns the proxy, so the caller gets a managed object bound to the row just written.
        return obj;
    }

    /**
     * Parses one JSON object from a stream into a plain StoreVisit and then copies it into the
     * Realm with copyToRealm. Unlike the JSONObject variant, it never searches for an existing
     * row; values are collected first and persisted in one step at the end. Keys are read in
     * stream order, and unknown keys are skipped.
     */
    @SuppressWarnings("cast")
    public static StoreVisit createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Set once the id key has been seen, even when its value is null. The check after the loop
        // rejects only an object that has no id key at all.
        boolean jsonHasPrimaryKey = false;
        // A plain model instance rather than a proxy; no StoreVisit row is written until
        // copyToRealm at the end.
        final StoreVisit obj = new StoreVisit();
        final com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface objProxy = (com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // Keys can appear in any order; each one is matched by exact name through the chain of
            // equals tests.
            if (name.equals("id")) {
                // peek decides between reading a string and consuming a null token. Calling
                // nextString on a null token would throw, so the null branch uses skipValue before
                // clearing the field.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$id((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$id(null);
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("store")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before the throw, so the reader is left
                    // positioned after the value.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'store' to null.");
                } else {
                    objProxy.realmSet$store((long) reader.nextLong());
                }
            } else if (name.equals("externalVisitId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$externalVisitId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$externalVisitId(null);
                }
            } else if (name.equals("externalStoreId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$externalStoreId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$externalStoreId(null);
                }
            } else if (name.equals("externalUserId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$externalUserId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$externalUserId(null);
                }
            } else if (name.equals("_date1")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$_date1((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$_date1(null);
                }
            } else if (name.equals("_date2")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$_date2((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$_date2(null);
                }
            } else if (name.equals("_sent")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$_sent((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$_sent(null);
                }
            } else if (name.equals("taskId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$taskId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$taskId(null);
                }
            } else if (name.equals("resumeDate")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$resumeDate((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$resumeDate(null);
                }
            } else if (name.equals("period")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    // Required like store: the null token is consumed, and the import then stops
                    // with IllegalArgumentException.
                    throw new IllegalArgumentException("Trying to set non-nullable field 'period' to null.");
                } else {
                    objProxy.realmSet$period((long) reader.nextLong());
                }
            } else if (name.equals("tasks")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    // A JSON null list is passed on as a null tasks value.
                    objProxy.realmSet$tasks(null);
                } else {
                    // A new empty list is assigned before the array is read. Each parsed VisitTask
                    // is then appended in array order through realmGet$tasks.
                    objProxy.realmSet$tasks(new RealmList<VisitTask>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        // Elements are parsed by the VisitTask proxy from the same reader, which
                        // must be left after the element for hasNext to move on to the next one.
                        VisitTask item = com_eldatia_lib2_model_storeVisit_entities_VisitTaskRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$tasks().add(item);
                    }
                    // Matches the beginArray above; the loop exits once hasNext reports that the
                    // array is exhausted.
                    reader.endArray();
                }
            } else if (name.equals("isCreated")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$isCreated((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$isCreated(null);
                }
            } else if (name.equals("isShareshelfRecived")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isShareshelfRecived' to null.");
                } else {
                    objProxy.realmSet$isShareshelfRecived((boolean) reader.nextBoolean());
                }
            } else if (name.equals("isWidgetRecived")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isWidgetRecived' to null.");
                } else {
                    objProxy.realmSet$isWidgetRecived((boolean) reader.nextBoolean());
                }
            } else if (name.equals("isNeedSendBroadcast")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isNeedSendBroadcast' to null.");
                } else {
                    objProxy.realmSet$isNeedSendBroadcast((boolean) reader.nextBoolean());
                }
            } else if (name.equals("_state")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$_state((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$_state(null);
                }
            } else if (name.equals("dtFirstCreateRequest")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$dtFirstCreateRequest((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$dtFirstCreateRequest(null);
                }
            } else if (name.equals("dtSuccessCreateRequest")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$dtSuccessCreateRequest((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$dtSuccessCreateRequest(null);
                }
            } else if (name.equals("dtFirstCloseRequest")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$dtFirstCloseRequest((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$dtFirstCloseRequest(null);
                }
            } else if (name.equals("dtSuccessCloseRequest")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$dtSuccessCloseRequest((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$dtSuccessCloseRequest(null);
                }
            } else if (name.equals("dtFirstWidgetRequest")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$dtFirstWidgetRequest((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$dtFirstWidgetRequest(null);
                }
            } else if (name.equals("dtSuccessWidgetRequest")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$dtSuccessWidgetRequest((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$dtSuccessWidgetRequest(null);
                }
            } else if (name.equals("dtFirstShareShelfRequest")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$dtFirstShareShelfRequest((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$dtFirstShareShelfRequest(null);
                }
            } else if (name.equals("dtSuccessShareShelfRequest")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$dtSuccessShareShelfRequest((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$dtSuccessShareShelfRequest(null);
                }
            } else if (name.equals("recivedStore")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$recivedStore((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$recivedStore(null);
                }
            } else if (name.equals("recivedPhotos")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$recivedPhotos((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$recivedPhotos(null);
                }
            } else if (name.equals("isDownloaded")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isDownloaded' to null.");
                } else {
                    objProxy.realmSet$isDownloaded((boolean) reader.nextBoolean());
                }
            } else if (name.equals("widgets")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$widgets((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$widgets(null);
                }
            } else if (name.equals("oldAssortment")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$oldAssortment((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$oldAssortment(null);
                }
            } else if (name.equals("productGroups")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$productGroups((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$productGroups(null);
                }
            } else if (name.equals("shareShelf")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$shareShelf((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$shareShelf(null);
                }
            } else if (name.equals("tasksResult")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$tasksResult((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$tasksResult(null);
                }
            } else {
                // Unknown keys are skipped together with their whole value, so extra fields in the
                // JSON, including nested objects and arrays, are ignored.
                reader.skipValue();
            }
        }
        // The object is closed before the primary key check, so when the check fails the reader
        // already sits after this object.
        reader.endObject();
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // Persists the collected values and returns the managed copy; the plain instance built
        // above is not what the caller receives.
        return realm.copyToRealm(obj);
    }

    /**
     * Wraps an existing row in a new proxy. The context is filled with acceptDefaultValue false
     * and an empty exclude list, so construction-time defaults never overwrite the row. It is
     * cleared right after construction, so the next proxy on this thread does not reuse it.
     */
    private static com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(StoreVisit.class), false, Collections.<String>emptyList());
        io.realm.com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxy obj = new io.realm.com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed StoreVisit for object by reusing the object itself, a cached result, an
     * existing row, or a new copy. Objects already managed by the same Realm file are returned
     * unchanged, and objects from a Realm on another thread are rejected. With update true, a row
     * with a matching id is wrapped, cached and overwritten by update; otherwise copy creates a
     * new row.
     */
    public static StoreVisit copyOrUpdate(Realm realm, StoreVisitColumnInfo columnInfo, StoreVisit object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Only proxies whose state has a Realm count as managed. A proxy without a Realm is
        // treated like an unmanaged object.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
            // Realm instances are tied to their thread, so a managed object from a Realm on
            // another thread is rejected instead of being read here.
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            // Same file on the same thread means the object is already stored, so it is returned
            // instead of copied. A managed object from a different file continues below and is
            // copied like an unmanaged one.
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to their managed results for the whole operation. A hit
        // means the object was already handled, for example because the same instance appears
        // twice in one import.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (StoreVisit) cachedRealmObject;
        }

        StoreVisit realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(StoreVisit.class);
            long pkColumnIndex = columnInfo.idIndex;
            String value = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$id();
            // Looks up the row by the source object's id in the primary key column; the result
            // decides between update and copy.
            long rowIndex = table.findFirstString(pkColumnIndex, value);
            if (rowIndex != Table.NO_MATCH) {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxy();
                    // The match is cached before update runs, so any later lookup of this source
                    // object in the same operation resolves to this proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            } else {
                // No row has this key, so the update request falls back to creating the row
                // through copy.
                canUpdate = false;
            }
        }

        if (canUpdate) {
            // update overwrites every column of the matched row with the source values, tasks
            // included.
            return update(realm, columnInfo, realmObject, object, cache, flags);
        } else {
            return copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    /**
     * Creates a new row from newObject's scalar values and then fills its tasks list. The cache
     * check at the top returns the earlier result when the same source was already copied during
     * this operation.
     */
    public static StoreVisit copy(Realm realm, StoreVisitColumnInfo columnInfo, StoreVisit newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (StoreVisit) cachedRealmObject;
        }

        com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface realmObjectSource = (com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) newObject;

        Table table = realm.getTable(StoreVisit.class);
        // The builder collects every scalar column and writes them together in one createNewObject
        // call. flags are passed through from the caller unchanged.
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.idIndex, realmObjectSource.realmGet$id());
        // Primitive getters supply store and period directly, so these columns always get a
        // concrete value.
        builder.addInteger(columnInfo.storeIndex, realmObjectSource.realmGet$store());
        builder.addString(columnInfo.externalVisitIdIndex, realmObjectSource.realmGet$externalVisitId());
        builder.addString(columnInfo.externalStoreIdIndex, realmObjectSource.realmGet$externalStoreId());
        builder.addString(columnInfo.externalUserIdIndex, realmObjectSource.realmGet$externalUserId());
        // _date1, _date2 and resumeDate come from boxed getters and may pass null into addInteger
        // for these optional columns.
        builder.addInteger(columnInfo._date1Index, realmObjectSource.realmGet$_date1());
        builder.addInteger(columnInfo._date2Index, realmObjectSource.realmGet$_date2());
        // _sent and isCreated likewise pass a possibly null Boolean, while the four required flags
        // below pass primitives.
        builder.addBoolean(columnInfo._sentIndex, realmObjectSource.realmGet$_sent());
        builder.addString(columnInfo.taskIdIndex, realmObjectSource.realmGet$taskId());
        builder.addInteger(columnInfo.resumeDateIndex, realmObjectSource.realmGet$resumeDate());
        builder.addInteger(columnInfo.periodIndex, realmObjectSource.realmGet$period());
        builder.addBoolean(columnInfo.isCreatedIndex, realmObjectSource.realmGet$isCreated());
        builder.addBoolean(columnInfo.isShareshelfRecivedIndex, realmObjectSource.realmGet$isShareshelfRecived());
        builder.addBoolean(columnInfo.isWidgetRecivedIndex, realmObjectSource.realmGet$isWidgetRecived());
        builder.addBoolean(columnInfo.isNeedSendBroadcastIndex, realmObjectSource.realmGet$isNeedSendBroadcast());
        builder.addString(columnInfo._stateIndex, realmObjectSource.realmGet$_state());
        builder.addString(columnInfo.dtFirstCreateRequestIndex, realmObjectSource.realmGet$dtFirstCreateRequest());
        builder.addString(columnInfo.dtSuccessCreateRequestIndex, realmObjectSource.realmGet$dtSuccessCreateRequest());
        builder.addString(columnInfo.dtFirstCloseRequestIndex, realmObjectSource.realmGet$dtFirstCloseRequest());
        builder.addString(columnInfo.dtSuccessCloseRequestIndex, realmObjectSource.realmGet$dtSuccessCloseRequest());
        builder.addString(columnInfo.dtFirstWidgetRequestIndex, realmObjectSource.realmGet$dtFirstWidgetRequest());
        builder.addString(columnInfo.dtSuccessWidgetRequestIndex, realmObjectSource.realmGet$dtSuccessWidgetRequest());
        builder.addString(columnInfo.dtFirstShareShelfRequestIndex, realmObjectSource.realmGet$dtFirstShareShelfRequest());
        builder.addString(columnInfo.dtSuccessShareShelfRequestIndex, realmObjectSource.realmGet$dtSuccessShareShelfRequest());
        builder.addString(columnInfo.recivedStoreIndex, realmObjectSource.realmGet$recivedStore());
        builder.addString(columnInfo.recivedPhotosIndex, realmObjectSource.realmGet$recivedPhotos());
        builder.addBoolean(columnInfo.isDownloadedIndex, realmObjectSource.realmGet$isDownloaded());
        builder.addString(columnInfo.widgetsIndex, realmObjectSource.realmGet$widgets());
        builder.addString(columnInfo.oldAssortmentIndex, realmObjectSource.realmGet$oldAssortment());
        builder.addString(columnInfo.productGroupsIndex, realmObjectSource.realmGet$productGroups());
        builder.addString(columnInfo.shareShelfIndex, realmObjectSource.realmGet$shareShelf());
        builder.addString(columnInfo.tasksResultIndex, realmObjectSource.realmGet$tasksResult());

        // Create the underlying object and cache it before setting any object/objectlist references
        Row row = builder.createNewObject();
        // newProxyInstance binds a proxy to the new row without default values, so the scalars
        // just written stay intact.
        io.realm.com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        // The result is cached before tasks are handled, so any later lookup of newObject in this
        // operation, including one reached while copying tasks, finds this copy.
        cache.put(newObject, realmObjectCopy);

        // Finally add any object fields that needs to be updated transitively.
        RealmList<VisitTask> tasksList = realmObjectSource.realmGet$tasks();
        // A null source list leaves the new row's list untouched; a non-null list is copied
        // element by element in order.
        if (tasksList != null) {
            RealmList<VisitTask> tasksRealmList = realmObjectCopy.realmGet$tasks();
            // The new row's list is cleared before filling, so the result holds exactly the source
            // elements.
            tasksRealmList.clear();
            for (int i = 0; i < tasksList.size(); i++) {
                VisitTask tasksItem = tasksList.get(i);
                // A task copied earlier in this operation is linked through its cached managed
                // object instead of being copied again.
                VisitTask cachetasks = (VisitTask) cache.get(tasksItem);
                if (cachetasks != null) {
                    tasksRealmList.add(cachetasks);
                } else {
                    // Uncached tasks go through the VisitTask proxy's copyOrUpdate with the same
                    // update flag, cache and flags, so the whole graph shares one mapping.
                    tasksRealmList.add(com_eldatia_lib2_model_storeVisit_entities_VisitTaskRealmProxy.copyOrUpdate(realm, (com_eldatia_lib2_model_storeVisit_entities_VisitTaskRealmProxy.VisitTaskColumnInfo) realm.getSchema().getColumnInfo(VisitTask.class), tasksItem, update, cache, flags));
                }
            }
        }

        return realmObjectCopy;
    }

    /**
     * Writes an unmanaged StoreVisit straight into the table through native calls and returns its
     * row index. An object already managed by this same file just returns its row index. A new row
     * is created with the object's id; if a row with that key exists, the call throws instead of
     * overwriting. Optional columns are written only when non-null, so otherwise they keep the new
     * row's initial value.
     */
    public static long insert(Realm realm, StoreVisit object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(StoreVisit.class);
        // The native pointer is fetched once and reused for every column write below.
        long tableNativePtr = table.getNativePtr();
        StoreVisitColumnInfo columnInfo = (StoreVisitColumnInfo) realm.getSchema().getColumnInfo(StoreVisit.class);
        long pkColumnIndex = columnInfo.idIndex;
        String primaryKeyValue = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$id();
        long rowIndex = Table.NO_MATCH;
        // A null id skips the search, so createRowWithPrimaryKey is given a null key.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            // An existing key is never merged here; the call throws through
            // throwDuplicatePrimaryKeyException. insertOrUpdate is the variant that reuses the
            // row.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Cached before the links are written, so recursive inserts in this call find this row
        // index for object.
        cache.put(object, rowIndex);
        // Required primitive columns are written unconditionally. The trailing false differs from
        // the true that setters pass while under construction.
        Table.nativeSetLong(tableNativePtr, columnInfo.storeIndex, rowIndex, ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$store(), false);
        String realmGet$externalVisitId = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$externalVisitId();
        // The row is new, so a null value can be skipped instead of being cleared explicitly.
        if (realmGet$externalVisitId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.externalVisitIdIndex, rowIndex, realmGet$externalVisitId, false);
        }
        String realmGet$externalStoreId = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$externalStoreId();
        if (realmGet$externalStoreId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.externalStoreIdIndex, rowIndex, realmGet$externalStoreId, false);
        }
        String realmGet$externalUserId = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$externalUserId();
        if (realmGet$externalUserId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.externalUserIdIndex, rowIndex, realmGet$externalUserId, false);
        }
        Long realmGet$_date1 = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$_date1();
        if (realmGet$_date1 != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo._date1Index, rowIndex, realmGet$_date1.longValue(), false);
        }
        Long realmGet$_date2 = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$_date2();
        if (realmGet$_date2 != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo._date2Index, rowIndex, realmGet$_date2.longValue(), false);
        }
        Boolean realmGet$_sent = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$_sent();
        if (realmGet$_sent != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo._sentIndex, rowIndex, realmGet$_sent, false);
        }
        String realmGet$taskId = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$taskId();
        if (realmGet$taskId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.taskIdIndex, rowIndex, realmGet$taskId, false);
        }
        Long realmGet$resumeDate = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$resumeDate();
        if (realmGet$resumeDate != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.resumeDateIndex, rowIndex, realmGet$resumeDate.longValue(), false);
        }
        // period is required and primitive, so it is always written.
        Table.nativeSetLong(tableNativePtr, columnInfo.periodIndex, rowIndex, ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$period(), false);

        // A null list leaves the new row's list empty; otherwise tasks are linked in list order.
        RealmList<VisitTask> tasksList = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$tasks();
        if (tasksList != null) {
            // The OsList is opened on the new row's tasks column; because the row is new, addRow
            // appends to an empty list.
            OsList tasksOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.tasksIndex);
            for (VisitTask tasksItem : tasksList) {
                // A task instance already in the cache is not inserted again; it is linked through
                // its cached row index.
                Long cacheItemIndextasks = cache.get(tasksItem);
                if (cacheItemIndextasks == null) {
                    // Otherwise the VisitTask proxy inserts it and returns the row index to link.
                    cacheItemIndextasks = com_eldatia_lib2_model_storeVisit_entities_VisitTaskRealmProxy.insert(realm, tasksItem, cache);
                }
                tasksOsList.addRow(cacheItemIndextasks);
            }
        }

        Boolean realmGet$isCreated = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$isCreated();
        if (realmGet$isCreated != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isCreatedIndex, rowIndex, realmGet$isCreated, false);
        }
        // The required boolean flags are primitives and are always written.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isShareshelfRecivedIndex, rowIndex, ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$isShareshelfRecived(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isWidgetRecivedIndex, rowIndex, ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$isWidgetRecived(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isNeedSendBroadcastIndex, rowIndex, ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$isNeedSendBroadcast(), false);
        String realmGet$_state = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$_state();
        // A null _state is skipped like the optional strings, leaving the new row's initial value
        // in place.
        if (realmGet$_state != null) {
            Table.nativeSetString(tableNativePtr, columnInfo._stateIndex, rowIndex, realmGet$_state, false);
        }
        String realmGet$dtFirstCreateRequest = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$dtFirstCreateRequest();
        if (realmGet$dtFirstCreateRequest != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dtFirstCreateRequestIndex, rowIndex, realmGet$dtFirstCreateRequest, false);
        }
        String realmGet$dtSuccessCreateRequest = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$dtSuccessCreateRequest();
        if (realmGet$dtSuccessCreateRequest != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dtSuccessCreateRequestIndex, rowIndex, realmGet$dtSuccessCreateRequest, false);
        }
        String realmGet$dtFirstCloseRequest = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$dtFirstCloseRequest();
        if (realmGet$dtFirstCloseRequest != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dtFirstCloseRequestIndex, rowIndex, realmGet$dtFirstCloseRequest, false);
        }
        String realmGet$dtSuccessCloseRequest = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$dtSuccessCloseRequest();
        if (realmGet$dtSuccessCloseRequest != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dtSuccessCloseRequestIndex, rowIndex, realmGet$dtSuccessCloseRequest, false);
        }
        String realmGet$dtFirstWidgetRequest = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$dtFirstWidgetRequest();
        if (realmGet$dtFirstWidgetRequest != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dtFirstWidgetRequestIndex, rowIndex, realmGet$dtFirstWidgetRequest, false);
        }
        String realmGet$dtSuccessWidgetRequest = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$dtSuccessWidgetRequest();
        if (realmGet$dtSuccessWidgetRequest != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dtSuccessWidgetRequestIndex, rowIndex, realmGet$dtSuccessWidgetRequest, false);
        }
        String realmGet$dtFirstShareShelfRequest = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$dtFirstShareShelfRequest();
        if (realmGet$dtFirstShareShelfRequest != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dtFirstShareShelfRequestIndex, rowIndex, realmGet$dtFirstShareShelfRequest, false);
        }
        String realmGet$dtSuccessShareShelfRequest = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$dtSuccessShareShelfRequest();
        if (realmGet$dtSuccessShareShelfRequest != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dtSuccessShareShelfRequestIndex, rowIndex, realmGet$dtSuccessShareShelfRequest, false);
        }
        String realmGet$recivedStore = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$recivedStore();
        if (realmGet$recivedStore != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.recivedStoreIndex, rowIndex, realmGet$recivedStore, false);
        }
        String realmGet$recivedPhotos = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$recivedPhotos();
        if (realmGet$recivedPhotos != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.recivedPhotosIndex, rowIndex, realmGet$recivedPhotos, false);
        }
        // isDownloaded is primitive and always written.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isDownloadedIndex, rowIndex, ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$isDownloaded(), false);
        String realmGet$widgets = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$widgets();
        if (realmGet$widgets != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.widgetsIndex, rowIndex, realmGet$widgets, false);
        }
        String realmGet$oldAssortment = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$oldAssortment();
        if (realmGet$oldAssortment != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.oldAssortmentIndex, rowIndex, realmGet$oldAssortment, false);
        }
        String realmGet$productGroups = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$productGroups();
        if (realmGet$productGroups != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.productGroupsIndex, rowIndex, realmGet$productGroups, false);
        }
        String realmGet$shareShelf = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$shareShelf();
        if (realmGet$shareShelf != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.shareShelfIndex, rowIndex, realmGet$shareShelf, false);
        }
        String realmGet$tasksResult = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$tasksResult();
        if (realmGet$tasksResult != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.tasksResultIndex, rowIndex, realmGet$tasksResult, false);
        }
        // Returns the row index, the same value that was stored in cache for object.
        return rowIndex;
    }

    /**
     * Bulk form of insert. The table, native pointer and column info are fetched once and reused
     * for every element. Objects already in the cache are skipped entirely, and managed objects of
     * this file are cached with their existing row index without being rewritten. Each remaining
     * object gets a new row and the same field writes as the single insert; a duplicate key throws
     * at that element, after the earlier elements were written.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(StoreVisit.class);
        long tableNativePtr = table.getNativePtr();
        StoreVisitColumnInfo columnInfo = (StoreVisitColumnInfo) realm.getSchema().getColumnInfo(StoreVisit.class);
        long pkColumnIndex = columnInfo.idIndex;
        StoreVisit object = null;
        while (objects.hasNext()) {
            object = (StoreVisit) objects.next();
            // An instance that repeats in the iterator, or that the caller already cached, is
            // written only once.
            if(cache.containsKey(object)) {
                continue;
            }
            // An already-managed object of this file records its row index, so later links to it
            // resolve without a write.
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                continue;
            }
            String primaryKeyValue = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$id();
            long rowIndex = Table.NO_MATCH;
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                // A new row is created for each element whose id was not found, including a null
                // id.
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
            } else {
                // A duplicate id throws here, after earlier elements of the iterator have already
                // been written.
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            // Cached before the scalar and list writes, as in the single insert.
            cache.put(object, rowIndex);
            Table.nativeSetLong(tableNativePtr, columnInfo.storeIndex, rowIndex, ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$store(), false);
            String realmGet$externalVisitId = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$externalVisitId();
            if (realmGet$externalVisitId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.externalVisitIdIndex, rowIndex, realmGet$externalVisitId, false);
            }
            String realmGet$externalStoreId = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$externalStoreId();
            if (realmGet$externalStoreId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.externalStoreIdIndex, rowIndex, realmGet$externalStoreId, false);
            }
            String realmGet$externalUserId = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$externalUserId();
            if (realmGet$externalUserId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.externalUserIdIndex, rowIndex, realmGet$externalUserId, false);
            }
            Long realmGet$_date1 = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$_date1();
            if (realmGet$_date1 != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo._date1Index, rowIndex, realmGet$_date1.longValue(), false);
            }
            Long realmGet$_date2 = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$_date2();
            if (realmGet$_date2 != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo._date2Index, rowIndex, realmGet$_date2.longValue(), false);
            }
            Boolean realmGet$_sent = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$_sent();
            if (realmGet$_sent != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo._sentIndex, rowIndex, realmGet$_sent, false);
            }
            String realmGet$taskId = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$taskId();
            if (realmGet$taskId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.taskIdIndex, rowIndex, realmGet$taskId, false);
            }
            Long realmGet$resumeDate = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$resumeDate();
            if (realmGet$resumeDate != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.resumeDateIndex, rowIndex, realmGet$resumeDate.longValue(), false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.periodIndex, rowIndex, ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$period(), false);

            RealmList<VisitTask> tasksList = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$tasks();
            if (tasksList != null) {
                // Each new row gets its tasks appended in list order, reusing cached indices where
                // they exist.
                OsList tasksOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.tasksIndex);
                for (VisitTask tasksItem : tasksList) {
                    Long cacheItemIndextasks = cache.get(tasksItem);
                    if (cacheItemIndextasks == null) {
                        // Uncached tasks are inserted through the VisitTask proxy, which returns
                        // their new row index.
                        cacheItemIndextasks = com_eldatia_lib2_model_storeVisit_entities_VisitTaskRealmProxy.insert(realm, tasksItem, cache);
                    }
                    tasksOsList.addRow(cacheItemIndextasks);
                }
            }

            Boolean realmGet$isCreated = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$isCreated();
            if (realmGet$isCreated != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isCreatedIndex, rowIndex, realmGet$isCreated, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isShareshelfRecivedIndex, rowIndex, ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$isShareshelfRecived(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isWidgetRecivedIndex, rowIndex, ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$isWidgetRecived(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isNeedSendBroadcastIndex, rowIndex, ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$isNeedSendBroadcast(), false);
            String realmGet$_state = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$_state();
            if (realmGet$_state != null) {
                Table.nativeSetString(tableNativePtr, columnInfo._stateIndex, rowIndex, realmGet$_state, false);
            }
            String realmGet$dtFirstCreateRequest = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$dtFirstCreateRequest();
            if (realmGet$dtFirstCreateRequest != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.dtFirstCreateRequestIndex, rowIndex, realmGet$dtFirstCreateRequest, false);
            }
            String realmGet$dtSuccessCreateRequest = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$dtSuccessCreateRequest();
            if (realmGet$dtSuccessCreateRequest != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.dtSuccessCreateRequestIndex, rowIndex, realmGet$dtSuccessCreateRequest, false);
            }
            String realmGet$dtFirstCloseRequest = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$dtFirstCloseRequest();
            if (realmGet$dtFirstCloseRequest != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.dtFirstCloseRequestIndex, rowIndex, realmGet$dtFirstCloseRequest, false);
            }
            String realmGet$dtSuccessCloseRequest = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$dtSuccessCloseRequest();
            if (realmGet$dtSuccessCloseRequest != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.dtSuccessCloseRequestIndex, rowIndex, realmGet$dtSuccessCloseRequest, false);
            }
            String realmGet$dtFirstWidgetRequest = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$dtFirstWidgetRequest();
            if (realmGet$dtFirstWidgetRequest != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.dtFirstWidgetRequestIndex, rowIndex, realmGet$dtFirstWidgetRequest, false);
            }
            String realmGet$dtSuccessWidgetRequest = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$dtSuccessWidgetRequest();
            if (realmGet$dtSuccessWidgetRequest != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.dtSuccessWidgetRequestIndex, rowIndex, realmGet$dtSuccessWidgetRequest, false);
            }
            String realmGet$dtFirstShareShelfRequest = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$dtFirstShareShelfRequest();
            if (realmGet$dtFirstShareShelfRequest != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.dtFirstShareShelfRequestIndex, rowIndex, realmGet$dtFirstShareShelfRequest, false);
            }
            String realmGet$dtSuccessShareShelfRequest = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$dtSuccessShareShelfRequest();
            if (realmGet$dtSuccessShareShelfRequest != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.dtSuccessShareShelfRequestIndex, rowIndex, realmGet$dtSuccessShareShelfRequest, false);
            }
            String realmGet$recivedStore = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$recivedStore();
            if (realmGet$recivedStore != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.recivedStoreIndex, rowIndex, realmGet$recivedStore, false);
            }
            String realmGet$recivedPhotos = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$recivedPhotos();
            if (realmGet$recivedPhotos != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.recivedPhotosIndex, rowIndex, realmGet$recivedPhotos, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isDownloadedIndex, rowIndex, ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$isDownloaded(), false);
            String realmGet$widgets = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$widgets();
            if (realmGet$widgets != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.widgetsIndex, rowIndex, realmGet$widgets, false);
            }
            String realmGet$oldAssortment = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$oldAssortment();
            if (realmGet$oldAssortment != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.oldAssortmentIndex, rowIndex, realmGet$oldAssortment, false);
            }
            String realmGet$productGroups = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$productGroups();
            if (realmGet$productGroups != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.productGroupsIndex, rowIndex, realmGet$productGroups, false);
            }
            String realmGet$shareShelf = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$shareShelf();
            if (realmGet$shareShelf != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.shareShelfIndex, rowIndex, realmGet$shareShelf, false);
            }
            String realmGet$tasksResult = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$tasksResult();
            if (realmGet$tasksResult != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.tasksResultIndex, rowIndex, realmGet$tasksResult, false);
            }
        }
    }

    /**
     * Like insert, except that a row with a matching id is reused and overwritten instead of
     * causing an error. The row may already hold data, so every optional column is written even
     * when the source value is null, through nativeSetNull, and no earlier value survives. The
     * tasks list is overwritten in place when the lengths match, or cleared and refilled
     * otherwise.
     */
    public static long insertOrUpdate(Realm realm, StoreVisit object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(StoreVisit.class);
        long tableNativePtr = table.getNativePtr();
        StoreVisitColumnInfo columnInfo = (StoreVisitColumnInfo) realm.getSchema().getColumnInfo(StoreVisit.class);
        long pkColumnIndex = columnInfo.idIndex;
        String primaryKeyValue = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // There is no duplicate check: a row index that was found is kept, and its columns are
        // overwritten below.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        // The object is cached with its row before the task links are written, so recursive calls
        // in the same operation find it.
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.storeIndex, rowIndex, ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$store(), false);
        String realmGet$externalVisitId = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$externalVisitId();
        if (realmGet$externalVisitId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.externalVisitIdIndex, rowIndex, realmGet$externalVisitId, false);
        } else {
            // Explicit null write, because an existing row may still hold an earlier value that
            // has to be cleared.
            Table.nativeSetNull(tableNativePtr, columnInfo.externalVisitIdIndex, rowIndex, false);
        }
        String realmGet$externalStoreId = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$externalStoreId();
        if (realmGet$externalStoreId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.externalStoreIdIndex, rowIndex, realmGet$externalStoreId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.externalStoreIdIndex, rowIndex, false);
        }
        String realmGet$externalUserId = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$externalUserId();
        if (realmGet$externalUserId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.externalUserIdIndex, rowIndex, realmGet$externalUserId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.externalUserIdIndex, rowIndex, false);
        }
        Long realmGet$_date1 = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$_date1();
        if (realmGet$_date1 != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo._date1Index, rowIndex, realmGet$_date1.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo._date1Index, rowIndex, false);
        }
        Long realmGet$_date2 = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$_date2();
        if (realmGet$_date2 != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo._date2Index, rowIndex, realmGet$_date2.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo._date2Index, rowIndex, false);
        }
        Boolean realmGet$_sent = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$_sent();
        if (realmGet$_sent != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo._sentIndex, rowIndex, realmGet$_sent, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo._sentIndex, rowIndex, false);
        }
        String realmGet$taskId = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$taskId();
        if (realmGet$taskId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.taskIdIndex, rowIndex, realmGet$taskId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.taskIdIndex, rowIndex, false);
        }
        Long realmGet$resumeDate = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$resumeDate();
        if (realmGet$resumeDate != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.resumeDateIndex, rowIndex, realmGet$resumeDate.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.resumeDateIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.periodIndex, rowIndex, ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$period(), false);

        // The OsList is opened before the source list is read, so its current length can decide
        // between in-place replacement and rebuilding.
        OsList tasksOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.tasksIndex);
        RealmList<VisitTask> tasksList = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$tasks();
        // Worked case: the stored list has 2 links and the source has 2 tasks, so positions 0 and
        // 1 are replaced with setRow. If the source has 3 tasks, or is null, the list is emptied
        // and then refilled, or left empty when null.
        if (tasksList != null && tasksList.size() == tasksOsList.size()) {
            int objects = tasksList.size();
            for (int i = 0; i < objects; i++) {
                VisitTask tasksItem = tasksList.get(i);
                Long cacheItemIndextasks = cache.get(tasksItem);
                if (cacheItemIndextasks == null) {
                    // Uncached tasks go through the VisitTask proxy's insertOrUpdate, the same
                    // mode as this method, and return the row index to link.
                    cacheItemIndextasks = com_eldatia_lib2_model_storeVisit_entities_VisitTaskRealmProxy.insertOrUpdate(realm, tasksItem, cache);
                }
                tasksOsList.setRow(i, cacheItemIndextasks);
            }
        } else {
            // removeAll runs before the null check, so a null source list clears all stored links.
            tasksOsList.removeAll();
            if (tasksList != null) {
                for (VisitTask tasksItem : tasksList) {
                    Long cacheItemIndextasks = cache.get(tasksItem);
                    if (cacheItemIndextasks == null) {
                        cacheItemIndextasks = com_eldatia_lib2_model_storeVisit_entities_VisitTaskRealmProxy.insertOrUpdate(realm, tasksItem, cache);
                    }
                    tasksOsList.addRow(cacheItemIndextasks);
                }
            }
        }

        Boolean realmGet$isCreated = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$isCreated();
        if (realmGet$isCreated != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isCreatedIndex, rowIndex, realmGet$isCreated, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.isCreatedIndex, rowIndex, false);
        }
        // The primitive booleans are always written, so they need no null branch.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isShareshelfRecivedIndex, rowIndex, ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$isShareshelfRecived(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isWidgetRecivedIndex, rowIndex, ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$isWidgetRecived(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isNeedSendBroadcastIndex, rowIndex, ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$isNeedSendBroadcast(), false);
        String realmGet$_state = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$_state();
        if (realmGet$_state != null) {
            Table.nativeSetString(tableNativePtr, columnInfo._stateIndex, rowIndex, realmGet$_state, false);
        } else {
            // Like the optional columns, a null _state takes the nativeSetNull branch in this
            // method.
            Table.nativeSetNull(tableNativePtr, columnInfo._stateIndex, rowIndex, false);
        }
        String realmGet$dtFirstCreateRequest = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$dtFirstCreateRequest();
        if (realmGet$dtFirstCreateRequest != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dtFirstCreateRequestIndex, rowIndex, realmGet$dtFirstCreateRequest, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dtFirstCreateRequestIndex, rowIndex, false);
        }
        String realmGet$dtSuccessCreateRequest = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$dtSuccessCreateRequest();
        if (realmGet$dtSuccessCreateRequest != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dtSuccessCreateRequestIndex, rowIndex, realmGet$dtSuccessCreateRequest, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dtSuccessCreateRequestIndex, rowIndex, false);
        }
        String realmGet$dtFirstCloseRequest = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$dtFirstCloseRequest();
        if (realmGet$dtFirstCloseRequest != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dtFirstCloseRequestIndex, rowIndex, realmGet$dtFirstCloseRequest, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dtFirstCloseRequestIndex, rowIndex, false);
        }
        String realmGet$dtSuccessCloseRequest = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$dtSuccessCloseRequest();
        if (realmGet$dtSuccessCloseRequest != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dtSuccessCloseRequestIndex, rowIndex, realmGet$dtSuccessCloseRequest, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dtSuccessCloseRequestIndex, rowIndex, false);
        }
        String realmGet$dtFirstWidgetRequest = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$dtFirstWidgetRequest();
        if (realmGet$dtFirstWidgetRequest != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dtFirstWidgetRequestIndex, rowIndex, realmGet$dtFirstWidgetRequest, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dtFirstWidgetRequestIndex, rowIndex, false);
        }
        String realmGet$dtSuccessWidgetRequest = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$dtSuccessWidgetRequest();
        if (realmGet$dtSuccessWidgetRequest != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dtSuccessWidgetRequestIndex, rowIndex, realmGet$dtSuccessWidgetRequest, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dtSuccessWidgetRequestIndex, rowIndex, false);
        }
        String realmGet$dtFirstShareShelfRequest = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$dtFirstShareShelfRequest();
        if (realmGet$dtFirstShareShelfRequest != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dtFirstShareShelfRequestIndex, rowIndex, realmGet$dtFirstShareShelfRequest, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dtFirstShareShelfRequestIndex, rowIndex, false);
        }
        String realmGet$dtSuccessShareShelfRequest = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$dtSuccessShareShelfRequest();
        if (realmGet$dtSuccessShareShelfRequest != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dtSuccessShareShelfRequestIndex, rowIndex, realmGet$dtSuccessShareShelfRequest, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dtSuccessShareShelfRequestIndex, rowIndex, false);
        }
        String realmGet$recivedStore = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$recivedStore();
        if (realmGet$recivedStore != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.recivedStoreIndex, rowIndex, realmGet$recivedStore, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.recivedStoreIndex, rowIndex, false);
        }
        String realmGet$recivedPhotos = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$recivedPhotos();
        if (realmGet$recivedPhotos != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.recivedPhotosIndex, rowIndex, realmGet$recivedPhotos, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.recivedPhotosIndex, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isDownloadedIndex, rowIndex, ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$isDownloaded(), false);
        String realmGet$widgets = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$widgets();
        if (realmGet$widgets != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.widgetsIndex, rowIndex, realmGet$widgets, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.widgetsIndex, rowIndex, false);
        }
        String realmGet$oldAssortment = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$oldAssortment();
        if (realmGet$oldAssortment != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.oldAssortmentIndex, rowIndex, realmGet$oldAssortment, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.oldAssortmentIndex, rowIndex, false);
        }
        String realmGet$productGroups = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$productGroups();
        if (realmGet$productGroups != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.productGroupsIndex, rowIndex, realmGet$productGroups, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.productGroupsIndex, rowIndex, false);
        }
        String realmGet$shareShelf = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$shareShelf();
        if (realmGet$shareShelf != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.shareShelfIndex, rowIndex, realmGet$shareShelf, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.shareShelfIndex, rowIndex, false);
        }
        String realmGet$tasksResult = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$tasksResult();
        if (realmGet$tasksResult != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.tasksResultIndex, rowIndex, realmGet$tasksResult, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.tasksResultIndex, rowIndex, false);
        }
        // Returns the row index, whether the row was reused or newly created.
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate. The table lookups are shared across elements, cached or
     * already-managed objects are skipped, and each remaining object is written with the same
     * update-or-create rules and explicit null clearing.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(StoreVisit.class);
        long tableNativePtr = table.getNativePtr();
        StoreVisitColumnInfo columnInfo = (StoreVisitColumnInfo) realm.getSchema().getColumnInfo(StoreVisit.class);
        long pkColumnIndex = columnInfo.idIndex;
        StoreVisit object = null;
        while (objects.hasNext()) {
            object = (StoreVisit) objects.next();
            // Skipped objects are not rewritten, so an instance that appears twice keeps the
            // values written on its first visit.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                continue;
            }
            String primaryKeyValue = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$id();
            long rowIndex = Table.NO_MATCH;
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                // A missing key creates a row. An existing key keeps its row, and the writes below
                // replace its contents.
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
            }
            cache.put(object, rowIndex);
            Table.nativeSetLong(tableNativePtr, columnInfo.storeIndex, rowIndex, ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$store(), false);
            String realmGet$externalVisitId = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$externalVisitId();
            if (realmGet$externalVisitId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.externalVisitIdIndex, rowIndex, realmGet$externalVisitId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.externalVisitIdIndex, rowIndex, false);
            }
            String realmGet$externalStoreId = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$externalStoreId();
            if (realmGet$externalStoreId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.externalStoreIdIndex, rowIndex, realmGet$externalStoreId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.externalStoreIdIndex, rowIndex, false);
            }
            String realmGet$externalUserId = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$externalUserId();
            if (realmGet$externalUserId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.externalUserIdIndex, rowIndex, realmGet$externalUserId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.externalUserIdIndex, rowIndex, false);
            }
            Long realmGet$_date1 = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$_date1();
            if (realmGet$_date1 != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo._date1Index, rowIndex, realmGet$_date1.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo._date1Index, rowIndex, false);
            }
            Long realmGet$_date2 = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$_date2();
            if (realmGet$_date2 != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo._date2Index, rowIndex, realmGet$_date2.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo._date2Index, rowIndex, false);
            }
            Boolean realmGet$_sent = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$_sent();
            if (realmGet$_sent != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo._sentIndex, rowIndex, realmGet$_sent, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo._sentIndex, rowIndex, false);
            }
            String realmGet$taskId = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$taskId();
            if (realmGet$taskId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.taskIdIndex, rowIndex, realmGet$taskId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.taskIdIndex, rowIndex, false);
            }
            Long realmGet$resumeDate = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$resumeDate();
            if (realmGet$resumeDate != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.resumeDateIndex, rowIndex, realmGet$resumeDate.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.resumeDateIndex, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.periodIndex, rowIndex, ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$period(), false);

            OsList tasksOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.tasksIndex);
            RealmList<VisitTask> tasksList = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$tasks();
            // Lists of equal length are patched position by position. Any other length, or a null
            // source, empties the stored list before appending.
            if (tasksList != null && tasksList.size() == tasksOsList.size()) {
                int size = tasksList.size();
                for (int i = 0; i < size; i++) {
                    VisitTask tasksItem = tasksList.get(i);
                    Long cacheItemIndextasks = cache.get(tasksItem);
                    if (cacheItemIndextasks == null) {
                        cacheItemIndextasks = com_eldatia_lib2_model_storeVisit_entities_VisitTaskRealmProxy.insertOrUpdate(realm, tasksItem, cache);
                    }
                    tasksOsList.setRow(i, cacheItemIndextasks);
                }
            } else {
                // As in the single variant, removeAll comes before the null test, so a null source
                // leaves the list empty.
                tasksOsList.removeAll();
                if (tasksList != null) {
                    for (VisitTask tasksItem : tasksList) {
                        Long cacheItemIndextasks = cache.get(tasksItem);
                        if (cacheItemIndextasks == null) {
                            cacheItemIndextasks = com_eldatia_lib2_model_storeVisit_entities_VisitTaskRealmProxy.insertOrUpdate(realm, tasksItem, cache);
                        }
                        tasksOsList.addRow(cacheItemIndextasks);
                    }
                }
            }

            // isCreated is optional, so null clears the cell rather than being skipped.
            Boolean realmGet$isCreated = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$isCreated();
            if (realmGet$isCreated != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isCreatedIndex, rowIndex, realmGet$isCreated, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.isCreatedIndex, rowIndex, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isShareshelfRecivedIndex, rowIndex, ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$isShareshelfRecived(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isWidgetRecivedIndex, rowIndex, ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$isWidgetRecived(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isNeedSendBroadcastIndex, rowIndex, ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$isNeedSendBroadcast(), false);
            String realmGet$_state = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$_state();
            if (realmGet$_state != null) {
                Table.nativeSetString(tableNativePtr, columnInfo._stateIndex, rowIndex, realmGet$_state, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo._stateIndex, rowIndex, false);
            }
            String realmGet$dtFirstCreateRequest = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$dtFirstCreateRequest();
            if (realmGet$dtFirstCreateRequest != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.dtFirstCreateRequestIndex, rowIndex, realmGet$dtFirstCreateRequest, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.dtFirstCreateRequestIndex, rowIndex, false);
            }
            String realmGet$dtSuccessCreateRequest = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$dtSuccessCreateRequest();
            if (realmGet$dtSuccessCreateRequest != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.dtSuccessCreateRequestIndex, rowIndex, realmGet$dtSuccessCreateRequest, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.dtSuccessCreateRequestIndex, rowIndex, false);
            }
            String realmGet$dtFirstCloseRequest = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$dtFirstCloseRequest();
            if (realmGet$dtFirstCloseRequest != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.dtFirstCloseRequestIndex, rowIndex, realmGet$dtFirstCloseRequest, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.dtFirstCloseRequestIndex, rowIndex, false);
            }
            String realmGet$dtSuccessCloseRequest = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$dtSuccessCloseRequest();
            if (realmGet$dtSuccessCloseRequest != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.dtSuccessCloseRequestIndex, rowIndex, realmGet$dtSuccessCloseRequest, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.dtSuccessCloseRequestIndex, rowIndex, false);
            }
            String realmGet$dtFirstWidgetRequest = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$dtFirstWidgetRequest();
            if (realmGet$dtFirstWidgetRequest != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.dtFirstWidgetRequestIndex, rowIndex, realmGet$dtFirstWidgetRequest, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.dtFirstWidgetRequestIndex, rowIndex, false);
            }
            String realmGet$dtSuccessWidgetRequest = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$dtSuccessWidgetRequest();
            if (realmGet$dtSuccessWidgetRequest != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.dtSuccessWidgetRequestIndex, rowIndex, realmGet$dtSuccessWidgetRequest, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.dtSuccessWidgetRequestIndex, rowIndex, false);
            }
            String realmGet$dtFirstShareShelfRequest = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$dtFirstShareShelfRequest();
            if (realmGet$dtFirstShareShelfRequest != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.dtFirstShareShelfRequestIndex, rowIndex, realmGet$dtFirstShareShelfRequest, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.dtFirstShareShelfRequestIndex, rowIndex, false);
            }
            String realmGet$dtSuccessShareShelfRequest = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$dtSuccessShareShelfRequest();
            if (realmGet$dtSuccessShareShelfRequest != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.dtSuccessShareShelfRequestIndex, rowIndex, realmGet$dtSuccessShareShelfRequest, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.dtSuccessShareShelfRequestIndex, rowIndex, false);
            }
            String realmGet$recivedStore = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$recivedStore();
            if (realmGet$recivedStore != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.recivedStoreIndex, rowIndex, realmGet$recivedStore, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.recivedStoreIndex, rowIndex, false);
            }
            String realmGet$recivedPhotos = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$recivedPhotos();
            if (realmGet$recivedPhotos != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.recivedPhotosIndex, rowIndex, realmGet$recivedPhotos, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.recivedPhotosIndex, rowIndex, false);
            }
            // isDownloaded is a primitive, so it is written on every element without a null
            // branch.
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isDownloadedIndex, rowIndex, ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$isDownloaded(), false);
            String realmGet$widgets = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$widgets();
            if (realmGet$widgets != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.widgetsIndex, rowIndex, realmGet$widgets, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.widgetsIndex, rowIndex, false);
            }
            String realmGet$oldAssortment = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$oldAssortment();
            if (realmGet$oldAssortment != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.oldAssortmentIndex, rowIndex, realmGet$oldAssortment, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.oldAssortmentIndex, rowIndex, false);
            }
            String realmGet$productGroups = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$productGroups();
            if (realmGet$productGroups != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.productGroupsIndex, rowIndex, realmGet$productGroups, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.productGroupsIndex, rowIndex, false);
            }
            String realmGet$shareShelf = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$shareShelf();
            if (realmGet$shareShelf != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.shareShelfIndex, rowIndex, realmGet$shareShelf, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.shareShelfIndex, rowIndex, false);
            }
            String realmGet$tasksResult = ((com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) object).realmGet$tasksResult();
            if (realmGet$tasksResult != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.tasksResultIndex, rowIndex, realmGet$tasksResult, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.tasksResultIndex, rowIndex, false);
            }
        }
    }

    /**
     * Builds an unmanaged copy of realmObject, following tasks down to maxDepth, and returns null
     * for a null object or when currentDepth is past maxDepth. The cache holds, for each source
     * object, its copy and the shallowest depth at which it was filled. A later visit at the same
     * or a greater depth returns that copy, while a visit at a smaller depth refills it so that
     * links cut off earlier are included.
     */
    public static StoreVisit createDetachedCopy(StoreVisit realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            // With maxDepth 0, the root is copied at depth 0 without tasks, and any call at depth
            // 1 or deeper returns null.
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        StoreVisit unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new StoreVisit();
            // The new copy is cached before its fields and tasks are filled, so a later visit to
            // realmObject in the same copy operation finds it.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Example: first met at depth 2 and cached with minDepth 2, then met again at
                // depth 3; the copy made at depth 2 is returned as it is.
                return (StoreVisit)cachedObject.object;
            }
            unmanagedObject = (StoreVisit)cachedObject.object;
            // Met again at depth 1 after being cached at depth 2: the same instance is refilled
            // and minDepth drops to 1, so its tasks reach one level deeper.
            cachedObject.minDepth = currentDepth;
        }
        com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface unmanagedCopy = (com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) unmanagedObject;
        com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface realmSource = (com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) realmObject;
        // The primary key is copied as well, so the unmanaged object carries the same id as the
        // stored row.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$store(realmSource.realmGet$store());
        unmanagedCopy.realmSet$externalVisitId(realmSource.realmGet$externalVisitId());
        unmanagedCopy.realmSet$externalStoreId(realmSource.realmGet$externalStoreId());
        unmanagedCopy.realmSet$externalUserId(realmSource.realmGet$externalUserId());
        unmanagedCopy.realmSet$_date1(realmSource.realmGet$_date1());
        unmanagedCopy.realmSet$_date2(realmSource.realmGet$_date2());
        unmanagedCopy.realmSet$_sent(realmSource.realmGet$_sent());
        unmanagedCopy.realmSet$taskId(realmSource.realmGet$taskId());
        unmanagedCopy.realmSet$resumeDate(realmSource.realmGet$resumeDate());
        unmanagedCopy.realmSet$period(realmSource.realmGet$period());

        // Deep copy of tasks
        if (currentDepth == maxDepth) {
            // At the depth limit, tasks is set to null rather than to an empty list.
            unmanagedCopy.realmSet$tasks(null);
        } else {
            RealmList<VisitTask> managedtasksList = realmSource.realmGet$tasks();
            RealmList<VisitTask> unmanagedtasksList = new RealmList<VisitTask>();
            // The list is attached before it is filled. Each element is detached at the next
            // depth, so with maxDepth 1 the root at depth 0 copies each VisitTask at depth 1,
            // where those tasks meet their own limit.
            unmanagedCopy.realmSet$tasks(unmanagedtasksList);
            int nextDepth = currentDepth + 1;
            int size = managedtasksList.size();
            for (int i = 0; i < size; i++) {
                // Elements are detached through the VisitTask proxy with the same shared cache, so
                // a task reached twice yields one unmanaged instance.
                VisitTask item = com_eldatia_lib2_model_storeVisit_entities_VisitTaskRealmProxy.createDetachedCopy(managedtasksList.get(i), nextDepth, maxDepth, cache);
                unmanagedtasksList.add(item);
            }
        }

        // The remaining scalar fields are copied after the list.
        unmanagedCopy.realmSet$isCreated(realmSource.realmGet$isCreated());
        unmanagedCopy.realmSet$isShareshelfRecived(realmSource.realmGet$isShareshelfRecived());
        unmanagedCopy.realmSet$isWidgetRecived(realmSource.realmGet$isWidgetRecived());
        unmanagedCopy.realmSet$isNeedSendBroadcast(realmSource.realmGet$isNeedSendBroadcast());
        unmanagedCopy.realmSet$_state(realmSource.realmGet$_state());
        unmanagedCopy.realmSet$dtFirstCreateRequest(realmSource.realmGet$dtFirstCreateRequest());
        unmanagedCopy.realmSet$dtSuccessCreateRequest(realmSource.realmGet$dtSuccessCreateRequest());
        unmanagedCopy.realmSet$dtFirstCloseRequest(realmSource.realmGet$dtFirstCloseRequest());
        unmanagedCopy.realmSet$dtSuccessCloseRequest(realmSource.realmGet$dtSuccessCloseRequest());
        unmanagedCopy.realmSet$dtFirstWidgetRequest(realmSource.realmGet$dtFirstWidgetRequest());
        unmanagedCopy.realmSet$dtSuccessWidgetRequest(realmSource.realmGet$dtSuccessWidgetRequest());
        unmanagedCopy.realmSet$dtFirstShareShelfRequest(realmSource.realmGet$dtFirstShareShelfRequest());
        unmanagedCopy.realmSet$dtSuccessShareShelfRequest(realmSource.realmGet$dtSuccessShareShelfRequest());
        unmanagedCopy.realmSet$recivedStore(realmSource.realmGet$recivedStore());
        unmanagedCopy.realmSet$recivedPhotos(realmSource.realmGet$recivedPhotos());
        unmanagedCopy.realmSet$isDownloaded(realmSource.realmGet$isDownloaded());
        unmanagedCopy.realmSet$widgets(realmSource.realmGet$widgets());
        unmanagedCopy.realmSet$oldAssortment(realmSource.realmGet$oldAssortment());
        unmanagedCopy.realmSet$productGroups(realmSource.realmGet$productGroups());
        unmanagedCopy.realmSet$shareShelf(realmSource.realmGet$shareShelf());
        unmanagedCopy.realmSet$tasksResult(realmSource.realmGet$tasksResult());

        return unmanagedObject;
    }

    /**
     * Overwrites every column of the existing row behind realmObject with newObject's values and
     * returns realmObject. All columns, tasks included, go into one OsObjectBuilder and are
     * applied together by updateExistingObject.
     */
    static StoreVisit update(Realm realm, StoreVisitColumnInfo columnInfo, StoreVisit realmObject, StoreVisit newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface realmObjectTarget = (com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) realmObject;
        com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface realmObjectSource = (com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxyInterface) newObject;
        Table table = realm.getTable(StoreVisit.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);
        // The id is added even though it is unchanged, since copyOrUpdate found this row by that
        // same key.
        builder.addString(columnInfo.idIndex, realmObjectSource.realmGet$id());
        builder.addInteger(columnInfo.storeIndex, realmObjectSource.realmGet$store());
        builder.addString(columnInfo.externalVisitIdIndex, realmObjectSource.realmGet$externalVisitId());
        builder.addString(columnInfo.externalStoreIdIndex, realmObjectSource.realmGet$externalStoreId());
        builder.addString(columnInfo.externalUserIdIndex, realmObjectSource.realmGet$externalUserId());
        builder.addInteger(columnInfo._date1Index, realmObjectSource.realmGet$_date1());
        builder.addInteger(columnInfo._date2Index, realmObjectSource.realmGet$_date2());
        builder.addBoolean(columnInfo._sentIndex, realmObjectSource.realmGet$_sent());
        builder.addString(columnInfo.taskIdIndex, realmObjectSource.realmGet$taskId());
        builder.addInteger(columnInfo.resumeDateIndex, realmObjectSource.realmGet$resumeDate());
        builder.addInteger(columnInfo.periodIndex, realmObjectSource.realmGet$period());

        RealmList<VisitTask> tasksList = realmObjectSource.realmGet$tasks();
        // Each source task is mapped to a managed one, using a cached result where there is one.
        // Uncached tasks go through copyOrUpdate with update forced to true.
        if (tasksList != null) {
            RealmList<VisitTask> tasksManagedCopy = new RealmList<VisitTask>();
            for (int i = 0; i < tasksList.size(); i++) {
                VisitTask tasksItem = tasksList.get(i);
                VisitTask cachetasks = (VisitTask) cache.get(tasksItem);
                if (cachetasks != null) {
                    tasksManagedCopy.add(cachetasks);
                } else {
                    tasksManagedCopy.add(com_eldatia_lib2_model_storeVisit_entities_VisitTaskRealmProxy.copyOrUpdate(realm, (com_eldatia_lib2_model_storeVisit_entities_VisitTaskRealmProxy.VisitTaskColumnInfo) realm.getSchema().getColumnInfo(VisitTask.class), tasksItem, true, cache, flags));
                }
            }
            // The managed list is handed to the builder, so the links are replaced in the same
            // step as the scalars.
            builder.addObjectList(columnInfo.tasksIndex, tasksManagedCopy);
        } else {
            // A null source list is stored as an empty list, so after update tasks is empty, never
            // null.
            builder.addObjectList(columnInfo.tasksIndex, new RealmList<VisitTask>());
        }

        builder.addBoolean(columnInfo.isCreatedIndex, realmObjectSource.realmGet$isCreated());
        builder.addBoolean(columnInfo.isShareshelfRecivedIndex, realmObjectSource.realmGet$isShareshelfRecived());
        builder.addBoolean(columnInfo.isWidgetRecivedIndex, realmObjectSource.realmGet$isWidgetRecived());
        builder.addBoolean(columnInfo.isNeedSendBroadcastIndex, realmObjectSource.realmGet$isNeedSendBroadcast());
        builder.addString(columnInfo._stateIndex, realmObjectSource.realmGet$_state());
        builder.addString(columnInfo.dtFirstCreateRequestIndex, realmObjectSource.realmGet$dtFirstCreateRequest());
        builder.addString(columnInfo.dtSuccessCreateRequestIndex, realmObjectSource.realmGet$dtSuccessCreateRequest());
        builder.addString(columnInfo.dtFirstCloseRequestIndex, realmObjectSource.realmGet$dtFirstCloseRequest());
        builder.addString(columnInfo.dtSuccessCloseRequestIndex, realmObjectSource.realmGet$dtSuccessCloseRequest());
        builder.addString(columnInfo.dtFirstWidgetRequestIndex, realmObjectSource.realmGet$dtFirstWidgetRequest());
        builder.addString(columnInfo.dtSuccessWidgetRequestIndex, realmObjectSource.realmGet$dtSuccessWidgetRequest());
        builder.addString(columnInfo.dtFirstShareShelfRequestIndex, realmObjectSource.realmGet$dtFirstShareShelfRequest());
        builder.addString(columnInfo.dtSuccessShareShelfRequestIndex, realmObjectSource.realmGet$dtSuccessShareShelfRequest());
        builder.addString(columnInfo.recivedStoreIndex, realmObjectSource.realmGet$recivedStore());
        builder.addString(columnInfo.recivedPhotosIndex, realmObjectSource.realmGet$recivedPhotos());
        builder.addBoolean(columnInfo.isDownloadedIndex, realmObjectSource.realmGet$isDownloaded());
        builder.addString(columnInfo.widgetsIndex, realmObjectSource.realmGet$widgets());
        builder.addString(columnInfo.oldAssortmentIndex, realmObjectSource.realmGet$oldAssortment());
        builder.addString(columnInfo.productGroupsIndex, realmObjectSource.realmGet$productGroups());
        builder.addString(columnInfo.shareShelfIndex, realmObjectSource.realmGet$shareShelf());
        builder.addString(columnInfo.tasksResultIndex, realmObjectSource.realmGet$tasksResult());
        // updateExistingObject applies every value gathered above at once; nothing is written to
        // the row before this call.
        builder.updateExistingObject();
        return realmObject;
    }

    /**
     * Prints every property as {name:value} inside "StoreVisit = proxy[...]". An invalid object
     * gives "Invalid object" without touching the row, optional fields show "null", and tasks
     * shows only its size, for example RealmList<VisitTask>[3].
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // Checked first, so that none of the getters below runs against an object that is no
        // longer valid.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("StoreVisit = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{store:");
        stringBuilder.append(realmGet$store());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{externalVisitId:");
        stringBuilder.append(realmGet$externalVisitId() != null ? realmGet$externalVisitId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{externalStoreId:");
        stringBuilder.append(realmGet$externalStoreId() != null ? realmGet$externalStoreId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{externalUserId:");
        stringBuilder.append(realmGet$externalUserId() != null ? realmGet$externalUserId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{_date1:");
        stringBuilder.append(realmGet$_date1() != null ? realmGet$_date1() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{_date2:");
        stringBuilder.append(realmGet$_date2() != null ? realmGet$_date2() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{_sent:");
        stringBuilder.append(realmGet$_sent() != null ? realmGet$_sent() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{taskId:");
        stringBuilder.append(realmGet$taskId() != null ? realmGet$taskId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{resumeDate:");
        stringBuilder.append(realmGet$resumeDate() != null ? realmGet$resumeDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{period:");
        stringBuilder.append(realmGet$period());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{tasks:");
        // Only the element count is printed, so printing a StoreVisit does not print each
        // VisitTask.
        stringBuilder.append("RealmList<VisitTask>[").append(realmGet$tasks().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isCreated:");
        stringBuilder.append(realmGet$isCreated() != null ? realmGet$isCreated() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isShareshelfRecived:");
        stringBuilder.append(realmGet$isShareshelfRecived());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isWidgetRecived:");
        stringBuilder.append(realmGet$isWidgetRecived());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isNeedSendBroadcast:");
        stringBuilder.append(realmGet$isNeedSendBroadcast());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{_state:");
        // _state is required, so it is appended without the null fallback used for the optional
        // strings.
        stringBuilder.append(realmGet$_state());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dtFirstCreateRequest:");
        stringBuilder.append(realmGet$dtFirstCreateRequest() != null ? realmGet$dtFirstCreateRequest() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dtSuccessCreateRequest:");
        stringBuilder.append(realmGet$dtSuccessCreateRequest() != null ? realmGet$dtSuccessCreateRequest() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dtFirstCloseRequest:");
        stringBuilder.append(realmGet$dtFirstCloseRequest() != null ? realmGet$dtFirstCloseRequest() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dtSuccessCloseRequest:");
        stringBuilder.append(realmGet$dtSuccessCloseRequest() != null ? realmGet$dtSuccessCloseRequest() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dtFirstWidgetRequest:");
        stringBuilder.append(realmGet$dtFirstWidgetRequest() != null ? realmGet$dtFirstWidgetRequest() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dtSuccessWidgetRequest:");
        stringBuilder.append(realmGet$dtSuccessWidgetRequest() != null ? realmGet$dtSuccessWidgetRequest() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dtFirstShareShelfRequest:");
        stringBuilder.append(realmGet$dtFirstShareShelfRequest() != null ? realmGet$dtFirstShareShelfRequest() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dtSuccessShareShelfRequest:");
        stringBuilder.append(realmGet$dtSuccessShareShelfRequest() != null ? realmGet$dtSuccessShareShelfRequest() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{recivedStore:");
        stringBuilder.append(realmGet$recivedStore() != null ? realmGet$recivedStore() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{recivedPhotos:");
        stringBuilder.append(realmGet$recivedPhotos() != null ? realmGet$recivedPhotos() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isDownloaded:");
        stringBuilder.append(realmGet$isDownloaded());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{widgets:");
        stringBuilder.append(realmGet$widgets() != null ? realmGet$widgets() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{oldAssortment:");
        stringBuilder.append(realmGet$oldAssortment() != null ? realmGet$oldAssortment() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{productGroups:");
        stringBuilder.append(realmGet$productGroups() != null ? realmGet$productGroups() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{shareShelf:");
        stringBuilder.append(realmGet$shareShelf() != null ? realmGet$shareShelf() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{tasksResult:");
        stringBuilder.append(realmGet$tasksResult() != null ? realmGet$tasksResult() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes this instance's state to the static methods, which read another object's Realm and
     * row through it when deciding whether that object is already managed.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Built from the Realm file path, the table name and the row index, so two proxies of the same
     * row hash the same; field values play no part. Starting from 17, each part is folded in as 31
     * * result + part, and the row index is reduced to an int by XOR of its high and low halves,
     * so index 5 contributes 5. The hash changes if the row index changes.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they have the same class and point at the same Realm file, table
     * and row index; field values are not compared. Null paths, or null table names, count as
     * equal to each other.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxy aStoreVisit = (com_eldatia_lib2_model_storeVisit_StoreVisitRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aStoreVisit.proxyState.getRealm$realm().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aStoreVisit.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row index comparison comes last, after the path and table name have matched, because
        // the same index in another file or table is a different object.
        if (proxyState.getRow$realm().getIndex() != aStoreVisit.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }
}
