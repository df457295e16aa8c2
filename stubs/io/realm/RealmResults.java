/*
 * Stand-in for Realm Java 10.15.1's public API, written from the app's calls to it.
 * The rows a query found, in query order: managed objects, readable as a List. The list is a
 * snapshot taken by findAll(); it does not follow later commits.
 */
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> {

    private final Realm realm;
    private final List<E> rows;

    RealmResults(Realm realm, List<E> rows) {
        this.realm = realm;
        this.rows = rows;
    }

    @Override
    public E get(int location) {
        return rows.get(location);
    }

    @Override
    public int size() {
        return rows.size();
    }

    /**
     * Deletes every row of these results that is still stored, inside a write transaction, and
     * empties the results.
     *
     * @return whether anything was deleted
     */
    public boolean deleteAllFromRealm() {
        realm.checkOpen();
        boolean deleted = realm.store.delete(rows);
        rows.clear();
        return deleted;
    }
}
