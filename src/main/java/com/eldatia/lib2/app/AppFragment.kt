/*
 * Base fragment that owns a presenter and turns token failures into a logout. The presenter is
 * destroyed before the fragment's own teardown. Errors are shown through the base err, and an
 * AuthTokenException is followed by netLogout.
 */
package com.eldatia.lib2.app

import com.eldatia.lib2.api.exceptions.AuthTokenException
import com.eldatia.lib2.presentation.impl.view.uilegacy.UIFragment
import com.eldatia.lib2.presentation.mvp.UIMvp
import io.reactivex.subjects.Subject

@Deprecated("")
abstract class AppFragment<T: UIMvp.Presenter> : UIFragment() {
	protected var presenter: T? = null
	override fun onDestroy() {
		presenter?.destroy()
		super.onDestroy()
	}
	/**
	 * Messages come from the library's describe, so known exceptions show localized strings.
	 */
	override fun say(t: Throwable): Subject<Boolean> = say(AppApp.get().irLibV2.describe(t))
	/**
	 * Logout waits for the base err subject to emit.
	 */
	override fun err(t: Throwable): Subject<Boolean> {
		val subject = super.err(t)
		subject.subscribe {
			if (t is AuthTokenException) {
				// Logout runs through execute. Only its error callback finishes the activity, so a
				// successful logout leaves the activity open.
				execute(AppApp.get().irLibV2::netLogout, {}, e = { uiActivity.finish() })
			}
		}.isDisposed
		return subject
	}
}
