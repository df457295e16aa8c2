package com.eldatia.lib2.presentation.impl.fragment.store.visit.visitCamera

import android.view.View
import android.widget.RelativeLayout
import com.eldatia.lib2.R
import java.util.TimerTask

private class VisitCameraViewStartTimer1(private val view: VisitCameraView) : TimerTask() {
    override fun run() {
        // The timer thread cannot touch views, so the update is posted to the UI thread.
        view.uiActivity.runOnUiThread {
            // Without the angle view there is nothing to update.
            val angle = view.view.findViewById<RelativeLayout?>(R.id.angle) ?: return@runOnUiThread
            angle.visibility = if (view.isAngleValid()) View.INVISIBLE else View.VISIBLE
        }
    }
}
