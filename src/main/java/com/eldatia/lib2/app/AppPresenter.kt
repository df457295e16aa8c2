/*
 * Base presenter that forwards work and errors to its view and gives subclasses a router on the
 * view's activity and a fresh interactor.
 */
package com.eldatia.lib2.app

import com.eldatia.lib2.presentation.mvp.UIMvp
import com.eldatia.lib2.presentation.mvp.UIMvpPresenter
import java.io.Serializable

@Deprecated("")
open class AppPresenter<T: UIMvp.View>(view: T) : UIMvpPresenter<T>(view) {
	/**
	 * Both execute overloads run through the view's execute; the one without e leaves error
	 * handling to the view.
	 */
	open fun <V : Any?> execute(from: () -> V, to: (V) -> Unit = {}, e: (Throwable) -> Unit) { view.execute(from, to, e) }
	open fun <V : Any?> execute(from: () -> V, to: (V) -> Unit = {}) { view.execute(from, to) }
	open fun onError(t: Throwable) { view.err(t) }
	/**
	 * Created together with the presenter, so the view's uiActivity must already be available at
	 * construction.
	 */
	var router: AppRouter = AppRouter(view.uiActivity)
	var interactor: AppInteractor = AppInteractor()
	/**
	 * 24 × 60 × 60 × 1000 = 86,400,000 milliseconds per day, which fits in an Int.
	 */
	val dayInMilliseconds: Int = 24 * 60 * 60 * 1000
	val storesLimit = 20000
    fun back() { router.back() }
	fun finish(result: Serializable) { router.finish(result) }
}
