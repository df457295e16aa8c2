/*
 * Stand-in for Realm Java 10.15.1's public API, written from the app's calls to it.
 * The app's entry point: Realm.init and the default configuration, then instances that query,
 * copy objects in and out and run write transactions. Every instance of the default
 * configuration works on one store shared by all threads (see RealmStore), which the first
 * getDefaultInstance after Realm.init (or a new default configuration) reads from the file.
 */
package io.realm;

import android.content.Context;
import java.io.Closeable;
import java.io.File;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class Realm implements Closeable {

    private static File filesDirectory;
    private static RealmConfiguration defaultConfiguration;
    private static volatile RealmStore current;

    final RealmStore store;
    private volatile boolean closed;

    /** The work of a write transaction. */
    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm(RealmStore store) {
        this.store = store;
    }

    /** Keeps data in the context's files folder, under the default configuration (default.realm). */
    public static void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        init(context.getFilesDir());
    }

    /** init(Context) for a folder, so that the stand-in also runs without Android. */
    static synchronized void init(File directory) {
        filesDirectory = directory;
        setDefaultConfiguration(new RealmConfiguration.Builder().build());
    }

    /** Makes the configuration the default; the next getDefaultInstance opens its file. */
    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
        if (current != null) {
            current.retire();
            current = null;
        }
    }

    /** A new instance on the default configuration; close it when done. */
    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        if (current == null) {
            current = RealmStore.open(defaultConfiguration);
        }
        return new Realm(current);
    }

    static synchronized File filesDirectory() {
        if (filesDirectory == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
        }
        return filesDirectory;
    }

    /** The store of the default configuration, or null if none was opened. */
    static RealmStore currentStore() {
        return current;
    }

    /**
     * Runs the transaction and commits it, or, if it throws, cancels every change it made and
     * rethrows. One thread writes at a time; a transaction inside another on the same thread
     * throws IllegalStateException.
     */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        checkOpen();
        store.begin();
        try {
            transaction.execute(this);
            store.commit();
        } catch (Throwable e) {
            store.cancel();
            throw e;
        } finally {
            store.end();
        }
    }

    /** Nothing to do outside a transaction: every instance already sees the last commit. */
    public void refresh() {
        checkOpen();
        if (store.inTransaction()) {
            throw new IllegalStateException("Cannot refresh a Realm instance inside a transaction.");
        }
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    /** Copies the object in (see RealmStore.copyIn) and returns the managed row. Inside a transaction. */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyToRealmOrUpdate(E object, ImportFlag... flags) {
        checkOpen();
        return (E) store.copyIn(object, new IdentityHashMap<>());
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects, ImportFlag... flags) {
        checkOpen();
        if (objects == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        Map<Object, Object> done = new IdentityHashMap<>();
        List<E> rows = new ArrayList<>();
        for (E object : objects) {
            rows.add((E) store.copyIn(object, done));
        }
        return rows;
    }

    /** copyToRealmOrUpdate without the result. */
    public void insertOrUpdate(RealmModel object) {
        checkOpen();
        store.copyIn(object, new IdentityHashMap<>());
    }

    /** A detached deep copy of a valid managed object. */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        checkOpen();
        return (E) store.copyOut(realmObject, new IdentityHashMap<>());
    }

    /** Detached deep copies of valid managed objects; an object reached twice is copied once. */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        checkOpen();
        if (realmObjects == null) {
            throw new IllegalArgumentException("Null objects cannot be copied from Realm.");
        }
        Map<Object, Object> done = new IdentityHashMap<>();
        List<E> copies = new ArrayList<>();
        for (E object : realmObjects) {
            copies.add((E) store.copyOut(object, done));
        }
        return copies;
    }

    /** Deletes every object of the class. Inside a transaction. */
    public void delete(Class<? extends RealmModel> clazz) {
        checkOpen();
        if (clazz == null) {
            throw new IllegalArgumentException("A non-null class must be provided.");
        }
        store.deleteAll(clazz);
    }

    /** Deletes every object of every class. Inside a transaction. */
    public void deleteAll() {
        checkOpen();
        store.deleteAll(null);
    }

    /** Writes the committed data to a file that must not exist yet, in the format of the Realm file. */
    public void writeCopyTo(File destination) {
        checkOpen();
        store.writeCopy(destination);
    }

    @Override
    public void close() {
        closed = true;
    }

    void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }
}
