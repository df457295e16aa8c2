/*
 * Builds the JSON answers handed to external applications about a store visit, reading the app's
 * repositories through AppRepo. resultForExternalApplications turns either an error into a status
 * code or a visit into photo and scene counters plus a status, and for a finished visit can embed
 * the report from prepareReportWithVisit. That report walks every photo of the visit and adds
 * assortment results and share-of-shelf data, taken from the visit's legacy share-shelf JSON or
 * from widget data via shareShelfWithWidgetData. All entry points share one completion rule:
 * RECEIVED photos at least equal to non-bad photos, and both share-shelf and widget flags set on
 * the visit.
 */
package com.eldatia.lib2.common.repo

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import com.google.gson.Gson
import com.eldatia.lib2.api.exceptions.AuthException
import com.eldatia.lib2.app.AppApp
import com.eldatia.lib2.app.AppInteractor
import com.eldatia.lib2.app.AppRepo
import com.eldatia.lib2.app.IncorrectMethodException
import com.eldatia.lib2.app.IncorrectParamsException
import com.eldatia.lib2.app.IntentCanceled
import com.eldatia.lib2.app.NoVisitException
import com.eldatia.lib2.app.ReadOnlyVisitException
import com.eldatia.lib2.common.networking.connectivity.ConnectivityListener
import com.eldatia.lib2.model.shareShelf.ShareShelf
import com.eldatia.lib2.model.storeVisit.StoreVisit
import com.eldatia.lib2.model.v1.getPhotoResult.entities.PhotoResultOldAssortment
import com.eldatia.lib2.model.v1.getPhotoResult.entities.oldAssortment.RealogramAssortment
import com.eldatia.lib2.model.v1.postPhoto.Photo
import com.eldatia.lib2.model.v1.visits.widgets.entities.WidgetData
import com.eldatia.lib2.ocv.services.PanoramaStitcher
import com.eldatia.lib2.presentation.impl.fragment.store.report.StoreReport
import com.eldatia.lib2.presentation.support.analytics.AnalyticHelper
import java.io.File
import java.net.ConnectException
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Key names of the status answer; the methods below write the same names as literals, so changing
 * a constant here does not change the output.
 */
const val STATUS = "status"
const val ERROR = "error"
const val REPORT = "report"
const val PHOTOS_COUNTER = "photosCounter"
const val SCENES_COUNTER = "scenesCounter"
const val NOT_DETECTED_SCENES_COUNTER = "notDetectedScenesCounter"
const val NOT_DETECTED_PHOTOS_COUNTER = "notDetectedPhotosCounter"

/**
 * context may be null; then an unfinished visit reports RESULT_INPROGRESS_OFFLINE without a
 * connectivity check, and every photo's image_uri comes out as an empty string.
 */
class RepoReports(private val context: Context? = null) : IRepoReports {

    /**
     * An error takes precedence over all other input and is mapped by exception type, with
     * IntentCanceled and any unlisted type falling back to ERROR. Without an error, a null visit
     * id or an id with no stored visit gives ERROR_VISIT_ID_INCORRECT; otherwise counters, ids and
     * a status derived from the visit's photos and flags are written, and the whole object is
     * returned as a string.
     */
    override fun resultForExternalApplications(visitId: String?, taskId: String?, error: Throwable?, includeReport: Boolean): String {
        val json = JSONObject()
        if (error != null) {
            json.put("status", when (error) {
                is NoVisitException -> Results.ERROR_NOVISIT.name
                is IncorrectParamsException -> Results.ERROR_INCORRECT_INPUT_PARAMS.name
                is IncorrectMethodException -> Results.ERROR_INCORRECT_METHOD.name
                is AuthException -> Results.ERROR_AUTH.name
                is IntentCanceled -> Results.ERROR.name
                is ReadOnlyVisitException -> Results.ERROR_READONLY_VISIT.name
                is ConnectException -> Results.ERROR_CANT_LOAD_VISIT.name
                else -> Results.ERROR.name
            })
        } else if (visitId != null) {
            val visit = StoreVisit.get(visitId)
            if (visit != null) {
                val storeId = visit.store
                val store = AppRepo.stores.selectWithId(storeId)
                // The task is resolved from the store's task list by source_id; if the store, the
                // list or a match is missing, task stays null and the counters cover the whole
                // visit.
                val tasks = if (store != null) PanoramaStitcher.interactor.getTasksWithStore(store) else null
                val task = tasks?.find { it.source_id == taskId }
                val photos = AppRepo.photos.select("visit_id", visit.id)
                // With a task, photos and scenes are narrowed to those whose task id equals the
                // task's source_id; photosNotError below is still taken from all visit photos, so
                // the status reflects the whole visit.
                val filteredPhotos = if (task == null) photos else photos.filter { task.source_id == it.task_id }
                val photosNotError = photos.filterNot { it._state in Photo.kBadPhotos }
                val scenes = if (task == null) {
                    AppRepo.scenes.select("visit", visit.id)
                } else AppRepo.scenes.select("visit", visit.id).filter { task.source_id == it.taskId }
                var scenesWithNotDetected = 0
                var countNotDetectedPhotos = 0
                // A scene counts as not detected when at least one of its filtered photos is in a
                // kPhotosNotCompleted state. Example: scenes A, B and C holding 2, 0 and 1 such
                // photos give notDetectedScenesCounter 2 and notDetectedPhotosCounter 3.
                scenes.forEach { scene ->
                    val count = filteredPhotos.filter { it.scene_id == scene.id && it._state in Photo.kPhotosNotCompleted }.size
                    if (count > 0) {
                        scenesWithNotDetected++
                        countNotDetectedPhotos += count
                    }
                }
                json.put("photosCounter", filteredPhotos.size)
                json.put("scenesCounter", scenes.size)
                json.put("notDetectedPhotosCounter", countNotDetectedPhotos)
                json.put("notDetectedScenesCounter", scenesWithNotDetected)
                json.put("internal_visit_id", visit.id)
                // External ids are written only when present, while internal_visit_id and
                // install_id are written for every found visit.
                visit.externalVisitId?.let { json.put("visit_id", it) }
                visit.externalStoreId?.let { json.put("store_id", it) }
                visit.externalUserId?.let { json.put("user_id", it) }
                json.put("install_id", AppApp.get().installID)
                // Passes the filtered photos, so without a non-blank taskId the task_id array
                // lists only tasks seen in those photos.
                putTaskIdToJson(taskId, json, filteredPhotos, visit.id)
                var status: Results
                var infomessage = ""
                // No photos outside kBadPhotos means RESULT_EMPTY, decided before completion is
                // checked.
                if (photosNotError.isEmpty()) {
                    status = Results.RESULT_EMPTY
                } else {
                    val photosCompleted = photos.filter { it._state == "RECEIVED" }
                    infomessage = "photos: ${photosNotError.size} completed: ${photosCompleted.size}"
                    // Example: 5 non-bad photos, all 5 RECEIVED and both flags true give
                    // RESULT_OK; with only 4 RECEIVED, or either flag false, the visit is still in
                    // progress.
                    if (photosCompleted.size >= photosNotError.size && visit.isShareshelfRecived && visit.isWidgetRecived) {
                        status = Results.RESULT_OK
                        // The full report is embedded only for RESULT_OK and only when
                        // includeReport is set.
                        if (includeReport) json.put("report", prepareReportWithVisit(visit))
                    } else {
                        // In-progress is split by current connectivity; a null context counts as
                        // offline.
                        status = if (context != null && ConnectivityListener.isConnected(context)) Results.RESULT_INPROGRESS else Results.RESULT_INPROGRESS_OFFLINE
                    }
                }
                json.put("status", status.name)
                // The log level follows the status: info for OK, warning for either in-progress
                // status, error otherwise, which here can only be RESULT_EMPTY.
                if (status == Results.RESULT_OK) {
                    AnalyticHelper(context).i("resultForExternalApplications", "${status.name} $infomessage")
                } else if (status == Results.RESULT_INPROGRESS || status == Results.RESULT_INPROGRESS_OFFLINE) {
                    AnalyticHelper(context).w("resultForExternalApplications", "${status.name} $infomessage")
                } else {
                    AnalyticHelper(context).e("resultForExternalApplications", "${status.name}")
                }
            } else {
                json.put("status", Results.ERROR_VISIT_ID_INCORRECT.name)
                AnalyticHelper(context).e("resultForExternalApplications", "Results.ERROR_VISIT_ID_INCORRECT")
            }
        } else {
            json.put("status", Results.ERROR_VISIT_ID_INCORRECT.name)
            AnalyticHelper(context).e("resultForExternalApplications", "Results.ERROR_VISIT_ID_INCORRECT")

        }
        return json.toString()
    }

    /**
     * Returns a JSON object holding only the given status name, without reading any visit data.
     */
    override fun resultForExternalApplications(result: Results): String {
        val json = JSONObject()
        json.put("status", result.name)
        return json.toString()
    }

    /**
     * Turns a file path into a content Uri through FileProvider with the authority packageName
     * plus ".provider", which has to match the provider the app declares; a null context or path
     * gives null. getUriForFile throws for files outside the provider's configured paths, and
     * inside prepareReportWithVisit that lands in its catch.
     */
    private fun prepareImageUri(context: Context?, path: String?): Uri? {
        if (context != null && path != null) {
            val photo = File(path)
            return FileProvider.getUriForFile(context, context.applicationContext.packageName + ".provider", photo)
        }
        return null
    }

    /**
     * Builds the detailed report: a photos map keyed by photo_id, assortment_achievement, optional
     * share-shelf data and a result object with code, codeInt and message. The visit-level code
     * starts as RESULT_OK, becomes RESULT_INPROGRESS by the completion rule, RESULT_EMPTY when no
     * non-bad photo exists, ERROR_NOVISIT for a null visit, and ERROR when building throws; keys
     * already written before the exception stay in the output.
     */
    private fun prepareReportWithVisit(visit: StoreVisit?): JSONObject {
        val result = JSONObject()
        val error = JSONObject()
        var errorCode = Results.RESULT_OK
        var errorInt = errorCode.code
        var errorMessage: String? = null
        if (visit != null) {
            val photos = AppRepo.photos.select("visit_id", visit.id)
            val photosNotError = photos.filterNot { it._state in Photo.kBadPhotos }
            val photosCompleted = photos.filter { it._state == "RECEIVED" }
            // A failure while filling these summary fields is only printed, and the report carries
            // on.
            try {
                error.put("visit_id", visit.externalVisitId)
                error.put("internal_visit_id", visit.id)
                error.put("total_photos", photosNotError.size)
                error.put("sended_photos", photosCompleted.size)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (photosCompleted.size >= photosNotError.size && visit.isShareshelfRecived && visit.isWidgetRecived) {
                errorMessage = "Успешно обработан"
            } else {
                errorCode = Results.RESULT_INPROGRESS
                errorInt = errorCode.code
                errorMessage = "Данные в обработке"
            }
            // Photo details are built only when at least one photo is outside kBadPhotos; the
            // whole block shares one catch, so any failure turns the visit result into ERROR
            // carrying the exception message.
            if (photosNotError.isNotEmpty()) {
                try {
                    val resultPhotos = JSONObject()
                    val assortment_achievement = JSONArray()
                    // Iterates over all photos, bad ones included, so failed photos still appear
                    // with an IR_ERROR_PHOTO entry.
                    for (photo in photos) {
                        val tmpPhoto = JSONObject()
                        val resultProducts = JSONArray()
                        var tmpErrorCode = Results.RESULT_OK
                        var tmpErrorInt = tmpErrorCode.code
                        var tmpErrorMessage: String? = null
                        // kPhotosProhibitingLogout is checked first, so a state listed in both
                        // sets is reported as in progress.
                        if (photo._state in Photo.kPhotosProhibitingLogout) {
                            tmpErrorCode = Results.RESULT_INPROGRESS
                            tmpErrorInt = tmpErrorCode.code
                            tmpErrorMessage = "Фото в обработке"
                        } else if (photo._state in Photo.kBadPhotos) {
                            tmpErrorCode = Results.IR_ERROR_PHOTO
                            tmpErrorInt = tmpErrorCode.code
                            tmpErrorMessage = "Ошибка: ${photo._state}"
                        } else {
                            // Only photos in neither set get products; photoResult is this photo's
                            // stored result row and may be absent.
                            val photoResult = AppRepo.photoData.select("photoId", photo.photo_id).firstOrNull()
                            val assortment = photoResult?.let {
                                Gson().fromJson(photoResult.assortment, PhotoResultOldAssortment::class.java)
                            }
                            // The visit's stored assortment is parsed again for each processed
                            // photo, and its actual_assortment supplies the same product list to
                            // every photo.
                            val assortmentVisit = Gson().fromJson(visit.visitOldAssortment, PhotoResultOldAssortment::class.java)

                            assortmentVisit?.actual_assortment?.forEach {
                                val tmp = JSONObject()
                                tmp.put("external_id", it.external_id)
                                tmp.put("facing", it.facing)
                                tmp.put("price", it.price)
                                tmp.put("price_type", it.price_type)
                                // width is stored as a Gson-produced JSON string, not as a nested
                                // JSON value.
                                tmp.put("width", Gson().toJson(it.width))
                                tmp.put("category_id", it.category_id)
                                // Name and category name come from the visit's
                                // assortment_achievement entry with the same product_id and are
                                // left out when none matches.
                                val assortmentVisitItem = assortmentVisit.assortment_achievement.find { item -> item.product_id == it.product_id }
                                assortmentVisitItem?.let { entity ->
                                    tmp.put("name", entity.product_name)
                                    tmp.put("category_name", entity.prod_cat_name)
                                }
                                // facing_group is the only per-photo value: the number of this
                                // photo's realogram_assortment entries with the product's
                                // product_id. Example: three matching entries give 3, and a photo
                                // with no stored result gives 0.
                                val facingGroup = (assortment?.realogram_assortment as List<RealogramAssortment>?)?.filter { item -> item.product_id == it.product_id }?.size ?: 0
                                tmp.put("facing_group", facingGroup)
                                resultProducts.put(tmp)
                            }
                            tmpErrorMessage = "Успешно обработан"
                        }
                        val error = JSONObject()
                        error.put("code", tmpErrorCode)
                        error.put("codeInt", tmpErrorInt)
                        error.put("message", tmpErrorMessage)
                        tmpPhoto.put("error", error)
                        tmpPhoto.put("products", resultProducts)
                        tmpPhoto.put("scene_id", photo.scene_id)
                        // taskId is null and all visit photos are passed, so every photo entry
                        // carries the same visit-wide task_id array.
                        putTaskIdToJson(taskId = null, json = tmpPhoto, photos = photos, visitId = visit.id)
                        // scene_type is written only when both the scene and its scene type item
                        // are found.
                        val scene = AppRepo.scenes.select("id", photo.scene_id).firstOrNull()
                        if (scene != null) {
                            val sceneType = AppRepo.sceneTypeItem.select("id", scene.type).firstOrNull()
                            sceneType?.let { tmpPhoto.put("scene_type", it.name) }
                        }
                        // Missing URLs or paths become empty strings so these keys are present for
                        // every photo.
                        tmpPhoto.put("image_url", photo.imageUrl ?: "")
                        tmpPhoto.put("image_path", photo.pathRotated  ?: "")
                        tmpPhoto.put("image_uri", prepareImageUri(context, photo.pathRotated) ?: "")
                        resultPhotos.put(photo.photo_id, tmpPhoto)
                    }
                    result.put("photos", resultPhotos)

                    // Achievements are read from the visit's stored assortment and listed once per
                    // report, independent of any photo.
                    for (achievement in Gson().fromJson(visit.visitOldAssortment, PhotoResultOldAssortment::class.java).assortment_achievement) {
                        val ach = JSONObject()
                        ach.put("external_id", achievement.external_id)
                        ach.put("facing_fact", achievement.facing_fact)
                        ach.put("facing_plan", achievement.facing_plan)
                        ach.put("facing_real", achievement.facing_real)
                        ach.put("id", achievement.product_id)
                        ach.put("price", achievement.price)
                        ach.put("price_type", achievement.price_type)
                        ach.put("name", achievement.product_name)
                        ach.put("category_name", achievement.prod_cat_name)
                        assortment_achievement.put(ach)
                    }
                    result.put("assortment_achievement", assortment_achievement)

                    val data = JSONObject()
                    val dataByVisit = JSONArray()
                    val dataByBrands = JSONArray()
                    val dataByCategories = JSONArray()

                    // The argument only feeds the store id and visit id into the
                    // legacy-availability check below.
                    val argument = StoreReport.Argument().apply {
                        store = AppRepo.stores.selectWithId(visit.store)
                        storeVisitID = visit.id
                        taskId = null
                    }
                    // Legacy share-of-shelf data is used when requested by settings or when only it is available
                    if (AppApp.get().settings.legacyApi.sos || AppInteractor().onlyOldSosAvailable(argument.store?.id, argument.storeVisitID)) {
                        val shareShelf = Gson().fromJson(visit.visitShareShelf, ShareShelf::class.java)
                        // Each part is added only when present in the stored share-shelf JSON;
                        // categories and brands are sorted by name before output.
                        shareShelf?.total?.let { total ->
                            val item = JSONObject()
                            item.put("value", total.value)
                            item.put("value_previous", total.valuePrevious)
                            dataByVisit.put(item)
                        }
                        shareShelf?.byCat?.let { byCat ->
                            for (brand in byCat.sortedBy { it.name }) {
                                dataByCategories.put(
                                    ShareShelfCategory(
                                        id = brand.id,
                                        macroCategoryId = null,
                                        name = brand.name,
                                        value = brand.value,
                                        valuePrevious = brand.valuePrev,
                                        facing = brand.facing
                                    )
                                )
                            }
                        }
                        shareShelf?.byBrands?.let { byBrands ->
                            for (brand in byBrands.sortedBy { it.name }) {
                                dataByBrands.put(
                                    ShareShelfBrand(
                                        id = brand.id,
                                        categoryId = brand.categoryId,
                                        name = brand.name,
                                        owner = brand.owner,
                                        value = brand.value,
                                        valuePrevious = brand.valuePrev,
                                        facing = brand.facing,
                                        isOwn = brand.isOwn
                                    )
                                )
                            }
                        }

                        data.put("share_shelf_by_visit", dataByVisit)
                        data.put("share_shelf_by_brands", dataByBrands)
                        data.put("share_shelf_by_categories", dataByCategories)
                        // share_shelf is added only if at least one of the three arrays has
                        // entries.
                        if (dataByVisit.length() > 0 || dataByBrands.length() > 0 || dataByCategories.length() > 0) {
                            result.put("share_shelf", data)
                        }
                    } else {

                        // Widget path: the first widget fills share_shelf, and every widget is
                        // also listed under share_shelf_by_metrics; widgets whose conversion
                        // yields null are skipped.
                        val widget = AppInteractor().getWidgetSosDataForVisitFirstOrNull(visit)
                        widget?.let { shareShelfWithWidgetData(it)?.run { result.put("share_shelf", this) } }

                        val shareShelfArray = JSONArray()
                        AppInteractor().getWidgetSosDataForVisit(visit)?.let {
                            // share_shelf_by_metrics is added only for a non-empty widget list,
                            // and can still be an empty array if every conversion returned null.
                            if (it.isNotEmpty()) {
                                it.forEach { widget -> shareShelfWithWidgetData(widget)?.run { shareShelfArray.put(this) } }
                                result.put("share_shelf_by_metrics", shareShelfArray)
                            }
                        }
                    }

                } catch (e: Exception) {
                    errorCode = Results.ERROR
                    errorInt = errorCode.code
                    errorMessage = "Некорректно сформирован: ${e.message}"
                    AnalyticHelper().e("prepareReportWithVisit", "$errorCode $errorMessage")
                }
            } else {
                // A found visit with no photos outside kBadPhotos gets RESULT_EMPTY, replacing the
                // completion status set above.
                errorCode = Results.RESULT_EMPTY
                errorInt = errorCode.code
                errorMessage = "Нет данных в отчете"
                AnalyticHelper().w("prepareReportWithVisit", "$errorCode Нет данных в отчете")
            }
        } else {
            errorCode = Results.ERROR_NOVISIT
            errorInt = errorCode.code
            errorMessage = "Визит не найден"
            AnalyticHelper().w("prepareReportWithVisit", "$errorCode Визит не найден")
        }
        // The result object is written on every path, including after a caught exception, so
        // callers can read the final code even when building failed.
        try {
            error.put("code", errorCode)
            error.put("codeInt", errorInt)
            error.put("message", errorMessage)
            result.put("result", error)
            // Only OK and in-progress results are logged here; the empty, missing-visit and error
            // cases were logged where they were set.
            if (errorCode == Results.RESULT_OK || errorCode == Results.RESULT_INPROGRESS) {
                AnalyticHelper().i("prepareReportWithVisit", "$errorCode $errorMessage")
            }
        } catch (e: JSONException) {
            AnalyticHelper().e("prepareReportWithVisit", "$errorMessage JSONException: ${e.message}")
        }
        return result
    }

    // Picks the shelf metric that corresponds to the matrix type
    private fun matchedValue(matrixType: String?, facingCount: Double?, facingWidth: Double?, groupCount: Double?, groupWidth: Double?): Int? {
        // facing_cm picks facingWidth, column picks groupCount, column_cm picks groupWidth, and
        // any other or null matrix type picks facingCount; the chosen value is truncated to Int,
        // so 12.9 becomes 12, and a null chosen value gives null.
        var facingInt: Double? = null
        when (matrixType) {
            "facing_cm" -> facingInt = facingWidth
            "column" -> facingInt = groupCount
            "column_cm" -> facingInt = groupWidth
            else -> facingInt = facingCount
        }
        return facingInt?.toInt()
    }

    /**
     * Converts one widget into nested share-shelf JSON, or null when it has neither a total nor
     * any macro category. Macro categories, their categories and their brands are each sorted by
     * name; category and brand values are truncated to Int, and every previous value is fixed at
     * 0.
     */
    private fun shareShelfWithWidgetData(data: WidgetData): JSONObject? {
        val back = JSONObject()

        val shareShelfByVisit = JSONArray()
        val shareShelfByMacroCategories = JSONArray()
        val shareShelfByCategories = JSONArray()
        val shareShelfByBrands = JSONArray()

        data.total?.let {
            val tmp = JSONObject()
            // A missing value or diff counts as 0 when deriving the previous value. Example: value
            // 42.0 and diff 5.0 give value_previous 37.0.
            val totalCur = it.value ?: 0.0
            val diff = it.diff ?: 0.0
            tmp.put("value", it.value)
            tmp.put("value_previous", totalCur - diff)
            shareShelfByVisit.put(tmp)
        }

        data.macroCategories?.let {
            for (macro in it.sortedBy { brand -> brand.macroCategoryName }) {
                shareShelfByMacroCategories.put(
                    ShareShelfMacroCategory(
                        id = macro.macroCategoryId,
                        name =  macro.macroCategoryName,
                        value = macro.total?.value,
                        valuePrevious = 0.0,
                        facing = macro.total?.matched
                    )
                )
                // Categories and brands go into flat arrays and keep their parent's id as
                // macro_category_id or product_category_id.
                macro.categories?.let {
                    for (category in it.sortedBy { cat -> cat.productCategoryName }) {
                        shareShelfByCategories.put(
                            ShareShelfCategory(
                                id = category.productCategoryId,
                                macroCategoryId = macro.macroCategoryId,
                                name = category.productCategoryName,
                                value = category.total?.value?.toInt(),
                                valuePrevious = 0,
                                facing = matchedValue(data.matrixType, category.facingCount, category.facingWidth, category.groupCount, category.groupWidth).toString()
                            )
                        )
                        category.brands?.let {
                            for (brand in it.sortedBy { br -> br.brandName }) {
                                // is_own is 1 only for an explicit true; false and null both give
                                // 0.
                                shareShelfByBrands.put(
                                    ShareShelfBrand(
                                        id = brand.brandId,
                                        categoryId =  category.productCategoryId,
                                        name = brand.brandName,
                                        owner = null,
                                        value = brand.total?.value?.toInt(),
                                        valuePrevious = 0,
                                        facing = matchedValue(data.matrixType, brand.facingCount, brand.facingWidth, brand.groupCount, brand.groupWidth).toString(),
                                        isOwn = if (brand.isOwn == true) 1 else 0
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }

        // Null when all four arrays are empty; otherwise all four are written, empty ones
        // included, plus type and name when set.
        if (shareShelfByVisit.length() > 0 || shareShelfByCategories.length() > 0 || shareShelfByMacroCategories.length() > 0 || shareShelfByBrands.length() > 0) {
            back.put("share_shelf_by_visit", shareShelfByVisit)
            back.put("share_shelf_by_macrocategories", shareShelfByMacroCategories)
            back.put("share_shelf_by_categories", shareShelfByCategories)
            back.put("share_shelf_by_brands", shareShelfByBrands)
            data.matrixType?.let { back.put("share_shelf_type", it) }
            data.name?.let { back.put("share_shelf_name", it) }
            return back
        }
        return null
    }

    /**
     * Returns a one-line summary for a visit, or null when storeVisits has no row with that id. It
     * counts rows through the repository instead of loading photos but applies the same completion
     * rule; the text starts with a comma separator.
     */
    override fun statisticsWithVisitId(visitId: String): String? {
        val visit = AppRepo.storeVisits.select("id", visitId).firstOrNull()
        if (visit != null) {
            val allPhotos = AppRepo.photos.countWithNotInList(
                "visit_id",
                visitId,
                "_state",
                Photo.kBadPhotos.toTypedArray())

            val completedPhotos = AppRepo.photos.count(
                "visit_id",
                visitId,
                "_state",
                "RECEIVED")

            // Example: 3 good photos with 3 completed and both flags true give RESULT_OK; either
            // flag false gives RESULT_INPROGRESS.
            val state = if (completedPhotos >= allPhotos && visit.isShareshelfRecived && visit.isWidgetRecived) "RESULT_OK" else "RESULT_INPROGRESS"
            return ", goodPhotos: $allPhotos, completed: $completedPhotos, isShareshelfRecived: ${visit.isShareshelfRecived}, isWidgetRecived: ${visit.isWidgetRecived}, state: $state"
        }
        return null
    }

    /**
     * A non-blank taskId is written as a single string. Otherwise the photos' task ids are
     * collected into an array, and the key is left out when the visit is not found or no id was
     * collected.
     */
    private fun putTaskIdToJson(taskId: String?, json: JSONObject, photos: List<Photo>, visitId: String?) {
        if (taskId != null && !taskId.isBlank()) {
            json.put("task_id", taskId)
        } else {
            val visit = StoreVisit.get(visitId)
            if (visit != null) {
                val listTasks = ArrayList<String>()
                // Each photo's task id is swapped for the sourceId of the visit task with that
                // localId. Example: photos with task ids L1, L1 and X, where L1 belongs to a task
                // with sourceId S1 and X matches no task, give S1 and X; a matching task without
                // sourceId keeps the photo's own id, and null ids are dropped.
                photos.forEach {
                    var sourceId: String? = null
                    val task = visit.tasks?.find { task ->  task.localId == it.task_id }
                    if (task != null) {
                        sourceId = task.sourceId?: it.task_id
                    } else {
                        sourceId = it.task_id
                    }
                    sourceId?.let {
                        listTasks.add(it)
                    }
                }
                // distinct keeps the order in which ids were first seen.
                val list = listTasks.distinct()
                if (!list.isEmpty()) {
                    json.put("task_id", JSONArray(list))
                }
            }
        }
    }
}
