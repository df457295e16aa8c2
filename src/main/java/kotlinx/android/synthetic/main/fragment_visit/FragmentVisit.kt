// Replaces the Kotlin Android Extensions synthetic accessors of R.layout.fragment_visit used by VisitView (its child screens' ids too).
// Types are inferred, so they stay platform types as the synthetic ones were.
package kotlinx.android.synthetic.main.fragment_visit

import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.eldatia.lib2.R
import com.eldatia.lib2.presentation.impl.view.camera.ViewRealogramButton

/**
 * Each getter repeats findViewById on every read, and view!! throws while the fragment has no
 * view. The search covers all descendants, so ids from child screens are found only while their
 * views are attached; otherwise the getter gives null.
 */
val Fragment.stripe get() = view!!.findViewById<FrameLayout>(R.id.stripe)
val Fragment.photoFrame get() = view!!.findViewById<FrameLayout>(R.id.photoFrame)
val Fragment.cameraFrame get() = view!!.findViewById<FrameLayout>(R.id.cameraFrame)
/**
 * fragment_auth also has error with the same Fragment receiver, so importing both packages makes
 * the name ambiguous.
 */
val Fragment.error get() = view!!.findViewById<TextView>(R.id.error)
val Fragment.dropPanorama get() = view!!.findViewById<Button>(R.id.dropPanorama)
val Fragment.panorama get() = view!!.findViewById<ImageView>(R.id.panorama)
/**
 * flash, panorama, wide, autoPhoto, changeScene, finishScene and supportCameraButton also exist in
 * fragment_visit_cam.view with a View receiver. Called on a Fragment, these resolve here and
 * search the fragment's whole view.
 */
val Fragment.flash get() = view!!.findViewById<ImageView>(R.id.flash)
val Fragment.wide get() = view!!.findViewById<Button>(R.id.wide)
val Fragment.autoPhoto get() = view!!.findViewById<ImageView>(R.id.autoPhoto)
val Fragment.cameraBack get() = view!!.findViewById<Button>(R.id.cameraBack)
val Fragment.photoRelativeLayout get() = view!!.findViewById<RelativeLayout>(R.id.photoRelativeLayout)
val Fragment.finishScene get() = view!!.findViewById<Button>(R.id.finishScene)
val Fragment.supportCameraButton get() = view!!.findViewById<ImageView>(R.id.supportCameraButton)
val Fragment.changeScene get() = view!!.findViewById<FrameLayout>(R.id.changeScene)
val Fragment.newSceneIcon get() = view!!.findViewById<Button>(R.id.newSceneIcon)
val Fragment.sceneTypeIcon get() = view!!.findViewById<ImageView>(R.id.sceneTypeIcon)
val Fragment.sceneTypeSign get() = view!!.findViewById<TextView>(R.id.sceneTypeSign)
val Fragment.photoBack get() = view!!.findViewById<Button>(R.id.photoBack)
/**
 * supportButton is an ImageButton, while supportCameraButton is a plain ImageView.
 */
val Fragment.supportButton get() = view!!.findViewById<ImageButton>(R.id.supportButton)
/**
 * realogram must be the ViewRealogramButton custom view in the layout for this typed lookup to
 * hold.
 */
val Fragment.realogram get() = view!!.findViewById<ViewRealogramButton>(R.id.realogram)
val Fragment.photoAdd get() = view!!.findViewById<Button>(R.id.photoAdd)
val Fragment.photoDelete get() = view!!.findViewById<Button>(R.id.photoDelete)
val Fragment.photoRetake get() = view!!.findViewById<Button>(R.id.photoRetake)
val Fragment.photoResendImageView get() = view!!.findViewById<ImageView>(R.id.photoResendImageView)
val Fragment.photoApproveImageView get() = view!!.findViewById<ImageView>(R.id.photoApproveImageView)
