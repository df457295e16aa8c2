/*
 * Holds the process-wide application singleton. create stores the application context, callbacks
 * and version info, builds a preferences-backed storage, starts a connectivity listener, builds
 * the dependency component and installs the default Realm configuration with an in-place schema
 * migration. Afterwards, callers reach the instance through the companion get(), read flags kept
 * in default shared preferences, and run blocking work through execute, which moves it to the IO
 * scheduler and returns results on the main thread. Most members depend on lateinit state set in
 * create, so create must run before any other use.
 */
package com.eldatia.lib2.app

import android.content.Context
import android.preference.PreferenceManager
import com.facebook.spectrum.SpectrumSoLoader
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.eldatia.lib2.R
import com.eldatia.lib2.api.app.IRLibV2
import com.eldatia.lib2.common.app.AppVersionInfo
import com.eldatia.lib2.common.app.LegacyApp
import com.eldatia.lib2.common.app.LegacyAppImpl
import com.eldatia.lib2.common.networking.connectivity.ConnectivityListener
import com.eldatia.lib2.common.preferences.LegacyStorage
import com.eldatia.lib2.common.preferences.LegacyStorageImpl
import com.eldatia.lib2.common.preferences.SharedPreferencesStorage
import com.eldatia.lib2.common.preferences.Storage
import com.eldatia.lib2.model.auth.result.AuthResult
import com.eldatia.lib2.model.getSettings.Settings
import com.eldatia.lib2.presentation.support.analytics.AnalyticHelper
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.realm.FieldAttribute
import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.RealmFieldType
import kotlin.random.Random

/**
 * Deprecated singleton whose storage and legacy-app members come from delegation to the two
 * implementation objects in the header, each created once per instance.
 */
@Suppress("applicationProvider")
@Deprecated("под снос")
class AppApp : LegacyStorage by LegacyStorageImpl(), LegacyApp by LegacyAppImpl(){

    /**
     * Static access point for the whole process; both fields are assigned only inside create.
     */
    companion object {
        /**
         * Because it is lateinit, reading it through get() before create has run throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var app: AppApp
        /**
         * Stays null until create builds it; the private setter keeps other code from replacing
         * it.
         */
        var component: AppDagger? = null
            private set

        /**
         * Deprecated accessor that returns the instance published by create.
         */
        @Deprecated("под снос")
        fun get(): AppApp {
            return app
        }
    }

    /**
     * Wraps the default shared preferences and is assigned once in create.
     */
    lateinit var actualStorage: Storage
        private set
    /**
     * Built from the application context and started in create; this class never stops it.
     */
    lateinit var connectionsListener: ConnectivityListener
        private set
    /**
     * Receives every error that passes through execute. It is lateinit, so calling execute before
     * create throws.
     */
    lateinit var errorHandler: (Throwable) -> Unit
        private set
    /**
     * Holds the application context rather than the context passed to create, so a static
     * singleton keeping it does not hold on to a shorter-lived context.
     */
    var context: Context? = null
        private set
    lateinit var irLibV2: IRLibV2
    /**
     * Backs versionName and versionCode; reading either of them before create throws.
     */
    private lateinit var versionInfo: AppVersionInfo

    /**
     * Stored as a plain Class reference and exposed read-only through mainActivity.
     */
    private lateinit var mainActivityClass: Class<*>
    val mainActivity get() = mainActivityClass
    val versionName: String get() = versionInfo.versionName
    val versionCode get() = versionInfo.versionCode

    /**
     * Each of these looks up a stored object by its class through get; the !! throws a
     * NullPointerException whenever get returns null.
     */
    val auth: AuthResult get() = get(AuthResult::class.java)!!
    val server: AppLib.AuthServer get() = get(AppLib.AuthServer::class.java)!!
    val settings: Settings get() = get(Settings::class.java)!!
    /**
     * Keyed by a string resource id rather than by one of the literal keys below.
     */
    val authorized: Boolean get() = getPrefBool(R.string.app_auth)
    /**
     * Still throws when no AuthResult is stored; only a missing data object or token yields null.
     */
    val authToken: String? get() = auth.data?.token
    /**
     * Nothing is cached: each getter and setter in this group goes straight to preferences under
     * its own key constant.
     */
    var fromIntent: Boolean
        get() = getPrefBool(fromIntentName)
        set(value) {
            setPrefBoolean(fromIntentName, value)
        }
    var fromIntentTask: Boolean
        get() = getPrefBool(fromIntentTaskName)
        set(value) {
            setPrefBoolean(fromIntentTaskName, value)
        }
    var blockFromIntent: Boolean
        get() = getPrefBool(blockFromIntentName)
        set(value) {
            setPrefBoolean(blockFromIntentName, value)
        }
    /**
     * Returns the stored endpoint, or a fixed default address when none has been saved; assigning
     * a value persists the override.
     */
    var baseEndpoint: String
        get() = getPrefStr(baseEndpointName) ?: "https://auth.service.example/"
        set(value) {
            setPrefStr(baseEndpointName, value)
        }
    var autoPhoto: Boolean
        get() = getPrefBool(autoPhotoName)
        set(value) {
            setPrefBoolean(autoPhotoName, value)
        }
    var autoPhotoApprove: Boolean
        get() = getPrefBool(autoPhotoApproveName)
        set(value) {
            setPrefBoolean(autoPhotoApproveName, value)
        }
    var isCameraApi1: Boolean
        get() = getPrefBool(isCameraApi1Name)
        set(value) {
            setPrefBoolean(isCameraApi1Name, value)
        }

    /**
     * Preference keys for the flags above. Changing one of these strings leaves values already
     * saved under the old key unread.
     */
    private val fromIntentName = "fromIntentName"
    private val fromIntentTaskName = "fromIntentTaskName"
    private val blockFromIntentName = "blockFromIntent"
    private val baseEndpointName = "baseEndpointName"
    private val autoPhotoName = "autoPhotoName"
    private val autoPhotoApproveName = "autoPhotoApproveName"
    private val isCameraApi1Name = "isCameraApi1Name"

    /**
     * Generated lazily. The first read finds no stored value (null or empty), creates an ID, saves
     * it and returns it; later reads return the saved one, so the ID stays stable until
     * preferences are cleared.
     */
    val installID: String
        get() = getPrefStr("installIDTag").let {
            if (it.isNullOrEmpty()) {
                generateInstallID().let {
                    setPrefStr("installIDTag", it)
                    it
                }
            } else {
                it
            }
        }

    /**
     * Picks eight characters from a 36-symbol list, A to Z followed by 0 to 9, so index 0 maps to
     * 'A', 26 to '0' and 35 to '9'. That gives 36^8, about 2.8 trillion, possible IDs.
     */
    private fun generateInstallID(): String {
        val chars = ('A'..'Z') + ('0'..'9')
        return (1..8)
                .map { Random.nextInt(0, chars.size) }
                .map(chars::get)
                .joinToString("")
    }

    /**
     * Called once from create, after app has been assigned; the result is kept in component.
     */
    private fun buildComponent(): AppDagger = DaggerAppDagger.builder().
        appProvider(AppProvider())
        .build()

    /**
     * Returns the same instance through apply, so calls can be chained. Fields are assigned first,
     * then app is published, then the component and Realm are set up, and irLibV2 comes last, so
     * the singleton and its fields already exist when those later steps run.
     */
    fun create(context: Context,
               errorHandler: (Throwable) -> Unit,
               mainActivityClass: Class<*>,
               versionInfo: AppVersionInfo
    ): AppApp = apply {
        // Native loading for the image library is done before any other setup.
        SpectrumSoLoader.init(context)

        // This application context is the one later handed to preferences, the connectivity
        // listener and Realm.
        this.context = context.applicationContext
        val prefs = PreferenceManager.getDefaultSharedPreferences(this.context)
        this.errorHandler = errorHandler
        this.mainActivityClass = mainActivityClass
        this.versionInfo = versionInfo

        this.actualStorage = SharedPreferencesStorage(prefs)
        // The listener is built and started only when an application context was obtained.
        this.context?.let { context ->
            connectionsListener = ConnectivityListener(context)
            connectionsListener.start()
        }

        // undelivered Rx errors are ignored
        RxJavaPlugins.setErrorHandler { }

        // Published before buildComponent and Realm setup, so get() succeeds from this point on.
        app = this
        component = buildComponent()
        // Realm has to be initialised with a context before setDefaultConfiguration is called.
        Realm.init(this.context)
        // Schema version 8 is the target; Realm runs the migration block when an existing file has
        // an older version. The block never branches on oldVersion: each step first checks whether
        // a class or field already exists, so the same code brings any older file to the current
        // layout and does no harm if repeated. For compaction, a 200 MB file with 80 MB used
        // (ratio 0.4) is compacted on launch, while a 90 MB file never is, whatever its usage.
        Realm.setDefaultConfiguration(
            // данная конфигурация изменяет поведение realm
            // сжимает БД,
            // если она больше 100 MB и
            // в ней больше 50% пробелов
            RealmConfiguration.Builder()
                .schemaVersion(8L)
                .migration { realm, oldVersion, newVersion ->

                    AnalyticHelper().d("migration", "Миграция структуры Realm с версии $oldVersion на версию $newVersion.")

                    // The dynamic schema is edited by class and field names given as strings, so
                    // each name here must match the stored model names exactly.
                    val realmSchema = realm.schema

                    // MetricsPlan Firstly
                    if (!realmSchema.contains("MetricsPlan")) {
                        // Created only when absent. id is the required primary key, while the
                        // numeric and boolean fields are made nullable with setRequired false.
                        realmSchema.create("MetricsPlan")
                            .addField("id", String::class.java, FieldAttribute.PRIMARY_KEY)
                            .addField("metricId", Long::class.java)
                            .addField("storeId", Long::class.java)
                            .addField("plan", Double::class.java)
                            .addField("externalStoreId", String::class.java)
                            .addField("active", Boolean::class.java)
                            .addField("pk", Long::class.java)
                            .setRequired("id", true)
                            .setRequired("metricId", false)
                            .setRequired("storeId", false)
                            .setRequired("plan", false)
                            .setRequired("active", false)
                            .setRequired("pk", false)
                    }

                    // VisitResults Second
                    if (!realmSchema.contains("VisitResults")) {
                        // visitId becomes the primary key through addPrimaryKey and is then marked
                        // required, so it cannot hold null.
                        realmSchema.create("VisitResults")
                            .addField("visitId", String::class.java)
                            .addField("widgets", String::class.java)
                            .addField("oldAssortment", String::class.java)
                            .addField("productGroups", String::class.java)
                            .addField("shareShelf", String::class.java)
                            .addField("tasksResult", String::class.java)
                            .addPrimaryKey("visitId")
                            .setRequired("visitId", true)
                    }

                    // PhotoData Third
                    if (realmSchema.contains("PhotoData")) {
                        // Adds columns to existing PhotoData rows; the nullable get result is
                        // guarded with let even though contains was just checked.
                        val photoDataSchema = realmSchema.get("PhotoData")

                        photoDataSchema?.let { schema ->
                            if (!schema.hasField("tasks")) {
                                schema.addField("tasks", String::class.java)
                            }

                            if (!schema.hasField("realogramm")) {
                                schema.addField("realogramm", String::class.java)
                            }
                        }
                    }

                    // Photo Fourth
                    if (realmSchema.contains("Photo")) {
                        val photoDataSchema = realmSchema.get("Photo")

                        photoDataSchema?.let { schema ->
                            if (!schema.hasField("sceneTypeId")) {
                                schema.addField("sceneTypeId", Int::class.java)
                                // Fields of the primitive Int type start out as required, so
                                // sceneTypeId is relaxed to nullable, while width and height below
                                // keep the non-null default.
                                schema.setRequired("sceneTypeId", false)
                            }

                            if (!schema.hasField("isRealogramReceived")) {
                                schema.addField("isRealogramReceived", Boolean::class.java)
                            }
                            if (!schema.hasField("width")) {
                                schema.addField("width", Int::class.java)
                            }

                            if (!schema.hasField("height")) {
                                schema.addField("height", Int::class.java)
                            }
                        }
                    }

                    // PhotoResultPhoto Fifth
                    if (realmSchema.contains("PhotoResultPhoto")) {
                        val photoDataSchema = realmSchema.get("PhotoResultPhoto")

                        photoDataSchema?.let { schema ->
                            if (!schema.hasField("width")) {
                                schema.addField("width", Int::class.java)
                            }

                            if (!schema.hasField("height")) {
                                schema.addField("height", Int::class.java)
                            }
                        }
                    }

                    // Store Sixth
                    if (realmSchema.contains("Store")) {
                        // lastVisitState is made non-null and lastVisitDate nullable, while
                        // lowerCaseName keeps the default nullability of a String field.
                        realmSchema.get("Store")?.apply {
                            if (!hasField("lowerCaseName")) {
                                addField("lowerCaseName", String::class.java)
                            }
                            if (!hasField("lastVisitState")) {
                                addField("lastVisitState", String::class.java)
                                setRequired("lastVisitState", true)
                            }
                            if (!hasField("lastVisitDate")) {
                                addField("lastVisitDate", Long::class.java)
                                setRequired("lastVisitDate", false)
                            }
                        }
                    }

                    // PhotoResultPhoto Seventh
                    if (realmSchema.contains("PhotoResultPhoto")) {
                        // Drops three columns if they are still present, and their stored values
                        // are lost. This step runs after the earlier one that added width and
                        // height to the same class.
                        realmSchema.get("PhotoResultPhoto")?.apply {
                            if (hasField("serverStoragePass")) {
                                removeField("serverStoragePass")
                            }
                            if (hasField("dtCreate")) {
                                removeField("dtCreate")
                            }
                            if (hasField("kma")) {
                                removeField("kma")
                            }
                        }
                    }

                    // ProductEntity Eighth
                    if (!realmSchema.contains("ProductEntity")) {
                        // Creation and extension are split. A newly created ProductEntity falls
                        // straight through to the next step, which adds the remaining fields, so
                        // new and old files end with the same columns.
                        realmSchema.create("ProductEntity")
                            .addField("id", String::class.java, FieldAttribute.PRIMARY_KEY)
                            .addField("productName", String::class.java)
                            .addField("tinyName", String::class.java)
                            .addField("miniatureUrl", String::class.java)
                            .addField("classId", String::class.java)
                            .addField("brandId", String::class.java)
                            .addField("brandName", String::class.java)
                            .addField("createdAt", String::class.java)
                    }

                    // ProductEntity Nineth
                    if (realmSchema.contains("ProductEntity")) {
                        realmSchema.get("ProductEntity")?.apply {

                            if (!hasField("isMiniatureLoaded")) {
                                addField("isMiniatureLoaded", Boolean::class.java)
                            }
                            if (!hasField("updatedAt")) {
                                addField("updatedAt", String::class.java)
                            }
                            if (!hasField("packingSize")) {
                                addField("packingSize", Int::class.java)
                                setRequired("packingSize", false)
                            }
                            // A className column of another type is dropped and a new nullable
                            // String column added; a String column keeps its stored values.
                            if (hasField("className") && getFieldType("className") != RealmFieldType.STRING) {
                                removeField("className")
                            }
                            if (!hasField("className")) {
                                addField("className", String::class.java)
                            }
                            if (!hasField("miniature")) {
                                addField("miniature", String::class.java)
                            }
                            if (!hasField("sizeName")) {
                                addField("sizeName", String::class.java)
                            }
                            if (!hasField("width")) {
                                addField("width", Double::class.java)
                                setRequired("width", false)
                            }
                            if (!hasField("height")) {
                                addField("height", Double::class.java)
                                setRequired("height", false)
                            }
                            if (!hasField("productCategoryId")) {
                                addField("productCategoryId", String::class.java)
                            }
                            if (!hasField("productCategoryName")) {
                                addField("productCategoryName", String::class.java)
                            }
                            if (!hasField("subbrandId")) {
                                addField("subbrandId", String::class.java)
                            }
                            if (!hasField("subbrandCode")) {
                                addField("subbrandCode", String::class.java)
                            }
                            if (!hasField("subbrandName")) {
                                addField("subbrandName", String::class.java)
                            }
                            if (!hasField("brandOwnerId")) {
                                addField("brandOwnerId", String::class.java)
                            }
                            if (!hasField("brandOwnerName")) {
                                addField("brandOwnerName", String::class.java)
                            }
                            if (!hasField("packageTypeId")) {
                                addField("packageTypeId", String::class.java)
                            }
                            if (!hasField("other")) {
                                addField("other", Boolean::class.java)
                                setRequired("other", false)
                            }
                            if (!hasField("notUse")) {
                                addField("notUse", Boolean::class.java)
                                setRequired("notUse", false)
                            }
                        }
                    }

                    // AnsweredQuestions Tenth
                    if (realmSchema.contains("AnsweredQuestions")) {
                        realmSchema.get("AnsweredQuestions")?.apply {
                            // возможные варианты миграции
                            //1. schema has no primaryKey
                            //2. schema has primaryKey -> 1. that's "id" as primaryKey 2. that's "visitId" as primaryKey
                            if (hasField("visitId") && isPrimaryKey("visitId")) {
                                // A primary key on visitId allows only one row per visit, so that
                                // key is removed and rows are keyed by the combined id instead.
                                removePrimaryKey()
                            }
                            if (!hasField("id")) {
                                addField("id", String::class.java)
                                // Fills id for every existing row by joining visitId and taskId;
                                // for example, visitId "v7" and taskId "t3" give "v7t3".
                                transform {
                                    it.set("id", it.getString("visitId") + it.getString("taskId"))
                                }
                                // Added only after transform, because a primary key needs every
                                // row to already carry a distinct value.
                                addPrimaryKey("id")
                            }
                        }
                    }

                    // Kpis Eleventh
                    if (realmSchema.contains("Kpis")) {
                        realmSchema.get("Kpis")?.apply {
                            if (!hasField("id")) {
                                addField("id", String::class.java)
                            }
                        }
                    }

                    // RequestPhotoPost Twelveth
                    if (realmSchema.contains("RequestPhotoPost")) {
                        realmSchema.get("RequestPhotoPost")?.apply {
                            if (!hasField("sceneId")) {
                                addField("sceneId", String::class.java)
                            }
                        }
                    }

                    // RequestPhotoRealogramm Thirteenth
                    if (!realmSchema.contains("RequestPhotoRealogramm")) {

                        // timeCreate is the primary key, so two requests with the same timestamp
                        // value cannot both be stored.
                        realmSchema.create("RequestPhotoRealogramm")
                            .addField("visitId", String::class.java)
                            .addField("photoId", String::class.java)
                            .addField("timeCreate", Long::class.java, FieldAttribute.PRIMARY_KEY)
                            .addField("timeoutBeforeExec", Long::class.java)
                            .addField("nextExec", Long::class.java)
                            .addField("counter", Int::class.java)
                            .addField("error", String::class.java)
                            .addField("name", String::class.java)
                            .setRequired("name", true)

                    }

                    /**
                     * удаляет из RequestPhotoRealogramm поле "name"
                     */
                    if (realmSchema.contains("RequestPhotoRealogramm")) {

                        // Runs right after the creation step above, so even a freshly created
                        // table loses its name column and the end state never has it.
                        realmSchema.get("RequestPhotoRealogramm")?.apply {
                            if (hasField("name")){
                                removeField("name")
                            }
                        }
                    }

                }
                .compactOnLaunch { total, used ->
                    total > 100 * 1024 * 1024 &&
                            used / total.toDouble() < 0.5
                }

                    .build()
        )

        // Assigned only after Realm has been configured.
        irLibV2 = AppLib()

        // Uses the context passed to create, not the stored application context.
        AnalyticHelper().initBugfender(context)
    }

    /**
     * Nothing runs until the Single is subscribed. The call then executes on an IO thread; a
     * thrown exception is first handed to errorHandler and still reaches the subscriber as an
     * error, and a result is delivered on the Android main thread.
     */
    fun <V> execute(call: () -> V): Single<V> = Single.fromCallable(call)
            .doOnError(errorHandler)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Returns true only if showMap is exactly true and Play services report SUCCESS. A null
     * interface or flag counts as false and skips the Play check, and a null context compares null
     * with SUCCESS, which also gives false. Reading settings throws when no Settings object is
     * stored.
     */
    fun isGooglePlayServicesAvailable(): Boolean {
        return settings.userInterface?.showMap == true &&
            context?.run { GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) } == ConnectionResult.SUCCESS
    }
}
