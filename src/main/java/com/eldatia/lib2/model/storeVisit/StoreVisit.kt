/*
 * Stores one store visit as a Realm object that can also be serialized, holding its timestamps, a
 * state string, request timestamps and cached result strings. The companion object finds visits
 * through the store-visit repository and decides whether one has expired from the app's visit
 * settings, using either a closing weekday or a number of days. create(), start() and resume() set
 * the date and state, then copy them onto the matching Store row through updateStore(). delete()
 * runs the opposite way: it resets that Store row, removes the visit's photos and scenes, and then
 * deletes the visit. The visit* properties do not use this object's own fields; they read and
 * write a separate VisitResults row keyed by this visit's id.
 */
package com.eldatia.lib2.model.storeVisit

import com.google.gson.annotations.SerializedName
import com.eldatia.lib2.app.AppApp
import com.eldatia.lib2.app.AppRepo
import com.eldatia.lib2.common.repo.Repo
import com.eldatia.lib2.model.saveScene.Scene
import com.eldatia.lib2.model.storeVisit.entities.VisitResults
import com.eldatia.lib2.model.storeVisit.entities.VisitTask
import com.eldatia.lib2.model.v1.postPhoto.Photo
import com.eldatia.lib2.model.v1.stores.entities.Store
import com.eldatia.lib2.presentation.support.analytics.AnalyticHelper
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.io.Serializable
import org.joda.time.DateTime

open class StoreVisit() : RealmObject(),
    Repo.Obj,
    Serializable {
    /**
     * Primary key. The init block fills it with a fresh UUID, so each new instance gets its own id
     * until setId or a deserializer replaces it.
     */
    @PrimaryKey
    @SerializedName("id")
    @JvmField var id: String = ""

    @SerializedName("store")
    @JvmField var store: Long = 0

    @SerializedName("externalVisitId")
    @JvmField var externalVisitId: String? = null

    @SerializedName("externalStoreId")
    @JvmField var externalStoreId: String? = null

    @SerializedName("externalUserId")
    @JvmField var externalUserId: String? = null

    /**
     * Start time in epoch millis, set once by create() or start(). Expiry, getLast, getPrevious
     * and getNext all depend on it.
     */
    @SerializedName("_date1")
    @JvmField var _date1: Long? = null

    /**
     * End time in epoch millis. duration(), stopped() and the no-resume branch of addPeriod read
     * it, and resume() clears it back to null.
     */
    @SerializedName("_date2")
    @JvmField var _date2: Long? = null

    /**
     * Starts as the empty string from init. It then takes the CREATE or OPEN constant in
     * create()/start()/resume(), and opened(), started(), stopped() and created() compare against
     * it.
     */
    @JvmField var _state: String = ""

    @SerializedName("taskId")
    @JvmField var taskId: String? = null

    /**
     * Millis of the last resume(). While it is set, addPeriod measures from here instead of from
     * _date1/_date2.
     */
    @JvmField var resumeDate: Long? = null

    /**
     * Running total in milliseconds, increased only through addPeriod.
     */
    @JvmField var period: Long = 0

    @JvmField var tasks: RealmList<VisitTask>? = null

    @JvmField var widgets: String? = null

    @SerializedName("_sent")
    @JvmField var _sent: Boolean? = null

    @JvmField var isCreated: Boolean? = null

    @JvmField var isShareshelfRecived: Boolean = false

    @JvmField var isWidgetRecived: Boolean = false

    @JvmField var isNeedSendBroadcast: Boolean = false

    /**
     * First-attempt and success times for each request kind, kept as strings; this class only
     * stores them.
     */
    @JvmField var dtFirstCreateRequest : String? = null
    @JvmField var dtSuccessCreateRequest : String? = null
    @JvmField var dtFirstCloseRequest : String? = null
    @JvmField var dtSuccessCloseRequest : String? = null
    @JvmField var dtFirstWidgetRequest : String? = null
    @JvmField var dtSuccessWidgetRequest : String? = null
    @JvmField var dtFirstShareShelfRequest : String? = null
    @JvmField var dtSuccessShareShelfRequest : String? = null

    @JvmField var recivedStore: String? = null
    @JvmField var recivedPhotos : String? = null

    @JvmField var isDownloaded : Boolean = false

    //закешированные полученные результаты по визиту

    //старые результаты ассортимента
    @JvmField var oldAssortment: String? =  null
    //полученные результаты продуктовых групп ассортимента в текущем визите
    @JvmField var productGroups: String? =  null
    //результаты выполнений заданий в визите
    @JvmField var tasksResult: String? =  null
    //результаты шейршелфа в рамках текущего визита
    @JvmField var shareShelf: String? =  null

    /**
     * Runs before the body of either secondary constructor, so those constructors only overwrite
     * store and the external ids and keep the generated id.
     */
    init {
        id = AppApp.get().createUUID()
        _sent = false
        _state = ""
    }

    constructor(store: Long) : this() {
        this.store = store
    }

    constructor(externalVisitId: String, externalStoreId: String, storeId: Long) : this() {
        this.externalVisitId = externalVisitId
        this.externalStoreId = externalStoreId
        this.store = storeId
    }

    companion object {
        private fun repo() = AppRepo.storeVisits

        /**
         * Returns true once the visit's closing moment has passed. With date_ null, Joda's
         * DateTime(null) means now, so the deadline is measured from the current time.
         */
        fun expiredWithDate(date_: Long?): Boolean {
            val settings = AppApp.get().settings

            // closeOn is compared with Joda's day of week, where Monday is 1 and Sunday is 7.
            val closeOn = settings.visit.closeOn
            if (closeOn != null) {
                var close_on = closeOn
                val date = DateTime(date_)
                val day = date.getDayOfWeek()
                // A visit made on or after the closing weekday rolls to next week's. Example:
                // visit on Wednesday (3) with closeOn 5 gives diff 2, so the visit expires after
                // Friday 00:00. Visit on Friday (5) gives 12 - 5 = 7, so it expires after next
                // Friday 00:00.
                if (day >= close_on) {
                    close_on += 7
                }
                val diff = close_on - day
                val date_visit = DateTime(date).withTimeAtStartOfDay().plusDays(diff)
                return (date_visit.compareTo(DateTime.now()) >= 0).not()
            } else {
                // Example: with closeAfter 2, a visit at Monday 15:00 expires once now is past
                // Wednesday 00:00. Without a setting, one day is used, so it expires after Tuesday
                // 00:00.
                val date = DateTime(date_).withTimeAtStartOfDay()
                val closeAfter = settings.visit.closeAfter
                val date_next_ = if (closeAfter != null) closeAfter.toInt() else 1
                val date_next = date.plusDays(date_next_)
                return (date_next.compareTo(DateTime.now()) >= 0).not()
            }
        }

        /**
         * Looks up by primary key and returns null when no row matches.
         */
        operator fun get(id: String?): StoreVisit? {
            return repo().select("id", id).firstOrNull()
        }

        fun get(store: Store): List<StoreVisit> {
            return repo().select("store", store.id)
        }

        operator fun get(storeId: Long): List<StoreVisit> {
            return repo().select("store", storeId)
        }

        fun get(storeId: Long, date1: Long): List<StoreVisit> {
            return repo().select("store", storeId, "_date1", date1)
        }

        /**
         * Walks the rows returned for this store and returns the first one that has not expired,
         * or null if there are no rows or all have expired. Which row wins depends on the order
         * selectLastBySortedKey returns.
         */
        fun getLast(storeId: Long): StoreVisit? {
            repo().selectLastBySortedKey("store", storeId, "_date1").forEach {
                if (it.expired().not()) return it
            }
            return null
        }

        /**
         * Same as the store variant, but matches on externalVisitId.
         */
        fun getLast(externalVisitId: String): StoreVisit? {
            repo().selectLastBySortedKey("externalVisitId", externalVisitId, "_date1").forEach {
                if (it.expired().not()) return it
            }
            return null
        }

        /**
         * Drops visits that have no _date1, which lets the !! in getPrevious/getNext hold, and
         * sorts the rest newest first.
         */
        private fun getByDate1(storeId: Long): List<StoreVisit> {
            return repo().select("store", storeId)
                .filter { it.get_date1() != null }
                .sortedByDescending { it.get_date1() }
        }

        /**
         * Deletes every photo one by one so that each Photo's own delete runs, then bulk-clears
         * scenes and store visits. Store rows keep their lastVisitDate and lastVisitState.
         */
        fun clear_() {
            AppRepo.photos.select().forEach {
                it.delete()
            }
            AppRepo.scenes.delete()
            AppRepo.storeVisits.delete()
            repo().delete()
        }

        /**
         * Values written to _state by create() and by start()/resume(). CLOSED is only compared
         * against elsewhere.
         */
        const val CREATE = "CREATE"
        const val OPEN = "OPEN"
        const val CLOSED = "CLOSED"

        /**
         * Strictly earlier than date; a visit with exactly that time is in neither this list nor
         * getNext's. Results stay newest first.
         */
        fun getPrevious(storeId: Long, date: Long): List<StoreVisit> {
            return getByDate1(storeId).filter { it.get_date1()!! < date }
        }

        fun getNext(storeId: Long, date: Long): List<StoreVisit> {
            return getByDate1(storeId).filter { it.get_date1()!! > date }
        }
    }

    fun getId(): String {
        return this.id
    }

    fun setId(id: String) {
        this.id = id
    }

    fun getStore(): Long {
        return this.store
    }

    fun setStore(store: Long) {
        this.store = store
    }

    fun getExternalVisitId(): String? {
        return this.externalVisitId
    }

    fun setExternalVisitId(externalVisitId: String?) {
        this.externalVisitId = externalVisitId
    }

    fun getExternalStoreId(): String? {
        return this.externalStoreId
    }

    fun setExternalStoreId(externalStoreId: String?) {
        this.externalStoreId = externalStoreId
    }

    fun getExternalUserId(): String? {
        return this.externalUserId
    }

    fun setExternalUserId(externalUserId: String?) {
        this.externalUserId = externalUserId
    }

    override fun getObjectId(): String {
        return this.id
    }

    fun get_date1(): Long? {
        return this._date1
    }

    fun set_date1(date1: Long?) {
        this._date1 = date1
    }

    fun get_date2(): Long? {
        return this._date2
    }

    fun set_date2(date2: Long?) {
        this._date2 = date2
    }

    fun get_sent(): Boolean? {
        return this._sent
    }

    /**
     * Property view of _sent, next to the get_sent() accessor.
     */
    var is_sent: Boolean?
        get() = _sent
        set(sent) {
        this._sent = sent
    }

    fun getTaskId(): String? {
        return this.taskId
    }

    fun setTaskId(taskId: String?) {
        this.taskId = taskId
    }

    fun getResumeDate(): Long? {
        return this.resumeDate
    }

    fun setResumeDate(resumeDate: Long?) {
        this.resumeDate = resumeDate
    }

    fun getPeriod(): Long {
        return this.period
    }

    fun setPeriod(period: Long) {
        this.period = period
    }

    /**
     * Adds elapsed time to period. If the visit was never resumed, it adds _date2 - _date1, or 0
     * when either is missing; for example, 1000 and 4000 add 3000. After resume(), it adds
     * currentTime - resumeDate; for example, resumeDate 10000 and currentTime 12500 add 2500.
     */
    fun addPeriod(currentTime: Long) {
        var newDelta: Long
        if (resumeDate == null) {
            val date1_ = _date1
            newDelta = if (date1_ != null) {
                val date2_ = _date2
                if (date2_ != null) {
                    (date2_ - date1_)
                } else {
                    0.toLong()
                }
            } else {
                0.toLong()
            }
        } else {
            // The !! holds because the branch above handled null. resumeDate keeps its value
            // afterward.
            newDelta = (currentTime - resumeDate!!)
        }

        this.period += newDelta
    }

    fun getTasks(): RealmList<VisitTask>? {
        return this.tasks
    }

    fun setTasks(tasks: RealmList<VisitTask>?) {
        this.tasks = tasks
    }

    fun isCreated() : Boolean?{
        return isCreated
    }

    /**
     * This reads the isCreated flag. The created() method further down checks _state == CREATE
     * instead, and the two can disagree.
     */
    var created: Boolean?
        get() = isCreated
        set(created) {
        isCreated = created
    }

    fun isShareshelfRecived() : Boolean{
        return isShareshelfRecived
    }

    var shareshelfRecived: Boolean
        get() = isShareshelfRecived
        set(shareshelfRecived) {
        this.isShareshelfRecived = shareshelfRecived
    }

    fun isWidgetRecived() : Boolean{
        return isWidgetRecived
    }

    var widgetRecived: Boolean
        get() = isWidgetRecived
        set(widgetRecived) {
        this.isWidgetRecived = widgetRecived
    }

    fun isNeedSendBroadcast() : Boolean {
        return isNeedSendBroadcast
    }

    var needSendBroadcast: Boolean
        get() = isNeedSendBroadcast
        set(needSendBroadcast) {
        isNeedSendBroadcast = needSendBroadcast
    }

    fun get_state(): String {
        return this._state
    }

    fun set_state(state: String) {
        this._state = state
    }

    /**
     * True only while the state is OPEN and a start time exists.
     */
    fun opened(): Boolean {
        return _date1 != null && _state == OPEN
    }

    /**
     * True for any state other than CREATE once _date1 is set, including the initial empty state.
     */
    fun started(): Boolean {
        return _date1 != null && _state != CREATE
    }

    /**
     * Example: _date2 set with state CLOSED gives true. After resume() clears _date2 and sets
     * OPEN, it gives false.
     */
    fun stopped(): Boolean {
        return _date2 != null && _state != OPEN
    }

    fun created(): Boolean {
        return _state == CREATE
    }

    fun getDtFirstCreateRequest(): String? {
        return dtFirstCreateRequest
    }

    fun setDtFirstCreateRequest(dtFirstCreateRequest: String?) {
        this.dtFirstCreateRequest = dtFirstCreateRequest
    }

    fun getDtSuccessCreateRequest(): String? {
        return dtSuccessCreateRequest
    }

    fun setDtSuccessCreateRequest(dtSuccessCreateRequest: String?) {
        this.dtSuccessCreateRequest = dtSuccessCreateRequest
    }

    fun getDtFirstCloseRequest(): String? {
        return dtFirstCloseRequest
    }

    fun setDtFirstCloseRequest(dtFirstCloseRequest: String?) {
        this.dtFirstCloseRequest = dtFirstCloseRequest
    }

    fun getDtSuccessCloseRequest(): String? {
        return dtSuccessCloseRequest
    }

    fun setDtSuccessCloseRequest(dtSuccessCloseRequest: String?) {
        this.dtSuccessCloseRequest = dtSuccessCloseRequest
    }

    fun getDtFirstWidgetRequest(): String? {
        return dtFirstWidgetRequest
    }

    fun setDtFirstWidgetRequest(dtFirstWidgetRequest: String?) {
        this.dtFirstWidgetRequest = dtFirstWidgetRequest
    }

    fun getDtSuccessWidgetRequest(): String? {
        return dtSuccessWidgetRequest
    }

    fun setDtSuccessWidgetRequest(dtSuccessWidgetRequest: String?) {
        this.dtSuccessWidgetRequest = dtSuccessWidgetRequest
    }

    fun getDtFirstShareShelfRequest(): String? {
        return dtFirstShareShelfRequest
    }

    fun setDtFirstShareShelfRequest(dtFirstShareShelfRequest: String?) {
        this.dtFirstShareShelfRequest = dtFirstShareShelfRequest
    }

    fun getDtSuccessShareShelfRequest(): String? {
        return dtSuccessShareShelfRequest
    }

    fun setDtSuccessShareShelfRequest(dtSuccessShareShelfRequest: String?) {
        this.dtSuccessShareShelfRequest = dtSuccessShareShelfRequest
    }

    fun getRecivedStore(): String? {
        return recivedStore
    }

    fun setRecivedStore(recivedStore: String?) {
        this.recivedStore = recivedStore
    }

    fun getRecivedPhotos(): String? {
        return recivedPhotos
    }

    fun setRecivedPhotos(recivedPhotos: String?) {
        this.recivedPhotos = recivedPhotos
    }

    fun isDownloaded(): Boolean {
        return isDownloaded
    }

    var downloaded: Boolean
        get() = isDownloaded
        set(downloaded) {
        this.isDownloaded = downloaded
    }

    fun getWidgets(): String? {
        return widgets
    }

    fun setWidgets(widgets: String?) {
        this.widgets = widgets
    }


    fun getOldAssortment(): String? {
        return oldAssortment
    }

    fun setOldAssortment(oldAssortment: String?) {
        this.oldAssortment = oldAssortment
    }

    fun getProductGroups(): String? {
        return productGroups
    }

    fun setProductGroups(productGroups: String?) {
        this.productGroups = productGroups
    }

    fun getShareShelf(): String? {
        return shareShelf
    }

    fun setShareShelf(shareShelf: String?) {
        this.shareShelf = shareShelf
    }

    fun getTasksResult(): String? {
        return tasksResult
    }

    fun setTasksResult(tasksResult: String?) {
        this.tasksResult = tasksResult
    }

    /**
     * Uses the start time, so a visit with no _date1 is judged from the current moment.
     */
    fun expired(): Boolean {
        return expiredWithDate(_date1)
    }

    fun notExpired(): Boolean {
        return (expired().not())
    }

    /**
     * Requires both _date1 and _date2; !! throws if either is null, for example right after
     * resume().
     */
    fun duration(): Long {
        return _date2!! - _date1!!
    }

    /**
     * A visit counts only if it has left CREATE, has a start time, and has not reached its closing
     * deadline.
     */
    fun inVisit(): Boolean {
        return (started() && !expired())
    }

    /**
     * Each read queries VisitResults by this visit's id, so the value is never cached here and is
     * separate from the widgets field.
     */
    var visitWidgets: String?
        get() {
        var visit: VisitResults? = VisitResults.get(id)
        return visit?.widgets
    }

    /**
     * Creates the VisitResults row keyed by this visit's id on first write, then saves it. Each
     * visit* setter below works the same way, and each visit* getter returns null while no row exists.
     */
        set(visitWidgets) {
        var visit: VisitResults? = VisitResults.get(id)
        if(visit == null) {
            visit = VisitResults(id)
        }
        visit.widgets = visitWidgets
        AppRepo.visitResults.update(visit)
    }

    /**
     * Works like visitWidgets against the oldAssortment column of VisitResults, not against this
     * object's oldAssortment field.
     */
    var visitOldAssortment: String?
        get() {
        val visit: VisitResults? = VisitResults.get(id)
        return visit?.oldAssortment
    }

        set(visitOldAssortment) {
        var visit: VisitResults? = VisitResults.get(id)
        if(visit == null) {
            visit = VisitResults(id)
        }
        visit.oldAssortment = visitOldAssortment
        AppRepo.visitResults.update(visit)
    }

    /**
     * Works like visitWidgets for the productGroups column of VisitResults.
     */
    var visitProductGroups: String?
        get() {
        val visit: VisitResults? = VisitResults.get(id)
        return visit?.productGroups
    }

        set(visitProductGroups) {
        var visit: VisitResults? = VisitResults.get(id)
        if(visit == null) {
            visit = VisitResults(id)
        }
        visit.productGroups = visitProductGroups
        AppRepo.visitResults.update(visit)
    }

    /**
     * Works like visitWidgets for the shareShelf column of VisitResults.
     */
    var visitShareShelf: String?
        get() {
        val visit: VisitResults? = VisitResults.get(id)
        return visit?.shareShelf
    }

        set(visitShareShelf) {
        var visit: VisitResults? = VisitResults.get(id)
        if(visit == null) {
            visit = VisitResults(id)
        }
        visit.shareShelf = visitShareShelf
        AppRepo.visitResults.update(visit)
    }

    /**
     * Works like visitWidgets for the tasksResult column of VisitResults.
     */
    var visitTasksResult: String?
        get() {
        val visit: VisitResults? = VisitResults.get(id)
        return visit?.tasksResult
    }

        set(visitTasksResult) {
        var visit: VisitResults? = VisitResults.get(id)
        if(visit == null) {
            visit = VisitResults(id)
        }
        visit.tasksResult = visitTasksResult
        AppRepo.visitResults.update(visit)
    }
    /**
     * Resets the linked Store's last-visit fields first, even if another visit of that store is
     * newer. Scenes are fetched before photos are removed, and the visit row is deleted last, by
     * id.
     */
    fun delete() {
        clearStore()
        val scenes = Scene.getByVisit(this)
        Photo.getByVisit(id).forEach {
            it.delete()
        }
        scenes.forEach {
            it.delete()
        }
        AppRepo.storeVisits.deleteWithId(id)
    }

    /**
     * Creates a scene tied to this visit's id with state "CREATED", which is not the companion
     * CREATE value. It saves the scene and then writes this visit back through the repository.
     */
    fun addScene(): Scene {
        val scene = Scene(this.id)
        scene.state = "CREATED"
        AppRepo.scenes.set(scene)
        repo().set(this)
        return scene
    }

    /**
     * Clearing _date2 makes stopped() false, and setting resumeDate switches addPeriod to timing
     * from now. _date1 stays as it was.
     */
    fun resume() {
        _date2 = null
        _state = OPEN
        resumeDate = DateTime().millis
        AnalyticHelper().i("resumeVisit", "Продолжен визит $id")
        updateStore()
    }

    /**
     * The first call fixes _date1. Later calls only log an error, yet still set OPEN and push the
     * state to the store.
     */
    fun start() {
        if (_date1 == null) {
            _date1 = DateTime().millis
        } else {
            AnalyticHelper().e("visit.start", "Попытка изменить дату создания визита ${this.id}")
        }
        _state = OPEN
        AnalyticHelper().i("visit.start", "Начат визит ${this.id} для ${this.store}")
        updateStore()
    }

    /**
     * Same guard on _date1 as start(), but sets the CREATE state.
     */
    fun create() {
        if (_date1 == null) {
            _date1 = DateTime().millis
        } else {
            AnalyticHelper().e("visit.create", "Попытка изменить дату создания визита ${this.id}")
        }
        _state = CREATE
        AnalyticHelper().i("visit.create", "Создан визит ${this.id} для ${this.store}")
        updateStore()
    }

    /**
     * Copies the visit's start time and state onto its Store row. Nothing happens if no store with
     * that id exists.
     */
    fun updateStore() {
        val store = AppRepo.stores.select("id", this.store).firstOrNull()
        if (store != null) {
            store.lastVisitDate = _date1
            store.lastVisitState = _state
            AppRepo.stores.update(store)
        }
    }

    /**
     * Opposite of updateStore: sets the store's lastVisitDate to null and its lastVisitState to
     * the empty string.
     */
    fun clearStore() {
        val store = AppRepo.stores.select("id", this.store).firstOrNull()
        if (store != null) {
            store.lastVisitDate = null
            store.lastVisitState = ""
            AppRepo.stores.update(store)
        }
    }
}
