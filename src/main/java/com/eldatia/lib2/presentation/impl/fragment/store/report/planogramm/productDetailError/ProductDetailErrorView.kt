/*
 * Bottom-sheet fragment for the product error sheet. setupView creates the presenter, wires the
 * button to its onError, and renders the ProductDetailEntity argument. Bottom wraps it for display
 * as a sheet. It has its own layout but reuses the detail sheet's title string and view ids.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.report.planogramm.productDetailError

import android.widget.Button
import android.widget.TextView
import com.eldatia.lib2.R
import com.eldatia.lib2.app.AppFragment
import com.eldatia.lib2.presentation.impl.fragment.store.report.planogramm.productDetail.ProductDetail
import com.eldatia.lib2.presentation.impl.view.uilegacy.UIBottomSheet
import com.eldatia.lib2.presentation.impl.view.uilegacy.UIFragment
import com.eldatia.lib2.presentation.support.components.RoundedImageView
import com.eldatia.lib2.presentation.support.extensions.common.loadImageFromUrlWithId

class ProductDetailErrorView: AppFragment<ProductDetailErrorPresenter>(), ProductDetailError.View {
    override fun getLayout(): Int {
        return R.layout.fragment_product_detail_error
    }
    
    override fun getTitle(): Int? {
        return R.string.fragment_product_detail
    }
    
    override fun setupView() {
        super.setupView()
        
        presenter = ProductDetailErrorPresenter(this)
        
        view!!.findViewById<Button>(R.id.detailProductErrorButton).setOnClickListener {
            presenter?.onError()
        }
        
        setDetail(getArgument())
    }
    
    /**
     * Each field is written only when it is non-null. Unlike the detail sheet, facing is not shown
     * here and the plan row's visibility is left to the layout.
     */
    override fun setDetail(product: ProductDetail.ProductDetailEntity) {
        product.reason?.let { reason ->
            view!!.findViewById<TextView>(R.id.detailProductReasonTextView).text = reason
        }
        product.productBrand?.let { brand ->
            view!!.findViewById<TextView>(R.id.detailProductBrandTextView).text = brand
        }
        product.productName?.let { name ->
            view!!.findViewById<TextView>(R.id.detailProductNameTextView).text = name
        }
        product.productPlan?.let { plan ->
            view!!.findViewById<TextView>(R.id.detailProductPlanTextView).text = plan
        }
        // The image is looked up by id alone, with null passed as the URL.
        product.productId?.let { id ->
            view!!.findViewById<RoundedImageView>(R.id.detailProductImageView).loadImageFromUrlWithId(null, id)
        }
    }
    
    /**
     * Throws NullPointerException when the argument is missing; it is declared here rather than on
     * ProductDetailError.View.
     */
    fun getArgument(): ProductDetail.ProductDetailEntity {
        return getArgument(ProductDetail.ProductDetailEntity::class.java)!!
    }
    
    class Bottom: UIBottomSheet() {
        override fun createFragment(): UIFragment {
            return ProductDetailErrorView()
        }
    }
}
