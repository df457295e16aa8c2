/*
 * Groups the Presenter and View contracts of an MVP-style assortment report screen with the
 * Argument that the View exposes to start it; the presenter pushes grouped items, miss reasons and
 * filter state into the view, and reads the view's current values back through get().
 */
package com.eldatia.lib2.presentation.impl.fragment.store.report.assort.report

import com.eldatia.lib2.model.getVisitMissReasonList.MissReasons
import com.eldatia.lib2.model.storeVisit.entities.VisitTask
import com.eldatia.lib2.model.v1.getPhotoResult.entities.oldAssortment.AssortmentValue
import com.eldatia.lib2.model.v1.getTasks.entities.Task
import com.eldatia.lib2.presentation.mvp.UIMvp
import java.io.Serializable

class ReportAssort {
    /**
     * Java serialization fails at runtime if a non-null property holds a non-serializable object,
     * including list elements.
     */
    class Argument (
        var visitId: String,
        var visitTasks: List<VisitTask>?,
        var taskId: String? = null,
        var matrixType: String? = null
    ) : Serializable

    interface Presenter : UIMvp.Presenter {
        fun prepareDataForFilter()
        fun updateByTask(position: Int)
        fun onItem(assortmentValue: AssortmentValue)
        fun onReason()
    }

    interface View : UIMvp.View {
        fun get(): List<AssortmentValue>
        fun set(data: List<ReportAssortAdapter.GroupItem>?, viewMissReasonList: List<MissReasons>)
        fun setFilterIsActive(status: Boolean)
        /**
         * chosenId defaults to null when callers omit it.
         */
        fun setTasksFilter(tasks: List<Task>?, chosenId: Int? = null)
        val argument: Argument
        fun reset()
    }
}
