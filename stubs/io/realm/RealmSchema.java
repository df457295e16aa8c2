/*
 * Stand-in for Realm Java 10.15.1's public API, written from the app's calls to it.
 * The classes of a DynamicRealm by name, each with its RealmObjectSchema.
 */
package io.realm;

import java.util.LinkedHashMap;
import java.util.Map;

public class RealmSchema {

    private final Map<String, RealmObjectSchema> classes = new LinkedHashMap<>();

    RealmSchema() {
    }

    public boolean contains(String className) {
        return classes.containsKey(className);
    }

    /** Adds a class with no fields. */
    public RealmObjectSchema create(String className) {
        if (contains(className)) {
            throw new IllegalArgumentException("Class already exists: " + className);
        }
        RealmObjectSchema schema = new RealmObjectSchema(className);
        classes.put(className, schema);
        return schema;
    }

    /** The class's schema, or null if there is no such class. */
    public RealmObjectSchema get(String className) {
        return classes.get(className);
    }
}
