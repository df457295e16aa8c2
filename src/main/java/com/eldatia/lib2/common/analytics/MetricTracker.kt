/*
 * Wraps the AppMetrica SDK. initYandexMetrica activates it with an API key and turns on automatic
 * activity tracking. The report overloads send an event with no attributes, one string attribute,
 * several string attributes, or a ready map. Every report call catches any Throwable, so an SDK
 * failure never reaches the caller.
 */
package com.eldatia.lib2.common.analytics

import android.app.Application

import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig

object MetricTracker {

    fun initYandexMetrica(app: Application, kay: String) {
        val config = YandexMetricaConfig
            .newConfigBuilder(kay)
            .build()
        // Initializing the AppMetrica SDK.
        YandexMetrica.activate(app, config)
        YandexMetrica.enableActivityAutoTracking(app)
    }

    fun report(event: String) {
        try {
            YandexMetrica.reportEvent(event)
        } catch (t: Throwable) {}
    }

    fun report(eventName: String, eventKey: String, data: String) {
        try {
            val event = HashMap<String, Any>()
            event[eventKey] = data
            YandexMetrica.reportEvent(eventName, event)
        } catch (t: Throwable) {}
    }

    fun report(eventName: String, vararg actions: Pair<String, String>) {
        try {
            val event = HashMap<String, Any>()
            // If a key repeats, the value from its last pair is kept.
            for (action in actions) {
                event[action.first] = action.second
            }
            YandexMetrica.reportEvent(eventName, event)
        } catch (t: Throwable) {}
    }

        fun report(eventName: String, event: HashMap<String, Any>) {
            try {
                YandexMetrica.reportEvent(eventName, event)
            } catch (t: Throwable) {}
        }
}
