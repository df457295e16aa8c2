/*
 * Bottom-sheet fragment that shows one product's details. setupView creates the presenter, wires
 * the error button to it, then reads the ProductDetailEntity argument and renders it through
 * setDetail. When the button is clicked, the presenter calls getArgument again and routes the same
 * entity to the error sheet. Bottom wraps the fragment so it can be shown as a sheet.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.report.planogramm.productDetail

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.eldatia.lib2.R
import com.eldatia.lib2.app.AppFragment
import com.eldatia.lib2.presentation.impl.fragment.store.report.planogramm.productDetail.ProductDetail.ProductDetailEntity
import com.eldatia.lib2.presentation.impl.view.uilegacy.UIBottomSheet
import com.eldatia.lib2.presentation.impl.view.uilegacy.UIFragment
import com.eldatia.lib2.presentation.support.components.RoundedImageView
import com.eldatia.lib2.presentation.support.extensions.common.loadImageFromUrlWithId

class ProductDetailView: AppFragment<ProductDetailPresenter>(), ProductDetail.View {
    
    override fun getLayout(): Int {
        return R.layout.fragment_product_detail
    }
    
    override fun getTitle(): Int? {
        return R.string.fragment_product_detail
    }
    
    override fun setupView() {
        super.setupView()
        
        // Assigned here, before the button listener below is attached.
        presenter = ProductDetailPresenter(this)
        
        view!!.findViewById<Button>(R.id.detailProductErrorButton).setOnClickListener {
            presenter?.onError()
        }
        
        // setDetail dereferences view with !!, so it throws if the fragment has no view at this
        // point.
        setDetail(getArgument())
    }
    
    override fun setDetail(product: ProductDetailEntity) {
        // Each field updates its view only when it is non-null; a null leaves whatever the layout
        // already holds.
        product.reason?.let { reason ->
            view!!.findViewById<TextView>(R.id.detailProductReasonTextView).text = reason
        }
        product.productBrand?.let { brand ->
            view!!.findViewById<TextView>(R.id.detailProductBrandTextView).text = brand
        }
        product.productName?.let { name ->
            view!!.findViewById<TextView>(R.id.detailProductNameTextView).text = name
        }
        // The plan and facing rows and their titles are only made visible when a value is present.
        // Nothing here hides them, so with a null they keep the layout's visibility.
        product.productPlan?.let { plan ->
            view!!.findViewById<TextView>(R.id.detailProductPlanTextView).text = plan
            view!!.findViewById<TextView>(R.id.detailProductPlanTextView).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.detailProductPlanTitleTextView).visibility = View.VISIBLE
        }
        product.productFacing?.let { facing ->
            view!!.findViewById<TextView>(R.id.detailProductFacingTextView).text = facing
            view!!.findViewById<TextView>(R.id.detailProductFacingTextView).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.detailProductFacingTitleTextView).visibility = View.VISIBLE
        }
        // The image loads only when productId is non-null; productUrl is passed as is and may be
        // null.
        product.productId?.let { id ->
            view!!.findViewById<RoundedImageView>(R.id.detailProductImageView).loadImageFromUrlWithId(product.productUrl, id)
        }
    }
    
    /**
     * Throws NullPointerException if the fragment has no ProductDetailEntity argument.
     */
    override fun getArgument(): ProductDetailEntity {
        return getArgument(ProductDetailEntity::class.java)!!
    }
    
    class Bottom: UIBottomSheet() {
        override fun createFragment(): UIFragment {
            return ProductDetailView()
        }
    }
}
