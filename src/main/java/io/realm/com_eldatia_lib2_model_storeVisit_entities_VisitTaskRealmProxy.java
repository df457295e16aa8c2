/*
 * Maps the VisitTask model onto a Realm table of two nullable string columns, sourceId and
 * localId, and provides the managed proxy plus static helpers that create, copy, insert and detach
 * such objects. A proxy reads and writes through a ProxyState that holds its Realm and Row, and
 * finds columns through a VisitTaskColumnInfo built from the opened schema. newProxyInstance fills
 * the thread-local object context before constructing a proxy, and realm$injectObjectContext pulls
 * realm, row and column info out of it, so that context must be set first. The copy and insert
 * helpers share caller-supplied maps so that a source object met twice in one operation yields one
 * row.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.eldatia.lib2.model.storeVisit.entities.VisitTask;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class com_eldatia_lib2_model_storeVisit_entities_VisitTaskRealmProxy extends VisitTask
        implements
        RealmObjectProxy,
        com_eldatia_lib2_model_storeVisit_entities_VisitTaskRealmProxyInterface {
    /**
     * Holds the column keys of the two fields as resolved from the opened schema, so accessors
     * never look columns up by name; copy(ColumnInfo, ColumnInfo) must transfer every field, or a
     * copied instance would keep the long default of 0.
     */
    static final class VisitTaskColumnInfo extends ColumnInfo {
        long sourceIdIndex;
        long localIdIndex;
        long maxColumnIndexValue;

        VisitTaskColumnInfo(OsSchemaInfo schemaInfo) {
            // Two is the number of columns registered below; addColumnDetails looks each name up
            // in the VisitTask object schema and returns its key.
            super(2);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("VisitTask");
            this.sourceIdIndex = addColumnDetails("sourceId", "sourceId", objectSchemaInfo);
            this.localIdIndex = addColumnDetails("localId", "localId", objectSchemaInfo);
            // Passed to OsObjectBuilder in copy together with the table.
            this.maxColumnIndexValue = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Used by copy(boolean); the base class takes the mutability flag and copy(src, this) then
         * fills the three fields.
         */
        VisitTaskColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        protected final ColumnInfo copy(boolean mutable) {
            return new VisitTaskColumnInfo(this, mutable);
        }

        /**
         * Both arguments must be VisitTaskColumnInfo instances, otherwise the casts throw
         * ClassCastException.
         */
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            VisitTaskColumnInfo src = (VisitTaskColumnInfo) rawSrc;
            VisitTaskColumnInfo dst = (VisitTaskColumnInfo) rawDst;
            dst.sourceIdIndex = src.sourceIdIndex;
            dst.localIdIndex = src.localIdIndex;
            dst.maxColumnIndexValue = src.maxColumnIndexValue;
        }
    }

    /**
     * The name under which the table appears in the Realm schema.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "VisitTask";
    }

    /**
     * Built once at class load and handed out by getExpectedObjectSchemaInfo as the table shape
     * this proxy expects.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Set only in realm$injectObjectContext; every accessor relies on injection having run.
     */
    private VisitTaskColumnInfo columnInfo;
    /**
     * Holds the owning Realm, the backing Row and the construction flags; null until
     * realm$injectObjectContext runs.
     */
    private ProxyState<VisitTask> proxyState;

    /**
     * Ends the construction phase so realmSet$ calls from here on write straight to the row;
     * proxyState must already be injected when this runs.
     */
    com_eldatia_lib2_model_storeVisit_entities_VisitTaskRealmProxy() {
        this.proxyState.setConstructionFinished();
    }

    /**
     * Copies realm, row, column info, default-value flag and excluded fields from the thread-local
     * context that newProxyInstance fills; the null check makes a second call a no-op, so the
     * first context seen is kept.
     */
    public void realm$injectObjectContext() {
        if (this.proxyState == null) {
            BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
            this.columnInfo = (VisitTaskColumnInfo) context.getColumnInfo();
            this.proxyState = new ProxyState<>(this);
            this.proxyState.setRealm$realm(context.getRealm());
            this.proxyState.setRow$realm(context.getRow());
            this.proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
            this.proxyState.setExcludeFields$realm(context.getExcludeFields());
        }
    }

    /**
     * checkIfValid stops reads from a closed Realm or another thread; the value comes from the
     * row, not from a Java field, so it reflects what is stored.
     */
    public String realmGet$sourceId() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.sourceIdIndex);
    }

    /**
     * While under construction a value is written only when default values are accepted, and then
     * through the table as a default (last argument true); with the flag false, as
     * newProxyInstance sets it, the call is dropped so nothing set during construction reaches the
     * row. Afterwards the write goes to the row after a validity check, and null clears the
     * column.
     */
    public void realmSet$sourceId(String value) {
        if (this.proxyState.isUnderConstruction()) {
            if (this.proxyState.getAcceptDefaultValue$realm()) {
                Row row = this.proxyState.getRow$realm();
                if (value == null) {
                    row.getTable().setNull(this.columnInfo.sourceIdIndex, row.getIndex(), true);
                    return;
                }
                row.getTable().setString(this.columnInfo.sourceIdIndex, row.getIndex(), value, true);
            }
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.sourceIdIndex);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.sourceIdIndex, value);
            }
        }
    }

    public String realmGet$localId() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.localIdIndex);
    }

    /**
     * Follows the same construction and write rules as realmSet$sourceId, applied to the localId
     * column.
     */
    public void realmSet$localId(String value) {
        if (this.proxyState.isUnderConstruction()) {
            if (this.proxyState.getAcceptDefaultValue$realm()) {
                Row row = this.proxyState.getRow$realm();
                if (value == null) {
                    row.getTable().setNull(this.columnInfo.localIdIndex, row.getIndex(), true);
                    return;
                }
                row.getTable().setString(this.columnInfo.localIdIndex, row.getIndex(), value, true);
            }
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.localIdIndex);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.localIdIndex, value);
            }
        }
    }

    /**
     * Declares the VisitTask table with two persisted properties and no computed ones; the names
     * must match those VisitTaskColumnInfo looks up.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("VisitTask", 2, 0);
        // Flags in order: not a primary key, not indexed, not required, so the column may hold
        // null, which the setters and insertOrUpdate rely on.
        builder.addPersistedProperty("sourceId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("localId", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Called with the schema of an opened Realm, so the result carries that Realm's actual column
     * keys.
     */
    public static VisitTaskColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new VisitTaskColumnInfo(schemaInfo);
    }

    /**
     * Creates a new managed object and sets only keys present in json; a key holding JSON null
     * stores null, and an absent key leaves the column's default.
     */
    public static VisitTask createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        // The true argument accepts default values; the object returned is fully constructed, so
        // the setters below write straight to its row.
        VisitTask obj = (VisitTask) realm.createObjectInternal(VisitTask.class, true, Collections.emptyList());
        com_eldatia_lib2_model_storeVisit_entities_VisitTaskRealmProxyInterface objProxy = (com_eldatia_lib2_model_storeVisit_entities_VisitTaskRealmProxyInterface) obj;
        if (json.has("sourceId")) {
            if (json.isNull("sourceId")) {
                objProxy.realmSet$sourceId(null);
            } else {
                objProxy.realmSet$sourceId(json.getString("sourceId"));
            }
        }
        if (json.has("localId")) {
            if (json.isNull("localId")) {
                objProxy.realmSet$localId(null);
            } else {
                objProxy.realmSet$localId(json.getString("localId"));
            }
        }
        return obj;
    }

    /**
     * Parses one JSON object into an unmanaged VisitTask and only then copies it in with
     * copyToRealm, so a parse error here creates no row.
     */
    public static VisitTask createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        VisitTask obj = new VisitTask();
        com_eldatia_lib2_model_storeVisit_entities_VisitTaskRealmProxyInterface objProxy = (com_eldatia_lib2_model_storeVisit_entities_VisitTaskRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("sourceId")) {
                // A JSON null must still be consumed with skipValue before the field is set to
                // null, or the reader would stay on the null token.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$sourceId(reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$sourceId(null);
                }
            } else if (name.equals("localId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$localId(reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$localId(null);
                }
            } else {
                // Any key other than sourceId and localId is consumed and ignored, nested objects
                // and arrays included.
                reader.skipValue();
            }
        }
        reader.endObject();
        return (VisitTask) realm.copyToRealm(obj);
    }

    /**
     * Wraps an existing row in a proxy; the context is filled first because the new proxy takes
     * its state from it, with acceptDefaultValue false so no default writes reach the row.
     */
    private static com_eldatia_lib2_model_storeVisit_entities_VisitTaskRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        BaseRealm.RealmObjectContext realmObjectContext = BaseRealm.objectContext.get();
        ColumnInfo columnInfo = realm.getSchema().getColumnInfo(VisitTask.class);
        realmObjectContext.set(realm, row, columnInfo, false, Collections.emptyList());
        com_eldatia_lib2_model_storeVisit_entities_VisitTaskRealmProxy obj = new com_eldatia_lib2_model_storeVisit_entities_VisitTaskRealmProxy();
        // Cleared right away so the next object built on this thread does not inherit this realm
        // and row.
        realmObjectContext.clear();
        return obj;
    }

    /**
     * Returns the object itself when it already belongs to a Realm with the same path, the earlier
     * copy when the cache has one, and otherwise a fresh copy.
     */
    public static VisitTask copyOrUpdate(Realm realm, VisitTaskColumnInfo columnInfo, VisitTask object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> set) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            // A managed object from a Realm on another thread is refused; an unmanaged proxy (no
            // Realm) or one from a different Realm file on this thread falls through and is
            // copied.
            if (!(realmObjectProxy.realmGet$proxyState().getRealm$realm() == null || realmObjectProxy.realmGet$proxyState().getRealm$realm().threadId == realm.threadId)) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            } else if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return object;
            }
        }
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // Lookup keyed by the source object, so one object referenced several times in a call maps
        // to a single managed copy.
        RealmObjectProxy cachedProxy = cache.get(object);
        if (cachedProxy != null) {
            return (VisitTask) cachedProxy;
        }
        return copy(realm, columnInfo, object, update, cache, set);
    }

    /**
     * Creates the row with both values in one OsObjectBuilder call and wraps it in a proxy; the
     * cache is checked again because this public method can be called without copyOrUpdate.
     */
    public static VisitTask copy(Realm realm, VisitTaskColumnInfo columnInfo, VisitTask newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> set) {
        RealmObjectProxy realmObjectProxy = cache.get(newObject);
        if (realmObjectProxy != null) {
            return (VisitTask) realmObjectProxy;
        }
        com_eldatia_lib2_model_storeVisit_entities_VisitTaskRealmProxyInterface realmObjectSource = (com_eldatia_lib2_model_storeVisit_entities_VisitTaskRealmProxyInterface) newObject;
        // The import flags in set are passed on to the builder unchanged.
        OsObjectBuilder builder = new OsObjectBuilder(realm.getTable(VisitTask.class), columnInfo.maxColumnIndexValue, set);
        builder.addString(columnInfo.sourceIdIndex, realmObjectSource.realmGet$sourceId());
        builder.addString(columnInfo.localIdIndex, realmObjectSource.realmGet$localId());
        com_eldatia_lib2_model_storeVisit_entities_VisitTaskRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
        // Recording the copy lets later references to newObject in the same operation reuse this
        // row.
        cache.put(newObject, realmObjectCopy);
        return realmObjectCopy;
    }

    /**
     * Returns the row index written; an object already managed by a Realm with this path is not
     * rewritten and its existing index is returned. Only non-null values are written, so a null
     * field leaves the new row's default.
     */
    public static long insert(Realm realm, VisitTask object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return realmObjectProxy.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.getTable(VisitTask.class);
        long tableNativePtr = table.getNativePtr();
        VisitTaskColumnInfo columnInfo = (VisitTaskColumnInfo) realm.getSchema().getColumnInfo(VisitTask.class);
        // A new row is created every time this point is reached, with no lookup of existing rows.
        long rowIndex = OsObject.createRow(table);
        // Recorded before the fields are written, keyed by the source object.
        cache.put(object, Long.valueOf(rowIndex));
        String realmGet$sourceId = ((com_eldatia_lib2_model_storeVisit_entities_VisitTaskRealmProxyInterface) object).realmGet$sourceId();
        if (realmGet$sourceId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sourceIdIndex, rowIndex, realmGet$sourceId, false);
        }
        String realmGet$localId = ((com_eldatia_lib2_model_storeVisit_entities_VisitTaskRealmProxyInterface) object).realmGet$localId();
        if (realmGet$localId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.localIdIndex, rowIndex, realmGet$localId, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insert that resolves table, native pointer and column info once for all
     * objects; objects already in cache are skipped, and managed objects of this Realm only have
     * their existing index cached. The outer while(true) runs once and returns after the iterator
     * is drained.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> it, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(VisitTask.class);
        long tableNativePtr = table.getNativePtr();
        VisitTaskColumnInfo columnInfo = (VisitTaskColumnInfo) realm.getSchema().getColumnInfo(VisitTask.class);
        while (true) {
            while (it.hasNext()) {
                // Each element must be a VisitTask, otherwise the cast throws ClassCastException.
                RealmModel object = (VisitTask) it.next();
                if (!cache.containsKey(object)) {
                    if (object instanceof RealmObjectProxy) {
                        RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
                        if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                            cache.put(object, Long.valueOf(realmObjectProxy.realmGet$proxyState().getRow$realm().getIndex()));
                            continue;
                        }
                    }
                    long rowIndex = OsObject.createRow(table);
                    cache.put(object, Long.valueOf(rowIndex));
                    String realmGet$sourceId = ((com_eldatia_lib2_model_storeVisit_entities_VisitTaskRealmProxyInterface) object).realmGet$sourceId();
                    if (realmGet$sourceId != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.sourceIdIndex, rowIndex, realmGet$sourceId, false);
                    }
                    String realmGet$localId = ((com_eldatia_lib2_model_storeVisit_entities_VisitTaskRealmProxyInterface) object).realmGet$localId();
                    if (realmGet$localId != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.localIdIndex, rowIndex, realmGet$localId, false);
                    }
                }
            }
            return;
        }
    }

    /**
     * Same flow as insert, but a null field is written as an explicit null instead of being
     * skipped, so both columns of the new row are set.
     */
    public static long insertOrUpdate(Realm realm, VisitTask object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return realmObjectProxy.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.getTable(VisitTask.class);
        long tableNativePtr = table.getNativePtr();
        VisitTaskColumnInfo columnInfo = (VisitTaskColumnInfo) realm.getSchema().getColumnInfo(VisitTask.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, Long.valueOf(rowIndex));
        String realmGet$sourceId = ((com_eldatia_lib2_model_storeVisit_entities_VisitTaskRealmProxyInterface) object).realmGet$sourceId();
        if (realmGet$sourceId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sourceIdIndex, rowIndex, realmGet$sourceId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.sourceIdIndex, rowIndex, false);
        }
        String realmGet$localId = ((com_eldatia_lib2_model_storeVisit_entities_VisitTaskRealmProxyInterface) object).realmGet$localId();
        if (realmGet$localId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.localIdIndex, rowIndex, realmGet$localId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.localIdIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate with the same skipping and caching rules as the bulk insert,
     * writing nulls explicitly.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> it, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(VisitTask.class);
        long tableNativePtr = table.getNativePtr();
        VisitTaskColumnInfo columnInfo = (VisitTaskColumnInfo) realm.getSchema().getColumnInfo(VisitTask.class);
        while (true) {
            while (it.hasNext()) {
                RealmModel object = (VisitTask) it.next();
                if (!cache.containsKey(object)) {
                    if (object instanceof RealmObjectProxy) {
                        RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
                        if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                            cache.put(object, Long.valueOf(realmObjectProxy.realmGet$proxyState().getRow$realm().getIndex()));
                            continue;
                        }
                    }
                    long rowIndex = OsObject.createRow(table);
                    cache.put(object, Long.valueOf(rowIndex));
                    String realmGet$sourceId = ((com_eldatia_lib2_model_storeVisit_entities_VisitTaskRealmProxyInterface) object).realmGet$sourceId();
                    if (realmGet$sourceId != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.sourceIdIndex, rowIndex, realmGet$sourceId, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.sourceIdIndex, rowIndex, false);
                    }
                    String realmGet$localId = ((com_eldatia_lib2_model_storeVisit_entities_VisitTaskRealmProxyInterface) object).realmGet$localId();
                    if (realmGet$localId != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.localIdIndex, rowIndex, realmGet$localId, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.localIdIndex, rowIndex, false);
                    }
                }
            }
            return;
        }
    }

    /**
     * Builds an unmanaged VisitTask holding the current values; null is returned when realmObject
     * is null or currentDepth exceeds maxDepth. The cache keeps the shallowest depth each source
     * was copied at: a visit at the same or a deeper level returns the cached copy, a shallower
     * one refills it and lowers minDepth. Example: cached at depth 2, a visit at depth 1 refills
     * it and sets minDepth 1, while a visit at depth 3 returns it as is.
     */
    public static VisitTask createDetachedCopy(VisitTask realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth <= maxDepth && realmObject != null) {
            RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
            VisitTask unmanagedObject;
            if (cachedObject == null) {
                unmanagedObject = new VisitTask();
                cache.put(realmObject, new RealmObjectProxy.CacheData<>(currentDepth, unmanagedObject));
            } else if (currentDepth >= cachedObject.minDepth) {
                return (VisitTask) cachedObject.object;
            } else {
                unmanagedObject = (VisitTask) cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
            com_eldatia_lib2_model_storeVisit_entities_VisitTaskRealmProxyInterface unmanagedCopy = (com_eldatia_lib2_model_storeVisit_entities_VisitTaskRealmProxyInterface) unmanagedObject;
            com_eldatia_lib2_model_storeVisit_entities_VisitTaskRealmProxyInterface realmSource = (com_eldatia_lib2_model_storeVisit_entities_VisitTaskRealmProxyInterface) realmObject;
            unmanagedCopy.realmSet$sourceId(realmSource.realmGet$sourceId());
            unmanagedCopy.realmSet$localId(realmSource.realmGet$localId());
            return unmanagedObject;
        }
        return null;
    }

    /**
     * Gives "Invalid object" for a deleted object or closed Realm; otherwise sourceId "a" with a
     * null localId yields VisitTask = proxy[{sourceId:a},{localId:null}].
     */
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        Object obj;
        StringBuilder stringBuilder = new StringBuilder("VisitTask = proxy[");
        stringBuilder.append("{sourceId:");
        if (realmGet$sourceId() != null) {
            obj = realmGet$sourceId();
        } else {
            obj = "null";
        }
        stringBuilder.append(obj);
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{localId:");
        if (realmGet$localId() != null) {
            obj = realmGet$localId();
        } else {
            obj = "null";
        }
        stringBuilder.append(obj);
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * The copy and insert helpers read this to find an object's Realm and row.
     */
    public ProxyState<?> realmGet$proxyState() {
        return this.proxyState;
    }

    /**
     * Combines Realm path, table name and row index, the same three values equals compares, so
     * equal proxies hash alike.
     */
    public int hashCode() {
        String realmName = this.proxyState.getRealm$realm().getPath();
        String tableName = this.proxyState.getRow$realm().getTable().getName();
        long rowIndex = this.proxyState.getRow$realm().getIndex();
        int result = 17;
        result = 31 * result + (realmName != null ? realmName.hashCode() : 0);
        result = 31 * result + (tableName != null ? tableName.hashCode() : 0);
        // Folds the 64-bit index into 32 bits: index 5 gives 5, while index 4294967297 gives 1 ^
        // 4294967297 = 4294967296, which casts to 0.
        result = 31 * result + (int) ((rowIndex >>> 32) ^ rowIndex);
        return result;
    }

    /**
     * Two proxies are equal when they share Realm path, table name and row index, whatever their
     * field values.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The getClass comparison means a plain unmanaged VisitTask is never equal to a proxy.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        com_eldatia_lib2_model_storeVisit_entities_VisitTaskRealmProxy aVisitTask = (com_eldatia_lib2_model_storeVisit_entities_VisitTaskRealmProxy) o;
        String path = this.proxyState.getRealm$realm().getPath();
        String otherPath = aVisitTask.proxyState.getRealm$realm().getPath();
        if (path != null) {
            if (!path.equals(otherPath)) {
                return false;
            }
        } else if (otherPath != null) {
            return false;
        }
        String tableName = this.proxyState.getRow$realm().getTable().getName();
        String otherTableName = aVisitTask.proxyState.getRow$realm().getTable().getName();
        if (tableName != null) {
            if (!tableName.equals(otherTableName)) {
                return false;
            }
        } else if (otherTableName != null) {
            return false;
        }
        return this.proxyState.getRow$realm().getIndex() == aVisitTask.proxyState.getRow$realm().getIndex();
    }

    /**
     * Returns the same string as ClassNameHelper.INTERNAL_CLASS_NAME.
     */
    public static String getSimpleClassName() {
        return "VisitTask";
    }
}
