/*
 * Contract for producing a visit's status JSON, a full report and a statistics line for external
 * callers.
 */
package com.eldatia.lib2.common.repo

interface IRepoReports {
    fun statisticsWithVisitId(visitId: String): String?
    fun resultForExternalApplications(visitId: String?, taskId: String?, error: Throwable?, includeReport: Boolean): String
    fun resultForExternalApplications(result: Results): String
}
