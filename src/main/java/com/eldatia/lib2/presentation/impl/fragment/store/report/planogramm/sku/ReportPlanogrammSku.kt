/*
 * Defines the contract for a planogram SKU list screen. The view receives the nodes to show and
 * exposes its argument. The presenter receives the id of a tapped row.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.report.planogramm.sku

import com.eldatia.lib2.presentation.mvp.UIMvp
import java.io.Serializable
import java.util.LinkedList

class ReportPlanogrammSku {

    /**
     * Identifies the visit; the error type id and name are optional and may both be null.
     */
    class Argument(
            var visitId: String,
            var errorTypeId: String?,
            var errorTypeName: String?)
        : Serializable

    interface View: UIMvp.View {
        fun set(data: LinkedList<ReportPlanogrammSkuAdapter.Companion.Node>)
        val argument: Argument
    }

    interface Presenter: UIMvp.Presenter {
        fun onClick(id: String)
    }

}
