/*
 * Forwards a newly created fragment up the nesting chain: each parent that also implements this
 * interface passes it on, until a top-level fragment hands it to a UIActivity host; any other host
 * drops it.
 */
package com.eldatia.lib2.presentation.impl.view.uilegacy

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

interface IFragment {
    fun getActivity(): FragmentActivity?
    fun getParentFragment(): Fragment?

    fun onCreateFragment(fragment: Fragment) {
        val hostActivity = getActivity()
        val parent = getParentFragment()
        if (parent == null) {
            if (hostActivity is UIActivity)
                hostActivity.onCreateFragment(fragment)
        } else {
            if (parent is IFragment)
                parent.onCreateFragment(fragment)
        }
    }
}
