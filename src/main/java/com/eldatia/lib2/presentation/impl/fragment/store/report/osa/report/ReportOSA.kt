/*
 * Groups the OSA report screen's contract: the argument it opens with, and the calls between its
 * view and presenter.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.report.osa.report

import com.eldatia.lib2.presentation.mvp.UIMvp
import java.io.Serializable
import java.util.LinkedList

class ReportOSA {
    /**
     * Serializable so it can be passed to the screen; only visitId is required.
     */
    open class Argument(
        var visitId: String,
        var taskId: String? = null,
        var matrixType: String? = null
    ) : Serializable

    interface View : UIMvp.View {
        fun set(data: LinkedList<ReportOSAAdapter.Companion.Node>)

        /**
         * Also shows or hides the previous and next date controls.
         */
        fun setDate(date: String, previousVisible: Boolean, nextVisible: Boolean)

        fun setFilterIsActive(status: Boolean)

        fun getArgument(): Argument
    }

    interface Presenter : UIMvp.Presenter {
        fun previousDateClick()

        fun nextDateClick()

        fun prepareDataForFilter()

        fun updateByTask(position: Int)
    }
}
