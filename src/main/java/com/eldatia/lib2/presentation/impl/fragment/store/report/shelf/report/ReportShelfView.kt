/*
 * Fragment that shows the shelf report as a list and reads its ShareShelf data from the fragment
 * arguments. In setupView the presenter's constructor calls set at once, so the adapter is
 * attached before the divider is added. set needs the fragment's view to exist, because it looks
 * the list up by id.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.report.shelf.report

import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.DividerItemDecoration

import com.eldatia.lib2.R
import com.eldatia.lib2.app.AppSwipe
import com.eldatia.lib2.model.shareShelf.ShareShelf
import com.eldatia.lib2.presentation.impl.common.adapterView.EldaTiaRecyclerView

import java.util.LinkedList

class ReportShelfView : AppSwipe<ReportShelfPresenter>(), ReportShelf.View {

    /**
     * данные
     */
    override val argument: ShareShelf
        get() = getArgument(ShareShelf::class.java)!!

    /**
     * разметка
     */
    override fun getLayout() = R.layout.fragment_report_shelf

    /**
     * заголовок
     */
    override fun getTitle(): Int? = R.string.fragment_shelf

    /**
     * создание
     */
    override fun setupView() {
        super.setupView()
        setSwipeEnabled(false)
        // презентер
        presenter = ReportShelfPresenter(this)
        // список
        val divider = DividerItemDecoration(activity, DividerItemDecoration.VERTICAL)
        divider.setDrawable(AppCompatResources.getDrawable(context!!, R.drawable.recycle_view_dark_divider)!!)
        view!!.findViewById<EldaTiaRecyclerView>(R.id.list).addItemDecoration(divider)
    }

    /**
     * установка данных для отображения
     * @param data список данных
     * @param group признак globalFacingCalcGroup
     * @param width признак globalFacingCalcWidth
     */
    override fun set(data: LinkedList<ReportShelfAdapter.Companion.Node>, group: Boolean, width: Boolean) {
        // Each call builds a new adapter over a copy of the list, which replaces any adapter set
        // before.
        view!!.findViewById<EldaTiaRecyclerView>(R.id.list)
            .setVerticalAdapter(ReportShelfAdapter(LinkedList(data), group, width))
    }

}
