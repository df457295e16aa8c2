/*
 * Stand-in for Realm Java 10.15.1's public API, written from the app's calls to it.
 * The list type of model fields (links to many objects, or strings). A list held by a managed
 * object is part of the stored row; any other list is a plain list. Gson builds it through the
 * no-argument constructor and add().
 */
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.RandomAccess;

public class RealmList<E> extends AbstractList<E> implements RandomAccess {

    private final List<E> items = new ArrayList<>();

    public RealmList() {
    }

    /** A list of the given elements; null elements are kept (copying the list into Realm refuses null objects). */
    @SafeVarargs
    public RealmList(E... objects) {
        if (objects == null) {
            throw new IllegalArgumentException("The objects argument cannot be null");
        }
        for (E object : objects) {
            items.add(object);
        }
    }

    @Override
    public E get(int location) {
        return items.get(location);
    }

    @Override
    public E set(int location, E object) {
        return items.set(location, object);
    }

    @Override
    public void add(int location, E object) {
        items.add(location, object);
        modCount++;
    }

    @Override
    public E remove(int location) {
        modCount++;
        return items.remove(location);
    }

    @Override
    public int size() {
        return items.size();
    }
}
