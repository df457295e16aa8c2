/*
 * Builds navigation requests from a UIActivity. Arguments collect in a Bundle through put, which
 * then goes to a bottom sheet, a dialog, or a fragment hosted in a new UIActivity; routes can also
 * open another activity or a system action. Results come back as the Subject of Serializable
 * returned by the activity's show and start methods. For fragment routes, the class name, bundle
 * and back flag travel as Intent extras, and the companion reads them back on the receiving side
 * to rebuild the fragment.
 */
package com.eldatia.lib2.presentation.navigation

import android.content.Intent
import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.eldatia.lib2.R
import com.eldatia.lib2.presentation.impl.view.uilegacy.UIActivity
import com.eldatia.lib2.presentation.impl.view.uilegacy.UIBottomSheet
import com.eldatia.lib2.presentation.impl.view.uilegacy.UIDialogFragment
import com.eldatia.lib2.presentation.impl.view.uilegacy.UIFragment
import io.reactivex.subjects.Subject
import java.io.Serializable

open class IntentRoute
protected constructor(
        activity: UIActivity
) : Intent(activity, UIActivity::class.java) {
  protected var activity: UIActivity = activity

  val bundle = Bundle()

  // The key is the object's runtime class name, so a second object of the same class replaces the
  // first.
  fun put(obj: Serializable): IntentRoute {
    val name = obj.javaClass.name
    bundle.putSerializable(name, obj)
    return this
  }

  fun <T : UIBottomSheet> start(fragment: Class<T>): Subject<Serializable> {
    val sheet = fragment.newInstance() as BottomSheetDialogFragment
    sheet.arguments = bundle
    val response = activity.show(sheet)

    return response
  }

  fun <T : UIDialogFragment> startDialog(fragment: Class<T>): Subject<Serializable> {
    val dialog = fragment.newInstance()
    dialog.arguments = bundle
    val response = activity.show(dialog)

    return response
  }

  // This Intent targets UIActivity through the constructor, and the receiving side reads these
  // extras back through getFragment, getBundle and getBack.
  fun <T : UIFragment> start(fragment: Class<T>, back: Boolean = true): Subject<Serializable> {
    putExtra(FRAGMENT, fragment.name)
    putExtra(BUNDLE, bundle)
    putExtra(BACK, back)
    val response = activity.startActivityForResult(this)
    activity.overridePendingTransition(
            R.anim.slide_in_right,
            R.anim.slide_out_left
    )

    // With back false, onBackPressed is called on the current activity right after the new one is
    // launched.
    if (!back) back()

    return response
  }

  fun <T : UIActivity> launch(act: Class<T>, back: Boolean) {
    activity.startActivity(Intent(activity, act))
    if (!back) back()

  }

  fun startForFile(): Subject<Serializable>
          = start(Intent.ACTION_OPEN_DOCUMENT_TREE)

  // Only a fresh Intent with this action is started, so the bundle and extras of this route are
  // not sent with it.
  fun start(action: String): Subject<Serializable> {
    val response = activity.startActivityForUri(Intent(action))
    activity.overridePendingTransition(
            R.anim.slide_in_right,
            R.anim.slide_out_left
    )
    return response
  }

  fun finish(result: Serializable) = activity.finish(result)
  fun back() = activity.onBackPressed()

  companion object {
    const val FRAGMENT  = "FRAGMENT"
    const val BUNDLE    = "BUNDLE"
    const val BACK      = "BACK"

    // Throws if the Intent has no BUNDLE extra.
    fun getBundle(intent: Intent) = intent.getBundleExtra(BUNDLE)!!

    fun getFragment(intent: Intent): UIFragment? {
      val string = intent.getStringExtra(FRAGMENT)

      return try {
        // Any failure returns null: a missing name, an unknown class, no no-argument constructor,
        // or a class that is not a UIFragment.
        val fragment = Class.forName(string).newInstance() as UIFragment
        fragment.arguments = getBundle(intent)
        fragment
      } catch (e: Exception) {
        null
      }
    }

    // Defaults to false when the extra is absent.
    fun getBack(intent: Intent) = intent.getBooleanExtra(BACK, false)
  }
}
