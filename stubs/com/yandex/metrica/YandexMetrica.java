// Stand-in for Yandex AppMetrica (com.yandex.android:mobmetricalib), which only reports to
// Yandex's cloud. It sends nothing: activation and events are kept here for tests to read.
package com.yandex.metrica;

import android.app.Application;
import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class YandexMetrica {
    /** The config of the last activate call, or null. */
    public static volatile YandexMetricaConfig config;
    public static volatile boolean activityAutoTracking;
    /** Reported events, oldest first. */
    public static final List<Event> events = new CopyOnWriteArrayList<>();

    private YandexMetrica() {}

    public static void activate(Context context, YandexMetricaConfig metricaConfig) {
        config = metricaConfig;
    }

    public static void enableActivityAutoTracking(Application application) {
        activityAutoTracking = true;
    }

    public static void reportEvent(String eventName) {
        events.add(new Event(eventName, Collections.<String, Object>emptyMap()));
    }

    /** The attributes are copied as they are at the call. */
    public static void reportEvent(String eventName, Map<String, ?> attributes) {
        Map<String, Object> copy = attributes == null
                ? Collections.<String, Object>emptyMap()
                : Collections.unmodifiableMap(new LinkedHashMap<>(attributes));
        events.add(new Event(eventName, copy));
    }

    public static final class Event {
        public final String name;
        public final Map<String, Object> attributes;

        Event(String name, Map<String, Object> attributes) {
            this.name = name;
            this.attributes = attributes;
        }

        @Override
        public String toString() {
            return name + attributes;
        }
    }
}
