/*
 * Stand-in for Realm Java 10.15.1's public API, written from the app's calls to it.
 * Type of the optional flags of Realm.copyToRealmOrUpdate. The app passes none, so it names no
 * constant; a copy always overwrites every field.
 */
package io.realm;

public enum ImportFlag {
}
