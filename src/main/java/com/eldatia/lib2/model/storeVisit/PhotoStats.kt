/*
 * Keeps one persisted record per photo of a store visit, holding its lifecycle status, sending
 * status and an error flag, and turns the records of one visit into counts for reporting. Both
 * statuses are stored as enum names in private strings and read back through typed properties. The
 * mutators look up a record by photoId through AppRepo.photoStats, change one field and write it
 * back inside a coroutine launched on the Main dispatcher, so they return before the write
 * happens. The stats functions read and filter the records synchronously on the caller's thread.
 */
package com.eldatia.lib2.model.storeVisit

import com.eldatia.lib2.app.AppRepo
import com.eldatia.lib2.common.repo.Repo
import com.eldatia.lib2.model.v1.postPhoto.Photo
import com.eldatia.lib2.model.v1.postPhoto.PhotosStatsPOJO
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.Serializable

open class PhotoStats() : RealmObject(), Repo.Obj, Serializable {

    /**
     * Holds the enum name, not the enum; the init block fills both strings, so the getters' !! has
     * a value on a new object.
     */
    private var photoLifeStatusString: String? = null

    private var photoSendingStatusString: String? = null

    var visitId: String? = null

    @PrimaryKey
    var photoId: String? = null

    var error: Boolean = false

    init {
        photoLifeStatusString = PhotoLifeStatus.CREATED.name
        photoSendingStatusString = PhotoSendingStatus.QUEUE.name
    }

    /**
     * valueOf throws IllegalArgumentException if the stored string matches no constant, and the !!
     * throws if it is null.
     */
    var photoLifeStatus: PhotoLifeStatus
        get() = PhotoLifeStatus.valueOf(photoLifeStatusString!!)
        set(status) {
            photoLifeStatusString = status.name
        }
    var photoSendingStatus: PhotoSendingStatus
        get() = PhotoSendingStatus.valueOf(photoSendingStatusString!!)
        set(status) {
            photoSendingStatusString = status.name
        }

    /**
     * Identifier used by Repo; a null photoId is reported as an empty string.
     */
    override fun getObjectId(): String = photoId ?: ""

    enum class PhotoSendingStatus {
        QUEUE,
        WAIT,
        COMPLETED
    }

    enum class PhotoLifeStatus {
        CREATED,
        DELETED,
        RETAKE,
    }

    /**
     * функции изменения состояния
     */
    companion object {


        /**
         * The new record keeps the defaults set in init: CREATED, QUEUE and error false.
         */
        fun addPhoto(photoId: String?, visitId: String?) {
            CoroutineScope(Dispatchers.Main).launch {
                val photoStats = PhotoStats()
                photoStats.photoId = photoId
                photoStats.visitId = visitId
                AppRepo.photoStats.insert(photoStats)
            }
        }

        fun remove(photoId: String?) {
            CoroutineScope(Dispatchers.Main).launch {
                photoId?.let {
                    AppRepo.photoStats.delete("photoId", it)
                }
            }
        }

        fun retake(oldPhotoId: String?, newPhotoId: String?) {
            CoroutineScope(Dispatchers.Main).launch {

                // The visit id comes from the Photo record of the old id; it stays null if
                // oldPhotoId is null or Photo.get returns null.
                val visitId = oldPhotoId?.let { Photo.get(it) }?.visit_id
                // remove launches its own coroutine, so deleting the old record is not awaited
                // before the new one is inserted.
                remove(oldPhotoId)

                val photoStats = PhotoStats()
                photoStats.photoId = newPhotoId
                photoStats.visitId = visitId
                photoStats.photoLifeStatus = PhotoLifeStatus.RETAKE
                photoStats.photoSendingStatus = PhotoSendingStatus.QUEUE
                AppRepo.photoStats.insert(photoStats)
            }
        }

        /**
         * Only the first record with this photoId changes; a null id or no match does nothing.
         */
        fun setSendingStatus(photoId: String?, status: PhotoSendingStatus) {
            CoroutineScope(Dispatchers.Main).launch {
                val photoStats = photoId?.let { AppRepo.photoStats.select("photoId", it).firstOrNull() }
                photoStats?.let { it.photoSendingStatus = status }
                photoStats?.let { AppRepo.photoStats.update(it) }
            }
        }

        /**
         * Marks the photo as failed and writes it back through insert rather than update.
         */
        fun setError(photoId: String?) {
            CoroutineScope(Dispatchers.Main).launch {
                val photoStats = photoId?.let { AppRepo.photoStats.select("photoId", it).firstOrNull() }
                photoStats?.let { it.error = true }
                photoStats?.let { AppRepo.photoStats.insert(it) }
            }
        }

        fun setLifeStatus(photoId: String?, lifeStatus: PhotoLifeStatus) {
            CoroutineScope(Dispatchers.Main).launch {
                val photoStats = photoId?.let { AppRepo.photoStats.select("photoId", it).firstOrNull() }
                photoStats?.let { it.photoLifeStatus = lifeStatus }
                photoStats?.let { AppRepo.photoStats.update(it) }
            }
        }

        /**
         * Clears the flag set by setError.
         */
        fun approve(photoId: String?) {
            CoroutineScope(Dispatchers.Main).launch {
                val photoStats = photoId?.let { AppRepo.photoStats.select("photoId", it).firstOrNull() }
                photoStats?.let { it.error = false }
                photoStats?.let { AppRepo.photoStats.update(it) }
            }
        }


        /**
         * One record can count in several groups, since lifecycle and sending status are filtered
         * separately. Example: records COMPLETED/CREATED, QUEUE/RETAKE and WAIT/DELETED with error
         * true give completed 1, error-free 2, deleted 1, retake 1, completed plus queued 2 and
         * queued 1. WAIT records appear only in the error-free and lifecycle counts.
         */
        fun getStatsToTheShelf(visitId: String?) = AppRepo.photoStats.select("visitId", visitId)
            .run {
                val photosCompleted = filter { it.photoSendingStatus == PhotoSendingStatus.COMPLETED }
                val dataIsClear = filter { it.error == false }
                val retake      = filter { it.photoLifeStatus == PhotoLifeStatus.RETAKE }
                val queue       = filter { it.photoSendingStatus == PhotoSendingStatus.QUEUE }
                val deleted     = filter { it.photoLifeStatus == PhotoLifeStatus.DELETED }

                val photosNumbers = PhotosStatsPOJO.Photo(
                    photosCompleted.size,
                    dataIsClear.size,
                    deleted.size,
                    retake.size,
                    photosCompleted.size + queue.size,
                    queue.size)

                PhotosStatsPOJO.ParamsExt(
                    PhotosStatsPOJO.ParamsExt.VisitStats(
                        photosNumbers,
                        deleted.mapNotNull { it.photoId },
                        retake.mapNotNull { it.photoId },
                        queue.mapNotNull { it.photoId }
                    )
                )
            }

        /**
         * Gives the same six counts as getStatsToTheShelf, without the photo id lists.
         */
        fun getStatsForPhotoSending(visitId: String?) = AppRepo.photoStats.select("visitId", visitId)
            .run { getPhotoToSend(this) }

        /**
         * Repeats the counting in getStatsToTheShelf, so a change to either formula must be made
         * in both.
         */
        private fun getPhotoToSend(photoStats: List<PhotoStats>): PhotosStatsPOJO.Photo {
            val photosCompleted = photoStats.filter { it.photoSendingStatus == PhotoSendingStatus.COMPLETED }
            val dataIsClear = photoStats.filter { it.error == false }
            val retake      = photoStats.filter { it.photoLifeStatus == PhotoLifeStatus.RETAKE }
            val queue       = photoStats.filter { it.photoSendingStatus == PhotoSendingStatus.QUEUE }
            val deleted     = photoStats.filter { it.photoLifeStatus == PhotoLifeStatus.DELETED }

            return PhotosStatsPOJO.Photo(
                photosCompleted.size,
                dataIsClear.size,
                deleted.size,
                retake.size,
                photosCompleted.size + queue.size,
                queue.size)
        }
    }


}
