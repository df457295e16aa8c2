/*
 * Shows a list of stores in a RecyclerView and reports taps on the `click` subject. Each call to
 * `set` builds a new `Adapter` from the given stores and the current `click` subject, and restores
 * the list's scroll state afterwards. `Holder` fills one row with the store's name, a formatted
 * distance and a colored visit-state label. `onDestroy` disposes `compositeDisposable` before the
 * superclass teardown.
 */
package com.eldatia.app.ui.fragment.main.pages

import android.location.Location
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView

import com.eldatia.app.R
import com.eldatia.app.app.App
import com.eldatia.lib2.model.v1.stores.entities.Store
import com.eldatia.lib2.presentation.impl.view.uilegacy.UIFragment
import com.eldatia.lib2.presentation.support.components.DividerItemDecorator

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

import kotlinx.android.synthetic.main.fragment_list.view.*
import kotlinx.android.synthetic.main.fragment_main_holder.view.*

class PageList : UIFragment() {
    private val compositeDisposable = CompositeDisposable()
    // Handed by reference to every `Adapter` built in `set`, so rows already created keep emitting
    // to the subject that was current when their adapter was built.
    var click: Subject<Store> = PublishSubject.create()
    var adapter: Adapter? = null
    var locationUpdater: PublishSubject<Location> = PublishSubject.create()
    private var dividerDecorator: DividerItemDecorator? = null

    override fun getTitle(): Int? {
        return R.string.fragment_list
    }

    override fun getLayout(): Int = R.layout.fragment_list

    fun set(stores: List<Store>) {
        // `view!!` throws if the fragment has no view yet, so `set` must be called only after the
        // view exists.
        if (view!!.list == null) return

        // keep the scroll position while the adapter is replaced
        val manager = view!!.list.layoutManager
        // The state is taken before the adapter is swapped and restored at the end, because the
        // new adapter would otherwise reset the list to the top.
        val state = manager?.onSaveInstanceState()

        adapter = Adapter(stores, click)
        view!!.list.setVerticalAdapter(adapter)

        val divider = AppCompatResources.getDrawable(requireContext(), R.drawable.recycle_view_divider)!!
        val itemDecorator = DividerItemDecorator(divider)
        // The previous decorator is removed first, since each call would otherwise stack one more
        // divider under every row.
        dividerDecorator?.let { view!!.list.removeItemDecoration(it) }
        dividerDecorator = itemDecorator
        view!!.list.addItemDecoration(itemDecorator)

        view!!.list.layoutManager?.onRestoreInstanceState(state)
    }

    class Adapter(var data: List<Store>, var click: Subject<Store>) : RecyclerView.Adapter<Holder>() {
        override fun getItemCount(): Int = data.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(parent, click)

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.set(data[position])
        }
    }

    class Holder(viewGroup: ViewGroup, var click: Subject<Store>) : RecyclerView.ViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.fragment_main_holder, viewGroup, false)) {
        fun set(data: Store) {
            itemView.setOnClickListener { click.onNext(data) }
            itemView.nameTextView.text = data.name
            // Holders are recycled, so the distance and state fields are reset on every bind
            // rather than keeping an earlier store's values.
            itemView.distanceTextView.text = "-"
            // For example, 850 gives "850 m", 1500 gives "1.5 km" and `Float.MAX_VALUE` gives "-".
            // The format uses the default locale, so the decimal mark may be a comma.
            data.distance?.let { distance ->
                itemView.distanceTextView.text = if (distance == java.lang.Float.MAX_VALUE) "-" else if (distance < 1000) "%d m".format(distance.toInt()) else "%.1f km".format(distance / 1000)
            }

            itemView.stateTextView.text = App.get().context?.getString(R.string.not_visited)
            itemView.stateTextView.setBackgroundResource(R.drawable.gray_background)

            // `visitClosed` is checked first, so it wins when both checks are true; when neither
            // is true the gray "not visited" default stays.
            when {
                data.visitClosed() -> {
                    itemView.stateTextView.text = App.get().context?.getString(R.string.visited)
                    itemView.stateTextView.setBackgroundResource(R.drawable.green_background)
                }
                data.visitOpened() -> {
                    itemView.stateTextView.text = App.get().context?.getString(R.string.visit_in_progress)
                    itemView.stateTextView.setBackgroundResource(R.drawable.blue_background)
                }
            }
        }
    }

    override fun onDestroy() {
        compositeDisposable.dispose()

        super.onDestroy()
    }
}
