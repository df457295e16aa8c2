/*
 * Calls the backend's HTTP endpoints for the app and writes the answers into local storage
 * (AppRepo, StoreVisit, Photo, Scene, PhotoData). Each api* method builds its parameters, runs a
 * blocking Retrofit call on the calling thread, and turns the response into a value or an
 * exception. There are two request styles. JSON-RPC style calls wrap their parameters in
 * IService.ApiRequest, and an error body with code -32003 goes to reAuth. REST calls map HTTP
 * statuses to ApiException, reAuth, TimeoutException or a plain Exception, and a 202 also counts
 * as a failure. reAuth logs in again with the saved password and then yields a TimeoutException.
 * Photo uploads and deletions queue RequestPhotoResult and RequestPhotoRealogramm rows;
 * apiGetPhotoResult and apiGetPhotoRealogram fetch those results and move a photo to RECEIVED.
 */
package com.eldatia.lib2.api.services.online

import android.os.Environment

import com.google.firebase.perf.FirebasePerformance
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.eldatia.lib2.R
import com.eldatia.lib2.api.exceptions.ApiException
import com.eldatia.lib2.api.exceptions.AuthTokenException
import com.eldatia.lib2.api.services.offline.Service
import com.eldatia.lib2.api.services.offline.requests.RequestPhotoRealogramm
import com.eldatia.lib2.api.services.offline.requests.RequestPhotoResult
import com.eldatia.lib2.app.AppApp
import com.eldatia.lib2.app.AppInteractor
import com.eldatia.lib2.app.AppLib
import com.eldatia.lib2.app.AppRepo
import com.eldatia.lib2.common.analytics.MetricHelper
import com.eldatia.lib2.model.app.Deviceinfo
import com.eldatia.lib2.model.auth.credentials.Credentials
import com.eldatia.lib2.model.auth.result.AuthResult
import com.eldatia.lib2.model.getPlannedAssortment.PlanedAssortment
import com.eldatia.lib2.model.getPlans.Plan
import com.eldatia.lib2.model.getSettings.Settings
import com.eldatia.lib2.model.saveScene.SaveSceneAttributes
import com.eldatia.lib2.model.saveScene.Scene
import com.eldatia.lib2.model.storeVisit.PhotoStats
import com.eldatia.lib2.model.storeVisit.StoreVisit
import com.eldatia.lib2.model.v1.getPhotoResult.entities.oldAssortment.AssortmentValue
import com.eldatia.lib2.model.v1.getTasks.entities.AttachmentsEntities
import com.eldatia.lib2.model.v1.getTasks.entities.Questions
import com.eldatia.lib2.model.v1.getTasks.entities.QuestionsToSend
import com.eldatia.lib2.model.v1.postPhoto.Photo
import com.eldatia.lib2.model.v1.postPhoto.PhotoData
import com.eldatia.lib2.model.v1.postPhoto.entities.CreateVisitData
import com.eldatia.lib2.model.v1.products.entities.ProductEntity
import com.eldatia.lib2.model.v1.stores.entities.Store
import com.eldatia.lib2.model.v1.visits.Visit
import com.eldatia.lib2.presentation.support.analytics.AnalyticHelper
import com.eldatia.lib2.presentation.support.analytics.AnalyticStringBuilder
import com.eldatia.lib2.presentation.support.extensions.common.fromBackendFormat
import com.eldatia.lib2.presentation.support.extensions.common.timestampRU
import com.eldatia.lib2.presentation.support.extensions.common.toBackendFormat
import com.eldatia.lib2.presentation.support.extensions.common.today
import com.eldatia.lib2.presentation.support.extensions.storage.toFile

import java.io.File
import java.io.IOException
import java.util.Date
import java.util.LinkedList
import java.util.Locale
import java.util.concurrent.TimeoutException

import javax.inject.Inject

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

import retrofit2.Call

/**
 * 365 days in milliseconds: 365 × 24 × 60 × 60 × 1000 = 31,536,000,000.
 */
@Deprecated("просто монстр, нужно разделить")
const val YEAR_IN_MILLIS = 31536000000L

/**
 * These carry the same numbers as the literal delays in requestPhotoRealogrammCorrected (5) and
 * insertPhotoResult (60 for the current API, 10 for the legacy one). Those methods do not read
 * these constants.
 */
const val REALOGRAMM_REQUEST_DELAY = 5
const val PHOTOS_RESULT_REQUEST_DELAY = 60
const val PHOTOS_RESULT_REQUEST_DELAY_LEGACY = 10

private const val LOG_TITLE = "EldaTiaService"

/**
 * api-service RTL
 */
open class EldaTiaService {

    /**
     * Retrofit service interfaces filled by the Dagger component in init. They are lateinit, so
     * using one before injection, or when AppApp.component is null, throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var auth: IService.Auth

    @Inject
    lateinit var stores: IService.getStores

    @Inject
    lateinit var createVisit: IService.createVisit

    @Inject
    lateinit var closeVisit: IService.CloseVisit

    @Inject
    lateinit var closeVisitLegacy: IService.CloseVisitLegacy

    @Inject
    lateinit var getVisit: IService.getVisit

    @Inject
    lateinit var deletePhoto: IService.deletePhoto

    /**
     * Multipart upload endpoint. apiAskPostPhoto passes it the parts built by createPhotoMultiPart
     * plus the JPEG file.
     */
    @Inject
    lateinit var postPhoto2: IService.postPhoto

    @Inject
    lateinit var getPhotoResult: IService.getPhotoResult

    @Inject
    lateinit var getPhotoRealogram: IService.getPhotoRealogramm

    /**
     * Plain download endpoint. apiGetFile uses it for task attachments and apiGetImage for
     * scene-type images.
     */
    @Inject
    lateinit var getFile: IService.getFile

    @Inject
    lateinit var getTasks: IService.getTasks

    @Inject
    lateinit var products: IService.getProducts

    @Inject
    lateinit var getPhotoImage: IService.getPhotoImage

    @Inject
    lateinit var settings: IService.GetSettings

    @Inject
    lateinit var saveAnswers: IService.saveAnswers

    @Inject
    lateinit var saveScene: IService.saveScene

    @Inject
    lateinit var deleteScene: IService.deleteScene

    @Inject
    lateinit var sceneTypes: IService.GetSceneTypes

    @Inject
    lateinit var closeTask: IService.CloseTask

    @Inject
    lateinit var saveVisitMissPosition: IService.saveVisitMissPosition

    @Inject
    lateinit var getPlans: IService.getPlans

    @Inject
    lateinit var getVisitMissReasonList: IService.getVisitMissReasonList

    @Inject
    lateinit var getMetricsPlans: IService.getMetricsPlans

    @Inject
    lateinit var getPlannedAssortment: IService.getPlannedAssortment

    @Inject
    lateinit var getProductGroup: IService.getProductGroup

    @Inject
    lateinit var visitWidgets: IService.visitWidgets

    @Inject
    lateinit var shareShelf: IService.shareShelf

    /**
     * Injection runs on every construction, so callers can create the service with a plain
     * constructor call, as AppLib does.
     */
    init {
        AppApp.component?.inject(this)
    }

    /**
     * Runs procedure and swallows any Throwable, including the TimeoutException and
     * AuthTokenException that come from reAuth. Success and failure are only logged under name, so
     * callers cannot tell whether the request worked.
     */
    fun executeApiRequest(procedure: () -> Unit, name: String) {
        try {
            procedure()
            AnalyticHelper().i("AppLib.executeApiRequest", "Успешно выполнено $name")
        } catch (throwable: Throwable) {
            AnalyticHelper().i("AppLib.executeApiRequest", "Ошибка выполнения $name: $throwable")
        }
    }

    /**
     * Unwraps a JSON-RPC style response. A non-2xx status throws with the HTTP message, a body
     * without error returns result, and a body with error throws, so the caller gets either a
     * value or an exception.
     */
    private fun <T> exec(call: Call<IService.ApiResponse<T>>): T {
        val bodyResponse = call.execute()
        if (!bodyResponse.isSuccessful) throw Exception(bodyResponse.message())
        // body() and result are force-unwrapped, so an empty body, or a success without a result,
        // ends in a NullPointerException.
        with(bodyResponse.body()!!) {
            if (error == null) {
                return result!!
            }
            // Code -32003 is routed to reAuth and the exception it returns is thrown here. Any
            // other code becomes an ApiException carrying the server's message.
            val errorCode = error!!.code.toInt()
            if (errorCode == -32003) throw reAuth() else throw ApiException(errorCode, error!!.message)
        }
    }

    /**
     * Maps REST statuses the same way the api* methods below do inline. 400 and 404 become
     * ApiException, 401 and 403 go to reAuth, 422 and unlisted codes become an Exception with the
     * error body text, 500 becomes ApiException and 504 becomes TimeoutException.
     */
    private fun <T> executeRestApiRequest(call: Call<T>): T {
        val bodyResponse = call.execute()
        if (!bodyResponse.isSuccessful) {
            val code = bodyResponse.code()
            when (code) {
                400,
                404 -> throw ApiException(bodyResponse.code(), bodyResponse.message())
                401 -> throw reAuth()
                403 -> throw reAuth()
                422 -> throw Exception(bodyResponse.errorBody()?.string())
                500 -> throw ApiException(bodyResponse.code(), bodyResponse.message())
                504 -> throw TimeoutException()
                else -> throw Exception(bodyResponse.errorBody()?.string())
            }
        }
        // 202 passes isSuccessful but is still thrown as an ApiException with code 202, so a body
        // is returned only for the other 2xx codes.
        if (bodyResponse.code() == 202) throw ApiException(bodyResponse.code(), bodyResponse.message())
        return with(bodyResponse.body()!!) {
            this
        }
    }

    /**
     * Builds every form field of a photo upload except the image, which apiAskPostPhoto adds
     * afterwards as photo_data. It also writes one log entry that lists the values sent.
     */
    private fun createPhotoMultiPart(photo: Photo): MultipartBody.Builder {
        val log = AnalyticStringBuilder()
        val formBody = MultipartBody.Builder()
        // photo.visit_id must be set, because it is force-unwrapped here and again for the
        // visit_id field. external_visit_id is sent only when the local visit exists and has one.
        val visit = StoreVisit[photo.visit_id!!]
        if (visit != null) {
            if (visit.externalVisitId != null) {
                formBody.addFormDataPart("external_visit_id", visit.externalVisitId!!)
                log.appendWithoutTimestamp("external_visit_id: ${visit.externalVisitId}")
            }
        }
        formBody.addFormDataPart("visit_id", photo.visit_id!!)
        log.appendWithoutTimestamp("Подготовка отправки фото visit_id: ${photo.visit_id}")

        formBody.addFormDataPart("photo_id", photo.photo_id)
        log.appendWithoutTimestamp("photo_id: ${photo.photo_id}")
        if (photo.task_id != null) {
            formBody.addFormDataPart("task_id", photo.task_id!!)
            log.appendWithoutTimestamp("task_id: ${photo.task_id}")
        }
        if (photo.photoTasks != null) {
            formBody.addFormDataPart("tasks", photo.photoTasks!!)
            log.appendWithoutTimestamp("tasks: ${photo.photoTasks}")
        }

        // Exactly one store field is sent: store_id when external_store_id is null, otherwise
        // external_store_id instead.
        if (photo.external_store_id == null) {
            formBody.addFormDataPart("store_id", photo.store_id.toString())
            log.appendWithoutTimestamp("store_id: ${photo.store_id}")
        } else {
            formBody.addFormDataPart("external_store_id", photo.external_store_id.toString())
            log.appendWithoutTimestamp("external_store_id: ${photo.external_store_id}")
        }
        if (photo.scene_id != null) {
            formBody.addFormDataPart("scene_id", photo.scene_id!!)
            log.appendWithoutTimestamp("scene_id: ${photo.scene_id}")
        }
        photo.sceneTypeId?.toInt()?.let {
            formBody.addFormDataPart("scene_type_id", it.toString())
            log.appendWithoutTimestamp("scene_type_id: $it")
        }
        // A missing scene id or scene type is logged as an error but does not stop the upload.
        if (photo.scene_id.isNullOrEmpty() || photo.sceneTypeId == null) {
            AnalyticHelper().e("createPhotoMultiPart", "Photo.Scene something incorrect: scene_id: ${photo.scene_id} scene_type_id: ${photo.sceneTypeId}")
        }
        // deviceinfo is added only when the application context is available.
        AppApp.get().context?.let { ctx ->
            formBody.addFormDataPart("deviceinfo", Gson().toJson(Deviceinfo(ctx)))
            log.appendWithoutTimestamp("deviceinfo: ${Gson().toJson(Deviceinfo(ctx))}")
        }
        formBody.addFormDataPart("photo_number", photo.photo_number.toString())
        log.appendWithoutTimestamp("photo_number: ${photo.photo_number}")
        // Missing coordinates are sent as "0", while the log line still shows null.
        formBody.addFormDataPart("lat", photo.lat ?: "0")
        log.appendWithoutTimestamp("lat: ${photo.lat}")
        formBody.addFormDataPart("lon", photo.lon ?: "0")
        log.appendWithoutTimestamp("lon: ${photo.lon}")
        if (photo.timestamp != null) {
            formBody.addFormDataPart("timestamp", photo.timestamp!!)
            log.appendWithoutTimestamp("timestamp: ${photo.timestamp}")
        }
        formBody.addFormDataPart("blur", photo.blur.toString())
        log.appendWithoutTimestamp("blur: ${photo.blur}")
        // Each of the four error flags is sent only when true, as "1". A false flag leaves the
        // field out rather than sending 0.
        if (photo.qualityError) {
            formBody.addFormDataPart("is_quality_error", "1")
            log.appendWithoutTimestamp("is_quality_error: 1")
        }
        if (photo.qualityErrorApproved) {
            formBody.addFormDataPart("is_quality_error_approved", "1")
            log.appendWithoutTimestamp("is_quality_error_approved: 1")
        }
        if (photo.geolocationError) {
            formBody.addFormDataPart("geolocation_error", "1")
            log.appendWithoutTimestamp("geolocation_error: 1")
        }
        if (photo.tiltAngleError) {
            formBody.addFormDataPart("tilt_angle_error", "1")
            log.appendWithoutTimestamp("tilt_angle_error: 1")
        }
        // The visit statistics are serialized a second time for the log line, so
        // PhotoStats.getStatsForPhotoSending runs twice per upload.
        val stats = Gson().toJson(PhotoStats.getStatsForPhotoSending(photo.visit_id))
        formBody.addFormDataPart("visit_stats", stats)
        log.appendWithoutTimestamp("visit_stats: ${Gson().toJson(PhotoStats.getStatsForPhotoSending(photo.visit_id))}")
        AnalyticHelper().i("createPhotoMultiPart", log)
        return formBody
    }

    /**
     * Формирует запрос получения токена (auth)
     * @param c [Credentials] - [user,pass,externalId]
     * @return [AuthResult]
     */
    open fun apiAuth(c: Credentials): AuthResult {
        // Goes through exec, so a -32003 error here enters reAuth, which calls apiAuth again.
        val params = IService.Auth.Params(c.user, c.pass, c.externalId)
        return exec(auth.create(IService.ApiRequest("auth", params = params)))
    }

    /**
     * Builds the exception for a failed authorization. It logs in again only when an AuthServer is
     * stored, app_auth is true and a non-empty password is saved. In that case it stores the new
     * AuthResult and returns a TimeoutException so the caller repeats the request with the fresh
     * token. Every other case returns AuthTokenException, which AppFragment.err answers with a
     * logout. If apiAuth itself throws, that exception escapes instead of either.
     */
    private fun reAuth(): Exception {
        val us = AppApp.get().get(AppLib.AuthServer::class.java)
        val statPrefAuth = AppApp.get().getPrefBool(R.string.app_auth)
        if (us != null && statPrefAuth) {
            val pass = AppInteractor().password
            return if (!pass.isNullOrEmpty()) {
                AnalyticHelper().i("reAuth", "Переавторизация")
                // netLogin stores the AuthServer without the real password, so the saved password
                // is copied in before apiAuth is called.
                AppInteractor().password?.let { us.auth.pass = it }
                AppApp.get().set(apiAuth(us.auth))
                AnalyticHelper().i("reAuth", "Установка флага таймаута")
                TimeoutException()
            } else {
                AnalyticHelper().e("reAuth", "Неуспешно. AuthTokenException")
                AuthTokenException()
            }
        } else {
            AnalyticHelper().e("reAuth", "Неуспешно. AuthTokenException")
            return AuthTokenException()
        }
    }

    /**
     * Формирует запрос получения настроек (getSettings)
     * @return [Settings]
     */
    open fun apiGetSettings(): Settings {
        val params = IService.GetSettings.Params()
        return exec(settings.create(IService.ApiRequest("getSettings", params = params)))
    }

    /**
     * Формирует запрос получения списка точек, обновленных после stamp (getStores)
     * @param stamp [Long] - метка последнего обновления, по ней будет построено обновление
     * @return [Unit]
     * @throws TimeoutException если нужно повторить запрос
     * @throws AuthTokenException если необходима переавторизация
     */
    open fun apiGetStores(stamp: Long? = null, clearStores: Boolean? = false) {
        // The clear flag is used up by the first non-empty page. Old stores are deleted only at
        // that point, so an empty first page leaves the existing table untouched.
        var clear = clearStores ?: false
        var stampString: String? = null
        stamp?.let {
            // The stamp is sent as a UTC ISO-8601 string with milliseconds; for example, 0 becomes
            // 1970-01-01T00:00:00.000Z. A null stamp sends no stamp at all.
            stampString = DateTime(stamp, DateTimeZone.UTC).toString("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        }

        // Offset paging: limit is the page size and currentLimit is the offset. For 23,000 stores
        // the pages start at 0, 10,000 and 20,000. The last page returns 3,000 rows, which is
        // below limit and ends the loop. A total that is an exact multiple of 10,000 needs one
        // more request, which returns an empty page.
        val limit = 10000
        var currentLimit = 0
        while (true) {
            val response = stores.create(stampString, limit, currentLimit).execute()
            if (response.isSuccessful) {
                // A 202 on any page stops the whole sync with ApiException, and pages already
                // saved stay saved.
                if (response.code() == 202) {
                    throw ApiException(response.code(), response.message())
                } else {
                    val data = with(response.body()!!) { data }
                    if (data.isNotEmpty()) {
                        if (clear) {
                            AppRepo.stores.delete()
                            clear = false
                        }
                        for (item in data) {
                            // Names are lower-cased with Locale.ROOT so the stored search key does
                            // not depend on the device language.
                            item.lowerCaseName = item.name?.lowercase(Locale.ROOT)
                        }
                        AppRepo.stores.set(data)
                    }
                    if (data.size < limit) {
                        break
                    }
                    currentLimit += data.size
                }
            } else {
                when (response.code()) {
                    400,
                    404 -> throw ApiException(response.code(), response.message())
                    401 -> throw reAuth()
                    403 -> throw reAuth()
                    422 -> throw Exception(response.errorBody()?.string())
                    500 -> throw ApiException(response.code(), response.message())
                    504 -> throw TimeoutException()
                    else -> throw Exception(response.errorBody()?.string())
                }
            }
        }
    }

    /**
     * Sends the close of a visit, through the legacy JSON-RPC endpoint or the REST one depending
     * on settings.legacyApi.closeVisit, and marks the visit sent afterwards. Nothing is sent when
     * no visit with this id is stored, but the final block below still runs.
     */
    open fun apiAskCloseVisit(visitId: String) {
        val visit = AppRepo.storeVisits.select("id", visitId).firstOrNull()
        if (visit != null) {
            // The time of the first attempt is stored once and kept across retries.
            if (visit.dtFirstCloseRequest.isNullOrEmpty()) {
                visit.dtFirstCloseRequest = Date().timestampRU()
                AppRepo.storeVisits.update(visit)
            }
            AnalyticHelper().i(if (AppApp.get().settings.legacyApi.closeVisit) "apiAskCloseVisitLegacy" else "apiAskCloseVisit", "Подготовка закрытия визита $visitId dt_start: ${visit._date1?.let { Date(it).toBackendFormat()}} dt_fin: ${visit._date2?.let { Date(it).toBackendFormat()}}")
            // REST parameters carry start and end as backend-format strings and duration as period
            // / 1000; for example, a period of 1,530,000 gives 1530.
            val params = if (AppApp.get().settings.legacyApi.closeVisit) IService.CloseVisitLegacy.Params(visit) else IService.CloseVisit.Params(visit_id = visitId, dt_start = visit._date1?.let { Date(it).toBackendFormat() }, dt_fin = visit._date2?.let { Date(it).toBackendFormat() }, duration = visit.period / 1000)
            val log = AnalyticStringBuilder()
            try {
                log.append("Отправка закрытия визита $visitId")
                // The branch is chosen by the runtime type of params rather than by reading the
                // setting again.
                if (params is IService.CloseVisitLegacy.Params) {
                    val bodyResponse = closeVisitLegacy.create(IService.ApiRequest("closeVisit", params = params)).execute()
                    if (!bodyResponse.isSuccessful) {
                        throw Exception(bodyResponse.message())
                    }
                    with(bodyResponse.body()!!) {
                        if (error == null) {
                            result ?: throw NullPointerException()
                        } else {
                            val errorCode = error!!.code.toInt()
                            throw if (errorCode == -32003) reAuth()
                            else ApiException(errorCode, error!!.message)
                        }
                    }
                } else if (params is IService.CloseVisit.Params) {
                    val bodyResponse = closeVisit.create(visitId, params).execute()

                    if (!bodyResponse.isSuccessful) {
                        when (bodyResponse.code()) {
                            400,
                            404 -> throw ApiException(bodyResponse.code(), bodyResponse.message())
                            401 -> throw reAuth()
                            403 -> throw reAuth()
                            422 -> throw Exception(bodyResponse.errorBody()?.string())
                            500 -> throw ApiException(bodyResponse.code(), bodyResponse.message())
                            504 -> throw TimeoutException()
                            else -> throw Exception(bodyResponse.errorBody()?.string())
                        }
                    }
                    // A 202 or an empty body is thrown; the body itself is not used.
                    if (bodyResponse.code() == 202) throw ApiException(bodyResponse.code(), bodyResponse.message()) else with(bodyResponse.body() ?: throw NullPointerException()) { this }
                }
                log.append("Закрытие визита $visitId отправлено успешно")
            } catch (throwable: Throwable) {
                log.append("‼️ throwable: ${throwable.message}")
                throw throwable
            } finally {
                AnalyticHelper().i(if (AppApp.get().settings.legacyApi.closeVisit) "apiAskCloseVisitLegacy" else "apiAskCloseVisit", log)
            }
        }
        // This point is reached only when no exception escaped above, so is_sent marks a confirmed
        // close.
        with(StoreVisit[visitId]) {
            if (this != null) {
                is_sent = true
                dtSuccessCloseRequest = Date().timestampRU()
                AppRepo.storeVisits.update(this)
            }
        }
    }

    /**
     * Fetches all scene types in one JSON-RPC call and inserts them into the local table.
     */
    open fun apiGetSceneTypes() {
        val params = IService.GetSceneTypes.Params()
        val result = exec(sceneTypes.create(IService.ApiRequest("getSceneTypes", params = params)))
        AppRepo.sceneTypeItem.insert(result.sceneType)
    }

    /**
     * Posts the answers to one task in a visit. visitId is force-unwrapped, so it must not be
     * null. Success stores nothing locally, and every failure status, a 202 and an empty body are
     * all thrown.
     */
    open fun apiSaveAnswers(visitId: String?, taskId: String, questions: List<Questions>) {
        val questionsToSend = QuestionsToSend.getQuestionsToSendList(questions)
        val params = IService.saveAnswers.Params(questions = questionsToSend)
        val bodyResponse = saveAnswers.create(visitId!!, taskId, params).execute()
        if (bodyResponse.isSuccessful) {
            if (bodyResponse.code() == 202) {
                throw ApiException(bodyResponse.code(), bodyResponse.message())
            } else {
                bodyResponse.body() ?: throw NullPointerException()
            }
        } else {
            when (bodyResponse.code()) {
                400,
                404 -> throw ApiException(bodyResponse.code(), bodyResponse.message())
                401 -> throw reAuth()
                403 -> throw reAuth()
                422 -> throw Exception(bodyResponse.errorBody()?.string())
                500 -> throw ApiException(bodyResponse.code(), bodyResponse.message())
                504 -> throw TimeoutException()
                else -> throw Exception(bodyResponse.errorBody()?.string())
            }
        }
    }

    /**
     * Sends the type of a scene. While the request runs, AppRepo.sendingSceneId holds the scene
     * id, and the finally block resets it to null on success and on failure.
     */
    open fun apiAskPostScene(scene: Scene) {
        AppRepo.sendingSceneId = scene.id
        AnalyticHelper().trackEvent("EldaTiaService", "apiAskPostScene START ${scene.id}")
        val params = IService.saveScene.Params(scene_id = scene.id, attributes = SaveSceneAttributes(id = scene.type))
        val log = AnalyticStringBuilder()
        try {
            log.append("Отправка типа ${scene.type} сцены ${scene.id}")
            val bodyResponse = saveScene.create(IService.ApiRequest("saveScene", params = params)).execute()
            if (!bodyResponse.isSuccessful) {
                throw Exception(bodyResponse.message())
            }
            with(bodyResponse.body()!!) {
                if (error == null) {
                    result ?: throw NullPointerException()
                } else {
                    val errorCode = error!!.code.toInt()
                    throw if (errorCode == -32003) reAuth()
                    else ApiException(errorCode, error!!.message)
                }
            }
            log.append("Тип сцены ${scene.id} успешно отправлен")
        } catch (throwable: Throwable) {
            log.append("‼️ throwable: ${throwable.message}")
            throw throwable
        } finally {
            AppRepo.sendingSceneId = null
            AnalyticHelper().i("apiAskPostScene", log)
        }
        // The scene is re-read, and only a scene that has photos is marked sent.
        Scene.get(scene.id)?.let {
            if (it.photos.isNotEmpty()) {
                it.isSent = true
                AppRepo.scenes.update(it)
            }
        }

        // scene.visit must be set. A result request is queued for a received photo of the visit
        // only when none is already pending for that visit.
        val visit = scene.visit!!
        if (!isPhotoResultRequestExists(visit)) {
            Photo.receivedOne(scene.visit!!)?.run {
                val visit = StoreVisit[scene.visit!!]
                if (visit != null) {
                    insertPhotoResult(visit.id, this.photo_id)
                }
            }
        }
    }

    /**
     * Deletes a scene on the server, then adjusts local state. If the visit still has sent photos,
     * the photo returned by Photo.receivedOne for the visit and the deleted scene goes back to
     * SENT. It gets a fresh result request and, unless the legacy realogram API is on, a realogram
     * request. If no sent photo remains, the visit's widgets and task results are cleared.
     */
    open fun apiAskDeleteScene(scene: Scene) {
        AnalyticHelper().trackEvent("EldaTiaService", "apiAskDeleteScene START ${scene.id}")
        val params = IService.deleteScene.Params(scene_id = scene.id)
        val log = AnalyticStringBuilder()
        try {
            log.append("Отправка удаления сцены ${scene.id}")
            val bodyResponse = deleteScene.create(IService.ApiRequest("deleteScene", params = params)).execute()
            if (!bodyResponse.isSuccessful) {
                throw Exception(bodyResponse.message())
            }
            with(bodyResponse.body()!!) {
                if (error == null) {
                    result ?: throw NullPointerException()
                } else {
                    val errorCode = error!!.code.toInt()
                    throw if (errorCode == -32003) reAuth()
                    else ApiException(errorCode, error!!.message)
                }
            }
            log.append("Удаление сцены ${scene.id} успешно отправлено")
        } catch (throwable: Throwable) {
            log.append("‼️ throwable: ${throwable.message}")
            throw throwable
        } finally {
            AnalyticHelper().i("apiAskDeleteScene", log)
        }
        AnalyticHelper().trackEvent("EldaTiaService", "apiAskDeleteScene OK ${scene.id}")

        val visit = scene.visit!!
        if (Photo.sentExists(visit)) {
            Photo.receivedOne(scene.visit!!, scene.id)?.run {
                _state = "SENT"
                if (!AppApp.get().settings.legacyApi.realogram) {
                    realogramReceived = false
                    AppRepo.requestPhotoRealogramm.insert(requestPhotoRealogrammCorrected(this.visit_id!!, this.photo_id))
                }
                AppRepo.photos.update(this)
                insertPhotoResult(this.visit_id!!, this.photo_id)
            }
        } else {
            // No sent photo is left, so the cached widget and task-result JSON of the visit is
            // dropped.
            val visit = StoreVisit[scene.visit!!]
            if (visit != null) {
                visit.visitWidgets = null
                visit.visitTasksResult = null
                AppRepo.storeVisits.update(visit)
            }
        }
    }

    /**
     * Same flow as apiAskDeleteScene, but for one photo. Photo.sentExistsExcludePhoto leaves the
     * deleted photo out when checking what is still sent, and Photo.receivedOne gets the visit,
     * scene, photo id and number.
     */
    open fun apiAskDeletePhoto(visitId: String, sceneId: String, photoId: String, photoNumber: Long) {
        AnalyticHelper().trackEvent("EldaTiaService", "apiAskDeletePhoto START $photoId")
        val params = IService.deletePhoto.Params(photo_id = photoId)
        val log = AnalyticStringBuilder()
        try {
            log.append("Отправка удаления фото $photoId")
            val bodyResponse = deletePhoto.create(IService.ApiRequest("deletePhoto", params = params)).execute()
            if (!bodyResponse.isSuccessful) {
                throw Exception(bodyResponse.message())
            }
            with(bodyResponse.body()!!) {
                if (error == null) {
                    result ?: throw NullPointerException()
                } else {
                    val errorCode = error!!.code.toInt()
                    throw if (errorCode == -32003) reAuth()
                    else ApiException(errorCode, error!!.message)
                }
            }
            log.append("Удаление фото $photoId успешно отправлено")
        } catch (throwable: Throwable) {
            log.append("‼️ throwable: ${throwable.message}")
            throw throwable
        } finally {
            AnalyticHelper().i("apiAskDeletePhoto", log)
        }
        AnalyticHelper().trackEvent("EldaTiaService", "apiAskDeletePhoto OK $photoId")

        if (Photo.sentExistsExcludePhoto(visitId, photoId)) {
            Photo.receivedOne(visitId, sceneId, photoId, photoNumber)?.run {
                _state = "SENT"
                if (!AppApp.get().settings.legacyApi.realogram) {
                    realogramReceived = false
                    AppRepo.requestPhotoRealogramm.insert(requestPhotoRealogrammCorrected(this.visit_id!!, this.photo_id))
                }
                AppRepo.photos.update(this)
                insertPhotoResult(this.visit_id!!, this.photo_id)
            }
        } else {
            val visit = StoreVisit[visitId]
            if (visit != null) {
                visit.visitWidgets = null
                visit.visitTasksResult = null
                AppRepo.storeVisits.update(visit)
            }
        }
    }

    /**
     * Loads the miss-reason list in one JSON-RPC call and inserts it into AppRepo.missReasons.
     */
    open fun apiGetVisitMissReasonList() {
        val params = IService.getVisitMissReasonList.Params()
        val result = exec(getVisitMissReasonList.create(IService.ApiRequest("getVisitMissReasonList", params = params)))
        AppRepo.missReasons.insert(result.missReasons)
    }

    /**
     * productsString is a JSON array of AssortmentValue. Each entry becomes a product with its id
     * and, when a reason is attached, that reason and its comment. Malformed JSON throws from Gson
     * before any request is made.
     */
    open fun apiSaveVisitMissPosition(productsString: String, visit: String) {
        // The anonymous TypeToken subclass keeps the List<AssortmentValue> generic type, which
        // Gson needs to build typed elements instead of maps.
        val assortmentValues: List<AssortmentValue> = Gson().fromJson(productsString, object : TypeToken<List<AssortmentValue>>() {}.type)
        val products = assortmentValues.map { IService.saveVisitMissPosition.Product(it.id, it._reason?.comment, it._reason?.reason) }
        val params = IService.saveVisitMissPosition.Params(
                IService.saveVisitMissPosition.ParamsExt(
                        visit_id = visit,
                        products = products
                )
        )
        val bodyResponse = saveVisitMissPosition.create(IService.ApiRequest("saveVisitMissPosition", params = params)).execute()
        if (!bodyResponse.isSuccessful) {
            throw Exception(bodyResponse.message())
        }
        with(bodyResponse.body()!!) {
            if (error == null) {
                result ?: throw NullPointerException()
            } else {
                val errorCode = error!!.code.toInt()
                throw if (errorCode == -32003) reAuth()
                else ApiException(errorCode, error!!.message)
            }
        }
    }

    /**
     * Returns today's cached assortment for the store when there is one. Otherwise it downloads
     * the assortment, replaces all rows of that store and stamps each row with today. Any download
     * error is printed and swallowed, and the empty cached result is returned instead.
     */
    open fun apiGetPlannedAssortment(store: Store): List<PlanedAssortment> {
        var assortment = PlanedAssortment.get(store.id, Date().today())
        if (assortment.isNullOrEmpty()) {
            try {
                val params = IService.getPlannedAssortment.Params(store_id = store.id.toString())
                val result = exec(getPlannedAssortment.create(IService.ApiRequest("getPlanedAssortment", params = params)))
                assortment = result.planedAssortment
                // Deleting before set means rows the server no longer returns do not linger under
                // this store.
                AppRepo.planedAssortments.delete("storeId", store.id)
                assortment.forEach {
                    it.storeId = store.id
                    it.updated = Date().today()
                }
                AppRepo.planedAssortments.set(assortment)
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
            }
        }
        return assortment
    }

    /**
     * Returns the store's plan straight from exec; nothing is cached.
     */
    @Throws(Throwable::class)
    open fun apiGetPlans(store: Store): Plan {
        return exec(getPlans.create(store.id))
    }

    /**
     * Stores the product groups as JSON in visit.visitProductGroups, which
     * AppInteractor.getMainProductGroupFromWidget parses to choose the main matrix type. Nothing
     * is stored when the visit is not in the local table.
     */
    open fun apiGetProductGroup(visitId: String) {
        val params = IService.getProductGroup.Params(visit_id = visitId)
        val result = exec(getProductGroup.create(IService.ApiRequest("getProductGroup", params = params)))
        with(StoreVisit[visitId]) {
            if (this != null) {
                visitProductGroups = Gson().toJson(result)
                AppRepo.storeVisits.update(this)
            }
        }
    }

    /**
     * Loads tasks in a single request with limit 10,000 and offset 0, without further pages.
     */
    open fun apiGetTasks() {
        val response = getTasks.create(10000, 0).execute()
        if (response.isSuccessful) {
            if (response.code() == 202) {
                throw ApiException(response.code(), response.message())
            } else {
                with(response.body()!!) {
                    // data must be present. Each attachment is registered through
                    // AttachmentsEntities.add before the tasks are inserted.
                    // AppLib.synchronizeAttachments later downloads the attachments whose
                    // lastUpdateDate is not today.
                    for (task in  this.data!!) {
                        if (task.attachments != null)
                        for (a in task.attachments!!) {
                            AttachmentsEntities.add(a)
                        }
                    }
                    AppRepo.tasks.insert(this.data!!)
                }
            }
        } else {
            when (response.code()) {
                400,
                404 -> throw ApiException(response.code(), response.message())
                401 -> throw reAuth()
                403 -> throw reAuth()
                422 -> throw Exception(response.errorBody()?.string())
                500 -> throw ApiException(response.code(), response.message())
                504 -> throw TimeoutException()
                else -> throw Exception(response.errorBody()?.string())
            }
        }
     }

    /**
     * Fetches the result for one photo and spreads it out. The raw JSON goes to PhotoData.result
     * and the old assortment to PhotoData.assortment. The image URL and size go to the photo,
     * which moves to RECEIVED, and the tasks and assortment go to the visit. Nothing happens when
     * the photo is not stored locally.
     */
    open fun apiGetPhotoResult(visitId: String, photoId: String) {
        with(AppRepo.photos.select("photo_id", photoId).firstOrNull()) {
            if (this != null) {
                AnalyticHelper().trackEvent("EldaTiaService", "getPhotoResult START ${this.photo_id}")
                // The first request time is recorded once, and the record is saved before the call
                // so it survives a failed request.
                if (this.dtFirstResultRequest.isNullOrEmpty()) {
                    this.dtFirstResultRequest = Date().timestampRU()
                }
                AppRepo.photos.update(this)
                // The performance trace covers only the network call and is stopped in finally.
                val firebasePerf = FirebasePerformance.getInstance()
                val trace = firebasePerf.newTrace("ApiPhotosResult")
                trace.start()
                val log = AnalyticStringBuilder()
                val data = try {
                    log.append("Получение результата по фото $photoId")
                    val response = getPhotoResult.create(this.photo_id).execute()
                    if (!response.isSuccessful) {
                        when (response.code()) {
                            400,
                            404 -> throw ApiException(response.code(), response.message())
                            401 -> throw reAuth()
                            403 -> throw reAuth()
                            422 -> throw Exception(response.errorBody()?.string())
                            500 -> throw ApiException(response.code(), response.message())
                            504 -> throw TimeoutException()
                            else -> throw Exception(response.errorBody()?.string())
                        }
                    }
                    // A 202 is thrown like an error, so stored data changes only after a full
                    // response.
                    val photoResult = if (response.code() == 202) throw ApiException(response.code(), response.message()) else with(
                            response.body()!!
                    ) { this }
                    log.append("Получение результата по фото $photoId успешно")
                    photoResult
                } catch (throwable: Throwable) {
                    log.append("‼️ throwable: ${throwable.message}")
                    throw throwable
                } finally {
                    AnalyticHelper().i("apiGetPhotoResult", log)
                    trace.stop()
                }
                // Reached only after a successful fetch. The photo is re-read here instead of
                // reusing the copy loaded at the start.
                MetricHelper.onReportReceived(photoId)

                AppRepo.photos.select("photo_id", photoId).firstOrNull().run {
                    if (this != null) {
                        // Reuses the photo's existing PhotoData row or starts a new one, so the
                        // result and realogram JSON end up in the same row.
                        val photoData = AppRepo.photoData.select("photoId", this.photo_id).firstOrNull() ?: PhotoData()
                        photoData.photoId = this.photo_id
                        photoData.result = Gson().toJson(data)
                        photoData.assortment = Gson().toJson(data.oldAssortment)
                        AppRepo.photoData.update(photoData)
                        this.imageUrl = data.imageUrl
                        this._state = "RECEIVED"
                        this.dtSuccessResultRequest = Date().timestampRU()
                        this.width = data.photo?.width ?: 0
                        this.height = data.photo?.height ?: 0
                        AppRepo.photos.update(this)
                        with(StoreVisit[this.visit_id!!]) {
                            if (this != null) {
                                this.visitTasksResult = Gson().toJson(data.tasks)
                                this.visitOldAssortment = Gson().toJson(data.oldAssortment)
                                // Share-shelf counts as received unless the legacy SOS API is on,
                                // in which case apiShareShelf still has to fetch it. Widgets are
                                // marked not received until apiVisitWidgets runs again.
                                this.shareshelfRecived = !AppApp.get().settings.legacyApi.sos
                                this.widgetRecived = false
                                AppRepo.storeVisits.update(this)

                                PhotoStats.setSendingStatus(photoId = this@run.photo_id, status = PhotoStats.PhotoSendingStatus.COMPLETED)
                                // The offline Service's apiVisitReports is called for the visit.
                                // Product groups are fetched only while visitProductGroups is
                                // empty, and a failure there is only logged by executeApiRequest.
                                Service().apiVisitReports(this.id)
                                if (this.visitProductGroups.isNullOrEmpty()) {
                                    executeApiRequest({ apiGetProductGroup(this.id) }, "apiGetProductGroup")
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Uploads one photo. The rotated JPEG must exist and be non-empty; otherwise the photo goes to
     * SENDING_ERROR and no request is made. During the upload the state is SENDING. A failure puts
     * it back to READY_TO_SEND and rethrows, while success sets SENT, records the time and queues
     * the follow-up requests.
     */
    open fun apiAskPostPhoto(visitId: String, photoId: String, sceneId: String?) {
        with(AppRepo.photos.select("photo_id", photoId).firstOrNull()) {
            if (this != null) {
                val picFile = File(pathRotated)
                if (picFile.exists() && picFile.length() > 0) {
                    if (this.dtFirstCreateRequest.isNullOrEmpty()) {
                        this.dtFirstCreateRequest = Date().timestampRU()
                    }
                    AppRepo.photos.update(this)
                    val formBody = createPhotoMultiPart(this)
                    val picBody = RequestBody.create("image/jpeg".toMediaTypeOrNull(), picFile)
                    // A zero-length request body is treated like a missing file.
                    if (picBody.contentLength() > 0) {
                        formBody.addFormDataPart("photo_data", "image.jpeg", picBody)
                        val firebasePerf = FirebasePerformance.getInstance()
                        val trace = firebasePerf.newTrace("ApiPhotosCreate")
                        trace.start()
                        val log = AnalyticStringBuilder()
                        try {
                            with(AppRepo.photos.select("photo_id", photoId).firstOrNull()) {
                                if (this != null) {
                                    this._state = "SENDING"
                                    AppRepo.photos.update(this)
                                }
                            }
                            log.append("Отправка Фото $photoId")
                            val response = postPhoto2.create(formBody.build().parts).execute()
                            if (!response.isSuccessful) {
                                when (response.code()) {
                                    400,
                                    404 -> throw ApiException(
                                            response.code(),
                                            response.message()
                                    )
                                    401 -> throw reAuth()
                                    403 -> throw reAuth()
                                    422 -> throw Exception(response.errorBody()?.string())
                                    500 -> throw ApiException(
                                            response.code(),
                                            response.message()
                                    )
                                    504 -> throw TimeoutException()
                                    else -> throw Exception(response.errorBody()?.string())
                                }
                            }
                            // A 202 and an empty body count as failures and take the READY_TO_SEND
                            // path below.
                            if (response.code() == 202) throw ApiException(
                                    response.code(),
                                    response.message()
                            ) else response.body() ?: throw NullPointerException()
                            log.append("Фото $photoId успешно отправлено")
                        } catch (throwable: Throwable) {
                            with(AppRepo.photos.select("photo_id", photoId).firstOrNull()) {
                                if (this != null) {
                                    this._state = "READY_TO_SEND"
                                    AppRepo.photos.update(this)
                                }
                            }
                            log.append("‼️ throwable: ${throwable.message} photoId: ${photoId}")
                            throw throwable
                        } finally {
                            AnalyticHelper().i("apiAskPostPhoto", log)
                            trace.stop()
                        }
                        // Reached only after success. Photo stats move to WAIT. The visit is
                        // flagged created and widgets not received, and share-shelf is flagged
                        // received unless the legacy SOS API is on.
                        with(AppRepo.photos.select("photo_id", photoId).firstOrNull()) {
                            if (this != null) {
                                PhotoStats.setSendingStatus(
                                    photoId = this.photo_id,
                                    status = PhotoStats.PhotoSendingStatus.WAIT
                                )
                                this._state = "SENT"
                                this.dtSuccessCreateRequest = Date().timestampRU()
                                AppRepo.photos.update(this)
                                MetricHelper.onPhotoSent(photoId)

                                StoreVisit[this.visit_id!!]?.let {
                                    it.shareshelfRecived = !AppApp.get().settings.legacyApi.sos
                                    it.widgetRecived = false
                                    it.created = true
                                    AppRepo.storeVisits.update(it)
                                }

                                // With the legacy realogram API off, insertPhotoResult keeps one
                                // pending result request per visit. If a next photo exists, the
                                // call for it below removes this request and turns this photo back
                                // to RECEIVED. With the legacy API, both requests stay.
                                insertPhotoResult(this.visit_id!!, this.photo_id)

                                // Unless the legacy realogram API is on, realogramReceived is
                                // reset and a realogram request is queued with nextExec pushed 5 ×
                                // 1000 later.
                                if (!AppApp.get().settings.legacyApi.realogram) {
                                    this.realogramReceived = false
                                    AppRepo.photos.update(this)
                                    AppRepo.requestPhotoRealogramm.insert(requestPhotoRealogrammCorrected(this.visit_id!!, this.photo_id))
                                }

                                // The photo returned by Photo.receivedNextOne is set back to SENT
                                // and queued the same way, so its result is fetched again.
                                Photo.receivedNextOne(this)?.run {
                                    this._state = "SENT"
                                    if (!AppApp.get().settings.legacyApi.realogram) {
                                        this.realogramReceived = false
                                        AppRepo.requestPhotoRealogramm.insert(requestPhotoRealogrammCorrected(this.visit_id!!, this.photo_id))
                                    }
                                    AppRepo.photos.update(this)
                                    insertPhotoResult(this.visit_id!!, this.photo_id)
                                    AnalyticHelper().i("apiAskPostPhoto", "Запрос результата по следующей фото ${this.photo_id}")
                                }
                            }
                        }
                    } else {
                        with(AppRepo.photos.select("photo_id", photoId).firstOrNull()) {
                            if (this != null) {
                                AnalyticHelper().e("apiAskPostPhoto", "image/jpeg empty ${this.photo_id}")
                                this._state = "SENDING_ERROR"
                                AppRepo.photos.update(this)
                            }
                        }
                    }
                } else {
                    with(AppRepo.photos.select("photo_id", photoId).firstOrNull()) {
                        if (this != null) {
                            AnalyticHelper().e("apiAskPostPhoto", "file not exists ${this.photo_id}")
                            this._state = "SENDING_ERROR"
                            AppRepo.photos.update(this)
                        }
                    }
                }
            }
        }
    }

    /**
     * Fetches the visit's widgets and stores them as JSON in visitWidgets, which
     * AppInteractor.getWidgetByType parses on every lookup. The first request time is saved before
     * the call. On failure the exception is logged and rethrown, and the stored widgets are left
     * as they were.
     */
    open fun apiVisitWidgets(visitId: String) {
        AnalyticHelper().trackEvent("EldaTiaService", "apiVisitWidgets START $visitId")
        with(StoreVisit[visitId]) {
            if (this != null) {
                if (this.dtFirstWidgetRequest.isNullOrEmpty()) {
                    this.dtFirstWidgetRequest = Date().timestampRU()
                }
                AppRepo.storeVisits.update(this)
            }
        }
        val log = AnalyticStringBuilder()
        val widgets = try {
            log.append("Запрос виджетов визита $visitId")
            val response = visitWidgets.create(visitId).execute()
            if (!response.isSuccessful) {
                when (response.code()) {
                    400,
                    404 -> throw ApiException(response.code(), response.message())
                    401 -> throw reAuth()
                    403 -> throw reAuth()
                    422 -> throw Exception(response.errorBody()?.string())
                    500 -> throw ApiException(response.code(), response.message())
                    504 -> throw TimeoutException()
                    else -> throw Exception(response.errorBody()?.string())
                }
            }
            val visitWidgetsResult = if (response.code() == 202) throw ApiException(response.code(), response.message()) else with(
                    response.body()!!
            ) { this }
            log.append("Виджеты визита $visitId получены успешно")
            visitWidgetsResult
        } catch (throwable: Throwable) {
            log.append("‼️ throwable: ${throwable.message} визит $visitId")
            throw throwable
        } finally {
            AnalyticHelper().i("apiVisitWidgets", log)
        }
        with(StoreVisit[visitId]) {
            if (this != null) {
                this.visitWidgets = Gson().toJson(widgets)
                this.dtSuccessWidgetRequest = Date().timestampRU()
                this.widgetRecived = true
                // With the legacy SOS API off, share-shelf is flagged received here too. This
                // matches apiShareShelf, which then skips its request.
                if (!AppApp.get().settings.legacyApi.sos) {
                    this.shareshelfRecived = true
                }
                AppRepo.storeVisits.update(this)
            }
        }
        AnalyticHelper().trackEvent("EldaTiaService", "apiVisitWidgets OK $visitId")
    }

    /**
     * With the legacy SOS API off, this only marks share-shelf received and returns. Otherwise it
     * sends the visit's shelf statistics in a JSON-RPC request and stores the answer as JSON in
     * visitShareShelf, which AppInteractor.onlyOldSosAvailable checks.
     */
    open fun apiShareShelf(visitId: String) {
        if (!AppApp.get().settings.legacyApi.sos) {
            with(StoreVisit[visitId]) {
                if (this != null) {
                    this.dtSuccessShareShelfRequest = Date().timestampRU()
                    this.shareshelfRecived = true
                    AppRepo.storeVisits.update(this)
                }
            }
            return
        }
        AnalyticHelper().trackEvent("EldaTiaService", "apiShareShelf START $visitId")
        with(StoreVisit[visitId]) {
            if (this != null) {
                if (this.dtFirstShareShelfRequest.isNullOrEmpty()) {
                    this.dtFirstShareShelfRequest = Date().timestampRU()
                }
                AppRepo.storeVisits.update(this)
            }
        }
        val stats = PhotoStats.getStatsToTheShelf(visitId)
        val params = IService.shareShelf.Params(visit_id = visitId, paramsExt = stats)
        val log = AnalyticStringBuilder()
        val shelf = try {
            log.append("Запрос доли полки визита $visitId")
            val bodyResponse = shareShelf.create(IService.ApiRequest("shareShelf", params = params)).execute()
            if (!bodyResponse.isSuccessful) {
                throw Exception(bodyResponse.message())
            }
            val shareShelfResult = with(bodyResponse.body()!!) {
                if (error == null) {
                    result ?: throw NullPointerException()
                } else {
                    val errorCode = error!!.code.toInt()
                    throw if (errorCode == -32003) reAuth()
                    else ApiException(errorCode, error!!.message)
                }
            }
            log.append("Доля полки визита $visitId получена успешно")
            shareShelfResult
        } catch (throwable: Throwable) {
            log.append("‼ ️throwable: ${throwable.message} визит $visitId")
            throw throwable
        } finally {
            AnalyticHelper().i("apiShareShelf", log)
        }
        with(StoreVisit[visitId]) {
            if (this != null) {
                this.visitShareShelf = Gson().toJson(shelf)
                this.dtSuccessShareShelfRequest = Date().timestampRU()
                this.shareshelfRecived = true
                AppRepo.storeVisits.update(this)
            }
        }
        AnalyticHelper().trackEvent("EldaTiaService", "apiShareShelf OK $visitId")
    }

    /**
     * Формирует запрос создания визита (createVisit)
     * @return [Unit]
     * @throws TimeoutException если нужно повторить запрос
     * @throws AuthTokenException если необходима переавторизация
     */
    open fun apiCreateVisit(createData: CreateVisitData, visitId: String) {
        AnalyticHelper().trackEvent("EldaTiaService", "apiCreateVisit START $visitId")
        val params = createData.getParams()
        // External visit and store ids stored on the local visit override those in createData
        // before sending. The time of the first attempt is kept across retries.
        with(StoreVisit[visitId]) {
            if (this != null) {
                if (this.externalVisitId != null) {
                    params.external_visit_id = this.externalVisitId!!
                }
                if (this.externalStoreId != null) {
                    params.external_store_id = this.externalStoreId!!
                }
                if (this.dtFirstCreateRequest.isNullOrEmpty()) {
                    this.dtFirstCreateRequest = Date().timestampRU()
                }
                AppRepo.storeVisits.update(this)
            }
        }
        val log = AnalyticStringBuilder()
        try {
            log.append("Отправка создания визита visit_id: $visitId store_id: ${createData.store_id} externalVisitId: ${createData.external_visit_id} externalStoreId: ${createData.external_store_id} dt_start: ${createData.dt_start} tasks: ${createData.tasks} lat: ${createData.lat} lon: ${createData.lon}")
            val bodyResponse = createVisit.create(visitId, params).execute()

            if (!bodyResponse.isSuccessful) {
                when (bodyResponse.code()) {
                    400,
                    404 -> throw ApiException(bodyResponse.code(), bodyResponse.message())
                    401 -> throw reAuth()
                    403 -> throw reAuth()
                    422 -> throw Exception(bodyResponse.errorBody()?.string())
                    500 -> throw ApiException(bodyResponse.code(), bodyResponse.message())
                    504 -> throw TimeoutException()
                    else -> throw Exception(bodyResponse.errorBody()?.string())
                }
            }
            // A 202 and an empty body are thrown, and a failure leaves created unset.
            if (bodyResponse.code() == 202) throw ApiException(bodyResponse.code(), bodyResponse.message()) else with(bodyResponse.body() ?: throw NullPointerException()) { this }
            log.append("Отправка создания визита $visitId выполнена успешно")
        } catch (throwable: Throwable) {
            log.append("‼ ️throwable: ${throwable.message} визит $visitId")
            throw throwable
        } finally {
            AnalyticHelper().i("apiCreateVisit", log)
        }
        // created and the success time are written only after the request succeeded.
        with(StoreVisit[visitId]) {
            if (this != null) {
                this.created = true
                this.dtSuccessCreateRequest = Date().timestampRU()
                AppRepo.storeVisits.update(this)
            }
        }
        AnalyticHelper().trackEvent("EldaTiaService", "apiCreateVisit OK $visitId")
    }

    /**
     * Downloads a task attachment into the external cache directory under the attachment's name,
     * then records the path and today's date. It runs only when a context is available. Every
     * Exception is printed and swallowed, so a failed attachment keeps its old date and is picked
     * up again by a later synchronizeAttachments.
     */
    open fun apiGetFile(attachment: AttachmentsEntities) {
        AppApp.get().context?.let { ctx ->
            try {
                val bodyResponse = getFile.create(attachment.url).execute()
                if (!bodyResponse.isSuccessful) {
                    when (bodyResponse.code()) {
                        400,
                        404 -> throw ApiException(bodyResponse.code(), bodyResponse.message())
                        401 -> throw reAuth()
                        403 -> throw reAuth()
                        422 -> throw Exception(bodyResponse.errorBody()?.string())
                        500 -> throw ApiException(bodyResponse.code(), bodyResponse.message())
                        504 -> throw TimeoutException()
                        else -> throw Exception(bodyResponse.errorBody()?.string())
                    }
                }
                // A 202 or an empty body is thrown before any local file is touched.
                if (bodyResponse.code() == 202) throw ApiException(bodyResponse.code(), bodyResponse.message()) else with(bodyResponse.body()!!) { this }
                var fileName: String? = null
                // The old file is removed before writing, and if the write then fails, uri is not
                // updated.
                if (attachment.uri != null) {
                    attachment.deleteFile()
                }
                // pathInside rejects names that would leave the cache directory, such as ../x,
                // with an IOException, which the catch below swallows.
                bodyResponse.body()?.byteStream()?.use {
                    fileName = it.toFile(pathInside(ctx.externalCacheDir?.absolutePath, "${attachment.name}"))
                }
                fileName?.let { fn ->
                    attachment.uri = fn
                    attachment.lastUpdateDate = Date().today()
                    AttachmentsEntities.update(attachment)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Both ids must be non-null. The force-unwrap sits inside try, so a null id is logged and
     * rethrown as a NullPointerException.
     */
    open fun apiAskCloseTask(visitId: String?, taskId: String?) {
        val log = AnalyticStringBuilder()
        try {
            log.append("Закрытие таски $taskId в визите $visitId")
            val bodyResponse = closeTask.create(visitId!!, taskId!!).execute()

            if (!bodyResponse.isSuccessful) {
                when (bodyResponse.code()) {
                    400,
                    404 -> throw ApiException(bodyResponse.code(), bodyResponse.message())
                    401 -> throw reAuth()
                    403 -> throw reAuth()
                    422 -> throw Exception(bodyResponse.errorBody()?.string())
                    500 -> throw ApiException(bodyResponse.code(), bodyResponse.message())
                    504 -> throw TimeoutException()
                    else -> throw Exception(bodyResponse.errorBody()?.string())
                }
            }
            if (bodyResponse.code() == 202) throw ApiException(bodyResponse.code(), bodyResponse.message()) else with(bodyResponse.body() ?: throw NullPointerException()) { this }
            log.append("Закрытие таски $taskId в визите $visitId отправлено успешно")
        } catch (throwable: Throwable) {
            log.append("‼️ throwable: ${throwable.message}")
            throw throwable
        } finally {
            AnalyticHelper().i("apiAskCloseTask", log)
        }
    }

    /**
     * Downloads an image to thumb_<id> in the external cache directory and returns the path. It
     * returns null for a null or empty url or id and when no context is available, and it throws
     * on HTTP failures.
     */
    @Throws(IOException::class)
    open fun apiGetImage(url: String?, id: String?): String? {
        if (url.isNullOrEmpty() || id.isNullOrEmpty()) return null
        AppApp.get().context?.let { ctx ->
            val bodyResponse = getFile.create(url).execute()
            if (!bodyResponse.isSuccessful) {
                when (bodyResponse.code()) {
                    400,
                    404 -> throw ApiException(bodyResponse.code(), bodyResponse.message())
                    401 -> throw reAuth()
                    403 -> throw reAuth()
                    422 -> throw Exception(bodyResponse.errorBody()?.string())
                    500 -> throw ApiException(bodyResponse.code(), bodyResponse.message())
                    504 -> throw TimeoutException()
                    else -> throw Exception(bodyResponse.errorBody()?.string())
                }
            }
            if (bodyResponse.code() == 202) throw ApiException(bodyResponse.code(), bodyResponse.message())
            var fileName: String? = null
            // body()!! throws on an empty body, and use closes the stream after toFile has written
            // it.
            bodyResponse.body()!!.byteStream()?.use {
                fileName = it.toFile(pathInside(ctx.externalCacheDir?.absolutePath, "thumb_$id"))
            }
            return fileName
        }
        return null
    }

    /**
     * Joins baseDir and name, then uses canonical paths to check that the result lies strictly
     * inside baseDir. For baseDir /data/cache, name img gives /data/cache/img. Name ../img
     * resolves to /data/img, which lacks the /data/cache/ prefix and throws an IOException.
     */
    private fun pathInside(baseDir: String?, name: String): String {
        val path = "$baseDir/$name"
        val base = File("$baseDir").canonicalFile
        val target = File(path).canonicalFile
        if (!target.path.startsWith(base.path + File.separator)) {
            throw IOException("Invalid file name: $name")
        }
        return path
    }

    /**
     * Creates a result request and pushes its nextExec later by delay × 1000; for example, delay
     * 60 adds 60,000 and delay 0 leaves it unchanged.
     */
    private fun requestPhotoResultCorrected(visitId: String, photoId: String, delay: Int): RequestPhotoResult {
        val request = RequestPhotoResult(visitId, photoId)
        request.nextExec = request.nextExec + (delay * 1000L)
        return request
    }

    /**
     * Same as requestPhotoResultCorrected with a fixed 5 × 1000 = 5,000 added.
     */
    private fun requestPhotoRealogrammCorrected(visitId: String, photoId: String): RequestPhotoRealogramm {
        val request = RequestPhotoRealogramm(visitId, photoId)
        request.nextExec += 5 * 1000
        return request
    }

    /**
     * Downloads a visit and rebuilds it locally: the visit itself, one CLOSED and sent scene per
     * scene id, and a RECEIVED photo per server photo. Each photo's image download is started and
     * a result request is queued with no delay. Returns the new local visit.
     */
    @Throws(Throwable::class)
    open fun apiGetVisit(visitId: String): StoreVisit {
        val firebasePAM = FirebasePerformance.getInstance()
        val trace = firebasePAM.newTrace("apiGetVisit")
        trace.start()
        val log = AnalyticStringBuilder()
        val bodyResponse: Visit = try {
            log.append("Получение визита $visitId")
            val response = getVisit.create(visitId).execute()
            if (!response.isSuccessful) {
                when (response.code()) {
                    400,
                    404 -> throw ApiException(response.code(), response.message())
                    401 -> throw reAuth()
                    403 -> throw reAuth()
                    422 -> throw Exception(response.errorBody()?.string())
                    500 -> throw ApiException(response.code(), response.message())
                    504 -> throw TimeoutException()
                    else -> throw Exception(response.errorBody()?.string())
                }
            }
            val visitBody = if (response.code() == 202) throw ApiException(response.code(), response.message()) else with(response.body()!!) { this }
            log.append("Получение визита $visitId успешно")
            visitBody
        } catch (throwable: Throwable) {
            log.append("‼️ throwable: ${throwable.message}")
            throw throwable
        } finally {
            AnalyticHelper().i("apiGetVisit", log)
            trace.stop()
        }

        // The local visit is built from the server copy and flagged is_sent, created and
        // downloaded.
        val visit = StoreVisit()
        visit.id = bodyResponse.id
        visit.store = bodyResponse.storeId
        visit.externalVisitId = bodyResponse.externalVisitId
        visit.is_sent = true
        visit.created = true
        visit.recivedStore = Gson().toJson(bodyResponse.attributes?.store)
        visit._date1 = bodyResponse.dtStart?.fromBackendFormat()?.time
        visit._date2 = bodyResponse.dtFin?.fromBackendFormat()?.time
        visit.downloaded = true
        AppRepo.storeVisits.update(visit)
        // Scenes are built once per distinct sceneId, and photos without a scene id are skipped.
        // Numbering restarts in each scene: photos A (s1), B (s2), C (s1) give s1 = [A #1, C #2]
        // and s2 = [B #1].
        bodyResponse.attributes?.photos?.distinctBy { it.sceneId }?.let { sp ->
            for (photo in sp) {
                val sceneId = photo.sceneId
                if (sceneId != null) {
                    val scene = Scene(visit.id)
                    scene.id = sceneId
                    scene.state = "CLOSED"
                    scene.isSent = true
                    bodyResponse.attributes?.photos?.filter { it.sceneId == sceneId }?.let { pf ->
                        var photoNumber = 1L
                        for (ph in pf) {
                            scene.photos.add(ph.photoId)
                            val newPhoto = Photo(visit.id)
                            newPhoto.photo_id = ph.photoId!!
                            newPhoto.visit_id = visit.id
                            newPhoto._state = "RECEIVED"
                            newPhoto._downloadedState = "DOWNLOADING"
                            newPhoto.scene_id = ph.sceneId!!
                            newPhoto.store_id = bodyResponse.storeId
                            newPhoto.photo_number = photoNumber++
                            AppRepo.photos.update(newPhoto)
                            Service().apiAskPhotoDownload(newPhoto.photo_id)
                            newPhoto.visit_id?.let {
                                // Delay 0 leaves each request due at the nextExec that
                                // RequestPhotoResult starts with.
                                AppRepo.requestPhotoResult.insert(requestPhotoResultCorrected(it, newPhoto.photo_id, 0))
                            }
                        }
                    }
                    AppRepo.scenes.set(scene)
                }
            }
        }
        return visit
    }

    /**
     * Downloads the middle-size image of a photo to downloaded_<photoId> in the external pictures
     * directory. It points all four path fields of the photo at that one file and marks it
     * DOWNLOADED. A context is required, because context!! throws otherwise.
     */
    open fun apiAskPhotoDownload(photoId: String) {
        val size = "middle"
        var fileName: String? = null
        val log = AnalyticStringBuilder()
        val body = try {
            log.append("Загрузка фото $photoId")
            val bodyResponse = getPhotoImage.create(photoId, size).execute()
            if (!bodyResponse.isSuccessful) {
                when (bodyResponse.code()) {
                    400,
                    404 -> throw ApiException(bodyResponse.code(), bodyResponse.message())
                    401 -> throw reAuth()
                    403 -> throw reAuth()
                    422 -> throw Exception(bodyResponse.errorBody()?.string())
                    500 -> throw ApiException(bodyResponse.code(), bodyResponse.message())
                    504 -> throw TimeoutException()
                    else -> throw Exception(bodyResponse.errorBody()?.string())
                }
            }
            val responseBody = if (bodyResponse.code() == 202) throw ApiException(bodyResponse.code(), bodyResponse.message()) else with(bodyResponse.body()!!) { this }
            log.append("Загрузка фото $photoId выполнена успешно")
            responseBody
        } catch (throwable: Throwable) {
            log.append("‼️ throwable: ${throwable.message}")
            throw throwable
        } finally {
            AnalyticHelper().i("apiAskPhotoDownload", log)
        }
        body.byteStream()?.use {
            fileName = it.toFile(pathInside(AppApp.get().context!!.getExternalFilesDir(
                    Environment.DIRECTORY_PICTURES)?.absolutePath, "downloaded_$photoId"))
        }
        // If the photo row is missing, the file is still written but not linked to anything.
        AppRepo.photos.select("photo_id", photoId).firstOrNull()?.let {
            it.pathSmall = fileName
            it.pathOriginal = fileName
            it.pathPreview = fileName
            it.pathRotated = fileName
            it._downloadedState = "DOWNLOADED"
            AppRepo.photos.update(it)
        }
    }

    /**
     * Incremental product sync. The last sync time is sent as a UTC stamp without milliseconds.
     * All pages are gathered in memory and saved together. The stamp moves to now only after every
     * page has arrived, so a failed request leaves both the table and the stamp unchanged.
     */
    open fun apiGetProducts() {
        // 0, as set by AppLib's clearProductsStatus at logout, means a full load without a stamp.
        val stampState = AppApp.get().getPrefLong(R.string.products_last_update_time)
                var stampString: String? = null
                if (stampState > 0) {
                    stampString = DateTime(stampState, DateTimeZone.UTC).toString("yyyy-MM-dd'T'HH:mm:ss'Z'")
                }
                val limit = 10000
                var currentLimit = 0
                // Unlike apiGetStores, nothing is written until the loop has reached a short page.
                val responseItems = LinkedList<ProductEntity>()
                while (true) {
                    val response = products.create(stampString, limit, currentLimit).execute()
                    if (response.isSuccessful) {
                        if (response.code() == 202) {
                            throw ApiException(response.code(), response.message())
                        } else {
                            val data = with(response.body()!!) { data }
                            responseItems.addAll(data)
                            currentLimit += data.size
                            if (data.size < limit) {
                                break
                            }
                        }
                    } else {
                        when (response.code()) {
                            400,
                            404 -> throw ApiException(response.code(), response.message())
                            401 -> throw reAuth()
                            403 -> throw reAuth()
                            422 -> throw Exception(response.errorBody()?.string())
                            500 -> throw ApiException(response.code(), response.message())
                            504 -> throw TimeoutException()
                            else -> throw Exception(response.errorBody()?.string())
                        }
                    }
                }
                AppApp.get().setPrefLong(R.string.products_last_update_time, DateTime.now(DateTimeZone.UTC).millis)
                AppRepo.products.set(responseItems)
    }

    /**
     * Fetches the realogram of one photo, stores its JSON in the photo's PhotoData row and sets
     * realogramReceived. Nothing happens when the photo is not stored locally, and failures are
     * logged and rethrown.
     */
    open fun apiGetPhotoRealogram(visitId: String, photoId: String) {
        with(AppRepo.photos.select("photo_id", photoId).firstOrNull()) {
            if (this != null) {
                AnalyticHelper().trackEvent("EldaTiaService", "apiGetPhotoRealogram START ${this.photo_id}")
                AppRepo.photos.update(this)
                val firebasePerf = FirebasePerformance.getInstance()
                val trace = firebasePerf.newTrace("ApiPhotoRealogram")
                trace.start()
                val log = AnalyticStringBuilder()
                val data = try {
                    log.append("Получение реалограммы по фото $photoId")
                    val response = getPhotoRealogram.create(this.photo_id).execute()
                    if (!response.isSuccessful) {
                        when (response.code()) {
                            400,
                            404 -> throw ApiException(response.code(), response.message())
                            401 -> throw reAuth()
                            403 -> throw reAuth()
                            422 -> throw Exception(response.errorBody()?.string())
                            500 -> throw ApiException(response.code(), response.message())
                            504 -> throw TimeoutException()
                            else -> throw Exception(response.errorBody()?.string())
                        }
                    }
                    val realogramm = if (response.code() == 202) throw ApiException(response.code(), response.message()) else with(response.body()!!) { this }
                    log.append("Получение реалограммы по фото $photoId успешно")
                    realogramm
                } catch (throwable: Throwable) {
                    log.append("‼️ throwable: ${throwable.message}")
                    throw throwable
                } finally {
                    AnalyticHelper().i("apiGetPhotoRealogram", log)
                    trace.stop()
                }
                AppRepo.photos.select("photo_id", photoId).firstOrNull().run {
                    if (this != null) {
                        val photoData = AppRepo.photoData.select("photoId", this.photo_id).firstOrNull() ?: PhotoData()
                        photoData.photoId = this.photo_id
                        photoData.realogramm = Gson().toJson(data)
                        AppRepo.photoData.update(photoData)
                        this.realogramReceived = true
                        AppRepo.photos.update(this)
                    }
                }
            }
        }
    }

    /**
     * True when at least one result request is queued for the visit.
     */
    private fun isPhotoResultRequestExists(visitId: String): Boolean {
        return AppRepo.requestPhotoResult.count("visitId", visitId) > 0L
    }

    /**
     * Queues the result request for photoId. With the legacy realogram API off, it first moves
     * every other SENT photo of the visit back to RECEIVED and deletes all queued result requests
     * of the visit. Only this request then remains, with delay 60. With the legacy API the request
     * is added beside any existing ones, with delay 10.
     */
    private fun insertPhotoResult(visitId: String, photoId: String) {
        val delay = if (!AppApp.get().settings.legacyApi.realogram) {
            AppRepo.photos.select("visit_id", visitId, "_state", "SENT").filter { it.photo_id != photoId }.forEach {
                it._state = "RECEIVED"
                AppRepo.photos.update(it)
            }
            AppRepo.requestPhotoResult.delete("visitId", visitId)
            60
        } else {
            10
        }
        AppRepo.requestPhotoResult.insert(requestPhotoResultCorrected(visitId, photoId, delay))
    }

    /**
     * Paged like apiGetStores: pages of 10,000 at increasing offsets until a short page arrives.
     * Each item gets the id metricId-storeId before its page is saved; for example, metric 7 in
     * store 42 gives 7-42.
     */
    open fun apiGetMetricsPlans() {
        val limit = 10000
        var currentLimit = 0
        while (true) {
            val response = getMetricsPlans.create(limit, currentLimit).execute()
            if (response.isSuccessful) {
                if (response.code() == 202) {
                    throw ApiException(response.code(), response.message())
                } else {
                    val data = response.body()!!
                    // A null item list counts as size 0 and ends the loop.
                    val size = data?.items?.let { it.size } ?: 0
                    if (size > 0) {
                        data?.items?.forEach {
                            it.id = "${it.metricId}-${it.storeId}"
                        }
                        AppRepo.metricsPlan.set(data!!.items!!)
                    }
                    if (size < limit) {
                        break
                    }
                    currentLimit += size
                }
            } else {
                when (response.code()) {
                    400,
                    404 -> throw ApiException(response.code(), response.message())
                    401 -> throw reAuth()
                    403 -> throw reAuth()
                    422 -> throw Exception(response.errorBody()?.string())
                    500 -> throw ApiException(response.code(), response.message())
                    504 -> throw TimeoutException()
                    else -> throw Exception(response.errorBody()?.string())
                }
            }
        }
    }
}
