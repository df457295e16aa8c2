/*
 * Stand-in for Realm Java 10.15.1's public API, written from the app's calls to it.
 * Superclass of the app's models. It has no instance fields (Gson and Java serialization walk the
 * models) and does not override equals/hashCode: whether an object is managed is kept by the
 * store, in an identity map. A managed object is the stored row itself.
 */
package io.realm;

public abstract class RealmObject implements RealmModel {

    /**
     * Removes this managed object from its table, inside a write transaction. Afterwards it is
     * invalid and is left out of links and lists that still point at it.
     *
     * @throws IllegalStateException if the object is not managed, or outside a transaction
     */
    public final void deleteFromRealm() {
        RealmStore store = Realm.currentStore();
        if (store == null) {
            throw new IllegalStateException("Only objects managed by Realm can be deleted.");
        }
        store.delete(this);
    }

    /** False once the object was deleted from Realm (or its transaction was cancelled); true otherwise, unmanaged objects included. */
    public final boolean isValid() {
        RealmStore store = Realm.currentStore();
        return store == null || store.isValid(this);
    }
}
