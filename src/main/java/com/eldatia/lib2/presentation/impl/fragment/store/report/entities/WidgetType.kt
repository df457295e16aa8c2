/*
 * Enumerates the four widget kinds a WidgetEntity can carry.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.report.entities

enum class WidgetType {
  OSA,
  OOS,
  SOS,
  SOS_OLD
}
