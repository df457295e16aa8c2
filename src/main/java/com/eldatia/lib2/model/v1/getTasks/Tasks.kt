/*
 * Holds one page of tasks read by Gson from JSON, with the paging counters and the task list.
 */
package com.eldatia.lib2.model.v1.getTasks

import com.google.gson.annotations.SerializedName
import com.eldatia.lib2.model.v1.getTasks.entities.Task

open class Tasks(
	@SerializedName("type")
	var type: String,
	@SerializedName("limit")
	var limit: Long,
	@SerializedName("count")
	var count: Long,
	@SerializedName("offset")
	var offset: Long,
	@SerializedName("total")
	var total: Long,
	@SerializedName("data")
	var data: List<Task>? = null
)
