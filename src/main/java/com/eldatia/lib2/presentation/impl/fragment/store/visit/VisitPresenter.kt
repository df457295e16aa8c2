/*
 * Drives the store visit camera screen. It opens and closes scenes for the visit, creates a photo
 * record for each shot and handles approve, resend, delete and retake of the selected photo.
 * Scenes start in sceneStart, which first closes opened scenes and then asks the router for a type
 * when types are in use; they end in onSceneStop, which closes and saves the last scene.
 * Construction checks free space and opens a scene at once if the visit has no photos for the
 * task. Repository UI events disable the camera when a scene is deleted, and onDestroy clears the
 * pending auto shots and that subscription.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.visit

import android.app.Activity
import android.location.Location
import android.net.Uri
import android.os.Handler
import android.util.Size

import com.google.gson.Gson
import com.eldatia.lib2.R
import com.eldatia.lib2.api.services.offline.Service
import com.eldatia.lib2.app.AppApp
import com.eldatia.lib2.app.AppPresenter
import com.eldatia.lib2.app.AppRepo
import com.eldatia.lib2.common.analytics.MetricHelper
import com.eldatia.lib2.common.app.CheckDeviceForWideCamera
import com.eldatia.lib2.common.repo.Repo
import com.eldatia.lib2.common.repo.RepoRealm
import com.eldatia.lib2.model.saveScene.Scene
import com.eldatia.lib2.model.storeVisit.PhotoStats
import com.eldatia.lib2.model.storeVisit.StoreVisit
import com.eldatia.lib2.model.v1.getPhotoResult.entities.PhotoResultOldAssortment
import com.eldatia.lib2.model.v1.postPhoto.Photo
import com.eldatia.lib2.model.v1.postPhoto.PhotoItem
import com.eldatia.lib2.presentation.impl.fragment.store.visit.visitStripe.sceneType.SceneType
import com.eldatia.lib2.presentation.impl.view.camera.CameraFragment
import com.eldatia.lib2.presentation.support.analytics.AnalyticHelper
import com.eldatia.lib2.presentation.support.extensions.execution.plusAssign

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

private const val AUTO_PHOTO_DELAY = 500L
private const val AUTO_PHOTO_COUNT = 50

@Suppress("UNUSED_PARAMETER", "RedundantLambdaArrow", "ObjectLiteralToLambda", "RedundantSetter", "UNUSED_VARIABLE")
class VisitPresenter(view: Visit.View) : AppPresenter<Visit.View>(view), Visit.Presenter {

    /**
     * A type is pinned only when the argument carries exactly one scene type; zero, several or
     * null types leave this null, so the user picks a type instead.
     */
    private val sceneTypeIdFromTask = if (view.argument.sceneTypes?.size == 1) view.argument.sceneTypes!!.firstOrNull()?.id else null

    private val isSceneTypeFromTask = sceneTypeIdFromTask != null

    /**
     * Falls back to every stored scene type when the argument carries a null or empty list.
     */
    var sceneTypes = if (view.argument.sceneTypes.isNullOrEmpty()) AppRepo.sceneTypeItem.select() else view.argument.sceneTypes!!

    var location: Location? = null

    /**
     * Armed by each sceneStart so that camera actions are enabled once, by the first scene
     * actually inserted, and then cleared.
     */
    private var prepareToEnableCameraActions = false

    /**
     * Photo that the next shot is added after, through interactor.addPhoto(location, after, ...).
     * It is set by onPhotoAdd and cleared after a take, on finishScene and when that photo is
     * deleted.
     */
    var after: Photo? = null

    var selectedFirstPhotoFromIsViewOnlyMode: Photo? = null

    private var wideMode = false
    var autoPhotoStatus = false
    /**
     * Created on the constructing thread's looper; it holds the delayed auto-photo shots so that
     * they can all be cancelled at once.
     */
    private val autoPhotoHandler = Handler()

    private var realogramValid = false
    private var realogramHidden = true
    private var realogramOn = false

    private var flashMode = CameraFragment.FlashMode.AUTO

    var chosenSceneType : Scene? = null

    /**
     * Queried from the interactor on every access, so both this and lastScene follow repository
     * changes.
     */
    fun getStoreVisit(): StoreVisit? = interactor.getLastVisit(view.argument.store?.id, view.argument.visitId)

    private val lastScene : Scene?
        get() = getStoreVisit()?.let { interactor.getLastScene(it) }

    private var currentIntentPhoto: Photo? = null

    /**
     * Returns FIRST while the visit has no photos for this task, otherwise NEXT; the scene type
     * picker receives it.
     */
    val sceneTypeText: SceneType.NextSceneTypeText
        get() = if (isVisitNotHavePhotos()) SceneType.NextSceneTypeText.FIRST else SceneType.NextSceneTypeText.NEXT

    /**
     * Calls doIfEnoughSpace only when checkFreeSpace emits -1. Any other value is shown with the
     * message and a clear action; for example, 120 shows "message 120 Mb". Errors are swallowed,
     * so neither the message nor the callback runs.
     */
    fun checkMemory(message: String = getString(R.string.need_more_memory) , doIfEnoughSpace: (() -> Unit)? = null) {
        compositeDisposable += interactor.checkFreeSpace().observeOn(AndroidSchedulers.mainThread()).subscribe( { freeSpace: Long? ->
            if (freeSpace != -1L)
                compositeDisposable += view.say("$message $freeSpace Mb", R.string.clear).subscribe({})
            else
                doIfEnoughSpace?.invoke()
        }, {}
        )
    }

    /**
     * A missing visit also counts as having no photos.
     */
    private fun isVisitNotHavePhotos(): Boolean = getStoreVisit()?.let { visit ->
        interactor.getPhotosWithVisitAndTask(visit, view.argument.taskLocalId).isEmpty()
    } ?: true

    init {
        // Opens a scene immediately only for a visit that has no photos yet; otherwise resumeVisit
        // must start one.
        checkMemory(doIfEnoughSpace = {
            if (isVisitNotHavePhotos())
                sceneStart()
        })
    }

    /**
     * Restores the realogram defaults and pushes them so that the next photo starts from a hidden,
     * switched-off state.
     */
    fun resetRealogram() {
        realogramValid = false
        realogramHidden = true
        realogramOn = false
        view.setRealogramState(realogramValid, realogramHidden, realogramOn)
    }

    override fun onChangeLocation(location: Location?) {
        this.location = location
    }

    override fun onAutoPhotoClick() {
        autoPhotoStatus = !autoPhotoStatus
        // Turning auto mode off drops every queued shot, which stops the repeatCreate chain.
        if (!autoPhotoStatus) autoPhotoHandler.removeCallbacksAndMessages(null)
        view.onAutoPhotoStatusChanged(autoPhotoStatus)
    }

    override fun resumeVisit() = sceneStart()

    override fun onFlashlight() {
        // Cycles AUTO to ON to OFF and back to AUTO, one step per tap.
        flashMode =
                when (flashMode) {
                    CameraFragment.FlashMode.AUTO -> CameraFragment.FlashMode.ON
                    CameraFragment.FlashMode.ON -> CameraFragment.FlashMode.OFF
                    CameraFragment.FlashMode.OFF -> CameraFragment.FlashMode.AUTO
                }
        view.enableFlashlight(flashMode)
    }

    override fun onPhotoBack() {
        // In view-only mode there is no photo editing, so back leaves the screen instead of
        // closing the photo.
        if (view.argument.isViewOnly) {
            view.onBack()
        } else {
            resetRealogram()
            view.photoClose()
            view.delSelected()
        }
    }

    override fun onPhotoAdd() {
        resetRealogram()
        view.photoClose()
        // The selection is read before delSelected clears it, so the next shot is inserted after
        // this photo.
        after = view.getSelected()
        view.delSelected()
        view.photoClose()
    }

    override fun onPhotoRetake() {
        resetRealogram()
        view.photoClose()
        view.enableCameraActions()
    }

    override fun onPhotoDelete() {
        view.ask(R.string.f_visit_photo_delete).subscribe { x ->
            if( !x){
                return@subscribe
            }
            AnalyticHelper().i("onPhotoDelete", "Пользователь начал удалять фото ${view.getSelected()!!.photo_id}")

            // Re-reads the photo from storage by id, and nothing happens if it is already gone.
            Photo.get(view.getSelected()!!.photo_id)?.let { photo ->
                clearAfter(photo)
                resetRealogram()
                view.photoClose()
                view.delSelected()
                // Sent or sending photos need a server delete request. A fully sent photo is then
                // deleted locally, while one still sending is only hidden from the UI.
                if (photo.sentOrSending()) {

                    AnalyticHelper().i("onPhotoDelete", "Создание запроса на удаление фото ${photo.photo_id}")
                    Service().apiAskDeletePhoto(photo.visit_id!!, photo.scene_id!!, photo.photo_id, photo.photo_number!!)

                    if (photo.sent()){
                        AnalyticHelper().i("onPhotoDelete", "Фото удалено локально ${photo.photo_id}")
                        photo.delete()
                    } else{
                        AnalyticHelper().w("onPhotoDelete", "Фото удалено локально ${photo.photo_id} только из UI")
                        photo.deleteOnlyFromUI()
                    }
                } else {
                    AnalyticHelper().i("onPhotoDelete", "Фото удалено локально без запроса на сервер ${photo.photo_id}")
                    photo.delete()
                }
            }
        }.isDisposed
    }

    override fun onPhotoResend() {
        view.getSelected()?.let { photo ->
            photo.set_state("SENT")
            AppRepo.photos.update(photo)
        }
    }

    override fun onPhotoApprove() {
        view.getSelected()?.let { photo ->
            photo.set_state("READY_TO_SEND")
            photo.qualityErrorApproved = true
            PhotoStats.approve(photo.photo_id)
            AppRepo.photos.update(photo)
            view.onPhotoApprove()
        }
    }

    override fun onCameraPermissionNotGranted() {
        view.say(R.string.d_camera_permission)
    }

    /**
     * The whole capture runs only after the free-space check passes; otherwise the photo-specific
     * message is shown and nothing is taken.
     */
    override fun onCameraTake() = checkMemory( getString(R.string.need_more_memory_for_photo)) {

        val store = view.argument.store
        val task = view.argument.taskLocalId
        val goal = view.argument.tasks

        // True whenever a photo is selected, meaning the shot replaces it.
        val retake = view.getSelected()?.let { selectedPhoto -> selectedPhoto != null } ?: false
        val oldId = view.getSelected()?.photo_id
        val visitId = view.argument.visitId

        // Reuses the selected photo when there is one. Otherwise it creates a panorama photo, a
        // photo for the store, or a photo after the remembered one. It only runs when the argument
        // has a store.
        val createPhoto = {
            store?.let { storeToCreatePhoto ->
                val photo =
                        view.getSelected() ?: if (view.panoramaEnabled()) {
                            interactor.newPhoto(location, storeToCreatePhoto, task, goal, visitId)
                        } else if (after == null) {
                            interactor.addPhoto(location, storeToCreatePhoto, task, goal, visitId)
                        } else interactor.addPhoto(location, after!!, task, goal)

                MetricHelper.onPhotoCreated(photo.photo_id)

                // Panorama shots are not counted in PhotoStats; a retake drops the old result and
                // moves the stats from oldId to the new id.
                if (!view.panoramaEnabled()) {
                    if (retake){
                        view.getSelected()?.deleteResult()

                        PhotoStats.retake(oldId, photo.photo_id)
                    } else PhotoStats.addPhoto(photo.photo_id, photo.visit_id)
                }

                // Uses the photo's own scene when it has no visit id, otherwise the visit's last
                // scene.
                chosenSceneType = if (photo.visit_id.isNullOrEmpty())
                    photo.scene_id?.let{ Scene.get(it) } else interactor.getLastScene(photo.visit_id!!)

                view.take(photo)
            }
        }
        // Each call posts one shot 500 ms later, and that shot schedules the next. Counting down
        // from 50 gives at most 50 shots about 500 ms apart, unless the handler is cleared first.
        val maxPhotosPerMinute = 50
        var numberPhoto = maxPhotosPerMinute
        // in auto mode photos are taken one after another every 500 ms
        fun repeatCreate() {
            if (numberPhoto > 0) {
                numberPhoto--
                autoPhotoHandler.postDelayed(
                        {
                            createPhoto()
                            repeatCreate()
                        },
                        500
                )
            }
        }
        if (autoPhotoStatus) repeatCreate() else createPhoto()
        // Runs right after scheduling, before any delayed auto shot fires, so those shots see
        // after as null.
        view.delSelected()
        after = null
    }

    /**
     * Makes the same choice as createPhoto without the panorama branch. onWide calls it only when
     * a selection, a remembered photo or a store exists.
     */
    fun createNewPhotoForIntent(): Photo {
        val store = view.argument.store
        val task = view.argument.taskLocalId
        val goal = view.argument.tasks
        val visitId = view.argument.visitId
        val photo = view.getSelected()
            ?: if ( after == null && store != null) interactor.addPhoto(location, store, task, goal, visitId)
            else interactor.addPhoto(location, after!!, task, goal)
        MetricHelper.onPhotoCreated(photo!!.photo_id)

        return photo
    }

    /**
     * Closes the current scene before opening the next, and clears after so the new scene does not
     * continue the old one.
     */
    fun finishScene() {
        after = null
        onSceneStop()
        sceneStart()
    }

    fun openSupport() {
        router.techSupport()
    }

    private fun sceneStart() {
        prepareToEnableCameraActions = true
        // Closes any scene left open first, so the new scene is the visit's only open one.
        interactor.removeEmptyAndCloseOpenedScenes()
        if (interactor.useSceneTypes() && !isSceneTypeFromTask) {
            val argument = SceneType.Argument(sceneTypes, false, sceneTypeText)
            compositeDisposable += router.scenes(argument).subscribe { sceneTypeItem ->
                getStoreVisit()?.let { storeVisit ->
                    val scene = storeVisit.addScene()
                    scene.taskId = view.argument.taskLocalId
                    // A picked id of 0 deletes the just-created scene, after confirmation, instead
                    // of inserting it.
                    if ( sceneTypeItem.id != 0) {
                        scene.type = sceneTypeItem.id
                        AnalyticHelper().i("sceneStart.subscribe", "Пользователь создал сцену ${scene.id} с типом ${scene.type} в визите ${scene.visit} с задачей ${scene.taskId}")
                        AppRepo.scenes.insert(scene)
                        if (prepareToEnableCameraActions) {
                            view.enableCameraActions()
                            prepareToEnableCameraActions = false
                        }
                        chosenSceneType = scene

                        // first throws if the picked id is not in sceneTypes, so the picker must
                        // offer only these types.
                        val item = sceneTypes.first { it.id == scene.type }
                        view.updateIcon( interactor.getIconData(scene = item))
                    } else {
                        sceneDelete(scene)
                    }
                }
            }
        } else {
            // Without a picker, the scene gets the task's single type or keeps its default type.
            getStoreVisit()?.let { storeVisit ->
                val scene = storeVisit.addScene()
                scene.taskId = view.argument.taskLocalId
                if (isSceneTypeFromTask) scene.type = sceneTypeIdFromTask!!
                AnalyticHelper().i("sceneStart", "Пользователь создал сцену ${scene.id} без типа или автоматом с типом ${scene.type} в визите ${scene.visit} с задачей ${scene.taskId}")
                AppRepo.scenes.insert(scene)
                if (prepareToEnableCameraActions) {
                    view.enableCameraActions()
                    prepareToEnableCameraActions = false
                }
            }
        }
    }

    /**
     * Closes and saves the last scene, notifies the view with its visit id and always disables the
     * camera, even when there is no scene.
     */
    override fun onSceneStop() {
        lastScene?.let { scene ->
            sceneComplete(scene)
            scene.visit?.let { visit -> view.onSceneFinished(visit) }
        }
        view.disableCameraActions()
    }

    /**
     * After confirmation, it passes two blocks to execute. The first deletes the scene's photos
     * for the task and asks the server to delete the scene if it was sent or any photo was sent or
     * sending. The second removes the scene locally and closes the photo view.
     */
    fun sceneDelete(scene: Scene) {
        view.ask(R.string.f_visit_scene_and_photos_delete).subscribe { x ->
            if( !x){
                return@subscribe
            }

            val photos = Photo.getBySceneAndTask(scene)
            execute({
                Service() .let { service ->
                    var needServiceCall = false
                    photos.forEach { photo ->
                        clearAfter(photo)
                        if (photo.sentOrSending()) needServiceCall = true
                        photo.delete()
                    }
                    if (scene.isSent || needServiceCall) service.apiAskDeleteScene(scene)
                }
            }, {
                scene.delete()
                view.photoClose()
            })
        }.isDisposed
    }

    private fun sceneComplete(scene: Scene): Subject<Boolean> {
        scene.state = "CLOSED"
        return sceneSave(scene)
    }

    /**
     * A scene with no photos is deleted instead of updated. The BehaviorSubject already holds
     * true, so a later subscriber receives it at once.
     */
    fun sceneSave(scene: Scene): Subject<Boolean> {
        val subject = BehaviorSubject.create<Boolean>()
        if (scene.photos.isEmpty())
            AppRepo.scenes.deleteWithId(scene.id)
        else
            AppRepo.scenes.update(scene)
        subject.onNext(true)
        return subject
    }

    /**
     * Uses the given scene, else the last chosen one; with neither, nothing happens. Without
     * scene-type choice, this path offers only deletion.
     */
    override fun onScene(scene: Scene?) {
        (scene ?: chosenSceneType)?.let {cScene ->
            if (interactor.useSceneTypes() && !isSceneTypeFromTask) {
                val argument = SceneType.Argument(sceneTypes, true, SceneType.NextSceneTypeText.CHANGE, cScene.type)
                router.scenes(argument).subscribe { sceneTypeItem ->
                    when (sceneTypeItem.id) {
                        0 -> sceneDelete(cScene)
                        cScene.type -> {}
                        else -> {
                            cScene.type = sceneTypeItem.id
                            cScene.isSent = false
                            AnalyticHelper().i("onScene", "Пользователь изменил тип сцены ${cScene.id} на ${cScene.type} в визите ${cScene.visit}")
                            AppRepo.scenes.update(cScene)

                            // Only scenes with sent photos are re-posted. Old pending post
                            // requests are removed first, so one request with the new type stays
                            // queued.
                            if (Photo.sentExists(cScene.visit!!, cScene.id)) {
                                val saveCallback = sceneSave(cScene)
                                    saveCallback.subscribe({
                                        AppRepo.deletePostSceneRequests(cScene)
                                        Service().apiAskPostScene(cScene)
                                    },
                                    {
                                        onError(it)
                                    })
                            }

                            chosenSceneType = cScene

                            val item = sceneTypes.first { it.id == cScene.type }
                            view.updateIcon( interactor.getIconData(scene = item))
                        }
                    }
                }.isDisposed()
            } else sceneDelete(cScene)
        }
    }

    override fun onRealogram() {
        realogramOn = !realogramOn
        view.setRealogramState(realogramValid, realogramHidden, realogramOn)
    }

    override fun initRealogram(photo: Photo) {
        // The realogram applies only to RECEIVED or SENT photos; for any other state it stays
        // hidden.
        if (listOf("RECEIVED", "SENT").contains(photo!!.get_state())) {
            realogramValid = false

            val photoData = AppRepo.photoData.select("photoId", photo!!.photo_id).firstOrNull()
            if (photoData != null) {

                // The photo is valid when the stored realogramm is non-empty, or when the
                // assortment JSON holds a non-empty realogram_assortment.
                realogramValid = if (photoData.realogramm.isNullOrEmpty()) {
                    val data = Gson().fromJson<PhotoResultOldAssortment>(photoData.assortment, PhotoResultOldAssortment::class.java)
                    !data?.realogram_assortment.isNullOrEmpty()
                } else {
                    true
                }
            }

            // Shown when either the legacy API setting or the photo's own received flag allows it.
            realogramHidden = !(AppApp.get().settings.legacyApi.realogram || photo!!.isRealogramReceived)

        } else {
            realogramHidden = true
        }
        view.setRealogramState(realogramValid, realogramHidden, realogramOn)
    }

    /**
     * Forgets the remembered photo only when it is the one being deleted, matched by id.
     */
    fun clearAfter(photo: Photo) {
        if (after != null && after!!.photo_id == photo.photo_id)
            after = null
    }

    /**
     * Subscribed at construction; onDestroy disposes it.
     */
    private val dataChanges = RepoRealm.uiEvents.subscribe(this::onData)

    private fun onData(data: Repo.Event) {
        if (data.obj is Scene && data.type == Repo.EventType.DELETE) {
            val scene = data.obj as Scene
            val lastScene =  interactor.getLastScene(scene.visit!!)
            // After a scene deletion, the camera is disabled if the visit has no scene left or its
            // last scene is closed.
            if (lastScene == null || lastScene.state == "CLOSED") view.disableCameraActions()
        }
    }

    override fun onDestroy() {
        // Cancels the queued auto shots so that none fire after the screen is gone.
        autoPhotoHandler.removeCallbacksAndMessages(null)
        dataChanges.dispose()
    }

    override fun firstPhotoOpen() {
        if (view.argument.isViewOnly){
            // In view-only mode, opens the visit's first stored photo and remembers it.
            AppRepo.photos.select("visit_id", view.argument.visitId).firstOrNull()?.let {
                view.photoOpen(it)
                selectedFirstPhotoFromIsViewOnlyMode = it
            }
        }
    }

    override fun saveOnScene(callback: PublishSubject<Scene>) { compositeDisposable += callback.subscribe { onScene(it) } }

    override fun onWide() {
        // The intent camera is used only when the wide camera is reachable through an intent but
        // not directly; otherwise the in-app wide mode toggles.
        if (CheckDeviceForWideCamera.isAvailableAsIntent() && !CheckDeviceForWideCamera.isAvailable()){
            // Without a selection, a remembered photo or a store, no photo can be created, so
            // nothing happens.
            if (view.getSelected() == null && after == null && view.argument.store == null) return
            currentIntentPhoto = createNewPhotoForIntent()
            val file = view.prepareFileToPhotoIntent(currentIntentPhoto!!.photo_id)
            currentIntentPhoto!!.pathOriginal = file.path
            view.onIntentCamera(file)
        }
        else {
            view.wideChange(!wideMode)
            wideMode = !wideMode
        }
    }

    override fun onIntentResult(resultCode: Int){
        // An OK result hands the view a PhotoItem for the intent photo; any other result deletes
        // the photo created for the intent.
        if (resultCode == Activity.RESULT_OK) {
            currentIntentPhoto?.let { photo ->
                val cameraResult = PhotoItem(photo, Uri.parse(photo.pathOriginal), Size(0, 0), false)
                view.onGodPhotoFromIntent(cameraResult)
            }
        } else currentIntentPhoto?.delete()
    }
}
