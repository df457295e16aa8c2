/*
 * Stand-in for Realm Java 10.15.1's public API, written from the app's calls to it.
 * One class of a RealmSchema: its fields (each required or nullable), its primary key and its
 * objects, which transform() visits.
 */
package io.realm;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RealmObjectSchema {

    /** Work done on each object by transform(). */
    public interface Function {
        void apply(DynamicRealmObject obj);
    }

    private final String className;
    /** Field name to whether it is required (cannot hold null). */
    private final Map<String, Boolean> fields = new LinkedHashMap<>();
    private final Map<String, RealmFieldType> types = new LinkedHashMap<>();
    private String primaryKey;
    final List<DynamicRealmObject> objects = new ArrayList<>();

    RealmObjectSchema(String className) {
        this.className = className;
    }

    /** Adds a field; a primitive type makes it required, as setRequired(name, true) would. */
    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        if (hasField(fieldName)) {
            throw new IllegalArgumentException("Field already exists in '" + className + "': " + fieldName);
        }
        fields.put(fieldName, fieldType.isPrimitive());
        types.put(fieldName, RealmFieldType.of(fieldType));
        for (FieldAttribute attribute : attributes) {
            if (attribute == FieldAttribute.PRIMARY_KEY) {
                addPrimaryKey(fieldName);
            }
        }
        return this;
    }

    public boolean hasField(String fieldName) {
        return fields.containsKey(fieldName);
    }

    public RealmFieldType getFieldType(String fieldName) {
        checkField(fieldName);
        return types.get(fieldName);
    }

    public RealmObjectSchema setRequired(String fieldName, boolean required) {
        checkField(fieldName);
        fields.put(fieldName, required);
        return this;
    }

    /** Removes the field and its values. */
    public RealmObjectSchema removeField(String fieldName) {
        checkField(fieldName);
        fields.remove(fieldName);
        types.remove(fieldName);
        if (fieldName.equals(primaryKey)) {
            primaryKey = null;
        }
        for (DynamicRealmObject object : objects) {
            object.values.remove(fieldName);
        }
        return this;
    }

    public RealmObjectSchema addPrimaryKey(String fieldName) {
        checkField(fieldName);
        if (primaryKey != null) {
            throw new IllegalStateException("'" + className + "' already has a primary key: " + primaryKey);
        }
        primaryKey = fieldName;
        return this;
    }

    public boolean isPrimaryKey(String fieldName) {
        checkField(fieldName);
        return fieldName.equals(primaryKey);
    }

    public RealmObjectSchema removePrimaryKey() {
        if (primaryKey == null) {
            throw new IllegalStateException("'" + className + "' has no primary key.");
        }
        primaryKey = null;
        return this;
    }

    /** Runs the function on every object of the class. */
    public RealmObjectSchema transform(Function function) {
        for (DynamicRealmObject object : objects) {
            function.apply(object);
        }
        return this;
    }

    void checkField(String fieldName) {
        if (!hasField(fieldName)) {
            throw new IllegalArgumentException("Field name doesn't exist on object '" + className + "': " + fieldName);
        }
    }
}
