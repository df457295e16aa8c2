/*
 * Builds the shelf report tree from the ShareShelf argument and hands it to the view once, during
 * construction. Macro groups hold their categories, and each category holds its brands. Categories
 * whose macrocat is null are added at the top level beside the groups. Each level is sorted by
 * name, and the combined top level is sorted again. Any exception raised while building, including
 * a null list hit by !!, goes to onError, and set is then not called.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.report.shelf.report

import com.eldatia.lib2.app.AppPresenter
import com.eldatia.lib2.model.shareShelf.ShareShelf

import java.util.LinkedList

class ReportShelfPresenter(
    view: ReportShelf.View
) : AppPresenter<ReportShelf.View>(view), ReportShelf.Presenter {

    /**
     * Read once, when the presenter is built; every getNodes call walks the lists of this object.
     */
    val shareShelf: ShareShelf = view.argument

    init {
        try {
            // список
            val data = LinkedList<ReportShelfAdapter.Companion.Node>()
            // группы
            data.addAll(getNodes1())
            // категории без группы
            data.addAll(getNodes2(null))
            // правила отображения
            val group = shareShelf.globalFacingCalcGroup == 1
            // Each flag is true only when its field equals exactly 1.
            val width = shareShelf.globalFacingCalcWidth == 1
            // отображение
            view.set(LinkedList(data.sortedBy { it.name }), group, width)
        } catch (e: Throwable) {
            onError(e)
        }
    }

    /**
     * A missing value counts as zero: value 5 and prev null give 5, while value null and prev 3
     * give -3.
     */
    private fun getDelta(value: Int?, prev: Int?): Int {
        // значение за текущий период
        val value1 = value ?: 0
        // значение за предыдущий период
        val value2 = prev ?: 0
        // дельта
        return value1 - value2
    }

    /**
     * бренды
     */
    private fun getNodes3(forCat: String): LinkedList<ReportShelfAdapter.Companion.Node> {
        // Brands are matched to the category by categoryId; they are leaves with empty lists.
        // Their shelf text is null when value is missing, though delta treats that value as 0.
        return LinkedList(shareShelf.byBrands!!
            .filter { it.categoryId == forCat }
            .map {
                ReportShelfAdapter.Companion.Node(
                    name = it.name,
                    shelf = it.value?.toString(),
                    facing = it.facing,
                    delta = getDelta(it.value, it.valuePrev),
                    list = LinkedList()
                )
            }.map {
                ReportShelfAdapter.Companion.Node3(it)
            }.sortedBy {
                it.name
            })
    }

    /**
     * категории
     */
    private fun getNodes2(forMacro: String?): LinkedList<ReportShelfAdapter.Companion.Node> {
        // A null forMacro selects categories with a null macrocat. A category without an id makes
        // it.id!! throw, which aborts the whole build into onError.
        return LinkedList(shareShelf.byCat!!
            .filter { it.macrocat == forMacro }
            .map {
                ReportShelfAdapter.Companion.Node(
                    name = it.name,
                    shelf = it.value?.toString(),
                    facing = it.facing,
                    delta = getDelta(it.value, it.valuePrev),
                    list = LinkedList(getNodes3(it.id!!))
                )
            }.map {
                ReportShelfAdapter.Companion.Node2(it)
            }.sortedBy {
                it.name
            })
    }

    /**
     * группы
     */
    private fun getNodes1(): LinkedList<ReportShelfAdapter.Companion.Node> {
        // Groups are not filtered, so a group with no matching categories still appears, with an
        // empty list.
        return LinkedList(shareShelf.byMacroCats!!
            .map {
                ReportShelfAdapter.Companion.Node(
                    name = it.name,
                    shelf = it.value?.toString(),
                    facing = it.facing,
                    delta = getDelta(it.value, it.valuePrev),
                    list = LinkedList(getNodes2(it.id!!))
                )
            }.map {
                ReportShelfAdapter.Companion.Node1(it)
            }.sortedBy {
                it.name
            })
    }

}
