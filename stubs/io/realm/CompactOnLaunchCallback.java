/*
 * Stand-in for Realm Java 10.15.1's public API, written from the app's calls to it.
 * Decides from a file's total and used bytes whether to compact it when it is first opened.
 */
package io.realm;

public interface CompactOnLaunchCallback {
    boolean shouldCompact(long totalBytes, long usedBytes);
}
