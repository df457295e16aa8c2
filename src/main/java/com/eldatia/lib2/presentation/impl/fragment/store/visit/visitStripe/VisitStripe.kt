/*
 * Declares the MVP contract for the visit stripe screen: the presenter takes scene picks, close
 * requests with an optional callback and scene stops, while the view takes an adapter and a
 * completion flag.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.visit.visitStripe

import com.eldatia.lib2.model.saveScene.Scene
import com.eldatia.lib2.presentation.impl.fragment.store.StoreItem
import com.eldatia.lib2.presentation.mvp.UIMvp

class VisitStripe {

    enum class SceneTypeIcons
    {

    }

    interface Presenter: UIMvp.Presenter {

        fun onScene(scene: Scene)

        fun completed(): Boolean?

        fun onClose(intentResult: (() -> Unit)?)

        fun onSceneStop()

    }

    interface View: UIMvp.View {

        fun set(adapter: Adapter)

        fun showScene(completed: Boolean?)

        val argument: StoreItem.Argument

        fun onSceneStop()

    }

}
