package com.eldatia.lib2.presentation.impl.fragment.store.visit.visitCamera

import android.graphics.Color
import androidx.core.content.ContextCompat
import com.eldatia.lib2.R
import com.eldatia.lib2.app.AppApp

private object VisitCameraViewColor1 : Function0<Int> {
    override fun invoke(): Int {
        // Falls back to black when no context is available to resolve the resource.
        return AppApp.get().context?.let { ContextCompat.getColor(it, R.color.camera_light) } ?: Color.BLACK
    }
}
