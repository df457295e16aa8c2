/*
 * Fragment screen showing a store's plans in a recycler view grouped by category, with a total
 * count, a plan-type spinner and a full-screen product popup. setupView builds the presenter,
 * whose constructor calls back setPlansType, initView and onChangePlanType, so the layout must
 * already be inflated by then. Spinner selections go to the presenter, and pairs pushed into the
 * shared subject open the popup.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.plans

import android.app.Dialog
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.recyclerview.widget.LinearLayoutManager
import com.eldatia.lib2.R
import com.eldatia.lib2.app.AppSwipe
import com.eldatia.lib2.model.getPlanType.PlanType
import com.eldatia.lib2.model.getPlannedAssortment.PlanedAssortment
import com.eldatia.lib2.presentation.impl.common.adapterView.EldaTiaRecyclerView
import com.eldatia.lib2.presentation.impl.fragment.store.plans.include.PlanTypesAdapter
import com.eldatia.lib2.presentation.impl.fragment.store.plans.include.PlansAdapter
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

class PlansView : AppSwipe<PlansPresenter>(), Plans.View {

    /**
     * Passed to every PlansAdapter instance; each pair pushed into it, a description and an
     * optional image, opens the popup while initView's subscription is live.
     */
    private val click: Subject<Pair<String, Drawable?>> = PublishSubject.create()

    private var clickDisposable: Disposable? = null

    override fun getLayout(): Int = R.layout.fragment_plans

    override fun getTitle(): Int? = R.string.fragment_plans

    /**
     * Non-null asserted; the presenter reads the store from it during construction, so a missing
     * argument throws there.
     */
    override val argument: Plans.Argument
        get() = getArgument(Plans.Argument::class.java)!!

    override fun setPlansType(planTypes: List<PlanType>?) {
        // A null list hides the whole filter row instead of filling the spinner.
        if (planTypes != null) {
            val spinner: Spinner = view!!.findViewById(R.id.planTypesSpinner)
            spinner.adapter = PlanTypesAdapter(context!!, planTypes.toTypedArray())
        } else {
            val planFilterRL: RelativeLayout = view!!.findViewById(R.id.planFilterRelativeLayout)
            planFilterRL.visibility = View.GONE
        }
    }

    override fun setupView() {
        super.setupView()

        setSwipeEnabled(enabled = false)

        // Presenter init runs before the layout manager below is set, but the list adapter arrives
        // from a coroutine only after the background load, so it finds the manager in place.
        presenter = PlansPresenter(view = this)
        val plansRecyclerView: EldaTiaRecyclerView = view!!.findViewById(R.id.plansRecyclerView)
        plansRecyclerView.layoutManager = LinearLayoutManager(context)
        val plansRV: EldaTiaRecyclerView = view!!
                .findViewById(R.id.plansRecyclerView) as EldaTiaRecyclerView
        plansRV.setHasFixedSize(true)
    }

    override fun initView() {
        // Disposing first keeps a repeated call from adding a second subscription, which would
        // open the popup twice per click.
        clickDisposable?.dispose()
        clickDisposable = click.subscribe { product: Pair<String, Drawable?> ->
            showProduct(product = product)
        }

        val planFilterRL: RelativeLayout = view!!.findViewById(R.id.planFilterRelativeLayout)
        // Runs after setPlansType in presenter init, so the filter row ends hidden even when the
        // spinner got an adapter.
        planFilterRL.visibility = View.GONE

        val spinner: Spinner = view!!.findViewById(R.id.planTypesSpinner)
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                presenter?.onChangePlanType(position)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    override fun initRecyclerView(data: HashMap<String, List<PlanedAssortment>>, itemsCounter: Int) {
        val plansTotal: TextView = view!!.findViewById(R.id.plansTotal)
        // Shows the total number of plans across all groups, not the number of groups.
        plansTotal.text = itemsCounter.toString()

        val plansRV: EldaTiaRecyclerView = view!!
                .findViewById(R.id.plansRecyclerView) as EldaTiaRecyclerView
        plansRV.setVerticalAdapter(adapter = PlansAdapter(data, click))
    }

    private fun showProduct(product: Pair<String, Drawable?>) {
        showProductPopup(product.first, product.second)
    }

    private fun showProductPopup(description: String?, drawable: Drawable?) {
        context?.let {context ->
            val dialog = Dialog(context, R.style.DialogFullscreen)
            dialog.setCancelable(true)
            dialog.setContentView(R.layout.fragment_plans_product)
            // Window size is forced to full screen in both directions, on top of the fullscreen
            // dialog style.
            dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            dialog.window!!.attributes.windowAnimations = R.style.DialogAnimation

            // A null description or image leaves the layout's default content in place.
            description?.let { dialog.findViewById<TextView>(R.id.descriptionLabel).text = it }
            drawable?.let { dialog.findViewById<ImageView>(R.id.imageView).setImageDrawable(it) }

            dialog.findViewById<AppCompatImageButton>(R.id.closeButton).setOnClickListener {
                dialog.dismiss()
            }
            dialog.show()
        }
    }
}
