/*
 * Stand-in for Realm Java 10.15.1's public API, written from the app's calls to it.
 * Where the data is kept (default.realm in the folder given to Realm.init) and the settings the
 * app makes. The stand-in's file holds each model field by its Java name, so a file from an older
 * build is read with the current classes (unknown fields skipped, new ones keep their defaults):
 * it is never older than the schema, and the migration is kept but not run. The file is
 * rewritten whole at each commit and has no free space, so compactOnLaunch never applies.
 */
package io.realm;

import java.io.File;

public class RealmConfiguration {

    static final String DEFAULT_REALM_NAME = "default.realm";

    private final File file;
    private final long schemaVersion;
    private final RealmMigration migration;
    private final CompactOnLaunchCallback compactOnLaunch;

    private RealmConfiguration(Builder builder) {
        file = new File(builder.directory, DEFAULT_REALM_NAME);
        schemaVersion = builder.schemaVersion;
        migration = builder.migration;
        compactOnLaunch = builder.compactOnLaunch;
    }

    /** The file that holds the committed data. */
    File file() {
        return file;
    }

    public static class Builder {

        private final File directory;
        private long schemaVersion;
        private RealmMigration migration;
        private CompactOnLaunchCallback compactOnLaunch;

        /** @throws IllegalStateException before Realm.init */
        public Builder() {
            directory = Realm.filesDirectory();
        }

        public Builder schemaVersion(long schemaVersion) {
            if (schemaVersion < 0) {
                throw new IllegalArgumentException("Realm schema version numbers must be 0 (zero) or higher. Yours was: " + schemaVersion);
            }
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            if (migration == null) {
                throw new IllegalArgumentException("A non-null migration must be provided");
            }
            this.migration = migration;
            return this;
        }

        public Builder compactOnLaunch(CompactOnLaunchCallback compactOnLaunch) {
            if (compactOnLaunch == null) {
                throw new IllegalArgumentException("A non-null compactOnLaunch must be provided");
            }
            this.compactOnLaunch = compactOnLaunch;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
