/*
 * Stand-in for Realm Java 10.15.1's public API, written from the app's calls to it.
 * Marker for the classes that Realm stores; the app's models get it through RealmObject.
 */
package io.realm;

public interface RealmModel {
}
