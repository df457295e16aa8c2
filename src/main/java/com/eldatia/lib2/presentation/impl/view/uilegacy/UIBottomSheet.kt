/*
 * Hosts a fragment supplied by the subclass inside a bottom sheet dialog: the fixed layout is
 * inflated, then on view creation the child is built, given this sheet's arguments, placed into
 * the frame by a child fragment transaction, and its title, if any, written into the sheet's title
 * view. Messages, questions, errors and the wait indicator are forwarded to the host activity,
 * which must be a UIActivity.
 */
package com.eldatia.lib2.presentation.impl.view.uilegacy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.eldatia.lib2.R

import io.reactivex.subjects.Subject

abstract class UIBottomSheet : BottomSheetDialogFragment(), IFragment {

    abstract fun createFragment(): UIFragment

    protected val layout: Int = R.layout.bottom_sheet

    override fun onCreateFragment(fragment: Fragment) {
        super.onCreateFragment(fragment)
    }

    /**
     * The cast throws if the host is not a UIActivity or if the sheet is not attached, so the
     * forwarding methods below only work while attached.
     */
    val uiActivity: UIActivity
        get() = activity as UIActivity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupView reads view!!, so it can only run from here onwards, once onCreateView has
        // returned a view.
        setupView()
        onCreateFragment(this)
        // Fails fast if the shown dialog has no bottom sheet view
        dialog?.setOnShowListener {
            (it as BottomSheetDialog).findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) ?: throw NullPointerException()
        }
    }

    open fun setupView() {
        val fragment = createFragment()
        fragment.arguments = arguments;
        setContent(R.id.bottomFrame, fragment)
        fragment.getTitle()?.let { view!!.findViewById<TextView>(R.id.title).setText(it) }
    }

    fun setContent(container: Int, fragment: Fragment) {
        childFragmentManager.beginTransaction().replace(container, fragment).commit()
    }

    fun say(msg: String?): Subject<Boolean> = uiActivity.say(msg)

    fun say(msg: Int): Subject<Boolean> = uiActivity.say(msg)

    fun ask(msg: String?): Subject<Boolean> = uiActivity.ask(msg)

    fun ask(msg: Int): Subject<Boolean> = uiActivity.ask(msg)

    fun onError(t: Throwable) = uiActivity.onError(t)

    open fun waitStart(animate: Boolean) = uiActivity.waitStart(animate)

    open fun waitStop() = uiActivity.waitStop()

}
