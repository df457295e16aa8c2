/*
 * Stand-in for Realm Java 10.15.1's public API, written from the app's calls to it.
 * What a RealmMigration receives: the schema of the file being upgraded. The stand-in never has
 * an older file (see RealmConfiguration), so it never makes one; the type is here so that the
 * app's migration compiles, and works as written if it is called.
 */
package io.realm;

public class DynamicRealm {

    private final RealmSchema schema;

    DynamicRealm(RealmSchema schema) {
        this.schema = schema;
    }

    public RealmSchema getSchema() {
        return schema;
    }
}
