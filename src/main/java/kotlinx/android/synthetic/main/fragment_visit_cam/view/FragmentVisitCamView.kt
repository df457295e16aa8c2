// Replaces the Kotlin Android Extensions synthetic accessors of R.layout.fragment_visit_cam used by VisitCameraView.
// Types are inferred, so they stay platform types as the synthetic ones were.
package kotlinx.android.synthetic.main.fragment_visit_cam.view

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.eldatia.lib2.R
import com.eldatia.lib2.presentation.impl.view.visit.CropView
import com.eldatia.lib2.presentation.impl.view.visit.PanoramaCropView

/**
 * These getters take any View as receiver and search only its subtree on every access. They must
 * be called on the inflated fragment_visit_cam root or an ancestor of it; elsewhere they return
 * null.
 */
val View.cameraConstraint get() = findViewById<ConstraintLayout>(R.id.cameraConstraint)
val View.previousShot get() = findViewById<ImageView>(R.id.previousShot)
val View.degrees get() = findViewById<TextView>(R.id.degrees)
val View.cropArea get() = findViewById<CropView>(R.id.cropArea)
val View.panoramaCropArea get() = findViewById<PanoramaCropView>(R.id.panoramaCropArea)
val View.panoramaHint get() = findViewById<LinearLayout>(R.id.panoramaHint)
val View.panoramaHintTextView get() = findViewById<TextView>(R.id.panoramaHintTextView)
/**
 * flash through autoPhoto, plus finishScene and supportCameraButton, share names with the Fragment
 * getters in fragment_visit. The receiver type picks one, so a file importing both reaches these
 * only through a View.
 */
val View.flash get() = findViewById<ImageView>(R.id.flash)
val View.panorama get() = findViewById<ImageView>(R.id.panorama)
val View.changeScene get() = findViewById<FrameLayout>(R.id.changeScene)
val View.wide get() = findViewById<Button>(R.id.wide)
val View.autoPhoto get() = findViewById<ImageView>(R.id.autoPhoto)
/**
 * photo is a single ImageView and photos a FrameLayout: similar names, different view classes.
 */
val View.photo get() = findViewById<ImageView>(R.id.photo)
val View.photos get() = findViewById<FrameLayout>(R.id.photos)
val View.cameraWaitProgressBar get() = findViewById<ProgressBar>(R.id.cameraWaitProgressBar)
val View.finishScene get() = findViewById<Button>(R.id.finishScene)
val View.supportCameraButton get() = findViewById<ImageView>(R.id.supportCameraButton)
