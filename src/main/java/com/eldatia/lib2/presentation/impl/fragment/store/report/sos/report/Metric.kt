/*
 * A selectable metric entry with a nullable id and name.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.report.sos.report

class Metric(val id: String?, val name: String?, var isSelected: Boolean)
