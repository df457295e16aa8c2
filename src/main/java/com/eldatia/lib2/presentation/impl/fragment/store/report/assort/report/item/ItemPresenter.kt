/*
 * Presenter for the item screen; it adds no behaviour beyond AppPresenter.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.report.assort.report.item

import com.eldatia.lib2.app.AppPresenter

class ItemPresenter(view: Item.View) : AppPresenter<Item.View>(view), Item.Presenter
