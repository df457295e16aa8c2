/*
 * Looks up the photo named by the view's argument and passes it back to the view. Box clicks that
 * carry a product detail are routed to the product detail screen.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.report.planogramm.realogramm

import com.eldatia.lib2.app.AppPresenter
import com.eldatia.lib2.app.AppRepo
import com.eldatia.lib2.presentation.impl.fragment.store.report.planogramm.productDetail.ProductDetail

class RealogrammPresenter(view: Realogramm.View) :
    AppPresenter<Realogramm.View>(view), Realogramm.Presenter {

    /**
     * Read once at construction, so the view must already be able to supply its argument when it
     * builds the presenter.
     */
    private val argument: Realogramm.RealogrammDataEntity = view.getArgument()
    private var photoId: String = argument.photoId

    override fun onInit() {
        // Only the first matching row is used; when none matches, setPhoto is never called and the
        // view stays without a photo.
        val photo = AppRepo.photos.select("photo_id", photoId).firstOrNull()

        if (photo != null) {
            view.setPhoto(photo)
        }
    }

    override fun onClick(productDetail: ProductDetail.ProductDetailEntity?, boxId: String?) {
        // The box id is not used, and a null product detail does nothing.
        productDetail?.let { router.productDetail(it) }
    }
}
