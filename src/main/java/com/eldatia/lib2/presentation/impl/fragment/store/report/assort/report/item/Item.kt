/*
 * Declares the contract for a screen showing one assortment item; its view exposes an argument
 * pairing an assortment value with an optional reason.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.report.assort.report.item

import com.eldatia.lib2.model.v1.getPhotoResult.entities.oldAssortment.AssortmentValue
import com.eldatia.lib2.presentation.mvp.UIMvp

import java.io.Serializable

class Item {
    interface View : UIMvp.View {
        fun getArgument(): Argument
    }

    interface Presenter : UIMvp.Presenter

    class Argument(val assortmentValue: AssortmentValue, val reason: String?) : Serializable
}
