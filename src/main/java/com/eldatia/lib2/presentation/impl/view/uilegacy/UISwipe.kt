/*
 * Wraps the subclass layout in a swipe-refresh container, where a pull calls setupView() again as
 * the refresh. waitStart is left empty here. waitStop posts a reset that stops the spinner, clears
 * the disabled flag and restores full opacity.
 */
package com.eldatia.lib2.presentation.impl.view.uilegacy

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import com.eldatia.lib2.R

abstract class UISwipe : UIFragment() {

    private var rootView: RelativeLayout? = null

    private lateinit var swipe: StatedSwipeRefreshLayout
    private lateinit var frame: RelativeLayout

    open var intentResult: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.swipe, container, false)

        this.swipe = view.findViewById(R.id.swipe)
        this.frame = view.findViewById(R.id.swipeFrame)
        // The subclass layout is inflated without a parent and then added inside swipeFrame
        // instead of being the fragment's root.
        this.frame.addView(inflater.inflate(getLayout(), null))

        return view
    }

    override fun waitStart(animate: Boolean) {
    }

    override fun waitStop() {
        // Posting defers the reset to the current thread's looper, after the work that is running
        // now.
        Handler().post {
            this.swipe.isRefreshing = false
            this.swipe.disabled = false
            this.frame.alpha = 1.0f
        }
    }

    fun setBackground(skin: Int) {
        context?.apply { this@UISwipe.swipe.setBackgroundColor(ContextCompat.getColor(this, skin)) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        this@UISwipe.swipe.setOnRefreshListener { this@UISwipe.setupView() }
        // A very long pull is needed before a refresh triggers.
        this@UISwipe.swipe.setDistanceToTriggerSync(1000)
    }

    fun setSwipeEnabled(enabled: Boolean) {
        this.swipe.isEnabled = enabled
    }
}
