// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics), which only reports
// to Google's cloud. It sends nothing: it keeps what the app hands it, for tests to read.
package com.google.firebase.crashlytics;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    /** Every throwable passed to recordException, oldest first. */
    public final List<Throwable> recordedExceptions = new CopyOnWriteArrayList<>();
    /** The last user id set, or null. */
    public volatile String userId;

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        if (throwable != null) recordedExceptions.add(throwable);
    }

    public void setUserId(String identifier) {
        userId = identifier;
    }
}
