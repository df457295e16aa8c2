/*
 * Defines the contract and screen arguments for picking a scene type: the Serializable Argument
 * holds the selectable types, whether deletion is offered, which heading to show and an optional
 * preselected type id.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.visit.visitStripe.sceneType

import com.eldatia.lib2.model.getSceneTypes.etc.SceneTypeItem
import com.eldatia.lib2.presentation.mvp.UIMvp

import java.io.Serializable

class SceneType {

    enum class NextSceneTypeText{
        FIRST,
        CHANGE,
        NEXT
    }

    class Argument(
        val sceneTypes: List<SceneTypeItem>,
        val deletable: Boolean,
        val needShowNextSceneInVisitText: NextSceneTypeText,
        val choseSceneTypeId: Int? = null
    ): Serializable

    interface Presenter: UIMvp.Presenter {

    }

    interface View: UIMvp.View {

        fun getArgument(): Argument

        fun setChoseTypeTextView(text : String)
    }

}
