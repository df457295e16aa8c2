/*
 * Holds the view and presenter contracts of the task list screen; the view receives nodes of
 * TasksListAdapter, and the presenter opens a detail screen by two ids.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.tasks

import com.eldatia.lib2.presentation.impl.fragment.store.StoreItem
import com.eldatia.lib2.presentation.mvp.UIMvp
import java.util.LinkedList

class TasksList {
    interface View : UIMvp.View {
        fun setData(tasksList: LinkedList<TasksListAdapter.Companion.Node>)
        fun blocked(blocked: Boolean)
    }

    interface Presenter : UIMvp.Presenter {
        fun onDetail(id: String, visitId: String)

        fun onDetach()
        fun set(argument: StoreItem.Argument)
    }
}
