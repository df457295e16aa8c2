// Replaces the Kotlin Android Extensions synthetic accessors of R.layout.fragment_auth used by AuthView (its pages' ids).
// Types are inferred, so they stay platform types as the synthetic ones were.
package kotlinx.android.synthetic.main.fragment_auth

import android.widget.Button
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.Fragment
import com.eldatia.lib2.R
import com.google.android.material.textfield.TextInputLayout

/**
 * Each getter searches the fragment's view on every access, with nothing cached; view!! throws
 * before the view exists or after it is destroyed, and an absent id gives null.
 */
val Fragment.user get() = view!!.findViewById<AppCompatEditText>(R.id.user)
val Fragment.pass get() = view!!.findViewById<AppCompatEditText>(R.id.pass)
val Fragment.user_layout get() = view!!.findViewById<TextInputLayout>(R.id.user_layout)
val Fragment.pass_layout get() = view!!.findViewById<TextInputLayout>(R.id.pass_layout)
/**
 * This has the same name and receiver as error in the fragment_visit package, so a file importing
 * both must alias one.
 */
val Fragment.error get() = view!!.findViewById<TextView>(R.id.error)
val Fragment.login get() = view!!.findViewById<Button>(R.id.login)
val Fragment.secretButton get() = view!!.findViewById<ImageView>(R.id.secretButton)
val Fragment.privacyPolicy get() = view!!.findViewById<TextView>(R.id.privacyPolicy)
/**
 * The name list is also used in fragment_scene_types and fragment_visit_stripe, as an
 * EldaTiaRecyclerView there; here it is a LinearLayout.
 */
val Fragment.list get() = view!!.findViewById<LinearLayout>(R.id.list)
val Fragment.devLayout get() = view!!.findViewById<LinearLayout>(R.id.devLayout)
/**
 * These four only need a CompoundButton, so the layout may use a switch or a check box.
 */
val Fragment.toDevSwitch get() = view!!.findViewById<CompoundButton>(R.id.toDevSwitch)
val Fragment.toAutoPhoto get() = view!!.findViewById<CompoundButton>(R.id.toAutoPhoto)
val Fragment.toAutoPhotoApprove get() = view!!.findViewById<CompoundButton>(R.id.toAutoPhotoApprove)
val Fragment.cameraApi get() = view!!.findViewById<CompoundButton>(R.id.cameraApi)
