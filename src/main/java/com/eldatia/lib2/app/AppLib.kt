/*
 * Library entry point that logs users in, syncs catalogs and opens visits for the host app and for
 * external intents. Login asks Services for the server list, authenticates through the offline
 * Service, and stores the server, the auth result and the authorized flag; logout clears flags and
 * daily sync dates. Catalog sync runs a fixed list of synchronize* steps, and most of them only
 * log their own failure so the next step still runs. Some steps are limited to once per day
 * through doOneTimeOnDay. After the first full sync, app_catalogs_loaded is set, and later syncs
 * are skipped on slow mobile networks.
 */
package com.eldatia.lib2.app

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment.DIRECTORY_PICTURES

import androidx.core.content.FileProvider

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.eldatia.lib2.R
import com.eldatia.lib2.api.app.IRLibV2
import com.eldatia.lib2.api.exceptions.ApiException
import com.eldatia.lib2.api.exceptions.AuthException
import com.eldatia.lib2.api.exceptions.AuthTokenException
import com.eldatia.lib2.api.services.offline.Service
import com.eldatia.lib2.api.services.offline.Services
import com.eldatia.lib2.api.services.online.EldaTiaService
import com.eldatia.lib2.common.repo.RepoRealm
import com.eldatia.lib2.common.repo.RepoReports
import com.eldatia.lib2.common.repo.Results
import com.eldatia.lib2.model.auth.credentials.Credentials
import com.eldatia.lib2.model.auth.result.AuthResult
import com.eldatia.lib2.model.auth.service.Server
import com.eldatia.lib2.model.getSceneTypes.etc.SceneTypeItem
import com.eldatia.lib2.model.getSettings.Settings
import com.eldatia.lib2.model.storeVisit.StoreVisit
import com.eldatia.lib2.model.storeVisit.entities.VisitTask
import com.eldatia.lib2.model.v1.getTasks.entities.AttachmentsEntities
import com.eldatia.lib2.model.v1.postPhoto.Photo
import com.eldatia.lib2.model.v1.stores.entities.Store
import com.eldatia.lib2.ocv.services.PanoramaStitcher
import com.eldatia.lib2.presentation.impl.fragment.store.StoreItem
import com.eldatia.lib2.presentation.impl.fragment.store.StoreItemView
import com.eldatia.lib2.presentation.impl.fragment.store.tasks.detail.TaskDetail
import com.eldatia.lib2.presentation.impl.view.uilegacy.UIActivity
import com.eldatia.lib2.presentation.impl.view.uilegacy.UIFragment
import com.eldatia.lib2.presentation.support.analytics.AnalyticHelper
import com.eldatia.lib2.presentation.support.extensions.common.today

import io.realm.RealmList

import java.io.File
import java.io.FileWriter
import java.io.Serializable
import java.net.ConnectException
import java.util.Date

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.Dispatchers.Main
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Production and development auth endpoints; createVisitForIntent repeats the same two strings
 * inline when it chooses baseEndpoint.
 */
const val BASE_ENDPOINT_DEV: String = "https://dev-auth.service.example/"

const val BASE_ENDPOINT: String = "https://auth.service.example/"

/**
 * Shorthand for the application singleton used throughout this file.
 */
private val app: AppApp get() = AppApp.get()

/**
 * Typed lookup by class in the application's object store, as in app.get<AuthServer>().
 */
private inline fun <reified T> AppApp.get(): T? = get(T::class.java)

@Deprecated("")
class AppLib(
    val context: Context? = null
) : IRLibV2 {

    // The stored login, made of the credentials and the chosen server; reAuth and the sync log
    // lines read it.
    class AuthServer(var auth: Credentials, var server: Server)

    override fun netServers(
        user: String, pass: String, externalId: String?
    ) = Services().apiServersGet(Credentials(
        user, pass, externalId)
    )

    // Logs out first, wipes local data only when switching to a server with another URL, stores
    // the server and then authenticates. If apiAuth throws, the authorized flag stays false and
    // the credentials are not saved.
    override fun netLogin(
        server: Server, user: String, pass: String, externalId: String?
    ) {
        netLogout()

        if (getServer()?.server?.url != server.url)
            AppRepo.clean()

        AnalyticHelper().i(
            "netLogin", "Авторизация на сервер ${server.url} пользователем $user"
        )

        val credentials = Credentials(user, pass, externalId)
        /**
         * The stored AuthServer gets the credentials without the real password; reAuth copies the
         * saved password in when it has to log in again.
         */
        setServer(
            AuthServer(Credentials(user,"", externalId), server)
        )
        setAuthResult(Service().apiAuth(credentials))
        setAuthorized(true)
        AppRepo.credentials.insert(credentials)

        AnalyticHelper().i(
            "netLogin", "Авторизация успешна"
        )
        FirebaseCrashlytics.getInstance().setUserId(user)
    }


    // Runs the Realm migration for scene types; a failure is logged and ignored.
    private fun migrate() {
        try {
           RepoRealm(SceneTypeItem::class.java).migrate()
        } catch (ex: Throwable) {
            AnalyticHelper()
                .e("Migrate","Ошибка миграции: $ex")
        }
    }

    // Settings always sync. The other catalogs and the photo status reset are skipped when the app
    // was opened from an intent, whose own sync runs in loginFromIntent.
    private fun synchronizeCatalogsAsApp() {

        AnalyticHelper().i(
            "netSynchronize",
            "Запуск синхронизации. Сервер: ${app.server.server.url}, пользователь: ${app.server.auth.user}"
        )

        synchronizeSettings()

        if (!app.getPrefBool(R.string.app_from_intent)) {
            resetPhotosStatus()

            synchronizeSceneTypes()
            synchronizeStores()
            synchronizeProducts()
            synchronizeTasks()
           synchronizeMissReasonList()
            synchronizeMetricsPlans()
            synchronizeAttachments()
         }
        AnalyticHelper().i(
            "netSynchronize",
            "Синхронизации закончена"
        )
    }

    // The first run does a full sync and sets app_catalogs_loaded whatever the network, even when
    // some steps fail, since those only log. Later runs skip the sync with a warning on EDGE,
    // GPRS, GSM or 2G, and otherwise sync on the calling thread.
    override fun netSynchronize(context: Context?) {
        migrate()

        // A null context leaves connection null, which counts as a good connection.
        val connection = if (context!=null) getNetworkType(context) else null
        if (!app.getPrefBool(R.string.app_catalogs_loaded)) {
            synchronizeCatalogsAsApp()
            app.setPrefBool(R.string.app_catalogs_loaded,true)
            synchronizeProductMiniaturesAndSceneTypesImages()
        } else if (listOf<String>("EDGE","GPRS","GSM","2G").contains(connection))
            AnalyticHelper().w(
                "netSynchronize",
                "Плохое соединение: $connection"
            )
        else {
            synchronizeCatalogsAsApp()
            synchronizeProductMiniaturesAndSceneTypesImages()
        }
    }

    override fun netSynchronizeLong() {
        synchronizeProductMiniaturesAndSceneTypesImages()
    }

    override fun stores() = AppRepo.stores.select()

    // Opens the store screen unless exactly one task applies and the settings do not force the
    // store detail. In that case it jumps to that task's detail, creating a visit if needed. A
    // task without a source id opens nothing.
    override fun viewStore(activity: UIActivity, arg: StoreItem.Argument) {
        val tasks = PanoramaStitcher.interactor.getTasksWithSegmentId(arg.store?.segment_id)
        if (app.settings.userInterface?.alwaysShowStoreDetail==true || tasks==null || tasks.size!=1)
            start(activity, StoreItemView::class.java, arg)
        else {
            val sourceTask = (tasks[0]).source_id
            if (sourceTask != null) {
                getTaskDetailArgument(arg, sourceTask)?.let {
                    it.alwaysShowStoreDetail = false
                    AppRouter(activity).taskDetail(it)
                }
            }
        }
    }

    // Clears the login and sync flags, so the next sync loads the catalogs again; local data is
    // kept, as AppRepo.clean is not called.
    override fun netLogout() {
        AnalyticHelper().i(
            "netLogout",
            "Разлогин, очистка данных"
        )

        app.setPrefBool(R.string.app_from_intent, false)
        app.setPrefBool(R.string.app_catalogs_loaded,false)

        setAuthorized(false)
        app.setPrefStr(R.string.last_metrics_plans_update_date, null)
        clearTasksStatus()
        clearSceneTypesStatus()
        clearProductsStatus()
    }

    // Turns known exceptions into user messages. Other exceptions show their message or, without
    // one, their toString.
    override fun describe(t: Throwable): String? {
        return when (t) {
            is ApiException -> t.message
            is AuthException -> app.getString(R.string.app_error_auth)
            is AuthTokenException -> app.getString(R.string.app_error_token)
            is java.net.UnknownHostException -> app.getString(R.string.app_error_connection)
            is java.util.concurrent.TimeoutException -> app.getString(R.string.app_error_timeout)
            else -> t.message ?: t.toString()
        }
    }


    // Logs out when another user or external user id is stored. A full login against the first
    // server in the list runs only when the app is not authorized, has no token or has no saved
    // password. Catalogs are then synced: on the calling thread the first time, and later in a
    // background coroutine on a good connection only. Returns true on every path that does not
    // throw.
    override fun loginFromIntent(user: String, pass: String, externalUserId: String?): Boolean {
        val server = app.get<AuthServer>()
        if (server != null && (server.auth.user != user || server.auth.externalId != externalUserId))
            netLogout()

        var auth = app.getPrefBool(R.string.app_auth)
        // The password is saved before login so that reAuth can use it later.
        if (!auth || app.authToken.isNullOrEmpty() || PanoramaStitcher.interactor.password.isNullOrEmpty()) {
            AnalyticHelper().i(
                "loginFromIntent",
                "Получить список серверов"
            )

            PanoramaStitcher.interactor.savePassword(pass)
            val credentials = Credentials(user, pass, externalUserId)
            Services().apiServersGet(credentials).firstOrNull()?.let {
                AnalyticHelper().i(
                    "loginFromIntent",
                    "Авторизоваться на первом сервере ${it.url}"
                )
                netLogin(it, user, pass, externalUserId)
                auth = app.getPrefBool(R.string.app_auth)
            }
            // An empty server list skips netLogin and leaves auth as it was, which throws here
            // only when it was false.
            if (!auth)
                throw AuthException()

            app.setPrefBool(R.string.app_from_intent, true)
        }
        AnalyticHelper().i(
            "loginFromIntent",
            "Запуск синхронизации. Сервер: ${app.server.server.url}, пользователь: ${app.server.auth.user}"
        )
        resetPhotosStatus()

        migrate()

        // синхронизируем только если хорошее соединение
        val connection = if (context!=null) getNetworkType(context) else null
        if (!app.getPrefBool(R.string.app_catalogs_loaded)) {
            synchronizeCatalogs()
            app.setPrefBool(R.string.app_catalogs_loaded,true)
            synchronizeProductMiniaturesAndSceneTypesImages()
        } else if (!listOf<String>("EDGE","GPRS","GSM","2G").contains(connection)) {
            CoroutineScope(Main).launch {
                withContext(IO) {
                    synchronizeCatalogs()
                    synchronizeProductMiniaturesAndSceneTypesImagesSync()
                }
            }
        }

        return true
    }

    // Sync order for intent launches; stores are loaded only once some tasks exist.
    internal fun synchronizeCatalogs() {
        synchronizeSettings()
        synchronizeSceneTypes()
        synchronizeProducts()
        synchronizeMissReasonList()
        synchronizeTasks()
        synchronizeMetricsPlans()
        if (AppRepo.tasks.countAll()>0)
            synchronizeStores()

        AnalyticHelper().i(
            "loginFromIntent",
            "Синхронизации закончена"
        )
    }

    // Both external ids are required. Switching between the development and production endpoints
    // logs out before logging in again.
    override fun createVisitForIntent(user: String, pass: String, externalUserId: String?, externalStoreId: String?, externalVisitId: String?, dev: Boolean): StoreVisit {
        if (externalVisitId.isNullOrEmpty() || externalStoreId.isNullOrEmpty())
            throw IncorrectParamsException()

        val endpoint = if (dev) "https://dev-auth.service.example/" else "https://auth.service.example/"
        if (app.baseEndpoint != endpoint) {
            AnalyticHelper().i(
                "createVisitFotIntent",
                "Смена endpoint на $endpoint"
            )

            app.baseEndpoint = endpoint
            netLogout()  // смена домена
        }
        loginFromIntent(user, pass, externalUserId)

        return PanoramaStitcher.interactor.createVisitAndStoreFromExternal(externalUserId, externalStoreId, externalVisitId)
    }

    override fun visitForIntent(user: String, pass: String, externalUserId: String?, externalVisitId: String?) : StoreVisit {
        if (externalVisitId.isNullOrEmpty())
            throw IncorrectParamsException()

        loginFromIntent(user, pass, externalUserId)

        val visit = PanoramaStitcher.interactor.getVisitByExternalId(externalVisitId)
        if (visit == null)
            throw NoVisitException()

        AnalyticHelper().i(
            "visitFotIntent",
            "Найден визит $externalVisitId ${visit.id}"
        )
        return visit
    }

    // Looks the visit up by external id, then by local id, and only then downloads it. After a
    // download, widgets, share-shelf and product groups are fetched. If any of them fails, the
    // downloaded visit is deleted and a ConnectException is thrown.
    override fun visitForIntentWithDownload(user: String, pass: String, externalUserId: String?,
                                     externalVisitId: String?) : StoreVisit {
        if (externalVisitId.isNullOrEmpty())
            throw IncorrectParamsException()
        loginFromIntent(user, pass, externalUserId)


        PanoramaStitcher.interactor.getVisitByExternalId(externalVisitId)
            ?.let {
                AnalyticHelper().i(
                    "visitFotIntent",
                    "Найден визит external_id: $externalVisitId ${it.id}"
                )
                return it
            }
        PanoramaStitcher.interactor.getVisitById(externalVisitId)
            ?.let {
                AnalyticHelper().i(
                    "visitFotIntent",
                    "Найден визит visit_id: $externalVisitId ${it.id}"
                )
                return it
            }

        // нет в БД, грузим с сервера
        return Service().apiGetVisit(externalVisitId)
            ?.let {
                try {
                    EldaTiaService().apiVisitWidgets(it.id)
                    EldaTiaService().apiShareShelf(it.id)
                    EldaTiaService().apiGetProductGroup(it.id)
                    StoreVisit.get(it.id)!!
                } catch (ex: Throwable) {
                    AppRepo.storeVisits.delete(it)
                    throw ConnectException()
                }
            }
            ?: throw NoVisitException()
    }

    // Writes the report for the visit as text to a shared file and returns its content uri.
    override fun resultForIntent(
        visitId: String?, taskId: String?, error: Throwable?, includeReport: Boolean
    ) = prepareUri(
        RepoReports(context).resultForExternalApplications(
            visitId, taskId, error, includeReport
        )
    )

    override fun resultForIntent(result: Results): Uri? {
        return prepareUri(
            RepoReports(context).resultForExternalApplications(result)
        )
    }

    // Overwrites the file IrResult in the external pictures directory and returns a FileProvider
    // uri with the authority packageName.provider, which has to match a provider declared in the
    // manifest. Returns null without a context.
    private fun prepareUri(data: String): Uri? {
        return context?.let { ctx ->
            val dir = ctx.getExternalFilesDir(DIRECTORY_PICTURES)
            val file = File(dir, "IrResult")
            if (file.exists())
                file.delete()

            FileWriter(file).use {
                with(it) {
                    append(data)
                    flush()
                }
            }
            FileProvider.getUriForFile(
                ctx, ctx.applicationContext.packageName + ".provider", file
            )
        }
    }

    // Shared helpers for settings, server and authorization state and for the sync steps; they
    // work on the application singleton, not on an AppLib instance.
    internal companion object {
        private fun setSettings(v: Settings) = app.set(v)

        private fun setServer(v: AuthServer) = app.set(v)
        private fun getServer() = app.get<AuthServer>()
        private fun setAuthResult(v: AuthResult) = app.set(v)
        fun setAuthorized(isAuthorized: Boolean) = app.setPrefBool(R.string.app_auth, isAuthorized)

        /**
         * Errors are logged, and the previously stored settings stay in place.
         */
        private fun synchronizeSettings() {
            try {
                val settings = Service().apiGetSettings()
                AnalyticHelper().i(
                    "synchronizeSettings",
                    "Настройки получены"
                )
                setSettings(settings)
            } catch (ex: Throwable) {
                AnalyticHelper().e(
                    "synchronizeSettings",
                    "Ошибка: $ex"
                )
            }
        }

        /**
         * Runs once per day, or whenever the scene type table is empty.
         */
        private fun synchronizeSceneTypes() {
            doOneTimeOnDay(
                R.string.last_scene_types_update_date,
                AppRepo.sceneTypeItem.countAll()==0L,
                action = {
                    Service().executeApiRequest(
                        { Service().apiGetSceneTypes() }, "apiGetSceneTypes")
                })
        }

        /**
         * Same rule for metrics plans; netLogout clears this date, so the next login reloads them.
         */
        private fun synchronizeMetricsPlans() {
            doOneTimeOnDay(
                R.string.last_metrics_plans_update_date,
                AppRepo.metricsPlan.countAll()==0L,
                action = {
                    Service().executeApiRequest(
                        { Service().apiGetMetricsPlans() }, "")
                })
        }

        private fun synchronizeStores() {
            Service().executeApiRequest({ Service().apiGetStores() },"apiGetStores")
        }

        private fun synchronizeProducts() {
            Service().executeApiRequest(
                { Service().apiGetProducts() }, "apiGetProducts")
        }

        /**
         * Resets photo sending states and deletes failed photos through Photo. It has no error
         * handling of its own, so a failure here stops the sync that called it.
         */
        private fun resetPhotosStatus() {
            Photo.resetSendingStatus()
            Photo.deleteFailed()
        }

        private fun synchronizeTasks() {
            doOneTimeOnDay(
                R.string.last_tasks_update_date,
                AppRepo.tasks.countAll() == 0L,
                action = {
                    Service().executeApiRequest(
                        { Service().apiGetTasks() }, "apiGetTasks")
                })
        }

        /**
         * 0 makes the next apiGetProducts a full load.
         */
        private fun clearProductsStatus() {
            app.setPrefLong(R.string.products_last_update_time,0)

        }

        private fun clearTasksStatus() =
            app.setPrefStr(R.string.last_tasks_update_date, null)

        private fun clearSceneTypesStatus() =
            app.setPrefStr(R.string.last_scene_types_update_date, null)

        /**
         * Removes all attachment records through AttachmentsEntities.clear.
         */
        private fun clearAttachments() {
            AnalyticHelper().i(
                "clearAttachments",
                "Очистка вложений"
            )
            AttachmentsEntities.clear()
        }

        // return [action] return не определен
        private fun doOneTimeOnDay(
            datePref: Int, or: Boolean = false, elseAction: (() -> Unit)? = null, action: () -> Unit
        ): Unit? {
            // Runs action when the stored date is not today's, or when or is true. Today's date is
            // stored first, so a failing action still counts for the day. For example, a date
            // stored yesterday runs the action and stores today. A date stored today with or false
            // runs elseAction instead, if any.
            val last = app.getPrefStr(datePref)
            val today = Date().today()

            return if (last != today || or) {
                app.setPrefStr(datePref, today)
                action()
            } else {
                elseAction?.invoke()
            }
        }
        // return [action] return определен в елсе
        private fun <T> doOneTimeOnDayWithBack(
            datePref: Int, elseAction: (() -> T?)? = null, action: () -> T
        ): T? {
            // Same date rule without the or flag; it returns the value of the action or of
            // elseAction.
            val last = app.getPrefStr(datePref)
            val today = Date().today()

            return if (last != today) {
                app.setPrefStr(datePref, today)
                action()
            } else {
                elseAction?.invoke()
            }
        }


        private fun synchronizeMissReasonList() {
            Service().executeApiRequest(
                { Service().apiGetVisitMissReasonList() }, "apiGetVisitMissReasonList")
        }

        /**
         * Re-downloads on the IO dispatcher every attachment whose lastUpdateDate is not today;
         * errors from each download are only logged.
         */
        private fun synchronizeAttachments() {
            CoroutineScope(Main).launch {
                withContext(IO) {
                    AttachmentsEntities.all()
                        .filter { it.lastUpdateDate != Date().today() }
                        .forEach {
                        Service().executeApiRequest(
                            { Service().apiGetFile(it) }, "apiGetFile")
                    }
                }
            }
        }

        /**
         * Downloads images for scene types that are not yet loaded and have an image URL. A 404
         * marks the item loaded so it is not retried, while other errors leave it for the next
         * run.
         */
        internal fun synchronizeProductMiniaturesAndSceneTypesImagesSync() {
            AppRepo.sceneTypeItem.selectNotEqual( "isLoaded", true)
                .filter { !it.image.isNullOrEmpty() }
                .forEach {
                    try {
                        Service().apiGetImage(it.image, it.id.toString())?.let { path ->
                            it.path = path
                            it.isLoaded = true
                            AppRepo.sceneTypeItem.update(it)
                        }
                    } catch (ex: Throwable) {
                        if (ex is ApiException && ex.code == 404) {
                            it.isLoaded = true
                            AppRepo.sceneTypeItem.update(it)
                        }
                    }
                }

            AnalyticHelper().i(
                "synchronizeProductMiniaturesAndSceneTypesImages",
                "Загрузка изображений типов сцен завершена"
            )
        }

        /**
         * Returns before the downloads finish.
         */
        private fun synchronizeProductMiniaturesAndSceneTypesImages() {
            CoroutineScope(Main).launch {
                withContext(IO) {
                    synchronizeProductMiniaturesAndSceneTypesImagesSync()
                }
        }
        }

        /**
         * Opens UIActivity with the fragment's class name, the argument in a bundle keyed by its
         * class name, and BACK set. arg must be Serializable, or the cast throws.
         */
        private fun <T : UIFragment> start(activity: Activity, fragment: Class<T>, arg: StoreItem.Argument) {
            val bundle = Bundle()
            bundle.putSerializable(arg.javaClass.name, arg as Serializable)
            val intent = Intent(activity, UIActivity::class.java)
            intent.putExtra("FRAGMENT", fragment.name)
            intent.putExtra("BUNDLE", bundle)
            intent.putExtra("BACK", true)
            activity.startActivity(intent)
        }
    }

    // Builds the argument for the task detail screen of the store's last visit. When the store has
    // no visit, it first creates and inserts one with a VisitTask per segment task, each with a
    // new UUID as local id. Returns null without a store.
    private fun getTaskDetailArgument(arg: StoreItem.Argument,
                                      sourceTaskId: String): TaskDetail.Argument? {
        arg.store?.let { store ->
            val tasks = PanoramaStitcher.interactor.getTasksWithSegmentId(arg.store?.segment_id)
            var visit = AppInteractor().getLastVisit(storeId = store.id, visitId = null)
            if (visit == null) {
                // создать визит
                arg.store?.let {
                    StoreVisit(it.id).apply {
                        this.tasks = RealmList<VisitTask>()
                            .also { tasksList -> tasks?.forEach { tasksList.add(
                                VisitTask(it.source_id, app.createUUID())) } }
                        create()
                        AppRepo.storeVisits.insert(this)
                    }
                }

                // Re-read so the visit comes from storage, as getLastVisit sees it.
                visit = PanoramaStitcher.interactor.getLastVisit(storeId = store.id, visitId = null)
            }

            visit?.let {
                return TaskDetail.Argument().apply {
                    this.taskSourceId = sourceTaskId
                    this.store = store
                    this.lat = arg.lat
                    this.lon = arg.lon
                    this.visitId = visit.id
                    this.sceneTypeId = arg.sceneTypeId
                    this.isStartVisitButtonVisible = true
                    this.tasks = visit.tasks
                        ?.map { com.eldatia.lib2.model.v1.postPhoto.entities.PhotoTask(it.localId, it.sourceId) }
                    // If the visit has no task with this source id, taskLocalId stays null.
                    this.taskLocalId = visit.tasks?.firstOrNull { it.sourceId == sourceTaskId }?.localId
                    app.fromIntentTask = false
                }
            }
        }

        return null
    }

    // For mobile networks it returns the subtype name, such as LTE or EDGE, so the slow-network
    // check can match it. For other networks it returns the type name, such as WIFI, and without
    // an active network it returns null.
    private fun getNetworkType(context: Context): String? {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo

        return if (activeNetworkInfo?.typeName == "MOBILE")
            activeNetworkInfo.subtypeName
        else
            activeNetworkInfo?.typeName
    }
}
