/*
 * Loads a store's planned assortment and gives it to the view grouped by product category, along
 * with a total count. Init sets the plan types, sets up the view, then loads position 0. Sorting
 * and grouping run on the IO dispatcher, and the result is delivered on the main dispatcher.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.plans

import com.eldatia.lib2.R
import com.eldatia.lib2.app.AppPresenter
import com.eldatia.lib2.model.getPlanType.PlanType
import com.eldatia.lib2.model.getPlannedAssortment.PlanedAssortment
import com.eldatia.lib2.model.v1.stores.entities.Store
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PlansPresenter(view: Plans.View) :
        AppPresenter<Plans.View>(view), Plans.Presenter {

    val store: Store = view.argument.store
    /**
     * Starts at -1 so the first call, with position 0, always loads.
     */
    var previousSelectedPosition = -1
    var plans = PlanedAssortment.get(store.id)
    var planTypes: List<PlanType>? = null

    init {
        planTypes = listOf(PlanType(-1, getString(R.string.ui_all_types)))
        view.setPlansType(planTypes)
        view.initView()
        onChangePlanType(0)
    }

    override fun onChangePlanType(position: Int) {
        // Reselecting the current position, such as 0 right after init, does no work.
        if (position != previousSelectedPosition) {
            previousSelectedPosition = position

            CoroutineScope(Dispatchers.Main).launch {
                val typeId = planTypes?.get(position)?.type

                // Plans sorted by product name, grouped by product category
                val data = withContext(Dispatchers.IO) {
                    val plans = plans.sortedBy { it.productName }

                    // Keeps the first plan of each category, and filtering the sorted list keeps
                    // names ordered inside each group, e.g. A(Y), B(X), C(X) gives X to [B, C], Y
                    // to [A], count 3.
                    val groups = plans.distinctBy { it.productCatName }
                    val dataSource = HashMap<String, List<PlanedAssortment>>()

                    groups.forEach {
                        dataSource[it.productCatName] = plans.filter { item ->
                            item.productCatName == it.productCatName
                        }
                    }

                    return@withContext Pair(dataSource, plans.size)
                }

                view.initRecyclerView(data.first, data.second)
            }
        }
    }
}
