package com.eldatia.lib2.presentation.impl.fragment.store.report.planogramm.productDetail

import com.eldatia.lib2.app.AppPresenter

/**
 * Presenter for the product detail screen; the view builds it in setupView.
 */
class ProductDetailPresenter(
    view: ProductDetail.View
): AppPresenter<ProductDetail.View>(view), ProductDetail.Presenter {
    
    /**
     * The error button opens the product error sheet for the same product.
     */
    override fun onError() {
        router.productDetailError(view.getArgument())
    }
}
