/*
 * Describes a backend as Retrofit interfaces, each with one create method that builds an
 * unexecuted Call for the caller to execute or enqueue. Calls to the /api path POST an ApiRequest
 * naming the remote method plus its Params and read an ApiResponse holding result or error. The
 * /api/v1 calls instead put ids in the URL and paging in query strings, and several parse their
 * model straight from the body without an envelope. Params classes extend ApiParam, so each Params
 * body also carries a language field.
 */
package com.eldatia.lib2.api.services.online

import com.eldatia.lib2.model.app.Deviceinfo
import com.eldatia.lib2.model.auth.result.AuthResult
import com.eldatia.lib2.model.getPlannedAssortment.PlanedAssortment
import com.eldatia.lib2.model.getPlans.Plan
import com.eldatia.lib2.model.getProductGroup.ProductGroups
import com.eldatia.lib2.model.getSceneTypes.SceneTypes
import com.eldatia.lib2.model.getSettings.Settings
import com.eldatia.lib2.model.getVisitMissReasonList.VisitMissReasonList
import com.eldatia.lib2.model.saveScene.SaveSceneAttributes
import com.eldatia.lib2.model.saveScene.Scene
import com.eldatia.lib2.model.shareShelf.ShareShelf
import com.eldatia.lib2.model.storeVisit.StoreVisit
import com.eldatia.lib2.model.v1.getPhotoResult.PhotoResult
import com.eldatia.lib2.model.v1.getTasks.Tasks
import com.eldatia.lib2.model.v1.getTasks.entities.QuestionsToSend
import com.eldatia.lib2.model.v1.metricsPlans.MetricsPlans
import com.eldatia.lib2.model.v1.postPhoto.PhotosStatsPOJO
import com.eldatia.lib2.model.v1.postPhoto.entities.PhotoInfo
import com.eldatia.lib2.model.v1.postPhoto.entities.PhotoTask
import com.eldatia.lib2.model.v1.products.Products
import com.eldatia.lib2.model.v1.realogram.PhotoRealogramm
import com.eldatia.lib2.model.v1.stores.Stores
import com.eldatia.lib2.model.v1.visits.Visit
import com.eldatia.lib2.model.v1.visits.widgets.VisitWidgets
import com.eldatia.lib2.presentation.support.extensions.common.toBackendFormat

import java.util.Date
import java.util.Locale

import okhttp3.MultipartBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface IService {
    /**
     * language is read from the default locale when each instance is built, e.g. "en_US", so a
     * locale change affects only requests built afterwards.
     */
    open class ApiParam (
            val language: String = Locale.getDefault().toString()
    )

    /**
     * All calls of this style share the /api path, so method is what tells the server which
     * operation params belong to.
     */
    class ApiRequest<T>(
            val method: String,
            val params: T
    )

    /**
     * Both fields are nullable and filled from the reply, so a reply with neither key leaves both
     * null.
     */
    class ApiResponse<T> {
        var result: T? = null
        var error: Error? = null

        class Error {
            /**
             * Reading code or message before the reply has set it throws
             * UninitializedPropertyAccessException, as with any unset lateinit.
             */
            lateinit var code: String
            lateinit var message: String
        }
    }

    class ApiV1Response<T> {
        var result: T? = null
        var detail: Detail? = null

        class Detail {
            lateinit var msg: String
            lateinit var type: String
        }
    }

    class EmptyResponse

    interface Auth {
        @POST("/api")
        fun create(@Body data: ApiRequest<Params>):
                Call<ApiResponse<AuthResult>>

        /**
         * external_user_id is optional and stays null when only user and pass are given.
         */
        class Params(
                val user: String,
                val pass: String,
                val external_user_id: String? = null
        ) : ApiParam()
    }

    interface GetSettings {
        @POST("/api")
        fun create(@Body data: ApiRequest<Params>):
                Call<ApiResponse<Settings>>

        class Params : ApiParam()
    }

    interface CloseVisitLegacy {
        @POST("/api")
        fun create(@Body data: ApiRequest<Params>):
                Call<ApiResponse<Result>>

        class Params(
                visit: StoreVisit
        ) : ApiParam() {
            // The three fields are computed once from visit at construction; a null date from the
            // visit stays null, otherwise it is wrapped in a Date and formatted by
            // toBackendFormat.
            val visit_id = visit.getId()
            val dt_start = visit.get_date1()?.let { Date(it).toBackendFormat() }
            val dt_fin = visit.get_date2()?.let { Date(it).toBackendFormat() }
        }

        class Result
    }

    interface GetSceneTypes {
        @POST("/api")
        fun create(@Body data: ApiRequest<Params>):
                Call<ApiResponse<SceneTypes>>

        class Params : ApiParam()
    }

    interface saveScene {
        @POST("/api")
        fun create(@Body data: ApiRequest<Params>):
                Call<ApiResponse<Scene>>

        class Params(
                val scene_id: String,
                val attributes: SaveSceneAttributes
        ) : ApiParam()
    }

    interface deleteScene {
        @POST("/api")
        fun create(@Body data: ApiRequest<Params>):
                Call<ApiResponse<Result>>

        class Params(
                val scene_id: String
        ) : ApiParam()

        class Result
    }

    interface deletePhoto {
        @POST("/api")
        fun create(@Body data: ApiRequest<Params>):
                Call<ApiResponse<Result>>

        class Params(
                val photo_id: String
        ) : ApiParam()

        class Result: ApiParam()
    }

    interface getPlannedAssortment{
        @POST("/api")
        fun create(@Body data: ApiRequest<Params>) :
                Call<ApiResponse<Result>>

        class Params(
                val store_id: String
        ) : ApiParam()

        class Result(
                val planedAssortment: List<PlanedAssortment>
        )
    }

    interface  shareShelf {
        @POST("/api")
        fun create(@Body data: ApiRequest<Params>) :
                Call<ApiResponse<ShareShelf>>

        class Params(
                val visit_id: String,
                val paramsExt: PhotosStatsPOJO.ParamsExt
        ) : ApiParam()

    }

    interface getVisitMissReasonList {
        @POST("/api")
        fun create(@Body data: ApiRequest<Params>):
                Call<ApiResponse<VisitMissReasonList>>

        class Params : ApiParam()
    }

    interface saveVisitMissPosition {
        @POST("/api")
        fun create(@Body data: ApiRequest<Params>):
                Call<ApiResponse<Result>>

        class Product ( val id: String?,
                        val comment : String?,
                        val reason_id: Int?)

        class ParamsExt (val visit_id : String,
                         val products : List<Product>
        ) : ApiParam()

        /**
         * The body nests params_ext holding visit_id and products; because ParamsExt and Params
         * both extend ApiParam, language is sent at both levels.
         */
        class Params( val params_ext: ParamsExt) : ApiParam()

        class Result : ApiParam()

    }
    interface getPlans {
        /**
         * store_id fills the path and the types query is fixed, e.g. 42 gives
         * /api/v1/stores/42/actualplan?types[1]=onAssortment&types[2]=photo; no body is sent.
         */
        @POST("/api/v1/stores/{store_id}/actualplan?types[1]=onAssortment&types[2]=photo")
        fun create(@Path("store_id") store_id: Long) : Call<ApiResponse<Plan>>

        class Params : ApiParam()

    }

    interface getProductGroup {
        @POST("/api")
        fun create(@Body data: ApiRequest<Params>) :
                Call<ApiResponse<ProductGroups>>

        class Params(
                val visit_id: String
                ) : ApiParam()
    }

    //нижеидущее относится к новому api заполнения заданий

    interface getTasks {
        /**
         * limit and offset are sent as query values, e.g. limit=50&offset=100, and the reply is
         * parsed as Tasks without an ApiResponse envelope.
         */
        @GET("/api/v1/tasks/")
        fun create(
                @Query("limit") limit: Long,
                @Query("offset") offset: Long
        ) : Call<Tasks>
    }

    interface getPhotoResult {
        /**
         * Parsed straight into PhotoResult, with no ApiResponse envelope.
         */
        @GET("/api/v1/photos/{photo_id}/result")
        fun create(@Path("photo_id") photoId: String) : Call<PhotoResult>
    }

    interface postPhoto {
        @Multipart
        @POST("/api/v1/photos/")
        fun create(
                @Part files: List<MultipartBody.Part>
        ) : Call<PhotoInfo>
    }

    interface getStores {
        /**
         * Retrofit leaves out a query parameter whose value is null, so a null dt_update sends
         * only limit and offset.
         */
        @GET("/api/v1/stores/")
        fun create(@Query("dt_update") dt_update: String?,
                   @Query("limit") limit: Int,
                   @Query("offset") offset: Int): Call<Stores>
    }

    interface visitWidgets {
        @GET("/api/v1/visits/{visit_id}/widgets")
        fun create(@Path("visit_id") visitId: String): Call<VisitWidgets>
    }

    interface saveAnswers {
        /**
         * The body is Params itself, not an ApiRequest, so the JSON holds questions and language
         * at top level.
         */
        @POST("/api/v1/visits/{visit_id}/tasks/{task_id}")
        fun create(
                @Path("visit_id") visit_id: String,
                @Path("task_id") task_id: String,
                @Body data: Params
        ): Call<ApiResponse<Result>>

        class Params(
                val questions: List<QuestionsToSend>
        ) : ApiParam()

        class Result
    }

    interface createVisit {
        /**
         * Every Params field is nullable, and the visit id goes in the path rather than the body.
         */
        @PUT("/api/v1/visits/{visit_id}")
        fun create(@Path("visit_id") visit_id: String, @Body data: Params): Call<ApiResponse<Result>>

        class Params(
                var external_visit_id: String?,
                val dt_start: String?,
                val store_id: String?,
                var external_store_id: String?,
                val tasks: List<PhotoTask>?,
                val deviceinfo: Deviceinfo?,
                var lat: String?,
                val lon: String?
        ) : ApiParam()

        class Result
    }

    interface getFile {
        @GET
        fun create(@Url fileUrl: String?): Call<ResponseBody>
    }

    interface CloseTask {
        /**
         * No body is sent; only the two path ids identify the request.
         */
        @POST("/api/v1/visits/{visit_id}/tasks/{task_id}/close")
        fun create(
                @Path("visit_id") visit_id: String,
                @Path("task_id") task_id: String,
        ): Call<ApiResponse<Result>>

        class Result
    }

    interface getVisit {
        @GET("/api/v1/visits/{visit_id}")
        fun create(@Path("visit_id") visitId: String): Call<Visit>
    }

    interface getPhotoImage {
        /**
         * photo_size is passed as a query value and the image comes back as a raw ResponseBody,
         * which must be closed after reading.
         */
        @GET("/api/v1/photos/{photo_id}/image")
        fun create(@Path("photo_id") photoId: String, @Query("photo_size") photoSize: String): Call<ResponseBody>
    }

    interface getProducts {
        /**
         * A null updatedAt is dropped from the query, leaving only limit and offset.
         */
        @GET("/api/v1/products/")
        fun create(
                @Query("updated_at") updatedAt: String?,
                @Query("limit") limit: Int,
                @Query("offset") offset: Int,
        ): Call<Products>
    }

    interface getPhotoRealogramm {
        @GET("/api/v1/photos/{photo_id}/realogramm")
        fun create(@Path("photo_id") photoId: String): Call<PhotoRealogramm>
    }

    interface CloseVisit {
        /**
         * visit_id appears both in the path and in the body; dt_start, dt_fin and duration may be
         * null.
         */
        @POST("/api/v1/visits/{visit_id}/close")
        fun create(
                @Path("visit_id") visit_id: String,
                @Body data: Params
        ): Call<ApiResponse<Result>>

        class Params(
                val visit_id: String,
                val dt_start: String?,
                val dt_fin: String?,
                val duration: Long?
        ) : ApiParam()

        class Result
    }

    interface getMetricsPlans {
        /**
         * Paged like getTasks with limit and offset, and parsed straight into MetricsPlans.
         */
        @GET("/api/v1/md/metrics_plans/")
        fun create(@Query("limit")  limit : Int,
                   @Query("offset") offset : Int
        ) : Call<MetricsPlans>
    }
}
