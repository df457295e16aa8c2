/*
 * Base presenter that keeps its view, puts subscriptions in one CompositeDisposable that destroy
 * disposes, and reads string resources through the view's UIActivity.
 */
package com.eldatia.lib2.presentation.mvp

import io.reactivex.disposables.CompositeDisposable

abstract class UIMvpPresenter<T : UIMvp.View>
protected constructor(view: T) : UIMvp.Presenter {
  var view: T = view
    protected set

  override val compositeDisposable = CompositeDisposable()

  /**
   * Once disposed, the CompositeDisposable disposes anything added to it later right away.
   */
  override fun destroy() = compositeDisposable.dispose()

  protected fun getString(str: Int) = view.uiActivity.getString(str)
  protected fun getStringArray(str: Int) = view.uiActivity.resources.getStringArray(str)
}
