/*
 * Shows one photo as a caption, a status label with an icon, an image and an optional realogram
 * overlay. set(Photo) stores the photo, which get() then returns, and fills only the caption and
 * status. The image is filled separately by the ByteArray or Bitmap overloads of set, by
 * setFromPhoto or by setRealogram. setRealogram reads the stored photo and its saved realogram
 * JSON from AppRepo, and either shows realogrammView with coloured items or hides it and shows a
 * bitmap built by OcvRealogram.
 */
package com.eldatia.lib2.presentation.impl.view.visit

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import com.google.gson.Gson
import com.eldatia.lib2.R
import com.eldatia.lib2.app.AppApp
import com.eldatia.lib2.app.AppRepo
import com.eldatia.lib2.model.v1.postPhoto.Photo
import com.eldatia.lib2.model.v1.realogram.PhotoRealogramm
import com.eldatia.lib2.model.v1.realogram.entities.StatusColorEntity
import com.eldatia.lib2.presentation.impl.fragment.store.report.planogramm.realogramm.PhotoWithRealogrammView
import com.eldatia.lib2.presentation.impl.fragment.store.report.planogramm.realogramm.Realogramm
import com.eldatia.lib2.presentation.support.analytics.AnalyticHelper
import com.eldatia.lib2.presentation.support.tools.SystemTools
import com.eldatia.lib2.presentation.support.extensions.common.decodeBitmap
import com.eldatia.lib2.ocv.OcvRealogram

import kotlinx.android.synthetic.main.view_photo.view.*

class ViewPhoto : RelativeLayout {

    // Holds the last photo given to set(Photo) and stays null until that call.
    private var current: Photo? = null

    // Each constructor inflates view_photo into this layout, so the synthetic views index, state,
    // image and realogrammView exist whichever constructor the framework uses.
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.view_photo, this)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_photo, this)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.view_photo, this)
    }

    fun get(): Photo? {
        return current
    }

    fun set(photo: Photo) {
        current = photo
        index.text = photo.description
        index.visibility = View.VISIBLE

        setState(photo)
    }

    // A non-empty _downloadedState wins over _state for both the label text and the end-side icon.
    private fun setState(photo: Photo) {
        state.visibility = View.VISIBLE

        if (!photo._downloadedState.isNullOrEmpty()) {
            state.text = context.getString(photo.downloadedStateText)
            state.setCompoundDrawablesWithIntrinsicBounds(0, 0, photo.downloadedStateRes, 0)
        } else {
            // For example, with the legacy realogram setting off, a photo in state "SENT" whose
            // isRealogramReceived() is true is labelled as "RECEIVED". Other states pass through
            // unchanged.
            val s = when {
                AppApp.get().settings.legacyApi.realogram -> photo._state
                photo._state == "RECEIVED" || photo._state == "SENT" -> { // without the legacy realogram API the state follows the realogram
                    if (photo.isRealogramReceived()) "RECEIVED" else "SENT"
                }
                else -> photo._state
            }

            state.text = context.getString(photo.getStateText(s))
            state.setCompoundDrawablesWithIntrinsicBounds(0, 0, photo.getStateRes(s), 0)
        }
    }

    // Paints black first so an earlier bitmap does not linger while decoding. Null data leaves the
    // black fill.
    fun set(data: ByteArray?) {
        image.setImageResource(android.R.color.black)
        if (data != null) AppApp.get().execute { data.decodeBitmap() }
            .subscribe { it -> image.setImageBitmap(it) }
    }

    fun set(bitmap: Bitmap?) {
        image.setImageResource(android.R.color.black)
        if (bitmap != null) image.setImageBitmap(bitmap)
    }

    // The image stays black until the subscriber receives the preview that imagePreview() produces
    // through execute.
    fun setFromPhoto(photo: Photo) {
        image.setImageResource(android.R.color.black)
        AppApp.get().execute { photo.imagePreview() }
            .subscribe {
                image.setImageBitmap(it)
            }
    }

    fun setRealogram(photo: Photo, listener: (PhotoWithRealogrammView.Event) -> Unit) {
        // Nothing changes when AppRepo has no photo with this photo_id.
        AppRepo.photos.select("photo_id", photo.photo_id).firstOrNull()?.let { storedPhoto ->
            val systemTools = SystemTools(context)
            // Under low memory it logs through AnalyticHelper and returns, leaving the overlay and
            // the image as they were.
            if (systemTools.availableMemory.lowMemory) {
                AnalyticHelper(context).e("setRealogram.execute", "Реалограма ${storedPhoto.photo_id} недоступна, мало памяти")
                return
            }

            val photoData = AppRepo.photoData.select("photoId", storedPhoto.photo_id).firstOrNull()
            // The realogramm column holds JSON for PhotoRealogramm. A missing row or a null column
            // leads to the else branch below.
            val photoRealogram = photoData?.realogramm?.let { Gson().fromJson(it, PhotoRealogramm::class.java) }

            if (photoRealogram != null) {
                // Each item takes the colour of the statusMap entry whose status equals its
                // status.bySku, parsed by Color.parseColor. With no map or no match it falls back
                // to green.
                photoRealogram.data.forEach { it ->
                    it.color = photoRealogram.statusMap?.find { entity: StatusColorEntity -> entity.status == it.status?.bySku }?.color?.let { Color.parseColor(it) } ?: Color.GREEN
                }
                realogrammView.visibility = View.VISIBLE

                realogrammView.listener = listener
                realogrammView.setBitmap(storedPhoto.imageRotated())
                realogrammView.setRealogramEntity(Realogramm.RealogrammDataEntity(storedPhoto.photo_id, null, photoRealogram.data))
            } else {
                realogrammView.visibility = View.GONE
                // With no saved realogram, the overlay is hidden and the image shows whatever
                // bitmap OcvRealogram returns for the stored photo.
                AppApp.get().execute<Bitmap?> {
                    OcvRealogram(context).realogram(storedPhoto)
                }.subscribe {
                    image.setImageBitmap(it)
                }
            }
        }
    }
}
