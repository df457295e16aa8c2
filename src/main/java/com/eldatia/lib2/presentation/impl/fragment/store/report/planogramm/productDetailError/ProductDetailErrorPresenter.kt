/*
 * Presenter for the product error sheet; it is built with the sheet's view and hands it to
 * AppPresenter.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.report.planogramm.productDetailError

import com.eldatia.lib2.app.AppPresenter

class ProductDetailErrorPresenter(
    view: ProductDetailError.View
): AppPresenter<ProductDetailError.View>(view), ProductDetailError.Presenter {
    
    override fun onError() {
        TODO("Not yet implemented")
    }
}
