package com.eldatia.lib2.presentation.impl.fragment.store.visit.visitCamera

import android.graphics.Color

private object VisitCameraViewColor2 : Function0<Int> {
    override fun invoke(): Int {
        // A fixed colour that needs no context or resource lookup.
        return Color.rgb(211, 0, 0)
    }
}
