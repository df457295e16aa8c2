/*
 * Turns a tapped realogram item into a product detail screen. It finds the photo's visit, reads
 * that visit's planogram widget data and the product record, and passes formatted text to the
 * router. When the app flag fromIntent is set, the presenter also makes the view show its support
 * button.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.visit.visitPhoto

import com.eldatia.lib2.R
import com.eldatia.lib2.app.AppApp
import com.eldatia.lib2.app.AppPresenter
import com.eldatia.lib2.app.AppRepo
import com.eldatia.lib2.presentation.impl.fragment.store.report.planogramm.productDetail.ProductDetail

class VisitPhotoPresenter(view: VisitPhoto.View) : AppPresenter<VisitPhoto.View>(view), VisitPhoto.Presenter {
  init {
    if (AppApp.get().fromIntent) {
      view.makeSupportVisible()
    }
  }

  override fun onRealogramClick(boxId: String?, productId: String?, status: String?, photoId: String?) {
    // Nothing happens if no photo matches photoId or the matched photo has no visit_id.
    AppRepo.photos.select("photo_id", photoId).firstOrNull()?.run {
      visit_id?.let { visitId ->
        // without widget data the detail screen is still opened, only without error and planogram info
        val widgetData = interactor.getWidgetPlanogramDataWithVisitId(visitId)
        // The box status string selects the metric error whose errorType equals it.
        val error = widgetData?.data?.metricErrors?.firstOrNull { it.errorType == status }
        val product = widgetData?.data?.planogramItems?.firstOrNull { it.productId == productId }

        // Only non-null fields add a line. For example, address A3 and shelf 2 give "<shelving>:
        // A3\n<shelf number>: 2\n". A product that is not found gives a null position.
        val position = product?.run {
          (address?.run { "${getString(R.string.shelving)}: $this\n" }
            ?: "") +
            (shelfNumber?.run { "${getString(R.string.shelf_number)}: $this\n" }
              ?: "") +
            (onShelfPosition?.run { "${getString(R.string.position_on_shelf)}: $this" }
              ?: "")
        }

        val facing = product?.run {
          (facesWidth?.run { "${getString(R.string.facing_by_width)}: $this\n" }
            ?: "") +
            (facesHeight?.run { "${getString(R.string.facing_by_height)}: $this\n" }
              ?: "")
        }

        val productEntity = AppRepo.products.select("id", productId).firstOrNull()

        // The brand, name and miniature stay null when no product row has this id.
        router.productDetail(
          ProductDetail.ProductDetailEntity(
            error?.errorName,
            productId,
            productEntity?.brandName,
            productEntity?.productName,
            position,
            facing,
            productEntity?.miniatureUrl
          )
        )
      }
    }
  }
}
