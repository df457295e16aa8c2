/*
 * Shows a report as a vertical list with dividers, under a date header whose previous and next
 * arrows step through dates. setupView creates ReportOSAPresenter and wires the arrow taps and the
 * filter menu to it. The presenter then pushes results back through set, setDate and
 * setFilterIsActive. The menu is kept in a field, so the filter state can later switch which of
 * the two filter items is shown.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.report.osa.report

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.DividerItemDecoration

import com.eldatia.lib2.R
import com.eldatia.lib2.app.AppSwipe
import com.eldatia.lib2.presentation.impl.common.adapterView.EldaTiaRecyclerView

import java.util.LinkedList

class ReportOSAView : AppSwipe<ReportOSAPresenter>(), ReportOSA.View {

	var menu: Menu? = null

	override fun getArgument(): ReportOSA.Argument {
		// The screen needs its argument: if none was passed, the !! throws.
		return getArgument(ReportOSA.Argument::class.java)!!
	}

	override fun getLayout(): Int {
		return R.layout.fragment_report_osa
	}

	override fun getTitle(): Int? {
		return R.string.fragment_report_osa
	}

	override fun setupView() {
		super.setupView()

		setSwipeEnabled(false)

		setHasOptionsMenu(true)

		// The presenter is created only after super.setupView, so every listener below calls it
		// through ?. and does nothing while it is null.
		presenter = ReportOSAPresenter(this)

		//create divider
		val divider = DividerItemDecoration(requireActivity(), DividerItemDecoration.VERTICAL)
		// The !! fails fast if the divider drawable cannot be resolved.
		divider.setDrawable(AppCompatResources.getDrawable(requireContext(), R.drawable.recycle_view_divider)!!)
		requireView().findViewById<EldaTiaRecyclerView>(R.id.list).addItemDecoration(divider)

		requireView().findViewById<View>(R.id.osaDateHeader).findViewById<ImageView>(R.id.osaPreviousImageView)
			.setOnClickListener {
				presenter?.previousDateClick()
			}

		requireView().findViewById<View>(R.id.osaDateHeader).findViewById<ImageView>(R.id.osaNextImageView)
			.setOnClickListener {
				presenter?.nextDateClick()
			}

	}

	override fun set(data: LinkedList<ReportOSAAdapter.Companion.Node>) {
		// The nodes are copied into a fresh LinkedList, so later changes to the caller's list do
		// not reach the adapter; each call replaces the adapter.
		requireView().findViewById<EldaTiaRecyclerView>(R.id.list).setVerticalAdapter(ReportOSAAdapter(LinkedList(data)))
	}

	override fun setDate(date: String, previousVisible: Boolean, nextVisible: Boolean) {
		requireView().findViewById<View>(R.id.osaDateHeader).findViewById<TextView>(R.id.osaDateTextView).text = date

		// INVISIBLE rather than GONE keeps each arrow's space, so the date text does not shift
		// when an arrow hides.
		requireView().findViewById<View>(R.id.osaDateHeader).findViewById<ImageView>(R.id.osaPreviousImageView).visibility = if(previousVisible) View.VISIBLE else View.INVISIBLE
		requireView().findViewById<View>(R.id.osaDateHeader).findViewById<ImageView>(R.id.osaNextImageView).visibility = if(nextVisible) View.VISIBLE else View.INVISIBLE
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		return when (item.itemId) {
			// Both the plain and the active filter items open the same filter flow, and returning
			// true consumes the tap.
			R.id.filter, R.id.activeFilter -> {
				presenter?.prepareDataForFilter()

				true
			}
			else -> super.onOptionsItemSelected(item)
		}
	}

	override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
		super.onCreateOptionsMenu(menu, inflater)
		// The menu is stored for setFilterIsActive.
		this.menu = menu
		inflater.inflate(R.menu.filter_menu, menu)
	}

	override fun setFilterIsActive(status: Boolean) {
		// Before the menu exists this does nothing; afterwards exactly one of the two filter items
		// is visible, e.g. status true shows activeFilter and hides filter.
		menu?.let {
			it.findItem(R.id.filter).isVisible = !status
			it.findItem(R.id.activeFilter).isVisible = status
		}
	}
}
