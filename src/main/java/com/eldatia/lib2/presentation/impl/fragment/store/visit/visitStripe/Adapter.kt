/*
 * Shows a visit's scenes and their photos as one flat RecyclerView strip and keeps it in step with
 * repository UI events. getListData builds the list off the main thread as each scene followed by
 * its matching photos, and each photo gets a "scene.photo" label. Attaching subscribes onData to
 * RepoRealm.uiEvents. onData keeps only events for the current last visit and hands them to
 * onInsert, onUpdate or onDelete, which either reload or patch the list and then notify on the
 * main thread. A tap emits the entity on onItem, and a tapped photo becomes selected, which moves
 * the highlight.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.visit.visitStripe

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.google.firebase.perf.FirebasePerformance
import com.eldatia.lib2.R
import com.eldatia.lib2.app.AppInteractor
import com.eldatia.lib2.common.repo.Repo
import com.eldatia.lib2.common.repo.RepoRealm
import com.eldatia.lib2.model.app.Entity
import com.eldatia.lib2.model.getSceneTypes.etc.SceneTypeItem
import com.eldatia.lib2.model.saveScene.Scene
import com.eldatia.lib2.model.v1.postPhoto.Photo
import com.eldatia.lib2.model.v1.stores.entities.Store
import com.eldatia.lib2.presentation.impl.view.visit.ViewPhoto
import com.eldatia.lib2.presentation.impl.view.visit.ViewScene

import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

import java.util.LinkedList

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class Adapter(
    var store: Store?,
    var sceneTypes: HashMap<Int, SceneTypeItem>,
    val taskId: String?,
    var list: LinkedList<Entity>,
    val visitId: String?
) : RecyclerView.Adapter<Adapter.Holder>() {

    /**
     * The setter swaps the given photo for the list's own instance with the same ID, or null when
     * no entry matches, then rebinds every row so only the matching row stays highlighted.
     */
    var selected: Photo? = null
        set(value) {
            field = value

            value?.let { selected ->
                val i = index(list, selected)

                field = if (i < 0) null else list[i] as Photo
            }

            notifyItemRangeChanged(0, list.size)
        }

    /**
     * Coroutines launched here resume on the main thread, so list replacement and notify calls
     * stay on the UI thread even after the IO hops.
     */
    val adapterScoupe = CoroutineScope(Dispatchers.Main)
    /**
     * Assigned only in onAttachedToRecyclerView, and onInsert scrolls through it, so the adapter
     * must be attached before any insert event arrives.
     */
    lateinit var recyclerView: RecyclerView
    lateinit var dataChanges: Disposable

    /**
     * Receives each tapped entity, except photos that are not yet ready to view.
     */
    val onItem: PublishSubject<Entity> = PublishSubject.create<Entity>()

    override fun getItemCount() = list.size
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(parent, sceneTypes)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = list[position]

        holder.set(item, selected, taskId)
        // The listener captures the position at bind time, so the check below drops taps once a
        // reload has made the list shorter than that position.
        holder.itemView.setOnClickListener {
            if (position >= list.size) {
                return@setOnClickListener
            }

            if (item is Photo && item.isReadyToView().not()) {
                return@setOnClickListener
            }

            onItem.onNext(list[position])

            if (item is Photo) {
                selected = item
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView

        // The subscription lasts from attach to detach, and it is disposed in
        // onDetachedFromRecyclerView.
        dataChanges = RepoRealm.uiEvents.subscribe(this@Adapter::onData)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        dataChanges.dispose()

        super.onDetachedFromRecyclerView(recyclerView)
    }

    private var interactor = AppInteractor()

    /**
     * Each event triggers a fresh last-visit lookup on IO. The event is dropped when no valid
     * visit exists or when the object belongs to another visit. Types other than INSERT, UPDATE
     * and DELETE are ignored.
     */
    private fun onData(data: Repo.Event) {
        adapterScoupe.launch {
            val visit = withContext(Dispatchers.IO) {
                interactor.getLastVisit(store?.id, visitId)
            }

            if (visit == null || visit.isValid().not()) return@launch

            if (data.obj is Photo) {
                val photo = data.obj as Photo
                if (photo.visit_id == visit.id) {
                    when (data.type) {
                        Repo.EventType.INSERT -> onInsert(photo)
                        Repo.EventType.UPDATE -> onUpdate(photo)
                        Repo.EventType.DELETE -> onDelete(photo)
                        else -> {
                        }
                    }
                }
            }

            if (data.obj is Scene) {
                val scene = data.obj as Scene
                if (scene.visit == visit.id) {
                    when (data.type) {
                        Repo.EventType.INSERT -> onInsert(scene)
                        Repo.EventType.UPDATE -> onUpdate(scene)
                        Repo.EventType.DELETE -> onDelete(scene)
                        else -> {
                        }
                    }
                }
            }
        }
    }

    /**
     * Reloads the whole list and then scrolls to the new entity's position, found by ID in the
     * fresh data.
     */
    private fun onInsert(obj: Entity) {
        adapterScoupe.launch {
            val data = withContext(Dispatchers.IO) { getListData(store, taskId, visitId) }

            list = data

            val i = index(data, obj)
            notifyItemInserted(i)
            notifyItemRangeChanged(0, data.size)
            notifyDataSetChanged()

            recyclerView.scrollToPosition(i)
        }
    }

    /**
     * Patches the matching instance in place instead of reloading. If no entry has the ID, item is
     * null, neither update branch runs and the index is -1.
     */
    private fun onUpdate(obj: Entity) {
        adapterScoupe.launch {
            val data = withContext(Dispatchers.IO) {
                val item = list.firstOrNull { it.getID() == obj.getID() }
                val i = list.indexOf(item)

                Pair(i, item)
            }

            val item = data.second

            // Updates resume here out of order (each hops to IO first), so a photo takes its stored
            // state, not the event's, or an older event could leave it stale.
            if (item is Photo) item.updateWithoutDescription(Photo.get(obj.getID()) ?: obj as Photo)
            if (item is Scene) item.update(obj as Scene)

            notifyItemChanged(data.first)
        }
    }

    /**
     * Because a removal can shift the scene.photo numbering, the list is rebuilt and every row is
     * redrawn.
     */
    private fun onDelete(obj: Entity) {
        adapterScoupe.launch {
            val data = withContext(Dispatchers.IO) {
                getListData(store, taskId, visitId)
            }

            list = data

            notifyDataSetChanged()
        }
    }

    /**
     * Each row's layout holds both a ViewPhoto and a ViewScene, and set shows only the one that
     * matches the entity's type.
     */
    class Holder(viewGroup: ViewGroup,
                 var sceneTypes: HashMap<Int, SceneTypeItem>) :
        RecyclerView.ViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.fragment_visit_stripe_holder, viewGroup, false)
        ) {
        fun set(entity: Entity, selected: Photo?, taskId: String?) {
            // Rows are matched to the selection by ID rather than by instance, so the highlight
            // survives list reloads.
            itemView.setBackgroundResource(if (selected != null && selected.getID() == entity.getID()) R.color.white else android.R.color.transparent)

            if (entity is Scene) {
                itemView.findViewById<ViewPhoto>(R.id.photo).visibility = View.GONE
                // A scene is hidden only when it is completed and has no photos for the task.
                itemView.findViewById<ViewScene>(R.id.scene).visibility =
                    if (!isSceneHavePhotos(taskId, entity) && entity.completed()) View.GONE else View.VISIBLE

                this.itemView.findViewById<ViewScene>(R.id.scene).set(sceneTypes[entity.type])
            }

            if (entity is Photo) {
                itemView.findViewById<ViewScene>(R.id.scene).visibility = View.GONE
                // A photo is hidden only when a task filter is given and the photo belongs to
                // another task. A null or empty taskId shows every photo.
                itemView.findViewById<ViewPhoto>(R.id.photo).visibility =
                    if (!taskId.isNullOrEmpty() && entity.task_id != taskId) View.GONE else View.VISIBLE
                // The small image is reloaded only when the view holds a different entity, so
                // rebinding the same photo keeps its current image.
                if (this.itemView.findViewById<ViewPhoto>(R.id.photo).get() != entity) {
                    this.itemView.findViewById<ViewPhoto>(R.id.photo).set(entity.imageSmall())
                }

                this.itemView.findViewById<ViewPhoto>(R.id.photo).set(entity)
            }
        }

        private fun isSceneHavePhotos(taskId: String?, scene: Scene) : Boolean {
            // Both conditions must hold: the stored photos for this scene and task must be
            // non-empty, and the scene's own photo ID list must be non-empty.
            return Photo.getBySceneAndTask(scene, taskId).isNotEmpty() && scene.photos.isNotEmpty()
        }
    }

    companion object {
        /**
         * Runs on the calling thread, and the adapter calls it inside Dispatchers.IO. Photos
         * follow the order of scene.photos, and photos whose photo_id is not listed there are left
         * out. The counter ii advances for every listed ID even when no photo matches it, so
         * labels can skip numbers. For example, IDs [a,b,c] in the second scene with no photo for
         * b give "2.1" and "2.3".
         */
        fun getListData(store: Store?, taskId: String?, visitId: String?): LinkedList<Entity> {
            // The trace is stopped after the try block, so it also ends when the query fails.
            val trace = FirebasePerformance.startTrace("StripeAdapter_${"getListData"}")
            val nData = LinkedList<Entity>()

            try {
                val visit = AppInteractor().getLastVisit(store?.id, visitId)

                visit?.let { visit ->
                    var i = 0L

                    Scene.getByVisitIdAndTaskId(visit.id, taskId)
                        .forEach { scene ->
                            i++
                            nData.add(scene)

                            val ph = Photo.getBySceneAndTask(scene, taskId)

                            var ii = 0L
                            scene.photos
                                .forEach { item ->
                                    ii++
                                    ph.filter { it.photo_id == item }
                                        .forEach {
                                            it.description = String.format("%d.%d", i, ii)
                                            nData.add(it)
                                        }
                                }
                        }
                }
            } catch (e: Throwable) {
                // on failure the entries collected so far are returned
            }

            trace.stop()
            return nData
        }

        /**
         * Linear search by getID that returns the first matching index, or -1 when none match.
         */
        internal fun index(data: LinkedList<Entity>, entity: Entity): Int {
            data.forEachIndexed { index, it ->
                if (it.getID() == entity.getID()) return index
            }

            return -1
        }
    }
}
