/*
 * Bridges the ServerWrapper model to its Realm table, whose only column, the string data, is also
 * the primary key. The expected schema and the column indexes resolved here feed every copy,
 * update and insert path. Managed proxies get their realm, row and column info from the thread's
 * BaseRealm.objectContext, which callers set just before constructing a proxy and clear right
 * after. Objects enter the table through copyOrUpdate (which chooses update or copy by a
 * primary-key lookup), through JSON, or through insert and insertOrUpdate, which write rows on the
 * native table and record row indexes in a cache; createDetachedCopy goes the other way.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.eldatia.lib2.api.services.offline.wrappers.ServerWrapper;

import io.realm.exceptions.RealmException;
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
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class com_eldatia_lib2_api_services_offline_wrappers_ServerWrapperRealmProxy extends com.eldatia.lib2.api.services.offline.wrappers.ServerWrapper
        implements RealmObjectProxy, com_eldatia_lib2_api_services_offline_wrappers_ServerWrapperRealmProxyInterface {

    /**
     * Holds the position of the data column and the table's highest column index as found in the
     * opened schema, so accessors and OsObjectBuilder use real positions instead of assumed ones;
     * super(1) sizes the base for the one column.
     */
    static final class ServerWrapperColumnInfo extends ColumnInfo {
        long dataIndex;
        /**
         * Passed to OsObjectBuilder in copy and update to size its column buffer.
         */
        long maxColumnIndexValue;

        /**
         * Reads the indexes from the ServerWrapper object schema of the opened file, mapping the
         * Java field data to the column data.
         */
        ServerWrapperColumnInfo(OsSchemaInfo schemaInfo) {
            super(1);
            final OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ServerWrapper");
            this.dataIndex = this.addColumnDetails("data", "data", objectSchemaInfo);
            this.maxColumnIndexValue = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Used by copy(boolean); the base class copies its own details, then copy(src, this)
         * brings over the two indexes.
         */
        ServerWrapperColumnInfo(final ColumnInfo src, final boolean mutable) {
            super(src, mutable);
            this.copy(src, this);
        }

        protected final ColumnInfo copy(final boolean mutable) {
            return new ServerWrapperColumnInfo(this, mutable);
        }

        /**
         * A field added to this class must also be copied here, or copies made by copy(boolean)
         * would keep its default value.
         */
        protected final void copy(final ColumnInfo rawSrc, final ColumnInfo rawDst) {
            final ServerWrapperColumnInfo src = (ServerWrapperColumnInfo) rawSrc;
            final ServerWrapperColumnInfo dst = (ServerWrapperColumnInfo) rawDst;
            dst.dataIndex = src.dataIndex;
            dst.maxColumnIndexValue = src.maxColumnIndexValue;
        }
    }

    /**
     * Built once in the static initializer and returned by getExpectedObjectSchemaInfo as the
     * table shape this proxy expects.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo;
    /**
     * Both fields stay null until realm$injectObjectContext runs; every accessor dereferences
     * them.
     */
    private ServerWrapperColumnInfo columnInfo;
    private ProxyState<ServerWrapper> proxyState;

    static {
        expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    }

    /**
     * proxyState must already be set by realm$injectObjectContext from the context callers put on
     * BaseRealm.objectContext before new; marking construction finished makes later realmSet$data
     * calls throw.
     */
    com_eldatia_lib2_api_services_offline_wrappers_ServerWrapperRealmProxy() {
        this.proxyState.setConstructionFinished();
    }

    /**
     * Returns at once when already injected, so a repeat call keeps the first row; otherwise
     * copies realm, row, default-value flag and excluded fields from the thread-local context.
     */
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (ServerWrapperColumnInfo) context.getColumnInfo();
        (this.proxyState = new ProxyState<ServerWrapper>(this)).setRealm$realm(context.getRealm());
        this.proxyState.setRow$realm(context.getRow());
        this.proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        this.proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Reads from the row on every call, after checkIfValid, so a read on an unusable realm fails
     * there instead of in the native row.
     */
    public String realmGet$data() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.dataIndex);
    }

    public void realmSet$data(final String value) {
        // The primary key is set when the row is created; later changes are rejected.
        if (!this.proxyState.isUnderConstruction()) {
            // Validity is checked first so a closed realm reports that error rather than the
            // primary-key one.
            this.proxyState.getRealm$realm().checkIfValid();
            throw new RealmException("Primary key field 'data' cannot be changed after object was created.");
        }
    }

    /**
     * Declares one persisted string property, data, as primary key and indexed; the 1 and 0 passed
     * to the builder are the persisted and computed property counts.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("ServerWrapper", 1, 0);
        builder.addPersistedProperty("data", RealmFieldType.STRING, true, true, true);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return com_eldatia_lib2_api_services_offline_wrappers_ServerWrapperRealmProxy.expectedObjectSchemaInfo;
    }

    /**
     * Resolves real column indexes for an opened schema; the result is what copy, update and the
     * insert methods use.
     */
    public static ServerWrapperColumnInfo createColumnInfo(final OsSchemaInfo schemaInfo) {
        return new ServerWrapperColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "ServerWrapper";
    }

    /**
     * With update, looks up an existing row by the JSON data string and wraps it; otherwise, or
     * when nothing matches, asks createObjectInternal for a new row keyed by data. Only the key is
     * read from the JSON, so a found row is returned without changes. Example: {"data":"a"} with
     * update and an existing row a returns a proxy of that row; without update a new row with key
     * a is requested.
     */
    public static ServerWrapper createOrUpdateUsingJsonObject(final Realm realm, final JSONObject json, final boolean update) throws JSONException {
        final List<String> excludeFields = Collections.emptyList();
        com_eldatia_lib2_api_services_offline_wrappers_ServerWrapperRealmProxy obj = null;
        if (update) {
            final Table table = realm.getTable(ServerWrapper.class);
            final long pkColumnIndex = ((ServerWrapperColumnInfo) realm.getSchema().getColumnInfo(ServerWrapper.class)).dataIndex;
            // A null key skips the lookup and uses -1, the not-found value, so it falls through to
            // creation with a null key.
            final long rowIndex = json.isNull("data") ? -1L : table.findFirstString(pkColumnIndex, json.getString("data"));
            if (rowIndex != -1L) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                // The context is cleared in finally so a failing constructor does not leave this
                // row on the thread for the next proxy.
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(ServerWrapper.class), false, Collections.emptyList());
                    obj = new com_eldatia_lib2_api_services_offline_wrappers_ServerWrapperRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // has separates a missing key, which is rejected, from an explicit JSON null, which
            // creates a row with a null key.
            if (!json.has("data")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'data'.");
            }
            if (json.isNull("data")) {
                obj = (com_eldatia_lib2_api_services_offline_wrappers_ServerWrapperRealmProxy) realm.createObjectInternal(ServerWrapper.class, (Object) null, true, excludeFields);

            } else {
                obj = (com_eldatia_lib2_api_services_offline_wrappers_ServerWrapperRealmProxy) realm.createObjectInternal(ServerWrapper.class, (Object) json.getString("data"), true, excludeFields);
            }
        }
        final com_eldatia_lib2_api_services_offline_wrappers_ServerWrapperRealmProxyInterface objProxy = (com_eldatia_lib2_api_services_offline_wrappers_ServerWrapperRealmProxyInterface) obj;
        return obj;
    }

    /**
     * Builds an unmanaged ServerWrapper from the stream, skipping every other name, then hands it
     * to copyToRealm; a stream without data throws only after the whole object has been read.
     */
    public static ServerWrapper createUsingJsonStream(final Realm realm, final JsonReader reader) throws IOException {
        boolean jsonHasPrimaryKey = false;
        final ServerWrapper obj = new ServerWrapper();
        final com_eldatia_lib2_api_services_offline_wrappers_ServerWrapperRealmProxyInterface objProxy = (com_eldatia_lib2_api_services_offline_wrappers_ServerWrapperRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            final String name = reader.nextName();
            if (!name.equals("data")) {
                reader.skipValue();
            } else {
                // An explicit null is consumed with skipValue and stored as a null key, and still
                // counts as having the key.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$data(reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$data(null);
                }
                jsonHasPrimaryKey = true;
            }
        }
        reader.endObject();
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'data'.");
        }
        return realm.copyToRealm(obj);
    }

    /**
     * Wraps an already created row in a proxy by setting the thread context around the
     * constructor.
     */
    private static com_eldatia_lib2_api_services_offline_wrappers_ServerWrapperRealmProxy newProxyInstance(final BaseRealm realm, final Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(ServerWrapper.class), false, Collections.emptyList());
        final com_eldatia_lib2_api_services_offline_wrappers_ServerWrapperRealmProxy obj = new com_eldatia_lib2_api_services_offline_wrappers_ServerWrapperRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns object unchanged when it is managed by a realm at the same path, and throws when it
     * belongs to another thread's realm. The cache maps source objects to managed ones, so a
     * source met twice yields one row. With update, a row found by the data key is wrapped and
     * passed to update; no match (-1) clears canUpdate and falls back to copy, which creates the
     * row.
     */
    public static ServerWrapper copyOrUpdate(final Realm realm, final ServerWrapperColumnInfo columnInfo, final ServerWrapper object, final boolean update, final Map<RealmModel, RealmObjectProxy> cache, final Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            final RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // Checked before the path comparison, so objects from the same file but another
                // thread are still rejected.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (ServerWrapper) cachedRealmObject;
        }
        com_eldatia_lib2_api_services_offline_wrappers_ServerWrapperRealmProxy realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            final Table table = realm.getTable(ServerWrapper.class);
            final long pkColumnIndex = columnInfo.dataIndex;
            final String value = ((com_eldatia_lib2_api_services_offline_wrappers_ServerWrapperRealmProxyInterface) object).realmGet$data();
            final long rowIndex = table.findFirstString(pkColumnIndex, value);
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.emptyList());
                    realmObject = new com_eldatia_lib2_api_services_offline_wrappers_ServerWrapperRealmProxy();
                    // Cached before update so a source object reached again during this call maps
                    // to the same managed proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }
        return canUpdate ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Writes the key into an OsObjectBuilder sized by maxColumnIndexValue, creates the row, wraps
     * it through newProxyInstance and caches the result under the source object.
     */
    public static ServerWrapper copy(final Realm realm, final ServerWrapperColumnInfo columnInfo, final ServerWrapper newObject, final boolean update, final Map<RealmModel, RealmObjectProxy> cache, final Set<ImportFlag> flags) {
        final RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (ServerWrapper) cachedRealmObject;
        }
        final com_eldatia_lib2_api_services_offline_wrappers_ServerWrapperRealmProxyInterface realmObjectSource = (com_eldatia_lib2_api_services_offline_wrappers_ServerWrapperRealmProxyInterface) newObject;
        final Table table = realm.getTable(ServerWrapper.class);
        final OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);
        builder.addString(columnInfo.dataIndex, realmObjectSource.realmGet$data());
        final com.eldatia.lib2.api.services.offline.wrappers.ServerWrapper realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
        cache.put(newObject, (RealmObjectProxy) realmObjectCopy);
        return realmObjectCopy;
    }

    /**
     * Writes a row without creating a proxy and returns its index; an object already managed at
     * this realm's path returns its own row index. A null key skips the lookup and creates a
     * null-keyed row, while a found key is passed to throwDuplicatePrimaryKeyException, so
     * inserting key a a second time does not create a second row.
     */
    public static long insert(final Realm realm, final ServerWrapper object, final Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        final Table table = realm.getTable(ServerWrapper.class);
        final long tableNativePtr = table.getNativePtr();
        final ServerWrapperColumnInfo columnInfo = (ServerWrapperColumnInfo) realm.getSchema().getColumnInfo(ServerWrapper.class);
        final long dataIndex = columnInfo.dataIndex;
        final String primaryKeyValue = ((com_eldatia_lib2_api_services_offline_wrappers_ServerWrapperRealmProxyInterface) object).realmGet$data();
        // Native lookup on the raw table pointer; -1 means no row, the same value the null-key
        // case uses to force creation.
        final long rowIndex = (primaryKeyValue != null) ? Table.nativeFindFirstString(tableNativePtr, dataIndex, primaryKeyValue) : -1L;
        long rowIndex2;
        if (rowIndex == -1L) {
            rowIndex2 = OsObject.createRowWithPrimaryKey(table, dataIndex, primaryKeyValue);
        } else {
            rowIndex2 = rowIndex;
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        cache.put(object, rowIndex2);
        return rowIndex2;
    }

    /**
     * Batch form of insert: table pointer and column index are resolved once, and objects already
     * in cache are skipped, so an object repeated in the iterator is written once. Each element is
     * cast to ServerWrapper, so the iterator must yield only this type.
     */
    public static void insert(final Realm realm, final Iterator<? extends RealmModel> objects, final Map<RealmModel, Long> cache) {
        final Table table = realm.getTable(ServerWrapper.class);
        final long tableNativePtr = table.getNativePtr();
        final ServerWrapperColumnInfo columnInfo = (ServerWrapperColumnInfo) realm.getSchema().getColumnInfo(ServerWrapper.class);
        final long dataIndex = columnInfo.dataIndex;
        while (objects.hasNext()) {
            final ServerWrapper object = (ServerWrapper) objects.next();
            if (!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                } else {
                    final String primaryKeyValue = ((com_eldatia_lib2_api_services_offline_wrappers_ServerWrapperRealmProxyInterface) object).realmGet$data();
                    final long rowIndex = (primaryKeyValue != null) ? Table.nativeFindFirstString(tableNativePtr, dataIndex, primaryKeyValue) : -1L;
                    long rowIndex2;
                    if (rowIndex == -1L) {
                        rowIndex2 = OsObject.createRowWithPrimaryKey(table, dataIndex, primaryKeyValue);
                    } else {
                        rowIndex2 = rowIndex;
                        Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                    }
                    cache.put(object, rowIndex2);
                }
            }
        }
    }

    /**
     * Same as insert except that a found key reuses its row index instead of being reported as a
     * duplicate; since data is the only column, an existing row is left as it is.
     */
    public static long insertOrUpdate(final Realm realm, final ServerWrapper object, final Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        final Table table = realm.getTable(ServerWrapper.class);
        final long tableNativePtr = table.getNativePtr();
        final ServerWrapperColumnInfo columnInfo = (ServerWrapperColumnInfo) realm.getSchema().getColumnInfo(ServerWrapper.class);
        final long dataIndex = columnInfo.dataIndex;
        final String primaryKeyValue = ((com_eldatia_lib2_api_services_offline_wrappers_ServerWrapperRealmProxyInterface) object).realmGet$data();
        final long rowIndex = (primaryKeyValue != null) ? Table.nativeFindFirstString(tableNativePtr, dataIndex, primaryKeyValue) : -1L;
        long rowIndex2;
        if (rowIndex == -1L) {
            rowIndex2 = OsObject.createRowWithPrimaryKey(table, dataIndex, primaryKeyValue);
        } else {
            rowIndex2 = rowIndex;
        }
        cache.put(object, rowIndex2);
        return rowIndex2;
    }

    /**
     * Batch form of insertOrUpdate, with the same once-per-batch lookups and cache skipping as the
     * batch insert.
     */
    public static void insertOrUpdate(final Realm realm, final Iterator<? extends RealmModel> objects, final Map<RealmModel, Long> cache) {
        final Table table = realm.getTable(ServerWrapper.class);
        final long tableNativePtr = table.getNativePtr();
        final ServerWrapperColumnInfo columnInfo = (ServerWrapperColumnInfo) realm.getSchema().getColumnInfo(ServerWrapper.class);
        final long dataIndex = columnInfo.dataIndex;
        while (objects.hasNext()) {
            final ServerWrapper object = (ServerWrapper) objects.next();
            if (!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                } else {
                    final String primaryKeyValue = ((com_eldatia_lib2_api_services_offline_wrappers_ServerWrapperRealmProxyInterface) object).realmGet$data();
                    final long rowIndex = (primaryKeyValue != null) ? Table.nativeFindFirstString(tableNativePtr, dataIndex, primaryKeyValue) : -1L;
                    long rowIndex2;
                    if (rowIndex == -1L) {
                        rowIndex2 = OsObject.createRowWithPrimaryKey(table, dataIndex, primaryKeyValue);
                    } else {
                        rowIndex2 = rowIndex;
                    }
                    cache.put(object, rowIndex2);
                }
            }
        }
    }

    /**
     * Returns an unmanaged ServerWrapper with the same data, or null when realmObject is null or
     * currentDepth exceeds maxDepth. The cache keeps each source's copy with the smallest depth it
     * was reached at; a visit at equal or greater depth returns that copy, while a shallower one
     * reuses it, lowers minDepth and copies again. Example: reached at depth 2 and then at depth
     * 1, the second call refreshes the copy and stores 1.
     */
    public static ServerWrapper createDetachedCopy(final ServerWrapper realmObject, final int currentDepth, final int maxDepth, final Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        com.eldatia.lib2.api.services.offline.wrappers.ServerWrapper unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new com.eldatia.lib2.api.services.offline.wrappers.ServerWrapper();
            cache.put(realmObject, new CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            if (currentDepth >= cachedObject.minDepth) {
                return (ServerWrapper) cachedObject.object;
            }
            unmanagedObject = (com.eldatia.lib2.api.services.offline.wrappers.ServerWrapper) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        ((com_eldatia_lib2_api_services_offline_wrappers_ServerWrapperRealmProxyInterface) unmanagedObject).realmSet$data(((com_eldatia_lib2_api_services_offline_wrappers_ServerWrapperRealmProxyInterface) realmObject).realmGet$data());
        return unmanagedObject;
    }

    /**
     * Writes the source's key into the data column of the row that copyOrUpdate found, through
     * OsObjectBuilder.updateExistingObject, and returns the managed object passed in.
     */
    static ServerWrapper update(final Realm realm, final ServerWrapperColumnInfo columnInfo, final ServerWrapper realmObject, final ServerWrapper newObject, final Map<RealmModel, RealmObjectProxy> cache, final Set<ImportFlag> flags) {
        final com_eldatia_lib2_api_services_offline_wrappers_ServerWrapperRealmProxyInterface realmObjectTarget = (com_eldatia_lib2_api_services_offline_wrappers_ServerWrapperRealmProxyInterface) realmObject;
        final com_eldatia_lib2_api_services_offline_wrappers_ServerWrapperRealmProxyInterface realmObjectSource = (com_eldatia_lib2_api_services_offline_wrappers_ServerWrapperRealmProxyInterface) newObject;
        final Table table = realm.getTable(ServerWrapper.class);
        final OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);
        builder.addString(columnInfo.dataIndex, realmObjectSource.realmGet$data());
        builder.updateExistingObject();
        return realmObject;
    }

    /**
     * Prints the text null for a null key; a deleted or closed object gives Invalid object without
     * reading its row.
     */
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        final StringBuilder stringBuilder = new StringBuilder("ServerWrapper = proxy[");
        stringBuilder.append("{data:");
        stringBuilder.append(this.realmGet$data() != null ? this.realmGet$data() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    public ProxyState<?> realmGet$proxyState() {
        return this.proxyState;
    }

    /**
     * Hashes realm path, table name and row index, the same three values equals compares, so equal
     * proxies hash alike; the shift folds the high 32 bits of the index into the int.
     */
    public int hashCode() {
        final String realmName = this.proxyState.getRealm$realm().getPath();
        final String tableName = this.proxyState.getRow$realm().getTable().getName();
        final long rowIndex = this.proxyState.getRow$realm().getIndex();
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ rowIndex >>> 32);
        return result;
    }

    /**
     * Two proxies are equal when they point at the same row index of the same table in the same
     * realm file, whatever their data; a null path or table name matches only another null.
     */
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || this.getClass() != o.getClass()) {
            return false;
        }
        final com_eldatia_lib2_api_services_offline_wrappers_ServerWrapperRealmProxy aServerWrapper = (com_eldatia_lib2_api_services_offline_wrappers_ServerWrapperRealmProxy) o;
        final String path = this.proxyState.getRealm$realm().getPath();
        final String otherPath = aServerWrapper.proxyState.getRealm$realm().getPath();
        if (path != null) {
            if (!path.equals(otherPath)) {
                return false;
            }
        } else if (otherPath != null) {
            return false;
        }
        final String tableName = this.proxyState.getRow$realm().getTable().getName();
        final String otherTableName = aServerWrapper.proxyState.getRow$realm().getTable().getName();
        if (tableName == null) {
            if (otherTableName != null) {
                return false;
            }
        } else if (!tableName.equals(otherTableName)) {
            return false;
        }
        return this.proxyState.getRow$realm().getIndex() == aServerWrapper.proxyState.getRow$realm().getIndex();
    }

    /**
     * Exposes the table name used throughout this class as a constant.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "ServerWrapper";
    }
}
