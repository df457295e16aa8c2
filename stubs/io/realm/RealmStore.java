/*
 * Stand-in for Realm Java 10.15.1's public API, written from the app's calls to it.
 * Package-private: the data of the default configuration, in memory, shared by every thread and
 * every Realm instance, behind one lock (so writes are serialized and reads see the last commit).
 *
 * Each model class has a table of rows in insertion order, keyed by its @PrimaryKey field (or by
 * a running number when it has none). A managed object is the row itself; the store knows its
 * managed objects by identity. Copying into Realm cascades: children with a primary key are
 * upserted into their own table and linked, other children are copied into the row. Each commit
 * writes all tables to the configuration's file as JSON (Gson), the same content that a cancelled
 * transaction is restored from and that a new store reads back.
 */
package io.realm;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

final class RealmStore {

    /** In the file, an object's class name. */
    private static final String CLASS = "@class";
    /** In the file, the key of the row an object links to (for classes with a primary key). */
    private static final String REF = "@ref";
    private static final Gson GSON = new GsonBuilder()
            .serializeNulls().serializeSpecialFloatingPointValues().disableHtmlEscaping().create();

    /** The rows of one class, in insertion order, by key. */
    private static final class Table {
        final ModelInfo model;
        final LinkedHashMap<Object, Object> rows;
        long nextNumber;

        Table(ModelInfo model, LinkedHashMap<Object, Object> rows, long nextNumber) {
            this.model = model;
            this.rows = rows;
            this.nextNumber = nextNumber;
        }
    }

    /** Where a managed object is stored. */
    private static final class Slot {
        final Table table;
        final Object key;

        Slot(Table table, Object key) {
            this.table = table;
            this.key = key;
        }
    }

    final ReentrantLock lock = new ReentrantLock();
    private final File file;
    private Map<Class<?>, Table> tables = new LinkedHashMap<>();
    private final Map<Object, Slot> managed = new IdentityHashMap<>();
    /** Objects deleted (or dropped by a cancelled transaction): no longer valid. */
    private final WeakIdentitySet deleted = new WeakIdentitySet();
    /** The last committed content, as in the file. */
    private String committed;
    /** The tables as the running transaction found them; null outside a transaction. */
    private Map<Class<?>, Table> before;
    /** Set when Realm.init or a new default configuration replaced this store: it takes no more writes. */
    private volatile boolean retired;

    private RealmStore(File file) {
        this.file = file;
    }

    /** A store holding what the configuration's file holds (nothing if there is no file). */
    static RealmStore open(RealmConfiguration configuration) {
        RealmStore store = new RealmStore(configuration.file());
        try {
            store.committed = store.file.exists()
                    ? new String(Files.readAllBytes(store.file.toPath()), StandardCharsets.UTF_8) : "{}";
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot read " + store.file, e);
        }
        store.decode(store.committed, null);
        return store;
    }

    void retire() {
        retired = true;
    }

    // ---- transactions

    /** Starts a write transaction on this thread; end() must follow. */
    void begin() {
        if (lock.isHeldByCurrentThread()) {
            throw new IllegalStateException("The Realm is already in a write transaction on this thread.");
        }
        lock.lock();
        if (retired) {
            lock.unlock();
            throw new IllegalStateException("This Realm was replaced by Realm.init or a new default configuration.");
        }
        before = new LinkedHashMap<>();
        for (Map.Entry<Class<?>, Table> entry : tables.entrySet()) {
            Table table = entry.getValue();
            before.put(entry.getKey(), new Table(table.model, new LinkedHashMap<>(table.rows), table.nextNumber));
        }
    }

    /** Writes the tables to the file; they are then the committed content. */
    void commit() {
        String content = encode();
        try {
            write(file, content);
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot write " + file, e);
        }
        committed = content;
        before = null;
    }

    /**
     * Cancels the running transaction, if any: the tables get back their rows, and the rows their
     * committed values (managed objects held by callers included). Rows added by the transaction
     * become invalid.
     */
    void cancel() {
        if (before == null) {
            return;
        }
        List<Object> wereManaged = new ArrayList<>(managed.keySet());
        decode(committed, before);
        before = null;
        for (Object object : wereManaged) {
            if (!managed.containsKey(object)) {
                deleted.add(object);
            }
        }
        for (Object object : managed.keySet()) {
            deleted.remove(object);
        }
    }

    /** Ends what begin() started. */
    void end() {
        before = null;
        lock.unlock();
    }

    /** Whether this thread is in a write transaction. */
    boolean inTransaction() {
        return lock.isHeldByCurrentThread() && before != null;
    }

    private void checkWritable() {
        if (!inTransaction()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    // ---- reading

    /** The rows of a class in table order. Call with the lock held. */
    Collection<Object> rows(Class<?> type) {
        Table table = tables.get(type);
        return table == null ? Collections.emptyList() : table.rows.values();
    }

    boolean isValid(Object object) {
        lock.lock();
        try {
            return !deleted.contains(object);
        } finally {
            lock.unlock();
        }
    }

    // ---- copying in and out

    /**
     * Copies an object into Realm and returns its managed row. An object with a primary key
     * overwrites every field of the row with that key (which keeps its place) or becomes a new row;
     * an object without one becomes a new row. Objects reached from it are copied the same way,
     * except that children without a primary key are copied into the row rather than into a table
     * of their own. The caller's objects stay unmanaged. A managed object given here is kept and
     * takes in any unmanaged objects attached to it since; links to deleted rows are dropped.
     * done maps each object copied in this call to its copy.
     */
    Object copyIn(Object object, Map<Object, Object> done) {
        lock.lock();
        try {
            checkWritable();
            if (object == null) {
                throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
            }
            return copyIn(object, done, true);
        } finally {
            lock.unlock();
        }
    }

    private Object copyIn(Object source, Map<Object, Object> done, boolean row) {
        Object copy = done.get(source);
        if (copy != null || !row && deleted.contains(source)) {
            return copy;
        }
        ModelInfo model = ModelInfo.of(source.getClass());
        if (managed.containsKey(source) && (row || model.primaryKey != null)) {
            copy = source;
        } else if (model.primaryKey != null) {
            Table table = table(model);
            Object key = model.keyOf(source);
            copy = table.rows.get(key);
            if (copy == null) {
                copy = add(table, key, model.newInstance());
            }
        } else {
            copy = model.newInstance();
            if (row) {
                Table table = table(model);
                add(table, table.nextNumber++, copy);
            }
        }
        done.put(source, copy);
        if (copy != source || row) {
            for (Field field : model.fields) {
                ModelInfo.set(field, copy, copyInValue(ModelInfo.get(field, source), field, done));
            }
        }
        return copy;
    }

    private Object copyInValue(Object value, Field field, Map<Object, Object> done) {
        if (value instanceof RealmModel) {
            return copyIn(value, done, false);
        }
        if (!(value instanceof List)) {
            return value;
        }
        boolean objects = RealmModel.class.isAssignableFrom(ModelInfo.rawClass(ModelInfo.elementType(field.getGenericType())));
        RealmList<Object> list = new RealmList<>();
        for (Object item : (List<?>) value) {
            if (item == null && objects) {
                throw new IllegalArgumentException("RealmList field '" + field.getName() + "' cannot hold null objects.");
            }
            Object copy = item instanceof RealmModel ? copyIn(item, done, false) : item;
            if (copy != null || item == null) {
                list.add(copy);
            }
        }
        return list;
    }

    /**
     * A detached deep copy of a managed object: new objects all the way down, lists as new
     * RealmLists, links to deleted rows left out. done maps each object copied in this call to its
     * copy.
     */
    Object copyOut(Object object, Map<Object, Object> done) {
        lock.lock();
        try {
            if (object == null || !managed.containsKey(object)) {
                throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
            }
            return copyOutObject(object, done);
        } finally {
            lock.unlock();
        }
    }

    private Object copyOutObject(Object source, Map<Object, Object> done) {
        if (deleted.contains(source)) {
            return null;
        }
        Object copy = done.get(source);
        if (copy != null) {
            return copy;
        }
        ModelInfo model = ModelInfo.of(source.getClass());
        copy = model.newInstance();
        done.put(source, copy);
        for (Field field : model.fields) {
            ModelInfo.set(field, copy, copyOutValue(ModelInfo.get(field, source), done));
        }
        return copy;
    }

    private Object copyOutValue(Object value, Map<Object, Object> done) {
        if (value instanceof RealmModel) {
            return copyOutObject(value, done);
        }
        if (!(value instanceof List)) {
            return value;
        }
        RealmList<Object> list = new RealmList<>();
        for (Object item : (List<?>) value) {
            Object copy = item instanceof RealmModel ? copyOutObject(item, done) : item;
            if (copy != null || !(item instanceof RealmModel)) {
                list.add(copy);
            }
        }
        return list;
    }

    // ---- deleting

    /** Deletes one managed object. */
    void delete(Object object) {
        lock.lock();
        try {
            checkWritable();
            if (!remove(object)) {
                throw new IllegalStateException("Only valid managed objects can be deleted.");
            }
        } finally {
            lock.unlock();
        }
    }

    /** Deletes those of the objects that are stored; returns whether there were any. */
    boolean delete(Collection<?> objects) {
        lock.lock();
        try {
            checkWritable();
            boolean any = false;
            for (Object object : objects) {
                any |= remove(object);
            }
            return any;
        } finally {
            lock.unlock();
        }
    }

    /** Deletes every row of a class, or of every class if type is null. */
    void deleteAll(Class<?> type) {
        lock.lock();
        try {
            checkWritable();
            for (Table table : tables.values()) {
                if (type == null || table.model.type == type) {
                    for (Object row : new ArrayList<>(table.rows.values())) {
                        remove(row);
                    }
                }
            }
        } finally {
            lock.unlock();
        }
    }

    private boolean remove(Object object) {
        Slot slot = managed.remove(object);
        if (slot == null) {
            return false;
        }
        slot.table.rows.remove(slot.key);
        deleted.add(object);
        return true;
    }

    private Table table(ModelInfo model) {
        return tables.computeIfAbsent(model.type, type -> new Table(model, new LinkedHashMap<>(), 0));
    }

    private Object add(Table table, Object key, Object row) {
        table.rows.put(key, row);
        managed.put(row, new Slot(table, key));
        return row;
    }

    // ---- the file

    /** Writes the committed content to a new file. */
    void writeCopy(File destination) {
        if (destination == null) {
            throw new IllegalArgumentException("A non-null destination must be provided.");
        }
        if (destination.exists()) {
            throw new IllegalArgumentException("The destination file already exists: " + destination);
        }
        lock.lock();
        try {
            Files.write(destination.toPath(), committed.getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE_NEW);
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot write " + destination, e);
        } finally {
            lock.unlock();
        }
    }

    private static void write(File file, String content) throws IOException {
        File folder = file.getAbsoluteFile().getParentFile();
        if (folder != null && !folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("Cannot create " + folder);
        }
        Path temporary = new File(file.getPath() + ".tmp").toPath();
        Files.write(temporary, content.getBytes(StandardCharsets.UTF_8));
        Files.move(temporary, file.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
    }

    /**
     * The tables as JSON: {class name: [row, ...]}, a row being {field name: value}. An object
     * value carries its class under "@class"; a link to a row of a class with a primary key is
     * {"@class", "@ref": key}, any other object is written in full.
     */
    private String encode() {
        JsonObject root = new JsonObject();
        for (Table table : tables.values()) {
            JsonArray rows = new JsonArray();
            for (Object row : table.rows.values()) {
                rows.add(encodeFields(row, table.model, new JsonObject()));
            }
            root.add(table.model.type.getName(), rows);
        }
        return GSON.toJson(root);
    }

    private JsonObject encodeFields(Object object, ModelInfo model, JsonObject json) {
        for (Field field : model.byName.values()) {
            json.add(field.getName(), encodeValue(ModelInfo.get(field, object)));
        }
        return json;
    }

    private JsonElement encodeValue(Object value) {
        if (value instanceof RealmModel) {
            if (deleted.contains(value)) {
                return JsonNull.INSTANCE;
            }
            ModelInfo model = ModelInfo.of(value.getClass());
            JsonObject json = new JsonObject();
            json.addProperty(CLASS, model.type.getName());
            Slot slot = managed.get(value);
            if (slot != null && model.primaryKey != null) {
                json.add(REF, GSON.toJsonTree(slot.key));
                return json;
            }
            return encodeFields(value, model, json);
        }
        if (value instanceof List) {
            JsonArray array = new JsonArray();
            for (Object item : (List<?>) value) {
                JsonElement json = encodeValue(item);
                if (!(item instanceof RealmModel && json.isJsonNull())) {
                    array.add(json);
                }
            }
            return array;
        }
        return value == null ? JsonNull.INSTANCE : GSON.toJsonTree(value);
    }

    /**
     * Sets the tables from content written by encode(). Classes that no longer exist are skipped,
     * and so are stored values that no longer fit their field. With reuse (the tables as a
     * transaction found them) the rows are the objects of those tables, given back their values.
     */
    private void decode(String content, Map<Class<?>, Table> reuse) {
        JsonObject root;
        try {
            root = JsonParser.parseString(content).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new IllegalStateException(file + " was not written by this Realm stand-in.", e);
        }
        Map<Class<?>, Table> result = new LinkedHashMap<>();
        Map<Object, JsonObject> values = new IdentityHashMap<>();
        for (Map.Entry<String, JsonElement> entry : root.entrySet()) {
            Class<?> type = classNamed(entry.getKey());
            if (type == null) {
                continue;
            }
            ModelInfo model = ModelInfo.of(type);
            Table old = reuse == null ? null : reuse.get(type);
            Iterator<Map.Entry<Object, Object>> oldRows =
                    old == null ? Collections.emptyIterator() : old.rows.entrySet().iterator();
            Table table = new Table(model, new LinkedHashMap<>(), old == null ? 0 : old.nextNumber);
            for (JsonElement element : entry.getValue().getAsJsonArray()) {
                JsonObject json = element.getAsJsonObject();
                Object key;
                Object row = null;
                if (model.primaryKey != null) {
                    key = ModelInfo.normalize(decodeValue(json.get(model.primaryKey.getName()), model.primaryKey.getGenericType(), result));
                    row = old == null ? null : old.rows.get(key);
                } else if (oldRows.hasNext()) {
                    Map.Entry<Object, Object> oldRow = oldRows.next();
                    key = oldRow.getKey();
                    row = oldRow.getValue();
                } else {
                    key = table.nextNumber++;
                }
                if (row == null) {
                    row = model.newInstance();
                }
                table.rows.put(key, row);
                values.put(row, json);
            }
            result.put(type, table);
        }
        for (Map.Entry<Object, JsonObject> entry : values.entrySet()) {
            decodeFields(entry.getKey(), entry.getValue(), result);
        }
        tables = result;
        managed.clear();
        for (Table table : tables.values()) {
            for (Map.Entry<Object, Object> row : table.rows.entrySet()) {
                managed.put(row.getValue(), new Slot(table, row.getKey()));
            }
        }
    }

    private void decodeFields(Object object, JsonObject json, Map<Class<?>, Table> tables) {
        for (Field field : ModelInfo.of(object.getClass()).byName.values()) {
            JsonElement element = json.get(field.getName());
            if (element == null) {
                continue;
            }
            Object value;
            try {
                value = decodeValue(element, field.getGenericType(), tables);
            } catch (RuntimeException e) {
                continue;
            }
            if (value != null || !field.getType().isPrimitive()) {
                ModelInfo.set(field, object, value);
            }
        }
    }

    private Object decodeValue(JsonElement json, Type type, Map<Class<?>, Table> tables) {
        if (json == null || json.isJsonNull()) {
            return null;
        }
        Class<?> raw = ModelInfo.rawClass(type);
        if (json.isJsonObject() && json.getAsJsonObject().has(CLASS)) {
            JsonObject object = json.getAsJsonObject();
            Class<?> objectClass = classNamed(object.get(CLASS).getAsString());
            if (objectClass == null || !raw.isAssignableFrom(objectClass)) {
                return null;
            }
            ModelInfo model = ModelInfo.of(objectClass);
            if (object.has(REF)) {
                Table table = tables.get(objectClass);
                return table == null || model.primaryKey == null ? null
                        : table.rows.get(ModelInfo.normalize(decodeValue(object.get(REF), model.primaryKey.getGenericType(), tables)));
            }
            Object value = model.newInstance();
            decodeFields(value, object, tables);
            return value;
        }
        if (List.class.isAssignableFrom(raw)) {
            Type element = ModelInfo.elementType(type);
            RealmList<Object> list = new RealmList<>();
            for (JsonElement item : json.getAsJsonArray()) {
                Object value = decodeValue(item, element, tables);
                if (value != null || !item.isJsonObject()) {
                    list.add(value);
                }
            }
            return list;
        }
        return GSON.fromJson(json, type);
    }

    private static Class<?> classNamed(String name) {
        try {
            return Class.forName(name, false, RealmStore.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /** A set of objects by identity that does not keep them alive. */
    private static final class WeakIdentitySet {

        private static final class Entry extends WeakReference<Object> {
            private final int hash;

            Entry(Object referent, ReferenceQueue<Object> queue) {
                super(referent, queue);
                hash = System.identityHashCode(referent);
            }

            @Override
            public int hashCode() {
                return hash;
            }

            @Override
            public boolean equals(Object other) {
                return other == this || other instanceof Entry && get() != null && get() == ((Entry) other).get();
            }
        }

        private final ReferenceQueue<Object> cleared = new ReferenceQueue<>();
        private final Set<Entry> entries = new HashSet<>();

        void add(Object object) {
            expunge();
            entries.add(new Entry(object, cleared));
        }

        void remove(Object object) {
            expunge();
            entries.remove(new Entry(object, null));
        }

        boolean contains(Object object) {
            expunge();
            return entries.contains(new Entry(object, null));
        }

        private void expunge() {
            for (Reference<?> entry; (entry = cleared.poll()) != null; ) {
                entries.remove(entry);
            }
        }
    }
}
