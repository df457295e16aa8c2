/*
 * Contract for the product detail sheet. ProductDetailEntity is the Serializable argument carried
 * into the sheet and passed on to the error sheet. View renders and supplies that argument, and
 * Presenter handles the error button.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.report.planogramm.productDetail

import com.eldatia.lib2.presentation.mvp.UIMvp

import java.io.Serializable

class ProductDetail {
    class ProductDetailEntity(
        val reason: String?,
        val productId: String?,
        val productBrand: String?,
        val productName: String?,
        val productPlan: String?,
        val productFacing: String?,
        var productUrl: String?
    ): Serializable
    
    interface View: UIMvp.View {
        fun setDetail(product: ProductDetailEntity)
        fun getArgument(): ProductDetailEntity
    }
    
    interface Presenter: UIMvp.Presenter {
        fun onError()
    }
}
