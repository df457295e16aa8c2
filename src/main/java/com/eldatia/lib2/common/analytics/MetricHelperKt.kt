/*
 * Event names and parameter keys for the reports MetricHelper sends. The values are Russian
 * display text, so changing them changes how events appear in analytics.
 */
@file:JvmName("MetricHelperKt")

package com.eldatia.lib2.common.analytics

internal const val ID_NAME = "ID"

internal const val PHOTO_CREATE = "Фото создано"

internal const val PHOTO_SEND = "Фото отправленно"

internal const val PHOTO_SENT = "Фото получено"

internal const val REPORT_RECEIVE = "Запрос за отчет отправлен"

internal const val REPORT_RECEIVED = "Отчет получен"

internal const val SCREEN = "Экран: "

internal const val TIME = "Время"

internal const val TIME_WASTED = "Времени потрачено"

internal const val VISIT_FINISHED = "Визит был завершен"

internal const val VISIT_ID = "ID визита"
