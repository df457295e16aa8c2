// Replaces the Kotlin Android Extensions synthetic accessors of R.layout.fragment_prefs used by PrefsView.
// Types are inferred, so they stay platform types as the synthetic ones were.
package kotlinx.android.synthetic.main.fragment_prefs

import android.widget.Button
import android.widget.CompoundButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.eldatia.lib2.R

val Fragment.version get() = view!!.findViewById<TextView>(R.id.version)
val Fragment.export get() = view!!.findViewById<Button>(R.id.export)
val Fragment.apply get() = view!!.findViewById<Button>(R.id.apply)
val Fragment.installIdText get() = view!!.findViewById<TextView>(R.id.installIdText)
val Fragment.copyTextView get() = view!!.findViewById<TextView>(R.id.copyTextView)
val Fragment.gridView get() = view!!.findViewById<CompoundButton>(R.id.gridView)
val Fragment.memoryView get() = view!!.findViewById<RadioGroup>(R.id.memoryView)
val Fragment.messagesView get() = view!!.findViewById<CompoundButton>(R.id.messagesView)
val Fragment.brightnessView get() = view!!.findViewById<CompoundButton>(R.id.brightnessView)
