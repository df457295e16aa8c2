/*
 * Defines the contract for the SOS metrics report: the view supplies a visit id argument and
 * receives metric nodes, and the presenter handles row clicks by position.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.report.sos.metrics

import com.eldatia.lib2.presentation.mvp.UIMvp

import java.io.Serializable
import java.util.LinkedList

class ReportSosMetrics {

    open class Argument(
        var visitId: String
    ): Serializable

    interface View: UIMvp.View {
        fun set(data: LinkedList<ReportSosMetricsAdapter.Companion.Node>)
        val argument: ReportSosMetrics.Argument
    }

    interface Presenter: UIMvp.Presenter {
        fun onClick(position: Int)
    }

}
