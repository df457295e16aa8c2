// Stand-in for Bugfender (com.bugfender.sdk:android), a remote logger that only sends to
// Bugfender's cloud. Nothing is sent: settings and log lines are kept here for tests to read.
package com.bugfender.sdk;

import android.content.Context;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Bugfender {
    private static final int KEPT = 1000;

    public static volatile String appKey;
    public static volatile boolean debug;
    public static volatile boolean crashReporting;
    /** Device keys set with setDeviceString and setDeviceInteger. */
    public static final Map<String, Object> deviceData = new ConcurrentHashMap<>();
    /** The last 1000 log lines, oldest first, each as "L/tag: text" with L one of D I W E F. */
    public static final List<String> logs = new CopyOnWriteArrayList<>();

    private Bugfender() {}

    public static void init(Context context, String key, boolean debugMode) {
        appKey = key;
        debug = debugMode;
    }

    public static void enableCrashReporting() {
        crashReporting = true;
    }

    public static void setDeviceString(String key, String value) {
        if (key != null && value != null) deviceData.put(key, value);
    }

    public static void setDeviceInteger(String key, int value) {
        if (key != null) deviceData.put(key, value);
    }

    public static void d(String tag, String text) { log('D', tag, text); }

    public static void i(String tag, String text) { log('I', tag, text); }

    public static void w(String tag, String text) { log('W', tag, text); }

    public static void e(String tag, String text) { log('E', tag, text); }

    public static void f(String tag, String text) { log('F', tag, text); }

    private static void log(char level, String tag, String text) {
        logs.add(level + "/" + tag + ": " + text);
        while (logs.size() > KEPT) logs.remove(0);
    }
}
