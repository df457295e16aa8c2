/*
 * Base swipe screen that holds an MVP presenter set by subclasses and destroys it with the screen.
 */
package com.eldatia.lib2.app

import com.eldatia.lib2.presentation.impl.view.uilegacy.UISwipe
import com.eldatia.lib2.presentation.mvp.UIMvp

@Deprecated("")
abstract class AppSwipe<T: UIMvp.Presenter> : UISwipe() {

	var presenter: T? = null
		protected set

	override var intentResult: (() -> Unit)? = null

	/**
	 * Errors from destroy are printed and swallowed, so super.onDestroy always runs.
	 */
	override fun onDestroy() {
		try {
			presenter?.destroy()
		} catch (e: Throwable) {
			e.printStackTrace()
		}
		super.onDestroy()
	}
}
