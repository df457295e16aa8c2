/*
 * Wraps Realm storage for one RealmObject class, given to the constructor as `type`, behind the
 * Repo interface. Every read opens the default Realm, refreshes it so commits from other threads
 * are seen, and returns detached copies that stay usable after the instance is closed. Writes run
 * in a transaction on a fresh instance. Insert, update and most deletes then push a Repo.Event
 * into one file-level subject that every repository instance shares, and the UI reads it through
 * uiEvents. A few methods query Photo, StoreVisit, PhotoData and RequestPhotoRealogramm directly,
 * whatever `type` is, and migrate() moves fields from old records into new ones.
 */
package com.eldatia.lib2.common.repo

import com.eldatia.lib2.api.services.offline.requests.Request
import com.eldatia.lib2.api.services.offline.requests.RequestPhotoRealogramm
import com.eldatia.lib2.model.saveScene.Scene
import com.eldatia.lib2.model.storeVisit.StoreVisit
import com.eldatia.lib2.model.storeVisit.entities.VisitResults
import com.eldatia.lib2.model.v1.getTasks.entities.AttachmentsEntities
import com.eldatia.lib2.model.v1.postPhoto.Photo
import com.eldatia.lib2.model.v1.postPhoto.PhotoData
import com.eldatia.lib2.model.v1.postPhoto.PhotoPOJO
import com.eldatia.lib2.presentation.support.analytics.AnalyticHelper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.realm.Realm
import io.realm.RealmObject
import io.realm.RealmQuery
import io.realm.Sort
import java.io.File
import java.text.Normalizer
import java.util.LinkedList
import kotlin.io.use

/**
 * Declared at file level, so every RepoRealm instance, whatever its T, publishes to this one
 * stream. Being a BehaviorSubject, it hands each new subscriber the latest event first, even one
 * from another repository.
 */
private val events: BehaviorSubject<Repo.Event> = BehaviorSubject.create()

/**
 * T must be both a RealmObject and a Repo.Obj; the Repo.Obj side gives getObjectId(), which
 * deleteWithObjId uses. `type` picks the Realm table that every where() query below targets.
 */
class RepoRealm<T> constructor(private var type: Class<T>) : Repo<T> where T : RealmObject, T : Repo.Obj {

    // Each read of this property opens another reference to the default Realm, so every use is
    // wrapped in `use` to close exactly the reference it opened.
    private val realm
        get() = Realm.getDefaultInstance()

    // Writes a copy of the whole default Realm file to `file`, not only this repository's table.
    // It runs inside exec's transaction.
    fun backup(file: File) {
        exec(
            {
                it.writeCopyTo(file)
            }
        )
    }

    // Clears every table in the default Realm, not only `type`, and emits no event.
    fun clean() {
        exec({ it.deleteAll() })
    }

    // Opens one instance, runs `call` inside a transaction and closes the instance. Realm commits
    // on normal return and cancels the transaction if `call` throws, and the exception still
    // reaches the caller.
    private fun exec(call: (Realm) -> Unit) {
        realm.use {
            it.executeTransaction(call)
        }
    }

    // Starts a query on this repository's table, on whichever instance the caller passes in.
    private fun query(realm: Realm) = realm.where(type)

    // onNext on a Subject is not thread-safe, and writes can come from any thread, so emissions
    // are serialized on the subject itself.
    private fun notify(type: Repo.EventType, obj: Any) {
        synchronized(events) {
            events.onNext(
                Repo.Event(
                    type,
                    obj
                )
            )
        }
    }

    // Helper for the vararg selects. `where` narrows the base query, and copyFromRealm detaches
    // the results before `use` closes the instance.
    private fun selectAll(where: (RealmQuery<T>) -> RealmQuery<T>): List<T> {
        realm.use {
            it.refresh()
            return it.copyFromRealm(where(query(it)).findAll())
        }
    }

    // Refreshes first, so a count taken on a thread with a cached instance includes rows other
    // threads have already committed.
    override fun countAll(): Long {
        realm.use {
            it.refresh()
            return it.where(type).count()
        }
    }

    // Returns null when the table is empty or the field is null in every row.
    override fun max(fieldName: String): Number? {
        realm.use {
            it.refresh()
            return it.where(type).max(fieldName)
        }
    }

    override fun min(fieldName: String): Number? {
        realm.use {
            it.refresh()
            return it.where(type).min(fieldName)
        }
    }

    override fun count(key: String, value: String): Long {
        realm.use {
            it.refresh()
            return it.where(type).equalTo(key, value).count()
        }
    }

    // Both conditions must hold. For example, key1 "visit_id"="A" and key2 "_state"="SENT" counts
    // only SENT rows of visit A.
    override fun count(key1: String, value1: String, key2: String, value2: String): Long {
        realm.use {
            it.refresh()
            return it.where(type).equalTo(key1, value1).equalTo(key2, value2).count()
        }
    }

    // Counts rows where key1 equals value1 and key2 is none of `values`. With values
    // ["SENT","RECEIVED"], a row in state "SENDING" is counted.
    override fun countWithNotInList(
        key1: String,
        value1: String,
        key2: String,
        values: Array<String>
    ): Long {
        realm.use {
            it.refresh()
            return it.where(type).equalTo(key1, value1).not().`in`(key2, values).count()
        }
    }

    // An upsert by primary key: a row whose key already exists is overwritten, otherwise one is
    // added. No event is sent, unlike insert and update.
    override fun set(t: T) {
        exec({ it.copyToRealmOrUpdate(t) })
    }

    override fun set(t: List<T>) {
        exec({ it.copyToRealmOrUpdate(t) })
    }

    // The identity lambda leaves the query unfiltered, so every row of the table is returned as
    // detached copies.
    override fun select() = selectAll { it }

    // Looks up the "id" field through the string select; returns null when nothing matches, and
    // the first copy if several do.
    override fun selectWithId(id: String) = select("id", id).firstOrNull()
    override fun selectWithId(id: Long) = select("id", id).firstOrNull()

    // insert and update perform the same upsert and differ only in the event type they publish.
    // The event carries the caller's object, not a stored copy.
    override fun insert(t: T) {
        set(t)
        notify(Repo.EventType.INSERT, t)
    }

    override fun update(t: T) {
        set(t)
        notify(Repo.EventType.UPDATE, t)
    }

    // For lists the event payload is the whole list, so subscribers must expect either one object
    // or a List.
    override fun insert(t: List<T>) {
        set(t)
        notify(Repo.EventType.INSERT, t)
    }

    override fun update(t: List<T>) {
        set(t)
        notify(Repo.EventType.UPDATE, t)
    }

    // Empties this table only. The event payload is the Class object, not a row.
    override fun delete() {
        exec({ it.delete(type) })
        notify(Repo.EventType.DELETE, type)
    }

    // Deletes one at a time, so each element gets its own transaction and DELETE event.
    override fun deleteRequests(t: List<Request>) = t.forEach { delete(it) }

    override fun deleteScenes(t: List<Scene>) = t.forEach { delete(it) }

    // Copies the matches before deleting, because managed results can no longer be read after
    // deleteAllFromRealm. Only the first copy is published, and only when at least one row
    // matched; if three rows match, all three go but one event is sent.
    override fun delete(key: String, value: String) {
        realm.use { realm ->
            val photoRequest = realm.where(type).equalTo(key, value).findAll()
            val photoRequests = realm.copyFromRealm(photoRequest)
            val photorequest = photoRequests.firstOrNull() as RealmObject?
            realm.executeTransaction {
                photoRequest.deleteAllFromRealm()
            }
            if (photorequest != null) {
                notify(Repo.EventType.DELETE, photorequest)
            }
        }
    }

    // Same flow as the single-key delete, with both equalities required.
    override fun delete(key1: String, value1: String, key2: String, value2: String) {
        realm.use { realm ->
            val photoRequest = realm.where(type).equalTo(key1, value1).equalTo(key2, value2).findAll()
            val photoRequests = realm.copyFromRealm(photoRequest)
            val photorequest = photoRequests.firstOrNull() as RealmObject?
            realm.executeTransaction {
                photoRequest.deleteAllFromRealm()
            }
            if (photorequest != null) {
                notify(Repo.EventType.DELETE, photorequest)
            }
        }
    }

    override fun delete(key: String, value: Long) {
        realm.use { realm ->
            val photoRequest = realm.where(type).equalTo(key, value).findAll()
            val photoRequests = realm.copyFromRealm(photoRequest)
            val photorequest = photoRequests.firstOrNull() as RealmObject?
            realm.executeTransaction {
                photoRequest.deleteAllFromRealm()
            }
            if (photorequest != null) {
                notify(Repo.EventType.DELETE, photorequest)
            }
        }
    }

    // Removes every row whose `key` is null, with no event.
    override fun deleteNull(key: String) {
        realm.use { realm ->
            val photoRequest = realm.where(type).isNull(key).findAll()
            realm.executeTransaction {
                photoRequest.deleteAllFromRealm()
            }
        }
    }

    // Unlike delete(key, value), no copy is made and no event is sent.
    override fun deleteAll(key: String, value: String) {
        realm.use { realm ->
            val photoRequest = realm.where(type).equalTo(key, value).findAll()
            realm.executeTransaction {
                photoRequest.deleteAllFromRealm()
            }
        }
    }

    // Compares getObjectId() in Kotlin over every row instead of filtering in the query, and
    // deletes only the first match. The event is sent even when nothing matched.
    fun deleteWithObjId(t: T) {
        exec(
            {
                val rs = query(it).findAll()
                val m = rs.firstOrNull { it.getObjectId() == t.getObjectId() }
                m?.deleteFromRealm()
            }
        )
        notify(Repo.EventType.DELETE, t)
    }

    // A Request row is found by its timeCreate value; only the first match is removed. The event
    // is sent whether or not a row was found.
    override fun delete(t: Request) {
        exec(
            {
                it.where(type).equalTo("timeCreate", t.timeCreate).findFirst()
                    ?.deleteFromRealm()
            }
        )
        notify(Repo.EventType.DELETE, t)
    }

    override fun delete(t: StoreVisit) {
        exec(
            {
                it.where(type).equalTo("id", t.id).findFirst()?.deleteFromRealm()
            }
        )
        notify(Repo.EventType.DELETE, t)
    }

    // The copy is taken before deletion so the event carries readable data. The event fires only
    // when a row was found, and it is sent from inside the transaction.
    override fun deleteWithId(id: String) {
        exec(
            {
                val obj = it.where(type).equalTo("id", id).findFirst()
                if (obj != null) {
                    val itemForNotify = it.copyFromRealm(obj)
                    obj.deleteFromRealm()
                    notify(Repo.EventType.DELETE, itemForNotify)
                }
            }
        )
    }

    // Attachments are matched on "url" rather than an id field.
    override fun delete(t: AttachmentsEntities) {
        exec(
            { realm ->
                realm.where(type).equalTo("url", t.url).findFirst()?.deleteFromRealm()
            }
        )
        notify(Repo.EventType.DELETE, t)
    }

    override fun delete(t: Scene) {
        exec(
            {
                it.where(type).equalTo("id", t.id).findFirst()?.deleteFromRealm()
            }
        )
        notify(Repo.EventType.DELETE, t)
    }

    // Photos are keyed by "photo_id"; only the first match is deleted.
    override fun delete(t: Photo) {
        exec(
            {
                it.where(type).equalTo("photo_id", t.photo_id).findFirst()?.deleteFromRealm()
            }
        )
        notify(Repo.EventType.DELETE, t)
    }

    // Calls deleteFromRealm on the object passed in, inside the transaction exec opens.
    override fun deleteItem(t: T) {
        exec({ it -> t.deleteFromRealm() })
        notify(Repo.EventType.DELETE, t)
    }

    override fun select(key: String, value: String?): List<T> {
        realm.use {
            it.refresh()
            return it.copyFromRealm(it.where(type).equalTo(key, value).findAll())
        }
    }

    // Skips refresh(), so on a thread whose cached instance has not advanced, rows committed
    // elsewhere since may be missing.
    override fun selectWithoutRefresh(key: String, value: String): List<T> {
        realm.use {
            return it.copyFromRealm(it.where(type).equalTo(key, value).findAll())
        }
    }

    override fun selectNull(key: String): List<T> {
        realm.use {
            it.refresh()
            return it.copyFromRealm(it.where(type).isNull(key).findAll())
        }
    }

    // Rows with a null sortKey are dropped and the rest run from largest to smallest, so element 0
    // is the latest. With sortKey values 5, null and 9, the result is [9, 5].
    override fun selectLastBySortedKey(key: String, value: Long, sortKey: String): List<T> {
        realm.use {
            it.refresh()
            return it.copyFromRealm(
                it.where(type)
                    .equalTo(key, value)
                    .isNotNull(sortKey)
                    .sort(sortKey, Sort.DESCENDING)
                    .findAll()
            )
        }
    }

    // The same filter as selectLastBySortedKey but unsorted, so order is whatever Realm returns.
    override fun selectByKeyAndNotNull(key: String, value: Long, sortKey: String): List<T> {
        realm.use {
            it.refresh()
            return it.copyFromRealm(
                it.where(type)
                    .equalTo(key, value)
                    .isNotNull(sortKey)
                    .findAll()
            )
        }
    }

    override fun selectLastBySortedKey(key: String, value: String, sortKey: String): List<T> {
        realm.use {
            it.refresh()
            return it.copyFromRealm(
                it.where(type)
                    .equalTo(key, value)
                    .isNotNull(sortKey)
                    .sort(sortKey, Sort.DESCENDING)
                    .findAll()
            )
        }
    }

    override fun selectByKeyAndNotNull(key: String, value: String, sortKey: String): List<T> {
        realm.use {
            it.refresh()
            return it.copyFromRealm(
                it.where(type)
                    .equalTo(key, value)
                    .isNotNull(sortKey)
                    .findAll()
            )
        }
    }

    override fun select(key: String, value: Long): List<T> {
        realm.use {
            it.refresh()
            return it.copyFromRealm(it.where(type).equalTo(key, value).findAll())
        }
    }

    override fun select(key: String, value: Int): List<T> {
        realm.use {
            it.refresh()
            return it.copyFromRealm(it.where(type).equalTo(key, value).findAll())
        }
    }

    override fun select(key: String, value: Boolean): List<T> {
        realm.use {
            it.refresh()
            return it.copyFromRealm(it.where(type).equalTo(key, value).findAll())
        }
    }

    // At most `limit` rows come back; which ones follows the table's natural order, since no sort
    // is applied.
    override fun selectLimited(key: String, value: Boolean, limit: Long): List<T> {
        realm.use {
            it.refresh()
            return it.copyFromRealm(it.where(type).equalTo(key, value).limit(limit).findAll())
        }
    }

    // The inverse of select(key, Boolean): returns the rows where the field differs from `value`.
    override fun selectNotEqual(key: String, value: Boolean): List<T> {
        realm.use {
            it.refresh()
            return it.copyFromRealm(it.where(type).notEqualTo(key, value).findAll())
        }
    }

    override fun select(key1: String, value1: String, key2: String, value2: String): List<T> {
        realm.use {
            it.refresh()
            return it.copyFromRealm(
                it.where(type).equalTo(key1, value1).equalTo(key2, value2).findAll()
            )
        }
    }

    override fun select(key1: String, value1: String, key2: String, value2: Boolean): List<T> {
        realm.use {
            it.refresh()
            return it.copyFromRealm(
                it.where(type).equalTo(key1, value1).equalTo(key2, value2).findAll()
            )
        }
    }

    override fun select(key1: String, value1: Long, key2: String, value2: Long): List<T> {
        realm.use {
            it.refresh()
            return it.copyFromRealm(
                it.where(type).equalTo(key1, value1).equalTo(key2, value2).findAll()
            )
        }
    }

    // Matches rows where either condition holds, or both.
    override fun selectOr(key1: String, value1: Boolean, key2: String, value2: Boolean): List<T> {
        realm.use {
            it.refresh()
            return it.copyFromRealm(
                it.where(type).equalTo(key1, value1).or().equalTo(key2, value2).findAll()
            )
        }
    }

    override fun selectOr(key1: String, value1: String, key2: String, value2: String): List<T> {
        realm.use {
            it.refresh()
            return it.copyFromRealm(
                it.where(type).equalTo(key1, value1).or().equalTo(key2, value2).findAll()
            )
        }
    }

    // Each pair names a field and its value; the value's type picks the equalTo overload and a
    // null value matches rows where the field is null. All pairs must hold.
    fun select(vararg pairs: Pair<String, Any?>): List<T> =
        selectAll { query -> pairs.fold(query) { q, pair -> q.equalTo(pair) } }

    // Matches rows where at least one of the pairs holds.
    fun selectOr(vararg pairs: Pair<String, Any?>): List<T> =
        selectAll { query -> pairs.foldIndexed(query) { i, q, pair -> (if (i > 0) q.or() else q).equalTo(pair) } }

    // Picks the equalTo overload by the runtime type of the value. ("id", 5L) uses the Long
    // overload, a bare literal 5 boxes to Int, and ("id", null) becomes isNull. A Double or other
    // type throws. With no pairs, both vararg folds return the unfiltered query, so every row
    // comes back.
    private fun RealmQuery<T>.equalTo(pair: Pair<String, Any?>): RealmQuery<T> =
        when (val value = pair.second) {
            null -> isNull(pair.first)
            is String -> equalTo(pair.first, value)
            is Boolean -> equalTo(pair.first, value)
            is Int -> equalTo(pair.first, value)
            is Long -> equalTo(pair.first, value)
            else -> throw IllegalArgumentException("Unsupported value type for ${pair.first}: ${value.javaClass}")
        }

    // key1 must equal value1 and key2 must differ from value2. For example, visit A's rows other
    // than those in state "SENT".
    override fun selectNot(key1: String, value1: String, key2: String, value2: String): List<T> {
        realm.use {
            it.refresh()
            return it.copyFromRealm(
                it.where(type).equalTo(key1, value1).notEqualTo(key2, value2).findAll()
            )
        }
    }

    override fun selectNot(key1: String, value1: Long, key2: String, value2: String): List<T> {
        realm.use {
            it.refresh()
            return it.copyFromRealm(
                it.where(type).equalTo(key1, value1).notEqualTo(key2, value2).findAll()
            )
        }
    }

    // The grouping reads as _date1 set, _state not CREATE, and (_date2 null or _state OPEN). A
    // visit with _date1 set, state "CLOSED" and _date2 null is still returned.
    override fun selectOpenedVisits(): List<T> {
        realm.use {
            it.refresh()
            return it.copyFromRealm(
                it.where(type)
                    .isNotNull("_date1")
                    .notEqualTo("_state", "CREATE")
                    .beginGroup().isNull("_date2").or().equalTo("_state", "OPEN").endGroup()
                    .findAll()
            )
        }
    }

    // Returns RECEIVED photos of one scene whose photo_number is above the given one, in ascending
    // order, so element 0 is the next photo. From 3, with numbers 2, 4 and 7, the result is [4,
    // 7].
    override fun selectNextPhoto(sceneId: String, photoNumer: Long): List<T> {
        realm.use {
            it.refresh()
            return it.copyFromRealm(
                it.where(type)
                    .equalTo("scene_id", sceneId)
                    .equalTo("_state", "RECEIVED")
                    .greaterThan("photo_number", photoNumer)
                    .sort("photo_number")
                    .findAll()
            )
        }
    }

    // A substring match on `key`. Realm's default string comparison is case-sensitive.
    override fun contains(key: String, value: String): List<T> {
        realm.use {
            it.refresh()
            return it.copyFromRealm(it.where(type).contains(key, value).findAll())
        }
    }

    // NFD splits accented letters into a base letter plus combining marks, and the regex then
    // removes the marks. So "é" becomes "e".
    private fun stripDiacritics(str: String): String {
        val normalized = Normalizer.normalize(str, Normalizer.Form.NFD)
        val pattern = "\\p{InCombiningDiacriticalMarks}+".toRegex()
        return pattern.replace(normalized, "")
    }

    // Both queries run before any write, and an early return keeps the transaction and logging off
    // the common path where nothing needs moving.
    override fun migrate() {
        realm.use { realm ->
            val widgetsVisitStoreVisits = realm.where(StoreVisit::class.java).isNotNull("widgets")
                .or().isNotNull("oldAssortment")
                .or().isNotNull("productGroups")
                .or().isNotNull("shareShelf")
                .or().isNotNull("tasksResult").findAll()

            val tasksPhotos = realm.where(Photo::class.java).isNotNull("tasks").findAll()

            if (widgetsVisitStoreVisits.isEmpty() && tasksPhotos.isEmpty()) {
                return
            }

            // Logs how many visits and photos need moving.
            AnalyticHelper().d("migrate", "Необходима миграция данных. Визитов: ${widgetsVisitStoreVisits.size}, фото: ${tasksPhotos.size}.")

            // The whole move is one transaction, so a failure rolls everything back. The Throwable
            // is only logged, and the caller never learns that migration failed.
            try {
                realm.executeTransaction {
                    widgetsVisitStoreVisits.forEach {
                        // VisitResults is built with the visit's id, which links the moved data
                        // back to its visit.
                        val visitResults = VisitResults(it.id)

                        // Values are copied into VisitResults before the visit's fields are
                        // nulled; reversing these two steps would copy nulls.
                        visitResults.widgets = it.widgets
                        visitResults.oldAssortment = it.oldAssortment
                        visitResults.productGroups = it.productGroups
                        visitResults.shareShelf = it.shareShelf
                        visitResults.tasksResult = it.tasksResult

                        it.run {
                            widgets = null
                            oldAssortment = null
                            productGroups = null
                            shareShelf = null
                            tasksResult = null
                        }

                        realm.insertOrUpdate(visitResults)
                        realm.insertOrUpdate(it)
                    }

                    // An existing PhotoData for the photo is reused, otherwise a new one is
                    // created with its id. The tasks are copied across and the photo's tasks field
                    // is then cleared.
                    tasksPhotos.forEach {
                        val photoData = realm.where(PhotoData::class.java)
                            .equalTo("photoId", it.photo_id)
                            .findFirst() ?: PhotoData(it.photo_id)

                        photoData.apply {
                            this.tasks = it.tasks
                            realm.insertOrUpdate(this)
                        }

                        it.tasks = null
                        realm.insertOrUpdate(it)
                    }
                }

                AnalyticHelper().d("migrate", "Миграция данных выполнена успешно.")
            } catch (th: Throwable) {
                AnalyticHelper().e("migrate", "Ошибка миграции данных: $th")
            }
        }
    }

    // Takes photos that are SENT or RECEIVED and not marked realogram-received, and keeps those
    // with no pending RequestPhotoRealogramm for their photo_id. It runs one count query per
    // photo. POJOs are built inside `use` because the managed rows are unreadable once the
    // instance closes.
    override fun photosWithNotReceivedRealogramm(): List<PhotoPOJO> {
        val photos = LinkedList<PhotoPOJO>()
        realm.use { realm ->
            realm.refresh()
            val realmResults = realm.where(Photo::class.java).equalTo("isRealogramReceived", false)
                .beginGroup().equalTo("_state", "SENT").or().equalTo("_state", "RECEIVED").endGroup()
                .findAll()

            realmResults.forEach {
                val realogrammRequests = realm.where(RequestPhotoRealogramm::class.java).equalTo("photoId", it.photo_id).count()
                if (realogrammRequests == 0L) {
                    val photoPOJO = PhotoPOJO().apply {
                        this.photoId = it.photo_id
                        this.visitId = it.visit_id
                        this.state = it._state
                    }

                    photos.add(photoPOJO)
                }
            }
        }

        return photos
    }

    // Maps only id, visit id and state into plain objects instead of copying whole Photo rows.
    override fun photosPOJO(key: String, value: String): List<PhotoPOJO> {
        val photos = LinkedList<PhotoPOJO>()
        realm.use {
            it.refresh()
            val realmPhotos = it.where(Photo::class.java).equalTo(key, value).findAll()

            realmPhotos.forEach {
                val photoPOJO = PhotoPOJO().apply {
                    this.photoId = it.photo_id
                    this.visitId = it.visit_id
                    this.state = it._state
                }

                photos.add(photoPOJO)
            }
        }

        return photos
    }

    // True when the visit has at least one photo in READY_TO_SEND, SENDING, SENT or RECEIVED.
    // Photos in any other state do not count.
    override fun existGoodPhotos(visitId: String): Boolean {
        realm.use {
            it.refresh()

            val count = it.where(Photo::class.java)
                .equalTo("visit_id", visitId)
                .beginGroup()
                .equalTo("_state", "READY_TO_SEND")
                .or().equalTo("_state", "SENDING")
                .or().equalTo("_state", "SENT")
                .or().equalTo("_state", "RECEIVED")
                .endGroup()
                .count()

            return count > 0
        }
    }

    companion object {
        /**
         * Each read builds a new chain: subscription happens on the IO scheduler and delivery on
         * the Android main thread. Every subscriber first receives the latest event from any
         * repository.
         */
        val uiEvents: Observable<Repo.Event>
            get() = events.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
}
