/*
 * Presenter for the scene type picker that, while being constructed, reads the view's argument and
 * sets the heading to one of three string resources picked by NextSceneTypeText.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.visit.visitStripe.sceneType

import com.eldatia.lib2.R
import com.eldatia.lib2.app.AppPresenter

class SceneTypePresenter(view: SceneType.View): AppPresenter<SceneType.View>(view), SceneType.Presenter{

    /**
     * This runs inside the constructor, so the view must already be able to return its argument
     * and text view when the presenter is created.
     */
    init {
        updateChoseType(view.getArgument().needShowNextSceneInVisitText)
    }

    private fun updateChoseType(nextSceneTypeText: SceneType.NextSceneTypeText){
        view.setChoseTypeTextView(getString(
            when(nextSceneTypeText){
                SceneType.NextSceneTypeText.FIRST -> R.string.chose_scene_type
                SceneType.NextSceneTypeText.CHANGE -> R.string.change_scene_type
                SceneType.NextSceneTypeText.NEXT -> R.string.chose_next_scene_type
            }

        ))
    }
}
