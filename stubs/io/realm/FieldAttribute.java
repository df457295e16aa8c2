/*
 * Stand-in for Realm Java 10.15.1's public API, written from the app's calls to it.
 * Attribute of a field added by a migration (RealmObjectSchema.addField).
 */
package io.realm;

public enum FieldAttribute {
    PRIMARY_KEY
}
