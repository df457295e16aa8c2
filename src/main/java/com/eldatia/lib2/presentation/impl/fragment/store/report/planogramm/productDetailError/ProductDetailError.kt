/*
 * Contract for the product error sheet: its View renders the same ProductDetailEntity the detail
 * sheet uses, and its Presenter receives the sheet's button clicks.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.report.planogramm.productDetailError

import com.eldatia.lib2.presentation.impl.fragment.store.report.planogramm.productDetail.ProductDetail
import com.eldatia.lib2.presentation.mvp.UIMvp

class ProductDetailError {
    interface View: UIMvp.View {
        fun setDetail(product: ProductDetail.ProductDetailEntity)
    }
    
    interface Presenter: UIMvp.Presenter {
        fun onError()
    }
}
