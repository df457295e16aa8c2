/*
 * Drives the scene list of a store visit and the actions a user takes on its scenes. At
 * construction it picks the scene types, either from the screen argument or from the repository,
 * and loads the list off the main thread. Tapping a scene either changes its type through the
 * router or asks to delete it. Stopping or closing marks the last scene "CLOSED" before leaving.
 * lastVisit and lastScene are looked up again through the interactor on every access, so each call
 * sees the current stored state.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.visit.visitStripe

import com.eldatia.lib2.R
import com.eldatia.lib2.api.services.offline.Service
import com.eldatia.lib2.app.AppApp
import com.eldatia.lib2.app.AppPresenter
import com.eldatia.lib2.app.AppRepo
import com.eldatia.lib2.model.getSceneTypes.etc.SceneTypeItem
import com.eldatia.lib2.model.saveScene.Scene
import com.eldatia.lib2.model.storeVisit.StoreVisit
import com.eldatia.lib2.model.v1.postPhoto.Photo
import com.eldatia.lib2.presentation.impl.fragment.store.visit.VisitView
import com.eldatia.lib2.presentation.impl.fragment.store.visit.visitStripe.sceneType.SceneType
import com.eldatia.lib2.presentation.support.analytics.AnalyticHelper

import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VisitStripePresenter(view: VisitStripe.View) : AppPresenter<VisitStripe.View>(view), VisitStripe.Presenter {
    private var sceneTypes: List<SceneTypeItem>
    private val isSceneTypeFromTask: Boolean
    private val sceneTypeIdFromTask: Int?

    init {
        // True when the argument carries at least one scene type. Those types then replace the
        // repository list, and onScene skips the type picker.
        isSceneTypeFromTask = !(view.argument.sceneTypes.isNullOrEmpty())
        // Set only when exactly one type is supplied. With two types it stays null.
        sceneTypeIdFromTask = if ((view.argument.sceneTypes?.size
                        ?: 0) == 1) view.argument.sceneTypes?.firstOrNull()?.id else null
        // The !! cannot fail here, because isSceneTypeFromTask already proved the list is non-null
        // and non-empty.
        sceneTypes = if (isSceneTypeFromTask) view.argument.sceneTypes!! else AppRepo.sceneTypeItem.select()
        setAdapter(sceneTypes)

        // Null when there is no last scene yet.
        view.showScene(completed())
    }

    private val lastVisit: StoreVisit?
        get() = interactor.getLastVisit(view.argument.store?.id, view.argument.visitId)

    private val lastScene: Scene?
        get() {
            // A local copy lets the null check smart-cast before the interactor call.
            val v = lastVisit
            return if (v != null) interactor.getLastScene(v) else null
        }

    // Builds the scene type lookup and loads the list data off the main thread
    private fun setAdapter(sceneTypes: List<SceneTypeItem>) {
        // If two items share an id, the later one wins in the lookup.
        val sceneTypeData = HashMap<Int, SceneTypeItem>()
        for (sceneType in sceneTypes) {
            sceneTypeData[sceneType.id] = sceneType
            // Blank names are overwritten in place, so the items kept in sceneTypes change too.
            sceneType.name = if (sceneType.name.isNullOrEmpty()) "-" else sceneType.name
        }
        // The list query runs on the IO dispatcher, and view.set is called back on Main once the
        // items are ready.
        CoroutineScope(Dispatchers.Main).launch {
            val items = withContext(Dispatchers.IO) {
                Adapter.getListData(view.argument.store, view.argument.taskLocalId, view.argument.visitId)
            }
            view.set(Adapter(view.argument.store, sceneTypeData, view.argument.taskLocalId, items, view.argument.visitId))
        }
    }

    /**
     * Any exception while reading the last scene counts as completed, so callers will not try to
     * close a scene they cannot read.
     */
    override fun completed(): Boolean? = try {
        lastScene?.completed()
    } catch (err: Throwable) {
        true
    }

    private fun sceneSave(scene: Scene): Subject<Boolean> {
        // The value is emitted before the subject is returned. A BehaviorSubject replays its
        // latest value, so callers that subscribe afterwards still receive true.
        val subject = BehaviorSubject.create<Boolean>()
        // A scene without photos is removed instead of saved.
        if (scene.photos.isEmpty()) AppRepo.scenes.delete("id", scene.id) else AppRepo.scenes.update(scene)
        subject.onNext(true)
        return subject
    }

    private fun sceneComplete(scene: Scene): Subject<Boolean> {
        // The state is set before saving, so an empty scene is deleted rather than stored as
        // closed.
        scene.state = "CLOSED"
        return sceneSave(scene)
    }

    private fun sceneDelete(scene: Scene) {
        view.ask(R.string.f_visit_scene_and_photos_delete)
                .subscribe { ok ->
                    if (!ok) return@subscribe
                    AnalyticHelper().i("sceneDelete", "Пользователь удаляет сцену ${scene.id} визита ${scene.visit}")

                    val scenePhotos = Photo.getBySceneAndTask(scene)
                    execute({
                        val service = Service()
                        var hasPostedPhoto = false // была (или есть) фотка, которую мы пытались к серверу прикрепить к сцене

                        // Every local photo is deleted before the server is asked. A scene that
                        // was never sent and has no posted photos causes no network call.
                        for (photo in scenePhotos) {
                            if (photo.sentOrSending()) hasPostedPhoto = true
                            photo.delete()
                        }

                        if (scene.isSent || hasPostedPhoto) {
                            service.apiAskDeleteScene(scene)
                        }

                    }, {
                        // Local removal of the scene and the tidy-up of scenes go in the second
                        // block given to execute.
                        scene.delete()
                        interactor.removeEmptyAndCloseOpenedScenes()
                    })
                }
                .isDisposed
    }

    override fun onSceneStop() {
        view.onSceneStop()

        val s = lastScene
        if (s != null) sceneComplete(s)
    }

    override fun onScene(scene: Scene) {

        // In view-only mode taps do nothing.
        if (view.argument.isViewOnly) return

        val v = scene.visit!!
        interactor.getLastScene(v)

        // The type picker opens only when the interactor enables scene types and the types did not
        // come from the task. Otherwise a tap goes straight to the delete confirmation.
        if (interactor.useSceneTypes() && !isSceneTypeFromTask) {
            router.scenes(SceneType.Argument(
                    sceneTypes,
                    true,
                    SceneType.NextSceneTypeText.CHANGE,
                    scene.type
            ))
                    .subscribe { nextSceneType ->
                        when (nextSceneType.id) {
                            // The picker reports deletion as id 0.
                            0 -> sceneDelete(scene)

                            else -> {
                                // Choosing the current type again changes nothing.
                                if (nextSceneType.id != scene.type) {
                                    scene.type = nextSceneType.id
                                    // Clearing isSent marks the scene as unsent after its type
                                    // changes.
                                    scene.isSent = false
                                    AppRepo.scenes.update(scene)

                                    AnalyticHelper().i("onScene", "Пользователь изменил тип сцены ${scene.id} на ${scene.type} в визите ${scene.visit}")

                                    //тут надо поменять сцену на сервере
                                    val visit = scene.visit
                                    if (visit == null) throw NullPointerException()
                                    // The server copy is reposted only when a sent photo exists
                                    // for the scene. sceneSave emits at once, so stale post
                                    // requests are dropped and a new one is queued right away.
                                    if (Photo.sentExists(visit, scene.id)) {
                                        val subject = sceneSave(scene)

                                        subject.subscribe({
                                            AppRepo.deletePostSceneRequests(scene)
                                            val service = Service()
                                            service.apiAskPostScene(scene)
                                        }, this::onError)
                                    }
                                }
                            }
                        }
                    }
                    .isDisposed
        } else sceneDelete(scene)
    }

    override fun onClose(intentResult: (() -> Unit)?) {
        try {
            val s = lastScene
            if (s == null) {
                finish(intentResult)
                return
            }
            // A close-task request is sent only for scenes tied to a task while the app flag
            // fromIntent is set.
            if (!(s.taskId.isNullOrEmpty())) {
                val app = AppApp.get()
                if (app.fromIntent) execute({ Service().apiAskCloseTask(s.visit, s.taskId) })
            }
            // An open scene is completed first, and finishing waits for the save to emit.
            if (s.completed()) finish(intentResult) else sceneComplete(s).subscribe({ finish(intentResult) }, this::onError).isDisposed
        } catch (err: Throwable) {
            finish(intentResult)
        }
    }

    val visitReport: VisitView.VisitReport
        get() {
            // Loads the list synchronously on the caller's thread, unlike setAdapter.
            val data = Adapter.getListData(view.argument.store, view.argument.taskLocalId, view.argument.visitId)
            var countScene = 0
            var countPhoto = 0
            var countPhotoNotSent = 0
            var countPhotoError = 0
            val sceneIdsOfNotSentPhotos = ArrayList<String>()

            data.forEach { entity ->
                if (entity is Scene) countScene++
                else if (entity is Photo) {
                    countPhoto++
                    val photo = entity
                    // Quality errors that were already approved are not counted.
                    if (photo.qualityError && !photo.qualityErrorApproved) countPhotoError++

                    if (photo._state != "RECEIVED") {
                        countPhotoNotSent++
                        if (photo.scene_id != null) sceneIdsOfNotSentPhotos.add(photo.scene_id!!)
                    }
                }
            }
            // Scenes are counted once each. Unsent photos in scenes "a", "a" and "b" give 2.
            // Unsent photos without a scene id add nothing here.
            val countSceneNotSent = sceneIdsOfNotSentPhotos.toHashSet().size

            return VisitView.VisitReport(countPhoto, countScene, countPhotoNotSent, countSceneNotSent, countPhotoError)
        }

    private fun finish(intentResult: (() -> Unit)?) {
        // The photo result for the last visit is pushed before leaving. The callback, when given,
        // then replaces finishing the activity.
        lastVisit?.let { Service().pushPhotosResult(it.id) }

        if (intentResult == null) view.uiActivity.finish() else intentResult()
    }
}
