/*
 * Defines the contract between a screen and its presenter. The view answers prompts and errors
 * through a Subject of Boolean, runs work through execute and controls a wait indicator, and the
 * presenter holds a CompositeDisposable next to destroy.
 */
package com.eldatia.lib2.presentation.mvp

import com.eldatia.lib2.presentation.impl.view.uilegacy.UIActivity
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.Subject

interface UIMvp {
  interface View {
    fun err(t: Throwable): Subject<Boolean>

    fun ask(msg: String?): Subject<Boolean>

    fun say(msg: String?): Subject<Boolean>

    fun ask(msg: Int): Subject<Boolean>

    fun say(msg: Int): Subject<Boolean>

    fun say(msg: String, positiveVariant: Int, negativeVariant: Int? = null): Subject<Boolean>

    /**
     * If no e is passed, failures go to err, so a caller that passes only from still has its
     * errors routed to the view.
     */
    fun <V> execute(
        from: () -> V,
        to: (V) -> Unit = {},
        e: (Throwable) -> Unit = { err(it) }
    )

    fun setupView()

    fun waitStart(animate: Boolean = true)

    fun waitStop()

    val uiActivity: UIActivity
  }

  interface Presenter {
    val compositeDisposable: CompositeDisposable

    fun destroy()
  }
}
