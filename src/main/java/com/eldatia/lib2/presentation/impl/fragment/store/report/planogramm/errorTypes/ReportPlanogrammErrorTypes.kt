/*
 * Defines the contract for a screen listing planogram error types. The view supplies its Argument
 * and receives the rows with header figures, and the presenter handles a row tap through onClick.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.report.planogramm.errorTypes

import com.eldatia.lib2.presentation.mvp.UIMvp

import java.io.Serializable
import java.util.LinkedList

class ReportPlanogrammErrorTypes {

    open class Argument(var visitId: String, var taskId: String?) : Serializable

    interface View : UIMvp.View {
        val argument: Argument
        /**
         * Receives the rows together with the figures for the chart header; any of the figures may
         * be null.
         */
        fun set(
            data: LinkedList<ReportPlanogrammErrorTypesAdapter.Companion.Node>,
            percent: Double?,
            value: Double?,
            diff: Double?,
            previousValue: Double?,
            plan: Double?,
            matrix_type: String?
        )
    }

    interface Presenter : UIMvp.Presenter {
        fun onClick(id: String?, name: String?)
    }

}
