/*
 * Holds the kind of widget to show, OSA by default.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.report.entities

class WidgetEntity(var widgetType: WidgetType = WidgetType.OSA)
