/*
 * Hosts the realogram screen in a swipe container with swiping turned off. setupView creates the
 * presenter and calls onInit, which calls back into setPhoto. setPhoto wires the custom photo
 * widget: it sets the click listener, then the rotated bitmap, then the boxes from the argument,
 * and finally selects the first box.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.report.planogramm.realogramm

import com.eldatia.lib2.R
import com.eldatia.lib2.app.AppSwipe
import com.eldatia.lib2.model.v1.postPhoto.Photo

class RealogrammView: AppSwipe<RealogrammPresenter>(), Realogramm.View {
    override fun getArgument(): Realogramm.RealogrammDataEntity {
        // The !! throws if the fragment was opened without a RealogrammDataEntity argument.
        return getArgument(Realogramm.RealogrammDataEntity::class.java)!!
    }

    override fun getLayout(): Int {
        return R.layout.fragment_realogramm
    }

    override fun getTitle(): Int? =
        R.string.fragment_report_planogram

    override fun setupView() {
        super.setupView()
        setBackground(R.color.widgetBackground)
        setSwipeEnabled(false)
        // Created after super.setupView so the layout already exists when onInit leads to setPhoto
        // and its findViewById calls.
        presenter = RealogrammPresenter(this)
        presenter?.onInit()
    }

    override fun setPhoto(photo: Photo) {
        // Installed before selectFirst runs, so any ItemSelected event raised by that selection
        // already reaches the presenter. Events without a product detail are dropped here.
        view!!.findViewById<PhotoWithRealogrammView>(R.id.realogrammView).listener = {
            when (it) {
                is PhotoWithRealogrammView.Event.ItemSelected ->
                    it.productDetail?.let { productDetail ->
                        presenter?.onClick(productDetail, it.boxId)
                    }
            }
        }
        view!!.findViewById<PhotoWithRealogrammView>(R.id.realogrammView).setBitmap(photo.imageRotated())
        // Reads the argument again from the fragment rather than taking the presenter's copy.
        view!!.findViewById<PhotoWithRealogrammView>(R.id.realogrammView).setRealogramEntity(getArgument())
        view!!.findViewById<PhotoWithRealogrammView>(R.id.realogrammView).selectFirst()
    }
}
