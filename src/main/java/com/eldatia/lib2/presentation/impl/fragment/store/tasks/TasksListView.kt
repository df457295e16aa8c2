/*
 * Shows the store task list in a recycler view and passes taps and the store argument to a
 * TasksListPresenter created in setupView. The presenter pushes data through setData and locks the
 * list through blocked. A tap reaches onDetail only while the recycler is enabled.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.tasks

import com.eldatia.lib2.R
import com.eldatia.lib2.app.AppSwipe
import com.eldatia.lib2.presentation.impl.common.adapterView.EldaTiaRecyclerView
import com.eldatia.lib2.presentation.impl.fragment.store.StoreItem
import java.util.LinkedList

class TasksListView: AppSwipe<TasksListPresenter>(), TasksList.View {

    override fun getLayout(): Int = R.layout.fragment_store_tasks

    override fun setupView() {
        super.setupView()

        setSwipeEnabled(false)
        presenter = TasksListPresenter(this)
    }

    override fun setData(tasksList: LinkedList<TasksListAdapter.Companion.Node>) {
        // Each call sets a new adapter over a copy of the list.
        val adapter = TasksListAdapter(LinkedList(tasksList))

        view!!.findViewById<EldaTiaRecyclerView>(R.id.tasksRecyclerView)
            .setVerticalAdapter(adapter)

        adapter.setItemAction { node ->
            val recycler = view!!.findViewById<EldaTiaRecyclerView>(R.id.tasksRecyclerView)
            // blocked() disables the recycler, so taps on a locked list are dropped.
            if (recycler.isEnabled) {
                presenter?.onDetail(node.id!!, node.visitId!!)
            }
        }
    }

    override fun blocked(blocked: Boolean) {
        val recycler = view!!.findViewById<EldaTiaRecyclerView>(R.id.tasksRecyclerView)
        recycler.alpha = if (blocked) 0.5f else 1f
        recycler.isEnabled = !blocked
    }

    override fun onDetach() {
        // Disposes the presenter's event subscription before the fragment detaches.
        presenter?.onDetach()
        super.onDetach()
    }

    fun set(argument: StoreItem.Argument) {
        presenter?.set(argument)
    }
}
