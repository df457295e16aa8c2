/*
 * A swipe-disabled fragment that shows one visit photo and crops bitmaps to a user-selected area.
 * set(photo) fills the preview and shows the resend, approve and error widgets according to the
 * photo's _state. setRealogram routes realogram item taps to the presenter, which then opens the
 * product detail screen. Every lookup goes through view!!, so each method needs the fragment's
 * view to exist.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.visit.visitPhoto

import android.graphics.Bitmap
import android.graphics.Rect
import android.util.Size
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.eldatia.lib2.R
import com.eldatia.lib2.app.AppSwipe
import com.eldatia.lib2.model.v1.postPhoto.Photo
import com.eldatia.lib2.presentation.impl.fragment.store.report.planogramm.realogramm.PhotoWithRealogrammView
import com.eldatia.lib2.presentation.impl.view.visit.CropView
import com.eldatia.lib2.presentation.impl.view.visit.ViewPhoto
import com.eldatia.lib2.presentation.support.extensions.common.crop

class VisitPhotoView : AppSwipe<VisitPhotoPresenter>(), VisitPhoto.View {
  override fun getLayout(): Int =
    R.layout.fragment_visit_photo
  override fun getTitle(): Int? =
    R.string.fragment_visit_photo
  override val isNeedToSendMetrics: Boolean
    get() = false

  override fun setupView() {
    super.setupView()
    setSwipeEnabled(false)

    // The presenter's init may call makeSupportVisible, which reads view!!, so creating it here
    // relies on the view already being available.
    presenter = VisitPhotoPresenter(this)
  }

  override fun makeSupportVisible() {
    view!!.findViewById<ImageButton>(R.id.supportButton).visibility = View.VISIBLE
  }

  fun set(photo: Photo) {
    // When the layout lacks the realogram view, this returns early, so no buttons, error info or
    // preview are updated.
    view!!.findViewById<PhotoWithRealogrammView>(R.id.realogrammView) ?: return
    view!!.findViewById<PhotoWithRealogrammView>(R.id.realogrammView).visibility = View.GONE

    // Resend is shown only for SENDING_ERROR, while approve and the error info both depend on
    // ERROR or STITCHING_ERROR.
    enablePhotoResendButton(photo._state == "SENDING_ERROR")
    enablePhotoApproveButton(photo._state == "ERROR" || photo._state == "STITCHING_ERROR")
    setupErrorInfo(photo)
    view!!.findViewById<ViewPhoto>(R.id.preview).setFromPhoto(photo)
  }

  fun setRealogram(photo: Photo) {
    // Only ItemSelected events are forwarded, and taps are dropped while presenter is null.
    val onSelected: (PhotoWithRealogrammView.Event) -> Unit = { event ->
      if (event is PhotoWithRealogrammView.Event.ItemSelected) {
        presenter?.onRealogramClick(event.boxId, event.productId, event.status, event.photoId)
      }
    }

    view!!.findViewById<ViewPhoto>(R.id.preview).setRealogram(photo, onSelected)
  }

  fun enablePhotoActions(enable: Boolean) {
    view!!.findViewById<View>(R.id.actions).visibility = if (enable) View.VISIBLE else View.GONE
  }

  fun enablePhotoResendButton(enable: Boolean) {
    view!!.findViewById<ImageView>(R.id.photoResendImageView) ?: return
    view!!.findViewById<ImageView>(R.id.photoResendImageView).visibility = if (enable) View.VISIBLE else View.GONE
  }

  fun enablePhotoApproveButton(enable: Boolean) {
    view!!.findViewById<ImageView>(R.id.photoApproveImageView) ?: return
    view!!.findViewById<ImageView>(R.id.photoApproveImageView).visibility = if (enable) View.VISIBLE else View.GONE
  }

  private fun setupErrorInfo(photo: Photo) {
    // error info
    enableErrorInfo(photo._state == "ERROR" || photo._state == "STITCHING_ERROR")

    // Short labels and long explanations are built in parallel lists, so each error adds one entry
    // to each list.
    if (photo._state == "ERROR" || photo._state == "STITCHING_ERROR") {
      val errors = arrayListOf<String>()
      val errorsText = arrayListOf<String>()

      // An ERROR photo can list several flags. For example, quality and tilt both set give
      // "<errors> <quality>, <tilt>". With no flag set, only the prefix is shown.
      if (photo._state == "ERROR") {
        if (photo.qualityError) {
          errors.add(getString(R.string.v_photo_errors_quality))
          errorsText.add(getString(R.string.v_photo_errors_quality_ext))
        }

        if (photo.geolocationError) {
          errors.add(getString(R.string.v_photo_errors_geolocation))
          errorsText.add(getString(R.string.v_photo_errors_geolocation_ext))
        }

        if (photo.tiltAngleError) {
          errors.add(getString(R.string.v_photo_errors_tilt_angle))
          errorsText.add(getString(R.string.v_photo_errors_tilt_angle_ext))
        }
      } else if (photo._state == "STITCHING_ERROR") {
        errors.add(getString(R.string.v_photo_errors_panorama))
        errorsText.add(getString(R.string.v_photo_errors_panorama_ext))
      }

      view!!.findViewById<TextView>(R.id.errorInfoTextView).text =
        "${getString(R.string.v_photo_errors)} ${errors.joinToString(", ")}"

      // Tapping the icon shows the long explanations, separated by blank lines.
      view!!.findViewById<ImageView>(R.id.errorInfoImageView).setOnClickListener {
        say(errorsText.joinToString("\n\n"))
      }
    }
  }

  private fun enableErrorInfo(enable: Boolean) {
    // The ?. skips any of the three views that the layout lacks instead of failing.
    view!!.findViewById<RelativeLayout>(R.id.errorInfoRelativeLayout)?.visibility = if (enable) View.VISIBLE else View.GONE
    view!!.findViewById<TextView>(R.id.errorInfoTextView)?.visibility = if (enable) View.VISIBLE else View.GONE
    view!!.findViewById<ImageView>(R.id.errorInfoImageView)?.visibility = if (enable) View.VISIBLE else View.GONE
  }

  fun crop(bitmap: Bitmap): Bitmap {
    // When no area is selected, the bitmap is returned unchanged. Otherwise the selection is
    // passed to crop together with the crop view's width and height.
    val selected: Rect? = view!!.findViewById<CropView>(R.id.cropArea).selected
    val size = view!!.findViewById<CropView>(R.id.cropArea).run { Size(width, height) }

    return selected?.run { bitmap.crop(selected, size) } ?: bitmap
  }
}
