/*
 * Stand-in for Realm Java 10.15.1's public API, written from the app's calls to it.
 * Sort order for RealmQuery.sort. Ascending puts nulls first, descending puts them last.
 */
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
