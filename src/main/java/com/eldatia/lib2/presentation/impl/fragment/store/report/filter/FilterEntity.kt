/*
 * Optional visit, task and matrix-type filter values, all null by default.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.report.filter

data class FilterEntity(
    val visitId: String? = null,
    val taskId: String? = null,
    val matrixType: String? = null
)
