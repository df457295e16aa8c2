/*
 * Prepends an all-tasks placeholder to a task list for filter menus.
 */
package com.eldatia.lib2.app

import com.eldatia.lib2.R
import com.eldatia.lib2.model.v1.getTasks.entities.Task

/**
 * Returns a new list whose first entry is a Task named with the all_task string, followed by the
 * receiver's tasks. The receiver is not changed, and an empty receiver gives just the placeholder.
 */
fun List<Task>.addAllTasksForFilter(): List<Task> {
    val tasks = arrayListOf<Task>()
    tasks += Task(name = AppApp.get().getString(R.string.all_task))
    tasks += this
    return tasks
}
