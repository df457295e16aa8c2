package com.eldatia.lib2.presentation.impl.fragment.store.plans

import com.eldatia.lib2.model.getPlanType.PlanType
import com.eldatia.lib2.model.getPlannedAssortment.PlanedAssortment
import com.eldatia.lib2.model.v1.stores.entities.Store
import com.eldatia.lib2.presentation.mvp.UIMvp

import java.io.Serializable

/**
 * Contract for the planned assortment screen of a store.
 */
class Plans {

    interface View : UIMvp.View {

        val argument: Argument

        /**
         * A null list hides the plan type filter.
         */
        fun setPlansType(planTypes: List<PlanType>?)

        fun initView()

        /**
         * Plans grouped by product category, and the count of all plans.
         */
        fun initRecyclerView(data: HashMap<String, List<PlanedAssortment>>, itemsCounter: Int)
    }

    interface Presenter : UIMvp.Presenter {

        fun onChangePlanType(position: Int)
    }

    /**
     * Serializable so it can be passed as a screen argument. Store is lateinit, so reading it
     * before assignment throws UninitializedPropertyAccessException.
     */
    class Argument : Serializable {
        lateinit var store: Store
        var visitId: String? = null
    }
}
