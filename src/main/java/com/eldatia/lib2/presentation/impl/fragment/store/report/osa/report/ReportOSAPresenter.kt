package com.eldatia.lib2.presentation.impl.fragment.store.report.osa.report

/**
 * Separate ids for the date, task and matrix report filters.
 */
private const val dateFilterId = 0
private const val taskFilterId = 1
private const val matrixFilterId = 2
