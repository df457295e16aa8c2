/*
 * Declares a generic store for model objects that implement Obj, queried by field-name strings
 * plus values. Callers pass field names such as "visit_id", "_state" or "id" as plain strings, so
 * a misspelled name still compiles. Event and EventType pair an insert, update or delete kind with
 * the affected object. Several members take or return fixed model types instead of T.
 */
package com.eldatia.lib2.common.repo

import com.eldatia.lib2.api.services.offline.requests.Request
import com.eldatia.lib2.model.saveScene.Scene
import com.eldatia.lib2.model.storeVisit.StoreVisit
import com.eldatia.lib2.model.v1.getTasks.entities.AttachmentsEntities
import com.eldatia.lib2.model.v1.postPhoto.Photo
import com.eldatia.lib2.model.v1.postPhoto.PhotoPOJO

/**
 * T is bounded by Obj so every stored item can report its id through getObjectId, which may be
 * null.
 */
interface Repo<T : Repo.Obj> {
    interface Obj {
        fun getObjectId(): String?
    }

    enum class EventType {
        INSERT, UPDATE, DELETE
    }

    /**
     * Both fields are mutable and obj is typed Any, so an event is not tied to the repository's T.
     */
    class Event(var type: EventType, var obj: Any)

    companion object {
        const val objID = "objID"
    }

    //insert
    fun insert(item: T)
    fun insert(items: List<T>)

    //delete
    fun delete()
    /**
     * These delete overloads take concrete model types rather than T, so every implementation has
     * to accept them whatever its own T is.
     */
    fun delete(item: Request)
    fun delete(item: Scene)
    fun delete(item: StoreVisit)
    fun delete(item: AttachmentsEntities)
    fun delete(item: Photo)
    fun delete(key: String, value: Long)
    fun delete(key: String, value: String)
    fun delete(key1: String, value1: String, key2: String, value2: String)
    fun deleteScenes(items: List<Scene>)
    fun deleteRequests(items: List<Request>)
    fun deleteAll(key: String, value: String)
    fun deleteNull(key: String)
    fun deleteItem(item: T)
    fun deleteWithId(id: String)

    //count
    fun countAll(): Long
    fun count(key: String, value: String): Long
    fun count(key1: String, value1: String, key2: String, value2: String): Long
    /**
     * Used in this package to count a visit's photos whose _state is outside Photo.kBadPhotos:
     * key1 and value1 pick the visit, key2 names the state field and values lists the excluded
     * states.
     */
    fun countWithNotInList(key1: String, value1: String, key2: String, values: Array<String>) : Long

    //set
    fun set(item: T)
    fun set(items: List<T>)
    fun update(item: T)
    fun update(items: List<T>)

    //select
    fun select(): List<T>
    /**
     * This is the only select overload whose value may be null.
     */
    fun select(key: String, value: String?): List<T>
    fun select(key: String, value: Boolean): List<T>
    fun select(key: String, value: Int): List<T>
    fun select(key: String, value: Long): List<T>
    fun selectNot(key1: String, value1: String, key2: String, value2: String): List<T>
    fun select(key1: String, value1: String, key2: String, value2: String): List<T>
    fun selectNot(key1: String, value1: Long, key2: String, value2: String): List<T>
    fun select(key1: String, value1: Long, key2: String, value2: Long): List<T>
    fun select(key1: String, value1: String, key2: String, value2: Boolean): List<T>
    /**
     * These two return PhotoPOJO lists rather than T.
     */
    fun photosWithNotReceivedRealogramm() : List<PhotoPOJO>
    fun photosPOJO(key: String, value: String): List<PhotoPOJO>
    fun selectByKeyAndNotNull(key: String, value: String, sortKey: String): List<T>
    fun selectByKeyAndNotNull(key: String, value: Long, sortKey: String): List<T>
    fun selectNull(key: String): List<T>
    fun selectOr(key1: String, value1: String, key2: String, value2: String): List<T>
    fun selectOr(key1: String, value1: Boolean, key2: String, value2: Boolean): List<T>
    fun selectNotEqual(key: String, value: Boolean): List<T>
    fun selectNextPhoto(sceneId: String, photoNumer: Long): List<T>
    fun selectLimited(key: String, value: Boolean, limit:Long): List<T>
    fun selectOpenedVisits(): List<T>

    //utils
    fun migrate()
    /**
     * The id lookups come in String and Long overloads and return null-able results, so callers
     * must handle a missing row.
     */
    fun selectWithId(id: String): T?
    fun selectWithId(id: Long): T?
    /**
     * Returns Number, or null when there are no rows, so callers convert to the numeric type they need.
     */
    fun min(fieldName: String): Number?
    fun max(fieldName: String): Number?
    fun contains(key: String, value: String): List<T>
    fun existGoodPhotos(visitId: String): Boolean
    fun selectWithoutRefresh(key: String, value: String): List<T>
    fun selectLastBySortedKey(key: String, value: String, sortKey: String): List<T>
    fun selectLastBySortedKey(key: String, value: Long, sortKey: String): List<T>
}
