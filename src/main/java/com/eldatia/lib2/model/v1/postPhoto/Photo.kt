/*
 * Stores one captured photo as a Realm record and offers queries and state checks over all photo
 * records through AppRepo.photos. A photo's progress is a string in _state that moves among the
 * constants below, and the companion's lists group those strings. Callers use these groups to ask
 * whether any photo of a visit or scene is sent, sending or still processing. saveImages writes
 * the rotated, preview and small image files and stores their paths, which the image getters,
 * isReadyToView and delete later read. Result data and tasks live in a separate PhotoData record
 * keyed by photo_id, so deleteResult and photoTasks work across both repositories.
 */
package com.eldatia.lib2.model.v1.postPhoto

import android.content.Context
import android.graphics.Bitmap

import com.google.firebase.perf.FirebasePerformance
import com.google.gson.annotations.SerializedName
import com.eldatia.lib2.R
import com.eldatia.lib2.app.AppApp
import com.eldatia.lib2.app.AppRepo
import com.eldatia.lib2.common.repo.Repo
import com.eldatia.lib2.model.app.Entity
import com.eldatia.lib2.model.panoramas.PanoramasImage
import com.eldatia.lib2.model.saveScene.Scene
import com.eldatia.lib2.model.storeVisit.PhotoStats
import com.eldatia.lib2.model.storeVisit.StoreVisit
import com.eldatia.lib2.presentation.impl.fragment.store.visit.visitCamera.Orientations
import com.eldatia.lib2.presentation.support.analytics.AnalyticHelper
import com.eldatia.lib2.presentation.support.analytics.AnalyticStringBuilder
import com.eldatia.lib2.presentation.support.extensions.common.bitmapFromFile
import com.eldatia.lib2.presentation.support.extensions.common.encodeJpeg
import com.eldatia.lib2.presentation.support.extensions.common.resizeProportional
import com.eldatia.lib2.presentation.support.extensions.common.toFile
import com.eldatia.lib2.presentation.support.tools.SystemTools

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

import java.io.File

open class Photo : RealmObject,
        Entity,
        Repo.Obj {

    // MARK: Static

    companion object {
        /**
         * Image variant names. saveImages and saveSmall append ROTATED, PREVIEW or SMALL to
         * photo_id with a dash to name the file they write, so id "x" gives "x-ROTATED".
         */
        @JvmField val ORIGINAL = "ORIGINAL"
        @JvmField val ROTATED = "ROTATED"
        @JvmField val PREVIEW = "PREVIEW"
        @JvmField val SMALL = "SMALL"

        /**
         * Values stored in _state. getStateRes and getStateText map each of them to an icon and a
         * label, and the lists below group them.
         */
        @JvmField val CREATED = "CREATED"
        @JvmField val ANALYSING = "ANALYSING"
        @JvmField val STITCHING = "STITCHING"
        @JvmField val READY_TO_SEND = "READY_TO_SEND"

        @JvmField val SENDING = "SENDING"
        @JvmField val SENT = "SENT"
        @JvmField val RECEIVED = "RECEIVED"

        @JvmField val SENDING_ERROR = "SENDING_ERROR"
        @JvmField val STITCHING_ERROR = "STITCHING_ERROR"
        @JvmField val ERROR = "ERROR"

        /**
         * Values for _downloadedState, which only downloadedStateRes and downloadedStateText read.
         */
        @JvmField val DOWNLOADING = "DOWNLOADING"
        @JvmField val DOWNLOADED = "DOWNLOADED"

        /**
         * The state groups are checked with contains, and one state may sit in several lists; for
         * example, SENT is in kPhotosNotCompleted, kGoodPhotos and kPhotosSent.
         */
        val kPhotosNotCompleted = arrayListOf(READY_TO_SEND, SENDING, SENT)
        val kBadPhotos = arrayListOf(SENDING_ERROR, ERROR, STITCHING_ERROR)
        val kGoodPhotos = arrayListOf(CREATED, ANALYSING, READY_TO_SEND, SENDING, SENT, RECEIVED, STITCHING)
        val kPhotosSent = arrayListOf(SENT, RECEIVED)
        /**
         * Read only by sentOrSending.
         */
        private val kPhotosSentAndSending = arrayListOf(SENDING, SENT, RECEIVED)
        /**
         * Read by both processingExists overloads.
         */
        private val kPhotosInProcess = arrayListOf(CREATED, ANALYSING, STITCHING)
        val kPhotosProhibitingLogout = arrayListOf(CREATED, ANALYSING, READY_TO_SEND, SENDING, SENT, STITCHING)
        /**
         * A SENDING_ERROR photo is in neither of the two realogram lists, so a membership check
         * against either list returns false for it.
         */
        val kPhotosNotReadyForRealogramm = arrayListOf(CREATED, ANALYSING, READY_TO_SEND, SENDING, STITCHING, ERROR, STITCHING_ERROR)
        val kPhotosReadyForRealogramm = arrayListOf(SENT, RECEIVED)

        /**
         * Looks up a photo by its primary key and returns null when no record matches.
         */
        fun get(id: String): Photo? {
            return AppRepo.photos
                    .select(Photo::photo_id.name, id)
                    .firstOrNull()
        }

        /**
         * A null or empty taskId turns off the task filter and returns every photo of the scene;
         * the task filter runs in memory after the scene query.
         */
        fun getBySceneAndTask(scene: Scene, taskId: String? = null): List<Photo> {
            return AppRepo.photos
                    .select(Photo::scene_id.name, scene.id)
                    .filter { taskId.isNullOrEmpty() || it.task_id == taskId }
        }

        /**
         * Uses the same task rule as getBySceneAndTask, but the result keeps the photo_number
         * order that getByVisit produces.
         */
        fun getByVisitAndTask(visit: StoreVisit, taskId: String? = null): List<Photo> {
            return getByVisit(visit.id)
                    .filter { taskId.isNullOrEmpty() || it.task_id == taskId }
        }

        /**
         * Sorts ascending by photo_number; sortedBy puts photos with a null number first.
         */
        fun getByVisit(visitId: String): List<Photo> {
            return AppRepo.photos
                    .select(Photo::visit_id.name, visitId)
                    .sortedBy { it.photo_number }
        }

        fun sentExists(visitId: String): Boolean {
            return AppRepo.photos
                    .select(Photo::visit_id.name, visitId)
                    .any { kPhotosSent.contains(it._state) }
        }

        /**
         * Counts inside the repository instead of loading records, and matches visit_id and _state
         * RECEIVED together.
         */
        fun receivedExists(visitId: String): Boolean {
            return AppRepo.photos
                    .count(Photo::visit_id.name, visitId, Photo::_state.name, RECEIVED) > 0
        }

        /**
         * Works like sentExists(visitId) but skips the photo with the given id, so the answer
         * reflects only the visit's other photos.
         */
        fun sentExistsExcludePhoto(visitId: String, photoId: String): Boolean {
            return AppRepo.photos
                    .select(Photo::visit_id.name, visitId)
                    .filter { it.photo_id != photoId }
                    .any { kPhotosSent.contains(it._state) }
        }

        fun sentExists(visitId: String, sceneId: String): Boolean {
            return AppRepo.photos
                    .select(Photo::visit_id.name, visitId, Photo::scene_id.name, sceneId)
                    .any { kPhotosSent.contains(it._state) }
        }

        /**
         * Counts READY_TO_SEND as sending, in line with getStateRes and getStateText, which give
         * both states the sending icon and label.
         */
        fun sendingExists(visitId: String): Boolean {
            return AppRepo.photos
                    .select(Photo::visit_id.name, visitId)
                    .any { it._state == READY_TO_SEND || it._state == SENDING }
        }

        fun sendingExists(visitId: String, sceneId: String): Boolean {
            return AppRepo.photos
                    .select(Photo::visit_id.name, visitId, Photo::scene_id.name, sceneId)
                    .any { it._state == READY_TO_SEND || it._state == SENDING }
        }

        /**
         * True while any photo of the visit is CREATED, ANALYSING or STITCHING.
         */
        fun processingExists(visitId: String): Boolean {
            return AppRepo.photos
                    .select(Photo::visit_id.name, visitId)
                    .any { kPhotosInProcess.contains(it._state) }
        }

        fun processingExists(visitId: String, sceneId: String): Boolean {
            return AppRepo.photos
                    .select(Photo::visit_id.name, visitId, Photo::scene_id.name, sceneId)
                    .any { kPhotosInProcess.contains(it._state) }
        }

        /**
         * first throws NoSuchElementException when nothing matches; the catch turns that, and any
         * other exception from the query, into null.
         */
        private fun receivedOneExcludePhoto(visitId: String, photoId: String): Photo? {
            return try {
                AppRepo.photos
                        .select(Photo::visit_id.name, visitId)
                        .first { it.photo_id != photoId && it._state == RECEIVED }
            } catch (e: Exception) {
                null
            }
        }

        /**
         * Returns the first RECEIVED photo of the visit in repository order, or null if there is
         * none.
         */
        fun receivedOne(visitId: String): Photo? {
            return try {
                AppRepo.photos
                        .select(Photo::visit_id.name, visitId)
                        .first { it._state == RECEIVED }
            } catch (e: Exception) {
                null
            }
        }

        fun receivedOne(visitId: String, sceneId: String): Photo? {
            return try {
                AppRepo.photos
                        .select(Photo::visit_id.name, visitId)
                        .first { it.scene_id != sceneId && it._state == RECEIVED }
            } catch (e: Exception) {
                null
            }
        }

        /**
         * Passes the photo's scene and number to selectNextPhoto. Both must be non-null, or the !!
         * operators throw a NullPointerException.
         */
        fun receivedNextOne(photo: Photo): Photo? {
            return AppRepo.photos
                    .selectNextPhoto(photo.scene_id!!, photo.photo_number!!)
                    .firstOrNull()

        }

        fun receivedNextOne(sceneId: String, photoNumber: Long): Photo? {
            return AppRepo.photos
                    .selectNextPhoto(sceneId, photoNumber)
                    .firstOrNull()
        }

        /**
         * First takes the photo that selectNextPhoto returns for the same scene, then falls back
         * to any other RECEIVED photo of the visit. visit_id must be non-null.
         */
        fun receivedOne(photo: Photo): Photo? {
            return receivedNextOne(photo) ?: receivedOneExcludePhoto(photo.visit_id!!, photo.photo_id)
        }

        /**
         * Uses the same two-step fallback as receivedOne(photo), but takes separate ids, so the
         * caller needs no Photo object.
         */
        fun receivedOne(visitId: String, sceneId: String, photoId: String, photoNumber: Long): Photo? {
            return receivedNextOne(sceneId, photoNumber) ?: receivedOneExcludePhoto(visitId, photoId)
        }

        /**
         * Moves every photo left in SENDING back to READY_TO_SEND and saves each one.
         * sendingExists still reports these photos because it checks both states.
         */
        fun resetSendingStatus() {
            for (photo in  AppRepo.photos.select(Photo::_state.name, SENDING)) {
                photo._state = READY_TO_SEND
                AppRepo.photos.update(photo)
            }
        }

        /**
         * Removes records whose pathRotated is null, then every record still in CREATED or
         * ANALYSING.
         */
        fun deleteFailed() {
            AppRepo.photos.deleteNull(Photo::pathRotated.name)
            AppRepo.photos.deleteAll(Photo::_state.name, ANALYSING)
            AppRepo.photos.deleteAll(Photo::_state.name, CREATED)
        }
    }

    // MARK: Value

    constructor() {
        // Realm needs a no-argument constructor. This one sets a fresh id, number 0 and empty
        // state strings; an empty state maps to the default icon and label.
        photo_id = AppApp.get().createUUID()
        photo_number = 0
        _state = ""
        _downloadedState = ""
    }

    constructor(visitId: String) {
        photo_id = AppApp.get().createUUID()
        photo_number = 0
        _state = ""
        _downloadedState = ""

        this.visit_id = visitId
        // Replaces the random id set above with one built from the visit id and "PHOTO".
        this.photo_id = AppApp.get().createUUID(visitId, "PHOTO")
    }

    /**
     * Primary key. get, delete and the PhotoData lookups all match on this value.
     */
    @PrimaryKey
    @SerializedName("photo_id")
    var photo_id: String
    @SerializedName("store_id")
    var store_id: Long? = null
    @SerializedName("visit_id")
    var visit_id: String? = null
    @SerializedName("scene_id")
    var scene_id: String? = null
    @SerializedName("scene_type_id")
    var sceneTypeId: Int? = null
    @SerializedName("task_id")
    var task_id: String? = null
    @SerializedName("lat")
    var lat: String? = null
    @SerializedName("lon")
    var lon: String? = null
    @SerializedName("timestamp")
    var timestamp: String? = null
    @SerializedName("description")
    var description: String? = null
    @SerializedName("photo_number")
    var photo_number: Long? = null
    @SerializedName("angle")
    var angle: Float? = null
    @SerializedName("geolocation_error")
    var geolocationError: Boolean = false
    @SerializedName("tilt_angle_error")
    var tiltAngleError: Boolean = false
    @SerializedName("quality_error")
    var qualityError: Boolean = false
    @SerializedName("quality_error_text")
    var qualityErrorText: String? = null
    @SerializedName("quality_error_approved")
    var qualityErrorApproved: Boolean = false
    @SerializedName("blur")
    var blur: Int = 0
    @SerializedName("glare")
    var glare: Int = 0

    // MARK: Scheme

    var tasks: String? = null

    // Tasks kept in the separate PhotoData record
    var photoTasks: String?
        get() = PhotoData.get(photo_id)?.tasks
        set(value) {
            // Creates the PhotoData record on the first write, so setting tasks does not need an
            // existing record.
            val data = PhotoData.get(photo_id) ?: PhotoData(photo_id)
            data.tasks = value
            AppRepo.photoData.update(data)
        }

    @SerializedName("server_storage_pass")
    var imageUrl: String? = null
    @SerializedName("dt_ctreate")
    var dtCtreate: String? = null
    @SerializedName("dt_first_create_request")
    var dtFirstCreateRequest: String? = null
    @SerializedName("dt_first_result_request")
    var dtFirstResultRequest: String? = null
    @SerializedName("dt_success_create_request")
    var dtSuccessCreateRequest: String? = null
    @SerializedName("dt_success_result_request")
    var dtSuccessResultRequest: String? = null
    @SerializedName("external_store_id")
    var external_store_id: String? = null
    @SerializedName("pathOriginal")
    var pathOriginal: String? = null
    @SerializedName("pathRotated")
    var pathRotated: String? = null
    @SerializedName("pathPreview")
    var pathPreview: String? = null
    @SerializedName("pathSmall")
    var pathSmall: String? = null

    /**
     * Identity for Repo.Obj; returns the same key as getID.
     */
    override fun getObjectId(): String =
        photo_id

    var width: Int = 0
    var height: Int = 0
    /**
     * Holds the Orientations constant's name as a string. getOrientation turns it back with
     * valueOf, which throws IllegalArgumentException for any name that is not a constant.
     */
    private var orientationTag: String? = null

    fun getOrientation(): Orientations? {
        return if (orientationTag != null) {
            Orientations.valueOf(orientationTag!!)
        } else {
            null
        }

    }

    fun setOrientation(orientation: Orientations) {
        orientationTag = orientation.name
    }

    @JvmField var _state: String
    var _downloadedState: String
    /**
     * realogramReceived and isRealogramReceived() both read and write this one field.
     */
    @JvmField var isRealogramReceived: Boolean = false
    var realogramReceived: Boolean
        get() = isRealogramReceived
        set(value) { isRealogramReceived = value }
    fun isRealogramReceived(): Boolean = isRealogramReceived

    /**
     * Several states share an icon: READY_TO_SEND with SENDING, CREATED with ANALYSING, and the
     * three error states. STITCHING, empty and any other value fall through to photo_wait.
     */
    fun getStateRes(state: String): Int {
        return when (state) {
            READY_TO_SEND -> R.drawable.photo_sending
            SENDING -> R.drawable.photo_sending
            SENT -> R.drawable.photo_sent
            RECEIVED -> R.drawable.photo_received
            CREATED -> R.drawable.photo_created
            ANALYSING -> R.drawable.photo_created
            ERROR -> R.drawable.photo_error
            SENDING_ERROR -> R.drawable.photo_error
            STITCHING_ERROR -> R.drawable.photo_error
            else -> R.drawable.photo_wait
        }
    }

    fun get_state(): String = _state

    fun set_state(state: String) { _state = state }

    fun getStateRes(): Int {
        return getStateRes(this._state)
    }

    /**
     * Unlike getStateRes, this gives ANALYSING and each error state its own label, while
     * READY_TO_SEND still reads as sending.
     */
    fun getStateText(state: String): Int {
        return when (state) {
            READY_TO_SEND -> R.string.v_photo_state_sending
            SENDING -> R.string.v_photo_state_sending
            SENT -> R.string.v_photo_state_sent
            RECEIVED -> R.string.v_photo_state_received
            CREATED -> R.string.v_photo_state_created
            ANALYSING -> R.string.v_photo_state_analysing
            ERROR -> R.string.v_photo_state_error
            SENDING_ERROR -> R.string.v_photo_state_sending_error
            STITCHING_ERROR -> R.string.v_photo_state_stitching_error
            else -> R.string.v_photo_state_default
        }
    }

    fun getStateText(): Int {
        return getStateText(_state)
    }

    /**
     * Reuses the sent icon for DOWNLOADING and the received icon for DOWNLOADED.
     */
    val downloadedStateRes: Int get() {
        when (_downloadedState) {
            DOWNLOADING -> return R.drawable.photo_sent
            DOWNLOADED -> return R.drawable.photo_received
            else -> return R.drawable.photo_wait
        }
    }

    val downloadedStateText: Int get() {
        when (_downloadedState) {
            DOWNLOADING -> return R.string.v_photo_state_downloading
            DOWNLOADED -> return R.string.v_photo_state_download
            else -> return R.string.v_photo_state_default
        }
    }

    override fun getID(): String { return photo_id }

    // MARK: Public

    private fun deleteFileWithPath(path: String?) {
        // A null path or a missing file is skipped, and the result of delete is ignored.
        path?.let {
            val file = File(path)
            if (file.exists()) {
                file.delete()
            }
        }
    }

    /**
     * Clears the received flag and the PhotoData result fields, then saves this photo. If no
     * PhotoData record exists, that step is skipped and only the photo is saved.
     */
    fun deleteResult() {
        isRealogramReceived = false

        AppRepo.photoData
                .select(PhotoData::photoId.name, photo_id)
                .firstOrNull()
                ?.apply {
                    realogramm = null
                    assortment = null
                    result = null
                    AppRepo.photoData.update(this)
                }
        AppRepo.photos.update(this)
    }

    /**
     * Deletes the image files, marks the stats DELETED and unlinks the photo from its scene. The
     * photo record is removed last, after every field of this photo has been read.
     */
    fun delete() {
        deleteFileWithPath(pathOriginal)

        PhotoStats.setLifeStatus(photo_id, PhotoStats.PhotoLifeStatus.DELETED)
        deleteFileWithPath(pathRotated)
        deleteFileWithPath(pathPreview)
        deleteFileWithPath(pathSmall)

        scene_id?.let { Scene.get(it) }?.let {
            // Scene.photos holds photo ids, and only the first matching entry is removed.
            val index = it.photos.indexOfFirst { it == photo_id }

            if (index >= 0 && it.photos.size > index) {
                it.photos.removeAt(index)
            }
            // A scene left with no photos is marked as not sent.
            if (it.photos.isEmpty()) {
                it.isSent = false
            }

            AppRepo.scenes.update(it)
        }

        AppRepo.photos.delete(Photo::photo_id.name, photo_id)
    }

    /**
     * Runs only the scene-unlinking part of delete and keeps the files, the stats and the photo
     * record.
     */
    fun deleteOnlyFromUI() {
        scene_id?.let { Scene.get(it) }?.let {
            val index = it.photos.indexOfFirst { it == photo_id }

            if (index >= 0 && it.photos.size > index) {
                it.photos.removeAt(index)
            }
            if (it.photos.isEmpty()) {
                it.isSent = false
            }

            AppRepo.scenes.update(it)
        }
    }

    /**
     * Deletes each panorama sample through its own delete, then removes any records still left for
     * this photo.
     */
    fun clearPanoramaSamples() {
        AppRepo.panoramasImage.select(
                PanoramasImage::photoId.name, photo_id).forEach {
            it.delete()
        }

        AppRepo.panoramasImage.delete(PanoramasImage::photoId.name, photo_id)
    }

    /**
     * True for SENDING, SENT or RECEIVED; sent() differs by leaving out SENDING.
     */
    fun sentOrSending(): Boolean {
        return kPhotosSentAndSending.contains(_state)
    }

    fun sent(): Boolean {
        return kPhotosSent.contains(_state)
    }

    /**
     * Low memory is checked before each of the three files. A skipped file gets a null path and an
     * error log entry. Exceptions are printed and swallowed, so paths set before a failure stay
     * set. The finally block always logs the collected message and stops the trace.
     */
    fun saveImages(context: Context, image: Bitmap) {
        val t = FirebasePerformance.startTrace("Photo_saveImages")

        val message = AnalyticStringBuilder(context)
        try {
            pathRotated = if (!SystemTools(context).availableMemory.lowMemory) {
                image.encodeJpeg(context, photo_id + "-" + ROTATED, 3000)
            } else {
                AnalyticHelper(context).e("saveImages", "pathRotated $photo_id не сохранен, мало памяти")
                null
            }
            if (pathRotated != null) message.append("Повернутый снимок успешно сохранен")


            pathPreview = if (!SystemTools(context).availableMemory.lowMemory) {
                image.resizeProportional(1920, context).toFile(context, photo_id + "-" + PREVIEW)
            } else {
                AnalyticHelper(context).e("saveImages", "pathPreview $photo_id не сохранен, мало памяти")
                null
            }
            if (pathPreview != null) message.append("Превью успешно сохранено")


            pathSmall = if (!SystemTools(context).availableMemory.lowMemory) {
                image.resizeProportional(200, context).toFile(context, photo_id + "-" + SMALL)
            } else {
                AnalyticHelper(context).e("saveImages", "pathSmall $photo_id не сохранен, мало памяти")
                null
            }
            if (pathSmall != null) message.append("Миниатюра успешно сохранена")
        } catch (ex: Throwable) {
            ex.printStackTrace()
        } finally {
            AnalyticHelper(context).i("saveImages", message)
            t.stop()
        }
    }

    /**
     * Writes only the small image, resized with the same 200 as in saveImages. Under low memory
     * pathSmall keeps its previous value instead of becoming null.
     */
    fun saveSmall(context: Context, image: Bitmap) {
        val t = FirebasePerformance.startTrace("Photo_saveSmall")

        if (!SystemTools(context).availableMemory.lowMemory) {
            pathSmall = image.resizeProportional(200, context).toFile(context, photo_id + "-" + SMALL)
        } else {
            AnalyticHelper(context).e("saveSmall", "Миниатюра фото $photo_id не сохранена невозможна, мало памяти")
        }

        t.stop()
    }

    /**
     * Copies the fields of newPhoto, including photo_id. It leaves description, tasks, imageUrl,
     * the date fields, external_store_id, width, height, orientation and _downloadedState
     * unchanged.
     */
    fun updateWithoutDescription(newPhoto: Photo) {
        photo_id = newPhoto.photo_id
        store_id = newPhoto.store_id
        visit_id = newPhoto.visit_id
        scene_id = newPhoto.scene_id
        sceneTypeId = newPhoto.sceneTypeId
        task_id = newPhoto.task_id
        lat = newPhoto.lat
        lon = newPhoto.lon
        timestamp = newPhoto.timestamp
        photo_number = newPhoto.photo_number
        angle = newPhoto.angle
        geolocationError = newPhoto.geolocationError
        tiltAngleError = newPhoto.tiltAngleError
        qualityError = newPhoto.qualityError
        qualityErrorText = newPhoto.qualityErrorText
        qualityErrorApproved = newPhoto.qualityErrorApproved
        blur = newPhoto.blur
        glare = newPhoto.glare
        pathOriginal = newPhoto.pathOriginal
        pathRotated = newPhoto.pathRotated
        pathPreview = newPhoto.pathPreview
        pathSmall = newPhoto.pathSmall
        _state = newPhoto._state
        isRealogramReceived = newPhoto.isRealogramReceived
    }

    /**
     * Each image getter decodes its file from disk on every call, and nothing is cached on this
     * object.
     */
    fun imageRotated(): Bitmap? {
        return bitmapFromFile(pathRotated)
    }

    fun imagePreview(): Bitmap? {
        return bitmapFromFile(pathPreview)
    }

    fun imageSmall(): Bitmap? {
        return bitmapFromFile(pathSmall)
    }

    fun imageOriginal(): Bitmap? {
        return bitmapFromFile(pathOriginal)
    }

    /**
     * Needs a non-empty rotated path whose file exists, and a state past CREATED and ANALYSING.
     * The file checks run first, and the state checks run only if they pass.
     */
    fun isReadyToView(): Boolean {
        val img = pathRotated
        return img != null && img.isNotEmpty() && File(img).exists()
                && this._state != CREATED && this._state != ANALYSING
    }
}
