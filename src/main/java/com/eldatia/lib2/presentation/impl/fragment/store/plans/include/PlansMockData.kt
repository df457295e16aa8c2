/*
 * Supplies a fixed list holding one PlanType, shared through the companion object.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.plans.include

import com.eldatia.lib2.model.getPlanType.PlanType

class PlansMockData {
    companion object {
        val planTypes: List<PlanType> = listOf(PlanType(-1, ""))
    }
}
