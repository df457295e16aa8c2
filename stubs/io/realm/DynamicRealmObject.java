/*
 * Stand-in for Realm Java 10.15.1's public API, written from the app's calls to it.
 * An object seen by a migration: its values by field name, checked against its class's schema.
 */
package io.realm;

import java.util.HashMap;
import java.util.Map;

public class DynamicRealmObject {

    private final RealmObjectSchema schema;
    final Map<String, Object> values = new HashMap<>();

    DynamicRealmObject(RealmObjectSchema schema) {
        this.schema = schema;
    }

    public void set(String fieldName, Object value) {
        schema.checkField(fieldName);
        values.put(fieldName, value);
    }

    public String getString(String fieldName) {
        schema.checkField(fieldName);
        Object value = values.get(fieldName);
        if (value != null && !(value instanceof String)) {
            throw new IllegalArgumentException("Field '" + fieldName + "' is not a String: " + value);
        }
        return (String) value;
    }
}
