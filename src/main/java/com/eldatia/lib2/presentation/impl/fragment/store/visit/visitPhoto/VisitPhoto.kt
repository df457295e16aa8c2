/*
 * View and presenter contracts for the visit photo screen: a support control that can be revealed,
 * and realogram item clicks.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.visit.visitPhoto

import com.eldatia.lib2.presentation.mvp.UIMvp

class VisitPhoto {
  interface View : UIMvp.View {
    fun makeSupportVisible()
  }

  interface Presenter : UIMvp.Presenter {
    fun onRealogramClick(boxId: String?, productId: String?, status: String?, photoId: String?)
  }
}
