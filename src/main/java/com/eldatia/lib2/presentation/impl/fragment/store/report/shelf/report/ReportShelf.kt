package com.eldatia.lib2.presentation.impl.fragment.store.report.shelf.report

import com.eldatia.lib2.model.shareShelf.ShareShelf
import com.eldatia.lib2.presentation.mvp.UIMvp

import java.util.LinkedList

class ReportShelf {

    /**
     * The view supplies the ShareShelf the presenter reads once, and receives one list of
     * top-level nodes already sorted by name.
     */
    interface View : UIMvp.View {

        // данные
        val argument: ShareShelf

        /**
         * установка данных для отображения
         * @param data список данных
         * @param group признак globalFacingCalcGroup
         * @param width признак globalFacingCalcWidth
         */
        fun set(
            data: LinkedList<ReportShelfAdapter.Companion.Node>,
            group: Boolean,
            width: Boolean
        )

    }

    interface Presenter : UIMvp.Presenter

}
