/*
 * Declares the store report screen's contract: the view shows report widgets, a visit duration and
 * a task filter menu, while the presenter handles filter and photo actions and publishes chosen
 * filters into a BehaviorSubject it receives through setObservable.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.report

import com.eldatia.lib2.model.v1.getTasks.entities.Task
import com.eldatia.lib2.model.v1.stores.entities.Store
import com.eldatia.lib2.presentation.impl.fragment.store.report.entities.WidgetType
import com.eldatia.lib2.presentation.impl.fragment.store.report.filter.FilterEntity
import com.eldatia.lib2.presentation.mvp.UIMvp
import io.reactivex.subjects.BehaviorSubject
import java.io.Serializable

class StoreReport {

	interface View : UIMvp.View {

		val argument: Argument

		fun setDuration(v: String)
		fun showWidgets(widgetTypes: List<WidgetType>)

		fun showFilter()
		fun showFilterMenu(tasks: List<Task>)

		fun setFilterIsActive(status: Boolean)
	}

	interface Presenter : UIMvp.Presenter {
		fun setupFilter()
		fun showVisitPhotos()
		fun onFilterClick()
		fun prepareDataForFilter()
		fun setObservable(taskPublishSubject: BehaviorSubject<FilterEntity>)
		fun onFilterItemClick(position: Int)
	}

	/**
	 * Every field is optional. The presenter reads store and storeVisitID from it to pick widgets
	 * and resolve the visit.
	 */
	class Argument : Serializable {

		var taskId: String? = null
		var storeVisitID: String? = null
		var store: Store? = null
	}
}
