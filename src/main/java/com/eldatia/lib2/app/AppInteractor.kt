/*
 * Local domain logic over the repositories: finding visits and scenes, creating photos and scenes,
 * choosing widget data for a visit, geolocation checks, pruning old visits, free-space checks and
 * password storage. Widget lookups go through getWidgetByType, which parses the visitWidgets JSON
 * written by apiVisitWidgets. They pick a matrix type through getProductGroupCode and the
 * visitProductGroups JSON written by apiGetProductGroup. A new photo takes its number from the
 * scene's sequence and increments it, so the scene must be saved afterwards, as addPhoto does.
 * Pruning and the free-space check share the closed-visit limit from settings.
 */
package com.eldatia.lib2.app

import android.location.Location
import android.os.AsyncTask
import android.os.StatFs

import com.google.gson.Gson
import com.eldatia.lib2.R
import com.eldatia.lib2.api.services.offline.Service
import com.eldatia.lib2.model.getProductGroup.ProductGroups
import com.eldatia.lib2.model.getSceneTypes.etc.SceneTypeItem
import com.eldatia.lib2.model.getSettings.etc.GeolocationError
import com.eldatia.lib2.model.saveScene.Scene
import com.eldatia.lib2.model.storeVisit.StoreVisit
import com.eldatia.lib2.model.v1.getTasks.entities.Task
import com.eldatia.lib2.model.v1.postPhoto.Photo
import com.eldatia.lib2.model.v1.postPhoto.entities.CreateVisitData
import com.eldatia.lib2.model.v1.postPhoto.entities.PhotoTask
import com.eldatia.lib2.model.v1.stores.entities.Store
import com.eldatia.lib2.model.v1.visits.widgets.VisitWidgets
import com.eldatia.lib2.model.v1.visits.widgets.entities.Widget
import com.eldatia.lib2.model.v1.visits.widgets.entities.WidgetData
import com.eldatia.lib2.model.v1.visits.widgets.entities.WidgetTasksData
import com.eldatia.lib2.presentation.impl.fragment.store.StoreItem
import com.eldatia.lib2.presentation.impl.fragment.store.report.StoreReport
import com.eldatia.lib2.presentation.impl.fragment.store.report.assort.report.ReportAssortPresenter
import com.eldatia.lib2.presentation.support.analytics.AnalyticHelper
import com.eldatia.lib2.presentation.support.analytics.AnalyticStringBuilder
import com.eldatia.lib2.presentation.support.extensions.common.timestampRU
import com.eldatia.lib2.presentation.support.extensions.common.toBackendFormat

import io.reactivex.subjects.ReplaySubject

import java.util.Date

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

private const val ABSOLUTE_MAX_VISITS: Int = 20

private const val DEFAULT_MAX_VISITS: Int = 20

private const val KEYSTORE_PASSWORD_ALIAS = "password"

@Deprecated("")
class AppInteractor {

    /**
     * visitId wins and the store is then ignored. With only storeId, the store's last visit is
     * returned, and with neither, null.
     */
    fun getLastVisit(storeId: Long?, visitId: String?): StoreVisit? {
        return if (storeId == null && visitId == null) {
            null
        } else if (visitId == null) {
            StoreVisit.getLast(storeId!!)
        } else {
            getVisitById(visitId)
        }
    }

    fun getVisitById(visitId: String): StoreVisit? = StoreVisit.get(visitId)

    fun getVisitByExternalId(externalVisitId: String): StoreVisit? = StoreVisit.getLast(externalVisitId)

    fun getVisitWithId(visitId: String): StoreVisit? = StoreVisit.get(visitId)

    /**
     * Chooses the matrix type to show for a visit. It parses visitProductGroups and takes the
     * group with main == 1. With no widgets, that group's code is returned. If some widget has
     * that matrix type the code is kept; otherwise the first widget's matrix type is used, and the
     * same fallback applies when there is no main group. For example, main group A with widgets
     * [B, C] gives B, and with widgets [B, A] gives A. Returns null when the visit or its
     * product-group JSON is missing.
     */
    private fun getMainProductGroupFromWidget(
        visitId: String,
        widgets: List<WidgetData>? = null
    ): String? {
        val visit = AppRepo.storeVisits.select("id", visitId).firstOrNull()
        return visit?.let {
            it.visitProductGroups?.let { s ->
                val productgroups = Gson().fromJson(s, ProductGroups::class.java)
                productgroups.productGroups.find { productGroup ->
                    productGroup.main == 1
                }?.let { code ->
                    if (widgets.isNullOrEmpty()) {
                        code.productGroupCode
                    } else {
                        if (widgets.find { data -> data.matrixType == code.productGroupCode } != null){
                            code.productGroupCode
                        } else {
                            widgets.firstOrNull()?.matrixType
                        }
                    }
                } ?: widgets?.firstOrNull()?.matrixType
            }
        }
    }

    /**
     * OSA data for the matrix type chosen from the visit-level widget list.
     */
    fun getOSAWidgetDataForVisit(visit: StoreVisit): WidgetData? {
        return getWidgetByType(visit, AppApp.get().getString(R.string.osa))?.run {
            this.getByMatrixType(
                getProductGroupCode(this, null, visit)
            )
        }
    }

    /**
     * With an explicit matrixType, the lookup is by matrix type, and also by task when taskId is
     * given. Without one, the code comes from getProductGroupCode. If no code can be chosen, or
     * nothing matches it, the result falls back to the first usable widget data, or to the first
     * entry of the task's list when taskId is set.
     */
    fun getWidgetDataForVisit(type: String, visit: StoreVisit, taskId: String?, matrixType: String? = null): WidgetData? {
        return getWidgetByType(visit, type)?.run {
            if (matrixType != null) {
                if (taskId != null) {
                    this.getByMatrixTypeAndTaskId(matrixType, taskId)
                } else {
                    this.getByMatrixType(matrixType)
                }
            } else {
                val productGroupCode = getProductGroupCode(this, taskId, visit)
                productGroupCode?.let { this.getByMatrixType(it) } ?: getWidgetDataForVisitFirstOrNullWithTaskId(type, visit, taskId)
            }
        }
    }

    /**
     * Prefers a main entry without an error, then any entry without an error; an isError of null
     * counts as no error.
     */
    private fun getWidgetDataForVisitFirstOrNull(type: String, visit: StoreVisit): WidgetData? {
        return getWidgetByType(visit, type)?.run {
            this.widgetData
                ?.find { it.main == true && it.isError != true }
                ?: this.widgetData?.find { it.isError != true }
        }
    }

    /**
     * With a taskId this returns the first widget data of that task, without the error checks of
     * the visit-level variant.
     */
    private fun getWidgetDataForVisitFirstOrNullWithTaskId(
        type: String,
        visit: StoreVisit,
        taskId: String?
    ): WidgetData? {
        return if (taskId == null) {
            getWidgetDataForVisitFirstOrNull(type, visit)
        } else {
            getWidgetByType(visit, type)?.run {
                this.widgetTasksData
                    ?.find { it.taskId == taskId }
                    ?.widgetData?.firstOrNull()
            }
        }
    }

    /**
     * Uses the task's widget list when the task is found, else the visit-level list. It returns
     * the entry whose matrix type equals matrixType or, when matrixType is null, the chosen
     * product-group code.
     */
    fun getOSAWidgetDataByMatrixAndTaskId(
        visit: StoreVisit,
        matrixType: String?,
        localTaskId: String?
    ): WidgetData? {
        return getWidgetByType(visit, AppApp.get().getString(R.string.osa))?.run {
            val code = matrixType ?: getProductGroupCode(this, localTaskId, visit)
            val widgets = this.widgetTasksData?.find { it.taskId == localTaskId }?.widgetData ?: this.widgetData
            widgets?.firstOrNull {
                it.matrixType == code
            }
        }
    }

    /**
     * Same selection rule as getWidgetDataForVisitFirstOrNull, applied to the SOS widget.
     */
    fun getWidgetSosDataForVisitFirstOrNull(visit: StoreVisit): WidgetData? {
        return getWidgetByType(visit, AppApp.get().getString(R.string.sos))?.run {
            this.widgetData
                ?.find { it.main == true && it.isError != true }
                ?: this.widgetData?.find { it.isError != true }
        }
    }

    fun getWidgetSosDataForVisit(visit: StoreVisit): List<WidgetData>? {
        return getWidgetByType(visit, AppApp.get().getString(R.string.sos))?.widgetData
    }

    /**
     * Finds SOS data by its id; the result is null when the visit, the widget or the id is
     * missing.
     */
    fun getWidgetSosDataWithVisitIdAndMetricId(visitId: String, metricId: String): WidgetData? {
        return getVisitById(visitId)?.run {
            getWidgetByType(this, AppApp.get().getString(R.string.sos))?.widgetData?.find { it.id == metricId }
        }
    }

    fun getWidgetPlanogramDataWithVisitId(visitId: String): WidgetData? {
        return getVisitById(visitId)?.run {
            getWidgetByType(this, AppApp.get().getString(R.string.planogramm))?.widgetData?.firstOrNull()
        }
    }

    /**
     * Task ids listed by the OOS data chosen for the visit without a task.
     */
    fun getTasksByVisitFromWidgets(visit: StoreVisit): List<String?>? {
        return getOOSWidgetDataForVisit(visit, null)?.widgetTasks?.map { it.taskId }
    }

    fun getMatrixListByVisit(visit: StoreVisit): List<ReportAssortPresenter.ReportMatrixData>? {
        return getWidgetByType(visit, AppApp.get().getString(R.string.oos))?.widgetData?.map {
            ReportAssortPresenter.ReportMatrixData(
                it.matrixType,
                it.matrixTypeName
            )
        }
    }

    fun getOOSWidgetDataByMatrix(visit: StoreVisit, matrixType: String?): WidgetData? {
        return getWidgetByType(visit, AppApp.get().getString(R.string.oos))?.getByMatrixType(matrixType)
    }

    /**
     * Returns null when no task matches localTaskId. Unlike getOSAWidgetDataByMatrixAndTaskId, it
     * does not fall back to visit-level data.
     */
    fun getOOSWidgetDataByMatrixAndTaskId(visit: StoreVisit, matrixType: String?, localTaskId: String?): WidgetData? {
        return getWidgetByType(visit, AppApp.get().getString(R.string.oos))?.run {
            this.widgetTasksData?.find { it.taskId == localTaskId }?.let {
                return@run it.widgetData?.find { widgetData -> widgetData.matrixType == matrixType }
            }
        }
    }

    /**
     * The matrix type comes from getProductGroupCode and may be null; getByMatrixType decides what
     * a null type returns.
     */
    fun getOOSWidgetDataForVisit(visit: StoreVisit, localTaskId: String?): WidgetData? {
        return getWidgetByType(visit, AppApp.get().getString(R.string.oos))?.let { widget ->
            val matrixType = getProductGroupCode(widget, localTaskId, visit)
            if (localTaskId == null) {
                widget.getByMatrixType(matrixType)
            } else {
                widget.getByMatrixTypeAndTaskId(matrixType, localTaskId)
            }
        }
    }

    fun getOOSWidgetTasks(visit: StoreVisit): List<WidgetTasksData>? {
        return getWidgetByType(visit, AppApp.get().getString(R.string.oos))?.widgetTasksData
    }

    /**
     * Without a task, the visit-level widget data decides the matrix type. With a task, only that
     * task's widget data does, and an unknown task gives null.
     */
    private fun getProductGroupCode(widget: Widget, localTaskId: String?, visit: StoreVisit): String? {
        return if (localTaskId == null) {
            getMainProductGroupFromWidget(visit.id, widget.widgetData)
        } else {
            widget.widgetTasksData
                ?.find { it.taskId == localTaskId }?.widgetData?.let {
                    getMainProductGroupFromWidget(visit.id, it)
                }
        }
    }

    /**
     * Parses visitWidgets on every call. Null or empty JSON gives null, and malformed JSON throws
     * from Gson.
     */
    private fun getWidgetByType(visit: StoreVisit, type: String): Widget? {
        return if (visit.visitWidgets.isNullOrEmpty()) {
            null
        } else {
            Gson().fromJson(visit.visitWidgets, VisitWidgets::class.java).run {
                this.getByWidgetType(type)
            }
        }
    }

    /**
     * Duration in seconds of the store's visit with the latest start; 0 when no visit has a start
     * time.
     */
    fun getVisitDuration(store: Store): Long {
        return StoreVisit.get(store).filter { it._date1 != null }.maxByOrNull { it._date1!! }?.let {
            getVisitDuration(it) / 1000
        } ?: 0L
    }

    /**
     * Milliseconds. When stopped() is true, it reports the accumulated period. For a visit with a
     * period and a resumeDate, it reports the period plus the time since resumeDate; otherwise,
     * the time since the start. For example, a period of 600,000 resumed 120,000 ms ago gives
     * 720,000. Negative results and a missing start give 0.
     */
    fun getVisitDuration(visit: StoreVisit): Long {
        val date1 = visit._date1
        val date2 = visit.period
        val date3 = visit.resumeDate
        return if (visit.stopped()) date2 else date1?.let {
            when {
                date2 > 0 && date3 != null -> DateTime().millis - date3 + date2
                else -> DateTime().millis - date1
            }
        }?.let {
            if (it > 0) it else 0L
        } ?: 0L
    }

    fun getLastScene(visit: StoreVisit): Scene? {
        return Scene.getByVisitId(visit.id).lastOrNull()
    }

    fun getLastScene(visitId: String): Scene? {
        return Scene.getByVisitId(visitId).let { if (it.isEmpty()) null else it.last() }
    }

    /**
     * Builds a photo without saving it. The photo number is the scene's current sequence, and the
     * sequence is then incremented only in memory, so the caller must save the scene. For example,
     * sequence 3 gives photo_number 3 and leaves the scene at 4. Coordinates are set only when a
     * location is known.
     */
    private fun newPhoto(
        location: Location?,
        store: Store,
        visit: StoreVisit,
        scene: Scene? = null,
        taskId: String? = null,
        tasks: List<PhotoTask>? = null
    ): Photo {
        val photo = Photo(visit.id)
        photo.store_id = store.id
        photo.external_store_id = store.generatedExternalId
        photo.scene_id = scene?.id
        photo.sceneTypeId = scene?.type
        photo.photo_number = scene?.sequence
        photo.timestamp = Date().toBackendFormat()
        photo.dtCtreate = Date().timestampRU()
        location?.let {
            photo.lat = it.latitude.toString()
            photo.lon = it.longitude.toString()
        }
        photo.geolocationError = isGeolocationError(location, store)
        photo.task_id = taskId
        photo.photoTasks = tasks?.let { Gson().toJson(it) }
        if (scene != null) {
            scene.sequence = scene.sequence + 1
        }
        return photo
    }

    /**
     * Without a location, it is an error only if any stores are loaded. With a location, missing
     * photo settings or store coordinates throw inside try and give false; a placeholder store
     * from generateStoreIfNeed has no coordinates, for example.
     */
    private fun isGeolocationError(location: Location?, store: Store): Boolean {
        return if (location == null) {
            AppRepo.stores.countAll() > 0
        } else {
            try {
                isFartherThenThershold(
                    AppApp.get().settings.photo!!.geolocationError.threshold,
                    location.latitude to location.longitude,
                    store.lat!! to store.lon!!
                )
            } catch (e: Exception) {
                false
            }
        }
    }

    /**
     * The distance is in metres from Location.distanceBetween, and a distance exactly equal to the
     * threshold is not farther.
     */
    private fun isFartherThenThershold(thershold: Int, location: Pair<Double, Double>, storeLocation: Pair<Float, Float>): Boolean {
        val res = FloatArray(1)
        Location.distanceBetween(
            storeLocation.first.toDouble(), storeLocation.second.toDouble(),
            location.first, location.second,
            res
        )
        return res[0] > thershold
    }

    /**
     * Returns the verdict together with the threshold used. Missing coordinates or settings give
     * OK and null. Beyond the threshold, blockVisit PART gives SOFT_ERROR and FULL gives
     * HARD_ERROR. A null blockVisit gives OK with the threshold.
     */
    fun checkGeolocation(location: Pair<Double?, Double?>, store: Store): Pair<StoreItem.GeolocationError, Int?> {
        val photoSettings = AppApp.get().settings.photo
        val geolocationError = photoSettings?.geolocationError
        if (location.first != null
            && location.second != null
            && geolocationError != null
            && store.lat != null
            && store.lon != null) {
            val threshold = geolocationError.threshold
            val isFartherThenThershold = isFartherThenThershold(
                threshold,
                location.first!! to location.second!!,
                store.lat!! to store.lon!!
            )
            return geolocationError.blockVisit?.let {
                when (it) {
                    GeolocationError.BlockVisitType.PART -> when {
                        isFartherThenThershold -> StoreItem.GeolocationError.SOFT_ERROR
                        else -> StoreItem.GeolocationError.OK
                    }
                    GeolocationError.BlockVisitType.FULL -> when {
                        isFartherThenThershold -> StoreItem.GeolocationError.HARD_ERROR
                        else -> StoreItem.GeolocationError.OK
                    }
                }
            }.let { it ?: StoreItem.GeolocationError.OK } to threshold
        } else {
            return StoreItem.GeolocationError.OK to null
        }
    }

    /**
     * Prepares an unsaved photo for the visit's last scene, adding a scene when there is none. If
     * getLastScene throws, a scene is added instead, and a null visit ends in a
     * NullPointerException either way.
     */
    fun newPhoto(location: Location?, store: Store, taskId: String?, tasks: List<PhotoTask>?, visitId: String? = null): Photo {
        val visit = getLastVisit(store.id, visitId)
        val scene = try {
            getLastScene(visit!!) ?: visit.addScene()
        } catch (throwable: Throwable) {
            visit!!.addScene()
        }
        return newPhoto(location, store, visit, scene, taskId, tasks)
    }

    /**
     * Like newPhoto, but the photo id is appended to the scene; then the scene is written, the
     * photo inserted, and the scene updated again.
     */
    fun addPhoto(location: Location?, store: Store, taskId: String?, tasks: List<PhotoTask>?, visitId: String? = null): Photo {
        val visit = getLastVisit(store.id, visitId)
        val scene = getLastScene(visit!!) ?: visit.addScene()
        val photo = newPhoto(location, store, visit, scene, taskId, tasks)
        scene.photos.add(photo.photo_id)
        AppRepo.scenes.set(scene)
        AppRepo.photos.insert(photo)
        AppRepo.scenes.update(scene)
        return photo
    }

    fun addPhoto(location: Location?, after: Photo, taskId: String?, tasks: List<PhotoTask>?): Photo {
        val store = Store.get(after.store_id!!)!!
        val visit = StoreVisit.get(after.visit_id!!)!!
        val scene = Scene.get(after.scene_id!!)!!
        val photo = newPhoto(location, store, visit, scene, taskId, tasks)
        // The new photo is placed right after the photo passed as after. If that photo is not in
        // the scene, indexOfFirst gives -1 and the new one goes to the front.
        val index = scene.photos.indexOfFirst { it == after.photo_id }
        scene.photos.add(index + 1, photo.photo_id)
        AppRepo.scenes.set(scene)
        AppRepo.photos.insert(photo)
        AppRepo.scenes.update(scene)
        return photo
    }

    /**
     * The id is added only if absent, so repeated calls do not duplicate it in the scene, while
     * AppRepo.photos.insert runs on every call.
     */
    fun addPanorama(photo: Photo) {
        Scene.get(photo.scene_id!!)?.run {
            if (!this.photos.contains(photo.photo_id)) this.photos.add(photo.photo_id)
            AppRepo.scenes.set(this)
            AppRepo.photos.insert(photo)
            AppRepo.scenes.update(this)
        }
    }

    /**
     * Any non-zero globalUseSceneType turns scene types on.
     */
    fun useSceneTypes(): Boolean = AppApp.get().settings.globalUseSceneType != 0

    /**
     * Enabled tasks whose storeSegmentIds contains the store's segment; storeSegmentIds must be
     * non-null for every task.
     */
    fun getTasksWithStore(store: Store?): List<Task>? {
        store ?: return null
        return Task.all().filter {
            !it.isDisabled && it.storeSegmentIds!!.contains(store.segment_id)
        }
    }

    fun getTasksWithSegmentId(segmentId: String?): List<Task>? {
        segmentId ?: return null
        return Task.all().filter {
            !it.isDisabled && it.storeSegmentIds!!.contains(segmentId)
        }
    }

    fun getPhotosWithVisitAndTask(visit: StoreVisit, taskId: String?) = Photo.getByVisitAndTask(visit, taskId)

    /**
     * Deletes scenes with no photos and closes non-empty scenes still in CREATED; scenes in other
     * states are kept as they are.
     */
    fun removeEmptyAndCloseOpenedScenes() = AppRepo.scenes.select()
        .forEach {
            if (it.photos.isEmpty()) {
                AppRepo.scenes.delete("id", it.id)
            } else if (it.state == "CREATED") {
                it.state = "CLOSED"
                AppRepo.scenes.set(it)
            }
        }

    /**
     * Opened visits for which notExpired is true.
     */
    private fun getGetOpenedVisit(): List<StoreVisit> = AppRepo.storeVisits
        .selectOpenedVisits().filter { it.notExpired() }

    /**
     * Ends each opened visit now. It sets the end time, adds the period, clears the resume time,
     * sets the state to CLOSED, saves the visit and updates the store. The close request is then
     * sent asynchronously through AppApp.execute.
     */
    fun closeOpenedVisits() = getGetOpenedVisit().forEach {
        val millis = DateTime().millis
        it._date2 = millis
        it.addPeriod(millis)
        it.resumeDate = null
        it._state = "CLOSED"
        AppRepo.storeVisits.update(it)
        it.updateStore()
        AppApp.get().execute { Service().apiAskCloseVisit(it.id) }.subscribe()
    }

    /**
     * Deletes the visit together with the first pending create request for it.
     */
    fun removeVisit(visit: StoreVisit) {
        visit.clearStore()
        AppRepo.storeVisits.delete(visit)
        AppRepo.requestCreateVisit.select("visitId", visit.id).let {
            it.firstOrNull()?.also {
                AppRepo.requestCreateVisit.delete(it)
            }
        }
    }

    fun removeScenes(scenes: List<Scene>) = scenes.run {
        AppRepo.scenes.deleteScenes(this)
    }

    /**
     * Hands the photo to the offline Service's apiAskPostPhoto, then marks its scene sent if it
     * was not yet.
     */
    fun processPhoto(photo: Photo) {
        val builder = AnalyticStringBuilder()
        builder.append("Создание запроса на отправку фото ${photo.photo_id} в визите ${photo.visit_id}")
        Service().apiAskPostPhoto(photo.visit_id!!, photo.photo_id, photo.scene_id)
        builder.append("Запрос на отправку фото ${photo.photo_id} в визите ${photo.visit_id} создан " + "успешно")
        Scene.get(photo.scene_id!!)?.run {
            if (!this.isSent) {
                this.isSent = true
                AppRepo.scenes.update(this)
            }
        }
        AnalyticHelper().i("processPhoto", builder)
    }

    /**
     * Starts server-side creation only for a locally stored visit that is not yet created.
     * dt_start is the current time in UTC ISO format, and a given tasks list is sent as JSON in
     * place of tasksString. Excess closed visits are pruned afterwards.
     */
    fun createVisit(
        visitId: String,
        externalVisitId: String? = null,
        storeId: String,
        externalStoreId: String? = null,
        tasks: List<PhotoTask>? = null,
        tasksString: String? = null,
        lat: String?,
        lon: String?
    ) {
        StoreVisit.get(visitId)?.let {
            val dateStart = DateTime().toDateTime(DateTimeZone.UTC).toString()
            if (it.isCreated != true) {
                val createVisitData = CreateVisitData(
                    externalVisitId,
                    dateStart,
                    storeId,
                    externalStoreId,
                    tasks?.run { Gson().toJson(this) } ?: tasksString,
                    lat,
                    lon
                )
                Service().apiCreateVisit(createVisitData, it.id)
                removeExcessVisits()
            }
        }
    }

    /**
     * True when the number of closed visits reaches the limit. The limit comes from
     * settings.limit.visit. A null value, or an exception while reading settings, gives 20, and 0
     * is also read as 20. For example, a limit of 5 with 5 closed visits gives true.
     */
    internal fun isMaxVisitSizeMoreThenNeed(): Boolean {
        val closedVisitsSize = AppRepo.storeVisits.count("_state", "CLOSED")
        val maxVisitSize = try {
            AppApp.get().settings.limit?.visit ?: 20
        } catch (throwable: Throwable) {
            20
        }
        return closedVisitsSize >= if (maxVisitSize == 0) 20 else maxVisitSize
    }

    /**
     * Runs on AsyncTask's background executor and calls callback there afterwards, whether or not
     * any visit was removed.
     */
    fun removeExcessVisits(callback: (() -> Unit)? = null) {
        AsyncTask.execute {
            val closedVisits = AppRepo.storeVisits.select("_state", "CLOSED")
            val maxVisitSize = try {
                AppApp.get().settings.limit?.visit ?: 20
            } catch (throwable: Throwable) {
                20
            }
            // subList starts at limit - 1. With limit 20 and 25 closed visits, the candidates are
            // indices 19 to 24, the six oldest. Only those whose photos are all sent are removed,
            // so fewer may go.
            if (isMaxVisitSizeMoreThenNeed()) {
                // the newest visits are kept, the older ones are removed once all their photos are sent
                closedVisits.sortedByDescending { it._date2 }.subList((if (maxVisitSize == 0) 20 else maxVisitSize) - 1, closedVisits.size).forEach {
                    if (Photo.getByVisit(it.id).all { photo -> photo.sent() }) removeVisit(it)
                }
            }
            callback?.invoke()
        }
    }

    /**
     * Stored in preferences under app_pass; a failure to write is only logged.
     */
    fun savePassword(password: String) {
        try {
            AppApp.get().setPrefStr(R.string.app_pass, password)
        } catch (throwable: Throwable) {
            AnalyticHelper().e("savePassword", throwable.message.toString())
        }
    }

    /**
     * reAuth reads this to log in again. An empty stored value or a read failure returns null.
     */
    val password get() = try {
        AppApp.get().getPrefStr(R.string.app_pass)?.let { if (it.isNotEmpty()) it else null }
    } catch (throwable: Throwable) {
        AnalyticHelper().e("getPassword", throwable.message.toString())
        null
    }

    /**
     * Определяет какие иконки показывать на гриде типов сцен
     */
    fun getIconData(scene: SceneTypeItem): Pair<Int?, String> {
        // The icon id is always null, and the label is the first character of the name. A null
        // name gives the text null, and an empty name throws NoSuchElementException.
        return Pair(null, scene.name?.first().toString())
    }

    /**
     * Continues the visit with this external id or creates one. An existing visit that was
     * downloaded from the server throws ReadOnlyVisitException; otherwise it is resumed and its
     * pending close request is dropped. A new visit gets the external user id when one is given,
     * then is started and inserted. The log is written on both success and failure.
     */
    fun createVisitAndStoreFromExternal(
        externalUserId: String?,
        externalStoreId: String,
        externalVisitId: String
    ): StoreVisit {

        val builder = AnalyticStringBuilder()
        val visit: StoreVisit = try {
            getVisitByExternalId(externalVisitId)?.apply {
                if (this.isDownloaded) throw ReadOnlyVisitException()
                generateStoreIfNeed(externalStoreId)
                builder.append("Продолжен визит $externalVisitId ${this.id} для $externalStoreId")
                this.resume()
                AppRepo.storeVisits.update(this)
                // Убираем запрос на закрытие визита с таким id, так как открыли его снова
                Service().deleteCloseVisitRequest(this.id)
            } ?: StoreVisit(externalVisitId, externalStoreId, generateStoreIfNeed(externalStoreId)).apply {
                if (!externalUserId.isNullOrEmpty()) this.externalUserId = externalUserId
                this.start()
                builder.append("Создан визит $externalVisitId ${this.id} для $externalStoreId")
                AppRepo.storeVisits.insert(this)
            }
        } catch (throwable: Throwable) {
            AnalyticHelper().i("createVisitAndStoreFromExternal", builder)
            throw throwable
        }
        AnalyticHelper().i("createVisitAndStoreFromExternal", builder)
        return visit
    }

    /**
     * Returns the local store id for an external id. When neither the external id nor the
     * generated external id of any stored store matches, it creates a placeholder store.
     * Placeholder ids are negative and decrease: a smallest id of 150, or an empty table, gives
     * -1, and a smallest id of -3 gives -4. The placeholder has no coordinates and uses the
     * external id as its name.
     */
    private fun generateStoreIfNeed(externalStoreId: String): Long {
        val builder = AnalyticStringBuilder()
        return try {
            var storeLocalId = (AppRepo.stores.min("id")?.toLong() ?: 0L).let { if (it > -1) -1L else it - 1L }
            // ищем в БД среди основных магазинов
            var store = Store.getByExternal(externalStoreId)
            // ищем в БД среди локальных магазинов
            store = store ?: Store.getByGeneratedExternal(externalStoreId)
            // если не нашли, то создаем отдельный локальный магазин
            if (store == null) {
                AppRepo.stores.insert(Store().apply {
                    this.id = storeLocalId
                    this.generatedExternalId = externalStoreId
                    this.name = externalStoreId
                    this.lat = null
                    this.lon = null
                })
                builder.append("Создан новый локальный магазин $storeLocalId с внешним ИД $externalStoreId")
            } else {
                storeLocalId = store.id
                builder.append("Выбран локальный магазин ${store.id} с внешним ИД $externalStoreId")
            }
            storeLocalId
        } finally {
            AnalyticHelper().i("createVisitAndStoreFromExternal", builder)
        }
    }

    /**
     * Compares free space in MiB in the files directory with settings.limit.freeSize, which is 0
     * when unset. Enough space emits -1, and too little emits the shortage; for example, a limit
     * of 500 with 320 free emits 180. When space is short and closed visits are over the limit, it
     * prunes once and checks again, and the second check never prunes.
     */
    fun checkFreeSpace(): ReplaySubject<Long> {
        // A replay buffer of one keeps the last value for late subscribers, including a value
        // emitted after pruning finishes on a background thread.
        val subject: ReplaySubject<Long> = ReplaySubject.create(1)

        val freeSizeLimit = AppApp.get().settings.limit?.freeSize ?: 0
        fun checkSpace(flag: Boolean){
            val freeSpace = StatFs(AppApp.get().context?.applicationContext?.filesDir?.path).availableBytes / (1024 * 1024)
            when {
                freeSpace < freeSizeLimit -> when {
                    isMaxVisitSizeMoreThenNeed() && flag -> removeExcessVisits {
                        checkSpace(false)
                    }
                    else -> subject.onNext(freeSizeLimit - freeSpace)
                }
                else -> subject.onNext(-1L)
            }
        }

        checkSpace(true)
        return subject
    }

    /**
     * True only when the visit exists, has old share-shelf JSON and has no SOS widget data.
     */
    fun onlyOldSosAvailable(storeId: Long?, visitId: String?): Boolean {
        return getStoreVisit(storeId, visitId).run {
            this ?: return@run false
            // Получаем данные по старому соса
            if(this.visitShareShelf.isNullOrEmpty()) return@run false
            // Проверяем есть ли новый сос
            val widgetSosDataForVisit = getWidgetSosDataForVisit(this)

            widgetSosDataForVisit.isNullOrEmpty()
        }
    }

    /**
     * visitId wins; otherwise the store's last visit is returned, and with neither, null.
     */
    fun getStoreVisit(storeId: Long?, visitId: String?): StoreVisit? {
        return if (visitId != null) {
            StoreVisit.get(visitId)
        } else if (storeId != null) {
            getLastVisit(storeId, null)
        } else {
            null
        }
    }

    fun getStoreVisit(argument: StoreReport.Argument): StoreVisit? {
        return getStoreVisit(argument.store?.id, argument.storeVisitID)
    }
}
