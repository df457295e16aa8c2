/*
 * Groups the Serializable argument that opens the SOS report with the view and presenter contracts
 * for that screen.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.report.sos.report

import com.eldatia.lib2.presentation.mvp.UIMvp
import java.io.Serializable
import java.util.LinkedList

class ReportSos {

    /**
     * metricId is required. taskId and matrixType default to null when omitted.
     */
    open class Argument(
            var visitId: String,
            var metricId: String,
            var taskId: String? = null,
            var matrixType: String? = null
    ) : Serializable

    interface View : UIMvp.View {
        fun set(data: LinkedList<ReportSosAdapter.Companion.Node>, percent: Double?, value: Double?, diff: Double?,
                previousValue: Double?, plan: Double?, matrix_type: String?)
        fun setViewTitle(title: String)
        /**
         * metricId is passed alongside the full metric list and may be null.
         */
        fun setSwitcher(metrics: List<Metric>, metricId: String?)
        fun getArgument(): Argument
    }


    interface Presenter : UIMvp.Presenter {
        fun selectMetric(id: kotlin.String)
    }
}
