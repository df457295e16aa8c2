/*
 * Stand-in for Realm Java 10.15.1's public API, written from the app's calls to it.
 * The stored type of a field, as RealmObjectSchema.getFieldType gives it.
 */
package io.realm;

public enum RealmFieldType {
    INTEGER, BOOLEAN, STRING, FLOAT, DOUBLE;

    /** The type that a field added with this Java class is stored as. */
    static RealmFieldType of(Class<?> fieldType) {
        if (fieldType == String.class) return STRING;
        if (fieldType == boolean.class || fieldType == Boolean.class) return BOOLEAN;
        if (fieldType == float.class || fieldType == Float.class) return FLOAT;
        if (fieldType == double.class || fieldType == Double.class) return DOUBLE;
        return INTEGER;
    }
}
