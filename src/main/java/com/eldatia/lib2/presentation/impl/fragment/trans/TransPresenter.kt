/*
 * Presenter for the request queue screen, adding nothing beyond AppPresenter.
 */
package com.eldatia.lib2.presentation.impl.fragment.trans

import com.eldatia.lib2.app.AppPresenter

class TransPresenter(view: Trans.View) : AppPresenter<Trans.View>(view), Trans.Presenter {

}
