package com.eldatia.lib2.presentation.impl.view.uilegacy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

import com.eldatia.lib2.R

/**
 * Dialog host that inflates the shared bottom_sheet layout and shows the fragment from
 * createFragment() inside R.id.bottomFrame. It is shown through UIActivity.show, and the inner
 * fragment's finish emits through the activity's bottomResult and dismisses this dialog.
 */
abstract class UIDialogFragment : DialogFragment(), IFragment {

    abstract fun createFragment(): UIFragment

    protected val layout: Int = R.layout.bottom_sheet

    override fun onCreateFragment(fragment: Fragment) {
        super.onCreateFragment(fragment)
    }

    /**
     * Throws ClassCastException when the host activity is not a UIActivity.
     */
    val uiActivity: UIActivity
        get() = activity as UIActivity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
        onCreateFragment(this)
    }

    open fun setupView() {
        val fragment = createFragment()
        // The inner fragment receives the same arguments Bundle passed to this dialog.
        fragment.arguments = arguments
        setContent(R.id.bottomFrame, fragment)
        fragment.getTitle()?.let { requireView().findViewById<TextView>(R.id.title).setText(it) }
    }

    fun setContent(container: Int, fragment: Fragment) {
        childFragmentManager.beginTransaction().replace(container, fragment).commit()
    }
}
