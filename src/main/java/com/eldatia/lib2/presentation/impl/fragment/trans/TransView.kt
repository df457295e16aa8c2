/*
 * Shows the requests that SyncRequests still holds and keeps the list in step with the database
 * while the screen is in front. setupView creates the presenter and fills the list once. Between
 * onResume and onPause, the screen subscribes to RepoRealm.uiEvents and rebuilds the adapter
 * whenever an event carries a Request. Tapping a row goes through a yes/no prompt before the
 * request is deleted.
 */
package com.eldatia.lib2.presentation.impl.fragment.trans

import com.eldatia.lib2.R
import com.eldatia.lib2.api.services.offline.SyncRequests
import com.eldatia.lib2.api.services.offline.requests.Request
import com.eldatia.lib2.api.services.offline.requests.RequestPhotoPost
import com.eldatia.lib2.app.AppSwipe
import com.eldatia.lib2.common.repo.RepoRealm
import com.eldatia.lib2.presentation.impl.common.adapterView.EldaTiaRecyclerView

import io.reactivex.disposables.Disposable

class TransView : AppSwipe<TransPresenter>(), Trans.View {

    override fun getLayout(): Int {
        return R.layout.fragment_trans
    }

    override fun getTitle(): Int? {
        return R.string.fragment_trans
    }

    override fun setupView() {
        super.setupView()
        presenter = TransPresenter(this)
        setData()
    }

    /**
     * Assigned in each onResume and disposed in the onPause that follows, so only one subscription
     * is live at a time.
     */
    lateinit var disposable : Disposable

    override fun onResume() {
        super.onResume()
        disposable = RepoRealm.uiEvents.subscribe {
            if (it.obj is Request) setData()
        }
    }

    override fun onPause() {
        // Disposing here stops database events from rebuilding the list of a screen that is no
        // longer in front.
        disposable.dispose()
        super.onPause()
    }

    @Suppress("UNCHECKED_CAST")
    private fun delData(data : Request) {
        ask(R.string.request_ask_delete).subscribe {
            // Yes drops the request from its own table, as SyncRequests does; uiEvents reloads the list.
            if (it) RepoRealm(data.javaClass as Class<RequestPhotoPost>).delete(data)
        }.isDisposed
    }

    /**
     * Shows every request still in the sync queue; a tapped row goes to delData.
     */
    private fun setData() {
        // view!! throws if this runs while the fragment has no view; each call builds a fresh
        // adapter.
        view!!.findViewById<EldaTiaRecyclerView>(R.id.list)
            .setVerticalAdapter(Trans.Adapter(SyncRequests.notFilteredList(), ::delData))
    }
}
