/*
 * Fragment that shows one assortment item read from its argument: a thumbnail loaded by the
 * value's id, its name and the reason text. The presenter holds no logic, so all binding happens
 * in setupView.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.report.assort.report.item

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.eldatia.lib2.R
import com.eldatia.lib2.app.AppSwipe
import com.eldatia.lib2.presentation.support.extensions.common.loadThumbFromFile

class ItemView : AppSwipe<ItemPresenter>(), Item.View {

    override fun getLayout(): Int = R.layout.fragment_assortment_item

    override fun getTitle(): Int? = R.string.fragment_assortment_lack_item

    /**
     * Throws if the fragment was opened without an Item.Argument.
     */
    override fun getArgument(): Item.Argument
            = getArgument(Item.Argument::class.java)!!

    override fun setupView() {
        super.setupView()

        presenter = ItemPresenter(this)

        val imageView: ImageView = view!!.findViewById(R.id.image)
        // When the thumbnail loads, the placeholder text is hidden; view is read with ?. since the
        // callback can run after the view is gone.
        imageView.loadThumbFromFile(getArgument().assortmentValue.id) {
            try {
                val emptyView: TextView? = view?.findViewById(R.id.emptyText)
                emptyView?.visibility = View.GONE
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }

        val nameView: TextView = view!!.findViewById(R.id.name)
        nameView.text = getArgument().assortmentValue.name

        val reasonView: TextView = view!!.findViewById(R.id.reason)
        reasonView.text = getArgument().reason
    }
}
