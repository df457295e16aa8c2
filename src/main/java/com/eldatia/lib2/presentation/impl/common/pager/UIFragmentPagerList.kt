/*
 * Pager fragment whose subclass lists its pages; setupView wraps them in a FragmentPagerAdapter on
 * childFragmentManager and installs it through setAdapter. The adapter triggers onPageSelected(0)
 * once, the first time page 0 is instantiated, so the arrows, listener and indicator get their
 * initial state without a page change.
 */
package com.eldatia.lib2.presentation.impl.common.pager

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.eldatia.lib2.R
import com.eldatia.lib2.presentation.impl.view.uilegacy.UIFragment
import java.util.LinkedList

abstract class UIFragmentPagerList: UIFragmentPager() {

    protected abstract fun getPages(): LinkedList<UIFragment>

    override fun setupView() {
        super.setupView()
        setAdapter(SectionsPagerAdapter(getPages()))
        requireView().findViewById<ViewPager>(R.id.viewPager).offscreenPageLimit = getCount()
    }

    inner class SectionsPagerAdapter(
        private val pages: LinkedList<UIFragment>
    ): FragmentPagerAdapter(childFragmentManager) {

        /**
         * One-shot guard: it is cleared after the first call, so a later re-creation of page 0
         * does not repeat the callback.
         */
        private var notifyAboutOnPageSelected = true

        private fun notifyAboutOnPageSelected(page: Int) {
            if (notifyAboutOnPageSelected && page == 0) {
                notifyAboutOnPageSelected = false
                onPageSelected(page)
            }
        }

        override fun getCount() = pages.size

        override fun getItem(p: Int): Fragment = pages[p]

        /**
         * Titles are string resource ids resolved with getString; a null id gives a null tab
         * title.
         */
        override fun getPageTitle(position: Int): CharSequence? = pages[position].getTitle()?.let { getString(it) }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val r = super.instantiateItem(container, position)
            notifyAboutOnPageSelected(position)
            return r
        }

    }
}
