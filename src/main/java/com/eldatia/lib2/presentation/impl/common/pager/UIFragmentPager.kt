/*
 * Base fragment for a paged screen built from R.layout.pager: a ViewPager, a TabLayout tied to it,
 * and prev/next arrow buttons. setAdapter installs the pager adapter and routes each page
 * selection to onPageSelected, which informs the listener and indicator and updates the arrows.
 * Every accessor looks views up through requireView, so these calls only work once the fragment's
 * view exists, and getCount also needs an adapter to be set.
 */
package com.eldatia.lib2.presentation.impl.common.pager

import android.view.View
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.eldatia.lib2.R
import com.eldatia.lib2.presentation.impl.view.uilegacy.UIFragment

abstract class UIFragmentPager: UIFragment() {

    interface PageListener {
        fun onPage(page: Int)
    }

    override fun getLayout(): Int = R.layout.pager

    lateinit var pageIndicator: UIPagerIndicator
    lateinit var pageListener: PageListener

    val pager: ViewPager
        get() = requireView().findViewById(R.id.viewPager)

    val tab: TabLayout
        get() = requireView().findViewById(R.id.tabLayout)

    /**
     * Needs setAdapter first, since getCount dereferences the adapter with !!.
     */
    fun setIndicator(view: UIPagerIndicator) {
        pageIndicator = view
        pageIndicator.setPages(getCount())
        pageIndicator.setPage(getPage())
    }

    fun getPage(): Int {
        return requireView().findViewById<ViewPager>(R.id.viewPager).currentItem
    }

    fun setPage(p: Int) {
        requireView().findViewById<ViewPager>(R.id.viewPager).currentItem = p
    }

    fun getCount(): Int {
        return requireView().findViewById<ViewPager>(R.id.viewPager).adapter!!.count
    }

    override fun setupView() {
        super.setupView()
        requireView().findViewById<ImageView>(R.id.prev).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.next).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.prev).setOnClickListener { prev() }
        requireView().findViewById<ImageView>(R.id.next).setOnClickListener { next() }
    }

    fun setAdapter(adapter: PagerAdapter) {
        requireView().findViewById<ViewPager>(R.id.viewPager).adapter = adapter
        requireView().findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(object: ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) { this@UIFragmentPager.onPageSelected(position) }
        })
        requireView().findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(requireView().findViewById(R.id.viewPager))
        // A limit equal to the page count keeps every page retained around the current one.
        requireView().findViewById<ViewPager>(R.id.viewPager).offscreenPageLimit = getCount()
    }

    open fun onPageSelected(p: Int) {
        notifyPageListener()
        notifyPageIndicator()
        // With 3 pages and p = 2, prev is shown and next is hidden because 2 < 2 is false.
        setVisible(requireView().findViewById(R.id.prev), p > 0)
        setVisible(requireView().findViewById(R.id.next), p < getCount() - 1)
    }

    fun prev(): Boolean {
        if (getPage() <= 0) {
            return false
        }
        setPage(getPage() - 1)
        return true
    }

    fun next(): Boolean {
        // At the last page (index count - 1) nothing moves and false is returned; prev mirrors
        // this at index 0.
        if (getPage() >= getCount() - 1) {
            return false
        }
        setPage(getPage() + 1)
        return true
    }

    private fun notifyPageListener() {
        // pageListener and pageIndicator are lateinit; reading one before it is assigned throws,
        // and this catch swallows that, so both are optional.
        try { pageListener.onPage(getPage()) } catch (ignored: Exception) {}
    }

    private fun notifyPageIndicator() {
        try { pageIndicator.setPage(getPage()) } catch (ignored: Exception) {}
    }

    private fun setVisible(view: ImageView, state: Boolean) {
        // setupView sets the arrows to GONE, and this check skips GONE views, so the arrows only
        // switch between VISIBLE and INVISIBLE after something else has shown them.
        if (view.visibility != View.GONE) {
            view.visibility = if (state) View.VISIBLE else View.INVISIBLE
        }
    }
}
