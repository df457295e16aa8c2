package com.eldatia.lib2.presentation.impl.fragment.store.report.assort.report

/**
 * Distinct ids for the date, task and matrix filters; keep them unique.
 */
private const val dateFilterId = 0

private const val taskFilterId = 1

private const val matrixFilterId = 2
