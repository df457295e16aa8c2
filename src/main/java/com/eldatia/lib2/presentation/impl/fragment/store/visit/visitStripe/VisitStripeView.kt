/*
 * Fragment that shows the visit stripe as a horizontal list and passes its events on through Rx
 * subjects. set attaches an adapter whose item taps go out on onItemClick and, for scenes, also on
 * onScene; completion flags and scene stops are pushed into onSceneCompleted and
 * onCloseSceneItemClick.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.visit.visitStripe

import com.eldatia.lib2.R
import com.eldatia.lib2.app.AppSwipe
import com.eldatia.lib2.model.app.Entity
import com.eldatia.lib2.model.saveScene.Scene
import com.eldatia.lib2.model.v1.postPhoto.Photo
import com.eldatia.lib2.presentation.impl.fragment.store.StoreItem

import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import kotlinx.android.synthetic.main.fragment_visit_stripe.*

class VisitStripeView: AppSwipe<VisitStripePresenter>(), VisitStripe.View {

    override fun getLayout(): Int = R.layout.fragment_visit_stripe

    // The non-null assertion throws if the fragment arguments hold no StoreItem.Argument.
    override val argument: StoreItem.Argument get() = getArgument(StoreItem.Argument::class.java)!!

    override fun setupView() {
        super.setupView()
        setSwipeEnabled(false)
        presenter = VisitStripePresenter(this)
    }

    private var adapter: Adapter? = null
    // A BehaviorSubject, so a late subscriber still gets the latest completion flag.
    val onSceneCompleted = BehaviorSubject.create<Boolean>()
    val onItemClick = PublishSubject.create<Entity>()
    val onCloseSceneItemClick = PublishSubject.create<Boolean>()

    override fun set(adapter: Adapter) {
        this.adapter = adapter
        // If the list view does not exist yet, the adapter is only stored: it is not attached and
        // its taps are not subscribed.
        list?.let {
            it.setHorizontalAdapter(adapter)
            adapter.onItem.subscribe(::onItem).isDisposed
        }
    }

    val onScene = PublishSubject.create<Scene>()

    private fun onItem(entity: Entity) {
        onItemClick.onNext(entity)
        if(entity is Scene)
            onScene.onNext(entity)
    }

    override fun showScene(completed: Boolean?) {
        when {
            completed == true -> onSceneCompleted.onNext(true)
            completed == false -> onSceneCompleted.onNext(false)
            // A null flag is published as false, so subscribers only ever see true or false.
            completed == null -> onSceneCompleted.onNext(false)
        }
    }

    fun getSelected(): Photo? = adapter?.selected

    // Returns null when no adapter has been set yet.
    fun delSelected() = adapter?.let {
        it.selected = null
    }

    override fun getTitle(): Int? = null

    fun onBack(intentResult: (() -> Unit)?) {
        presenter?.onClose(intentResult)
    }

    override fun onSceneStop() {
        onCloseSceneItemClick.onNext(true)
    }


}
