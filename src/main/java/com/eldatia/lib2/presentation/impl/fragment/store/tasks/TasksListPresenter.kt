/*
 * Builds the task list for one store visit and opens the detail screen for a tapped task. set()
 * stores the argument, then blockView() and initTasks() read the latest visit through the
 * interactor. The same pair reruns whenever the realm event stream reports a Photo, Scene or
 * StoreVisit change, so the list and its locked state follow the stored data. onDetail() relies on
 * the tasks loaded by initTasks(). When the visit has no tasks, it first creates one VisitTask per
 * store task, then builds the TaskDetail argument for the router.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.tasks

import com.google.gson.Gson
import com.eldatia.lib2.app.AppApp
import com.eldatia.lib2.app.AppPresenter
import com.eldatia.lib2.app.AppRepo
import com.eldatia.lib2.common.repo.Repo
import com.eldatia.lib2.common.repo.RepoRealm
import com.eldatia.lib2.model.saveScene.Scene
import com.eldatia.lib2.model.storeVisit.StoreVisit
import com.eldatia.lib2.model.storeVisit.entities.VisitTask
import com.eldatia.lib2.model.v1.getPhotoResult.PhotoResult
import com.eldatia.lib2.model.v1.getPhotoResult.entities.PhotoResultTask
import com.eldatia.lib2.model.v1.getTasks.entities.Task
import com.eldatia.lib2.model.v1.postPhoto.Photo
import com.eldatia.lib2.model.v1.postPhoto.entities.PhotoTask
import com.eldatia.lib2.presentation.impl.fragment.store.StoreItem
import com.eldatia.lib2.presentation.impl.fragment.store.tasks.detail.TaskDetail
import io.reactivex.disposables.Disposable
import io.realm.RealmList
import java.util.LinkedList

class TasksListPresenter(view: TasksList.View): AppPresenter<TasksList.View>(view),
    TasksList.Presenter
{

    lateinit var storeArgument: StoreItem.Argument
    lateinit var tasks: List<Task>
    // Subscription to repository UI events, opened at construction and disposed in onDetach.
    var dataChanges: Disposable

    init {
        dataChanges = RepoRealm.uiEvents.subscribe { data -> update(data) }
    }

    // Must run before onDetail, since storeArgument and tasks are lateinit and are filled by this
    // call.
    override fun set(argument: StoreItem.Argument) {
        storeArgument = argument
        blockView()
        initTasks()
    }

    override fun onDetach() {
        dataChanges.dispose()
    }

    override fun onDetail(id: String, visitId: String) {
        val store = storeArgument.store ?: return
        // Throws if the id matches no loaded task; ids come from the nodes built in initTasks.
        val task = tasks.first { task -> task.source_id == id }
        val argument = TaskDetail.Argument()
        argument.taskSourceId = task.source_id
        argument.store = store
        argument.lat = storeArgument.lat
        argument.lon = storeArgument.lon
        argument.visitId = visitId
        argument.sceneTypeId = storeArgument.sceneTypeId

        var lastVisit = interactor.getLastVisit(storeArgument.store?.id, visitId)
        // The visit has no tasks yet: create them from the store tasks, save and reload the visit
        if (lastVisit?.tasks.isNullOrEmpty()) {
            val tasks = RealmList<VisitTask>()
            this.tasks.forEach { task ->
                tasks.add(VisitTask(task.source_id, AppApp.get().createUUID()))
            }
            lastVisit?.tasks = tasks
            lastVisit?.let { AppRepo.storeVisits.set(it) }
            lastVisit = interactor.getLastVisit(storeArgument.store?.id, storeArgument.visitId)
        }
        argument.tasks = lastVisit?.tasks?.map {
            PhotoTask(it.localId, it.sourceId)
        }

        // Null when the visit has no task with this source id.
        argument.taskLocalId = lastVisit?.tasks?.firstOrNull { it.sourceId == task.source_id }?.localId
        AppApp.get().fromIntentTask = false

        router.taskDetail(argument)
    }

    // Other event types are ignored, so the list is rebuilt only when photos, scenes or visits
    // change.
    fun update(data: Repo.Event) {
        if (
            data.obj is Photo ||
            data.obj is Scene ||
            data.obj is StoreVisit
        ) {
            blockView()
            initTasks()
        }
    }

    private fun blockView() {
        val lastVisit = interactor.getLastVisit(storeArgument.store?.id, storeArgument.visitId)
        view.blocked(true)
        // The list stays blocked when there is no visit; otherwise it unlocks only for a visit
        // that is started, not expired and not stopped.
        lastVisit?.let { view.blocked(!(it.started() && !it.expired() && !it.stopped())) }
    }

    private fun initTasks() {
        // The !! throws if the interactor returns null for this store.
        tasks = interactor.getTasksWithStore(storeArgument.store)!!
        val lastVisit = interactor.getLastVisit(storeArgument.store?.id, storeArgument.visitId)

        // visitTasksResult holds a JSON array of PhotoResultTask; each node takes the first entry
        // with its source_id, or null when none matches.
        val photoResult = lastVisit?.visitTasksResult?.let { json ->
            Gson().fromJson<MutableList<PhotoResultTask>>(json, PhotoResult.tasksType)
        }
        // Nodes are sorted by task order, so orders 3, 1, 2 are shown as 1, 2, 3.
        val nodes = tasks.map { task ->
            TasksListAdapter.Companion.Node(
                task.source_id,
                lastVisit?.id,
                task.name,
                task.isRequired,
                task.isPhotoRequired,
                0,
                task.order,
                photoResult?.firstOrNull { it.source_id == task.source_id }
            )
        }
            .sortedBy { it.order }
        view.setData(LinkedList(nodes))
    }
}
