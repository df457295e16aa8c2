/*
 * Stand-in for Realm Java 10.15.1's public API, written from the app's calls to it.
 * Upgrades a file written with an older schema version (see RealmConfiguration.Builder.migration).
 */
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
