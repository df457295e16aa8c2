/*
 * Shows a scene type as a short label and an image loaded from the item's file path. Each of the
 * three constructors inflates view_scene, and set fills both views.
 */
package com.eldatia.lib2.presentation.impl.view.visit

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout

import com.eldatia.lib2.R
import com.eldatia.lib2.model.getSceneTypes.etc.SceneTypeItem
import com.eldatia.lib2.presentation.support.extensions.common.loadImageFromFile

import kotlinx.android.synthetic.main.view_scene.view.*

class ViewScene : RelativeLayout {

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.view_scene, this)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_scene, this)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.view_scene, this)
    }

    fun set(sceneType: SceneTypeItem?) {
        // shortName is preferred, and otherwise initials are built from name, so "shelf display"
        // gives "SD". When sceneType is null, the text is set to null.
        text.text = sceneType?.shortName ?: sceneType?.name?.getShortName()
        image.loadImageFromFile(sceneType?.path)
    }

    // Upper-cased initials of the space-separated words
    private fun String.getShortName(): String {
        var result = ""
        // Splitting on single spaces turns repeated spaces into empty pieces, which the isNotEmpty
        // check skips. A blank name yields "".
        trim().split(" ").forEach { if (it.isNotEmpty()) result += it[0] }
        return result.uppercase()
    }
}
