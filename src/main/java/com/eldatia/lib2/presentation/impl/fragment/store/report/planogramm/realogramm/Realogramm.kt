/*
 * Defines the contract for a screen that shows a stored shelf photo with product boxes drawn over
 * it. The view hands over a serializable argument holding the photo id, an optional product detail
 * and the boxes, then receives the loaded photo. The presenter loads that photo on init and
 * handles box clicks.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.report.planogramm.realogramm

import com.eldatia.lib2.model.v1.postPhoto.Photo
import com.eldatia.lib2.model.v1.visits.widgets.entities.WidgetPlanoRealoItems
import com.eldatia.lib2.presentation.impl.fragment.store.report.planogramm.productDetail.ProductDetail
import com.eldatia.lib2.presentation.mvp.UIMvp
import java.io.Serializable

class Realogramm {
    /**
     * Crosses screens as Serializable, so every field type it holds must also be serializable for
     * the argument to be stored.
     */
    class RealogrammDataEntity(
        var photoId: String,
        var productDetail: ProductDetail.ProductDetailEntity?,
        var boxes: List<WidgetPlanoRealoItems>
    ) : Serializable

    interface View : UIMvp.View {
        fun getArgument() : RealogrammDataEntity

        fun setPhoto(photo: Photo)
    }

    interface Presenter : UIMvp.Presenter{
        fun onInit()

        fun onClick(productDetail: ProductDetail.ProductDetailEntity?, boxId: String?)

    }
}
