/*
 * Serves requests from other apps. The incoming action and extras pick a flow: sync, visit, report
 * or summary report. Each flow runs its library work through execute, and the outcome goes back
 * with setResult before the activity finishes. While the activity is started,
 * AppApp.blockFromIntent makes ActivityApp refuse a normal launch, and fromIntent stops
 * ActivityMain.err from redirecting to login. Inserted requests and photos start AppService during
 * the session. In the visit flows, finishing the fragment closes the visit and then returns the
 * report.
 */
package com.eldatia.app.ui.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.core.app.ShareCompat
import androidx.fragment.app.FragmentTransaction

import com.eldatia.app.R
import com.eldatia.lib2.api.services.offline.Service
import com.eldatia.lib2.api.services.offline.requests.Request
import com.eldatia.lib2.app.AppApp
import com.eldatia.lib2.app.AppLib
import com.eldatia.lib2.app.AppRepo
import com.eldatia.lib2.app.AppService
import com.eldatia.lib2.app.AppSwipe
import com.eldatia.lib2.app.IncorrectParamsException
import com.eldatia.lib2.app.IntentCanceled
import com.eldatia.lib2.app.support.techSupportManager
import com.eldatia.lib2.common.analytics.MetricHelper
import com.eldatia.lib2.common.repo.Repo
import com.eldatia.lib2.common.repo.RepoRealm
import com.eldatia.lib2.common.repo.RepoReports
import com.eldatia.lib2.common.repo.Results
import com.eldatia.lib2.model.storeVisit.StoreVisit
import com.eldatia.lib2.model.v1.getTasks.entities.Task
import com.eldatia.lib2.model.v1.postPhoto.Photo
import com.eldatia.lib2.model.v1.stores.entities.Store
import com.eldatia.lib2.ocv.services.PanoramaStitcher
import com.eldatia.lib2.presentation.impl.fragment.store.StoreItem
import com.eldatia.lib2.presentation.impl.fragment.store.StoreItemView
import com.eldatia.lib2.presentation.impl.fragment.store.report.StoreReport
import com.eldatia.lib2.presentation.impl.fragment.store.report.StoreReportView
import com.eldatia.lib2.presentation.impl.fragment.store.tasks.detail.TaskDetail
import com.eldatia.lib2.presentation.impl.fragment.store.tasks.detail.TaskDetailView
import com.eldatia.lib2.presentation.impl.fragment.store.visit.VisitView
import com.eldatia.lib2.presentation.impl.view.uilegacy.UIActivity
import com.eldatia.lib2.presentation.support.analytics.AnalyticHelper

import kotlinx.android.synthetic.main.activity_intent.*

import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.util.HashMap

import org.joda.time.DateTime
import org.json.JSONObject

private const val INTENT_EXTRA_STATUS = "status"

class IntentProviderActivity : UIActivity() {

    /**
     * Set by getReportAndClose; while it is true, both the back button and the system Back are
     * ignored, so the caller cannot cancel once the report is being returned.
     */
    var resultInProcess = false
    /**
     * Taken from the task_id extra; it selects the task in the visit flows and is passed along
     * with report and error results.
     */
    private var externalTaskId: String? = null
    override val nowInIntent: Boolean get() = true
    /**
     * By default Back reports IntentCanceled to the caller instead of simply closing.
     */
    override var onBack: (() -> Unit)? = { sendError(IntentCanceled()) }
    override var onFilter: (() -> Unit)? = null

    override fun checkIsUsualApp(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppApp.get().fromIntent = true
        setContentView(R.layout.activity_intent)
        // The intent is handled before the repository subscription starts; the subscription is
        // bound to the lifecycle, so it ends with the activity.
        onIntentReceived()
        RepoRealm.uiEvents.compose(bindToLifecycle()).subscribe {
            onData(it)
        }.isDisposed
        backButton.setOnClickListener {
            if (!resultInProcess) {
                onBack?.invoke()
            }
        }
        filterButton.setOnClickListener {
            onFilter?.invoke()
        }
    }

    override fun onStart() {
        super.onStart()
        // Set on each start and cleared in onDestroy, so a launch of ActivityApp during the
        // session shows the locked message instead.
        AppApp.get().blockFromIntent = true
    }

    override fun onDestroy() {
        externalTaskId = null
        AppApp.get().blockFromIntent = false
        super.onDestroy()
    }

    /**
     * Builds an error result from the throwable and the task id. If even that fails, the fallback
     * cancels with only install_id and finishes. Passing onError here keeps execute from calling
     * sendError again in a loop.
     */
    fun sendError(throwable: Throwable) {
        execute(from = {
            AppLib(this).resultForIntent(null, externalTaskId, throwable, false)
        }, to = {
            setActivityResult(it)
        }, onError = {
            val intent = Intent()
            intent.putExtra("install_id", AppApp.get().installID)
            setResult(Activity.RESULT_CANCELED, intent)
            finish()
        })
    }

    private fun onData(event: Repo.Event) {
        // Only inserts of Request or Photo objects count; updates and other object types are
        // ignored.
        if ((event.obj is Request || event.obj is Photo) && event.type == Repo.EventType.INSERT) {
            startService()
        }
    }

    /**
     * Returns true only when it launched the service; if the service is already running it returns
     * false, which sync reports as busy. From API 26 a service started while the app may be in the
     * background must be a foreground service, hence startForegroundService.
     */
    private fun startService(): Boolean {
        if (!AppService.isRunning(this)) {
            AnalyticHelper(this).i("startIntentService", "Запуск сервиса из интента")
            if (Build.VERSION.SDK_INT >= 26) {
                this.startForegroundService(Intent(this, AppService::class.java))
            } else {
                this.startService(Intent(this, AppService::class.java))
            }
            return true
        }
        return false
    }

    override fun setTitle(titleId: Int) {
        titleText.setText(titleId)
        super.setTitle(titleId)
    }

    enum class ActionTypes(val string: String) {
        IRLIB_ACTION_VISIT("com.eldatia.app.ACTION_VISIT"),
        IRLIB_ACTION_REPORT("com.eldatia.app.ACTION_REPORT"),
        IRLIB_ACTION_SUMMARY_REPORT("com.eldatia.app.ACTION_SUMMARY_REPORT"),
        IRLIB_ACTION_SYNC("com.eldatia.app.ACTION_SYNC"),
        ERROR("");

        companion object {
            /**
             * Maps the intent action to a type; any action not listed here becomes ERROR, and
             * onIntentReceived answers it with inputError.
             */
            fun get(string: String) = when (string) {
                IRLIB_ACTION_REPORT.string -> IRLIB_ACTION_REPORT
                IRLIB_ACTION_SUMMARY_REPORT.string -> IRLIB_ACTION_SUMMARY_REPORT
                IRLIB_ACTION_VISIT.string -> IRLIB_ACTION_VISIT
                IRLIB_ACTION_SYNC.string -> IRLIB_ACTION_SYNC
                else -> ERROR
            }
        }
    }

    private fun onIntentReceived() {
        val intent = intent
        if (intent != null) {
            val action = intent.action ?: ""
            // Without extras nothing can be read, so the request is rejected as incorrect params.
            if (intent.extras != null) {
                isStartedFromIntent = true
                val actionType = ActionTypes.get(action)
                // Missing login, password and visit_id become empty strings, while id, task_id and
                // store_id stay null; AppLib receives them as they are.
                val login = intent.extras?.getString("login", "") ?: ""
                val password = intent.extras?.getString("password", "") ?: ""
                val installID = intent.extras?.getString("id", null)
                val visitID = intent.extras?.getString("visit_id", "") ?: ""
                val taskID = intent.extras?.getString("task_id", null)
                val storeId = intent.extras?.getString("store_id", null)
                this.externalTaskId = taskID
                val dev = intent.extras?.getBoolean("dev", false) ?: false
                AnalyticHelper(this).i("onIntentReceived", "получены данные из внешнего intent с методом $actionType")

                when (actionType) {
                    ActionTypes.ERROR -> {
                        inputError()
                    }
                    // Sync only logs in; the Boolean it returns decides the result code in sync.
                    ActionTypes.IRLIB_ACTION_SYNC -> {
                        execute(from = {
                            AppLib(this).loginFromIntent(login, password, installID)
                        }, to = {
                            sync(it)
                        })
                    }
                    ActionTypes.IRLIB_ACTION_REPORT -> {
                        execute(from = {
                            AppLib(this).visitForIntent(login, password, installID, visitID)
                        }, to = {
                            storeVisitForReport(it)
                        })
                    }
                    ActionTypes.IRLIB_ACTION_SUMMARY_REPORT -> {
                        execute(from = {
                            AppLib(this).visitForIntentWithDownload(login, password, installID, visitID)
                        }, to = {
                            storeVisitForSummaryReport(it)
                        })
                    }
                    // Creating a visit also takes store_id and the dev flag; the created visit
                    // then drives the fragment choice in storeVisitForVisit.
                    ActionTypes.IRLIB_ACTION_VISIT -> {
                        execute(from = {
                            AppLib(this).createVisitForIntent(login, password, installID, storeId, visitID, dev)
                        }, to = {
                            storeVisitForVisit(it)
                        })
                    }
                }
            } else {
                inputError()
            }
        }
    }

    private fun sync(success: Boolean) {
        val result = if (success) {
            // Worked cases: a successful login with the service idle gives RESULT_OK. A successful
            // login while the service already runs gives ERROR_BUSY. A failed login gives
            // ERROR_AUTH without starting anything.
            if (startService()) Results.RESULT_OK else Results.ERROR_BUSY
        } else Results.ERROR_AUTH
        execute(from = {
            AppLib(this).resultForIntent(result)
        }, to = {
            setActivityResult(it)
        })
    }

    /**
     * The report flow answers at once with the visit's result and shows no screen.
     */
    private fun storeVisitForReport(storeVisit: StoreVisit) {
        execute(from = {
            AppLib(this).resultForIntent(storeVisit.id, externalTaskId, null, true)
        }, to = {
            setActivityResult(it)
        })
    }

    private fun storeVisitForSummaryReport(storeVisit: StoreVisit) {
        // Registers the user with the support chat, then shows the report for the visit's store
        // and its matched task; leaving the report returns it to the caller.
        intercomAuthorization()
        val currentVisit = storeVisit
        val bundle = Bundle()
        val task = getTask(currentVisit)
        val arg = StoreReport.Argument()
        arg.store = AppRepo.stores.selectWithId(currentVisit.store)
        arg.storeVisitID = currentVisit.id
        // A task_id that matches no task leaves taskId null, so the report is not tied to any
        // task.
        arg.taskId = task?.source_id

        this.logoLayout.visibility = View.GONE
        this.filterButton.visibility = View.VISIBLE

        bundle.putSerializable(arg::class.java.name, arg)
        val fragment = StoreReportView()
        fragment.getTitle()?.let { setTitle(it) }
        fragment.arguments = bundle
        fragment.onBack = {
            getReportAndClose(visitId = storeVisit.id)
        }
        val fragmentTransaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.add(R.id.contentContainer, fragment)
        fragmentTransaction.commit()
    }

    /**
     * Looks up the visit's store and returns its task whose source_id equals task_id; a missing
     * store, no tasks or no match all give null.
     */
    private fun getTask(currentVisit: StoreVisit): Task? {
        val store: Store? = AppRepo.stores.selectWithId(currentVisit.store)
        val tasks = store?.let { PanoramaStitcher.interactor.getTasksWithStore(store) }
        return tasks?.firstOrNull { it.source_id == externalTaskId }
    }

    private fun storeVisitForVisit(storeVisit: StoreVisit) {
        intercomAuthorization()

        val store = AppRepo.stores.selectWithId(storeVisit.store)
        val tasks: List<Task>? = store?.let { PanoramaStitcher.interactor.getTasksWithStore(store) }
        val task = tasks?.firstOrNull { it.source_id == externalTaskId }
        // Falls back to a store or visit screen when no task_id was given or it matches no task of
        // the store; otherwise the task detail screen opens directly.
        if (externalTaskId.isNullOrBlank() || task == null) {
            val arg = StoreItem.Argument()
            if (store != null) {
                arg.store = store
            }
            arg.tasks = null
            arg.visitId = storeVisit.id
            arg.taskLocalId = externalTaskId
            arg.lat = null
            arg.lon = null
            val bundle = Bundle()
            bundle.putSerializable(arg::class.java.name, arg)

            val fragment: AppSwipe<*>
            // Worked choice: tasks present and no task_id gives StoreItemView; tasks present with
            // an unmatched task_id, or no tasks at all, gives VisitView.
            if (!tasks.isNullOrEmpty()) {
                if (externalTaskId.isNullOrBlank()) {
                    fragment = StoreItemView()
                } else {
                    fragment = VisitView()
                }
            } else {
                fragment = VisitView()
            }
            fragment.arguments = bundle

            // On completion the visit is closed first, and the report is returned only after the
            // server call in closeVisit succeeds.
            fragment.intentResult = {
                closeVisit(visitId = storeVisit.id) {
                    getReportAndClose(visitId = storeVisit.id)
                }
            }

            this.logoLayout.visibility = View.GONE
            val fragmentTransaction: FragmentTransaction = supportFragmentManager.beginTransaction()
            // VisitView goes into fragmentFrameLayout, while the store screen goes into
            // contentContainer.
            fragmentTransaction.add(if (fragment is VisitView) R.id.fragmentFrameLayout else R.id.contentContainer, fragment)
            fragmentTransaction.commit()
        } else {
            val arg = TaskDetail.Argument()
            if (store != null) {
                arg.store = store
            }
            arg.taskSourceId = externalTaskId
            arg.visitId = storeVisit.id
            arg.tasks = null
            arg.taskLocalId = null
            arg.lat = null
            arg.lon = null
            val bundle = Bundle()
            bundle.putSerializable(arg::class.java.name, arg)

            val fragment = TaskDetailView()
            // Flags in AppApp that this session opened a task directly.
            AppApp.get().fromIntentTask = true
            fragment.arguments = bundle
            fragment.intentResult = {
                closeVisit(visitId = storeVisit.id) {
                    getReportAndClose(visitId = storeVisit.id)
                }
            }

            this.logoLayout.visibility = View.GONE
            fragment.getTitle()?.let { setTitle(it) }
            val fragmentTransaction: FragmentTransaction = supportFragmentManager.beginTransaction()
            fragmentTransaction.add(R.id.contentContainer, fragment)
            fragmentTransaction.commit()
        }
    }

    fun getReportAndClose(visitId: String) {
        // From here Back stays blocked until finish, so the caller gets the report rather than a
        // cancel.
        this.resultInProcess = true
        execute(from = {
            AppLib(this).resultForIntent(visitId, externalTaskId, null, true)
        }, to = {
            setActivityResult(it)
        })
    }

    override fun onBackPressed() {
        if (!resultInProcess) {
            super.onBackPressed()
        }
    }

    /**
     * Does nothing when no visit has visitId, and nextAction then never runs. Otherwise it stamps
     * the end time, adds the final period, clears resumeDate and logs counts. It then marks the
     * visit CLOSED and saves it locally before asking the server to close it. nextAction runs only
     * after that call succeeds; a failure goes to sendError.
     */
    fun closeVisit(visitId: String, nextAction: () -> Unit) {
        val visit = StoreVisit[visitId]
        if (visit != null) {
            MetricHelper.onVisitFinished()
            val endTime = DateTime().millis
            visit._date2 = DateTime().millis
            visit.addPeriod(endTime)
            visit.resumeDate = null
            try {
                // The context-based logger may throw; the retry logs the same statistics without a
                // context.
                AnalyticHelper(AppApp.get().context).i("closeVisit", "Завершение визита ${visit.id}. Фото в визите: ${AppRepo.photos.count("visit_id", visit.id)}, фото всего: ${AppRepo.photos.countAll()}, визитов: ${AppRepo.storeVisits.countAll()}${RepoReports().statisticsWithVisitId(visit.id)}")
            } catch (e: Exception) {
                AnalyticHelper().i("closeVisit", "Завершение визита ${visit.id}. Фото в визите: ${AppRepo.photos.count("visit_id", visit.id)}, фото всего: ${AppRepo.photos.countAll()}, визитов: ${AppRepo.storeVisits.countAll()}${RepoReports().statisticsWithVisitId(visit.id)}")
            }
            visit._state = "CLOSED"
            AppRepo.storeVisits.update(visit)
            execute(from = {
                Service().apiAskCloseVisit(visit.id)
            }, to = {
                visit.updateStore()
                nextAction()
            })
        }
    }

    private fun inputError() {
        sendError(IncorrectParamsException())
    }

    /**
     * Joins the content's lines with no separators, which is enough for the JSON parsed below; any
     * read error gives null. The readers and the stream are closed in finally.
     */
    private fun readFromUri(uri: Uri): String? {
        val inputStream = contentResolver.openInputStream(uri)
        val inputStreamReader = InputStreamReader(inputStream as InputStream)
        val reader = BufferedReader(inputStreamReader as Reader)
        val stringBuffer = StringBuffer()
        try {
            do {
                reader.readLine()?.let {
                    stringBuffer.append(it)
                } ?: break
            } while (true)
            return stringBuffer.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        } finally {
            reader.close()
            inputStreamReader.close()
            inputStream?.close()
        }
    }

    /*
    Для внутренних отчетов нужно предоставить доступ к изображениям по uri
    Если нет изображений, доступ не выдаем
     */
    private fun setActivityResult(uri: Uri? = null) {
        // Parses the returned JSON. report.photos is an object keyed by name, and each value
        // carries image_uri. Each such URI is granted read and write access for the calling
        // package, so two photo entries give two grants. Any parse or grant failure is swallowed,
        // so the result is still sent.
        if (uri != null) {
            try {
                val input = readFromUri(uri)
                val jsonObject = JSONObject(input)
                val report = if (!jsonObject.isNull("report")) {
                    jsonObject.getJSONObject("report")
                } else {
                    null
                }
                val files = if (report == null || report.isNull("photos")) {
                    null
                } else {
                    report.getJSONObject("photos")
                }
                files?.let {
                    val names = files.names()
                    if (names != null && names.length() > 0) {
                        val list = mutableListOf<JSONObject>()
                        repeat(names.length()) {
                            files.getJSONObject(names.get(it) as String)
                                    .let(list::add)
                        }
                        list.forEach {
                            val packageName = ShareCompat.getCallingPackage(this)
                            grantUriPermission(packageName, Uri.parse(it.getString("image_uri")), Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        }
                    }
                }
            } catch (e: Throwable) {
            }
        }
        // The result always carries install_id. A failure while building it turns the answer into
        // RESULT_CANCELED, with the ERROR_EXCEPTION_IN_ACTIVITY_RESULT name under error. The
        // activity finishes either way.
        val intent = Intent()
        try {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.data = uri
            intent.putExtra("install_id", AppApp.get().installID)
            setResult(Activity.RESULT_OK, intent)
        } catch (e: Throwable) {
            AnalyticHelper(this).e("setActivityResultError", "произошла ошибка при формировании ответа во внешнее приложение: $e")
            intent.putExtra("error", Results.ERROR_EXCEPTION_IN_ACTIVITY_RESULT.name)
            intent.putExtra("install_id", AppApp.get().installID)
            setResult(Activity.RESULT_CANCELED, intent)
        }
        finish()
    }

    /**
     * Repeats the support login of AppRouter.main, with the same metadata and the same id rule,
     * because the intent flows skip AppRouter.main.
     */
    fun intercomAuthorization() {
        val map: MutableMap<String, String> = HashMap<String, String>()
        map["Portal"] = AppApp.get().server.server.url
        map["Login"] = AppApp.get().server.auth.user
        map["Install ID"] = AppApp.get().installID
        val externalId = AppApp.get().server.auth.externalId
        techSupportManager()
                .login("${AppApp.get().server.auth.user}${if (!externalId.isNullOrBlank()) "_$externalId" else ""}", map)
                .subscribe()
    }

    /**
     * Runs from through AppApp.execute and passes its value to to, showing the wait indicator from
     * subscribe until success or error. Binding to the lifecycle drops the result if the activity
     * is destroyed. Errors go to onError when given, otherwise to sendError, so an unhandled
     * failure ends the session with an error result.
     */
    private fun <V> execute(from: () -> V, to: (V) -> Unit = {}, onError: ((Throwable) -> Unit)? = null) {
        AppApp.get().execute(from)
                .doOnError { waitStop() }
                .doOnSuccess { waitStop() }
                .doOnSubscribe { waitStart() }
                .compose(bindToLifecycle())
                .subscribe({
                    to(it)
                }, {
                    if (onError != null) {
                        onError(it)
                    } else {
                        sendError(it)
                    }
                }).isDisposed
    }

    companion object {
        /**
         * Set when an intent with extras arrives; it lives in the companion, so it outlasts this
         * activity instance.
         */
        var isStartedFromIntent = false
    }
}
