/*
 * Fragment that renders one task's detail and forwards user actions to a TaskDetailPresenter it
 * creates in setupView. The presenter fills the screen through setupDetail (title, text, image,
 * shoot button, attachments, questions, score and KPIs) and toggles the start-visit button. Taps
 * on attachments, KPIs, the shoot button and the start-visit button go back to the presenter.
 * Location is fetched on demand: permission is requested, then the locator reports one fix to the
 * presenter and stops. Permission and dialog subscriptions are collected and disposed, and the
 * locator is stopped, in onDestroy.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.tasks.detail

import android.Manifest
import android.content.Intent
import android.view.View

import androidx.core.content.FileProvider

import com.eldatia.lib2.R
import com.eldatia.lib2.app.AppApp
import com.eldatia.lib2.app.AppSwipe
import com.eldatia.lib2.common.geolocation.EldaTiaLocator
import com.eldatia.lib2.model.v1.getPhotoResult.entities.PhotoResultTask
import com.eldatia.lib2.model.v1.getTasks.entities.AttachmentsEntities
import com.eldatia.lib2.model.v1.getTasks.entities.Questions
import com.eldatia.lib2.model.v1.getTasks.entities.Task
import com.eldatia.lib2.presentation.impl.fragment.store.tasks.QuestionsAdapter
import com.eldatia.lib2.presentation.impl.fragment.store.tasks.detail.attachments.AttachmentsAdapter
import com.eldatia.lib2.presentation.impl.fragment.store.tasks.detail.kpis.KpisAdapter
import com.eldatia.lib2.presentation.impl.fragment.store.tasks.helpers.taskValueColor
import com.eldatia.lib2.presentation.support.extensions.common.loadImageFromUrlWithId
import com.eldatia.lib2.presentation.support.extensions.execution.plusAssign
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.Subject

import kotlinx.android.synthetic.main.fragment_store_task_detail.*

import java.io.File
import java.util.LinkedList

class TaskDetailView : AppSwipe<TaskDetailPresenter>(),

    TaskDetail.View {

    /**
     * Assigned in setupView; onDestroy checks isInitialized before stopping it.
     */
    private lateinit var locator: EldaTiaLocator

    /**
     * A denied permission does nothing further, so the presenter never receives a location.
     */
    override fun requestLocation() {
        val dispose = RxPermissions(uiActivity)
            .request(Manifest.permission.ACCESS_FINE_LOCATION)
            .subscribe { isGrant ->
                if (isGrant) { onGpsReady() }
            }
        compositeDisposable += dispose
    }



    fun onGpsReady() {
        startGPS()
    }

    private fun startGPS() {
        // stops listening after the first location fix
        locator.start { location ->
            if (location == null) { return@start }
            presenter?.onChangeLocation(location)
            // Exceptions from stop are swallowed so they do not escape the location callback.
            try {
                locator.stop()
            } catch (ex: Throwable) {

            }
        }
    }

    override fun getLayout(): Int = R.layout.fragment_store_task_detail

    override fun setupView() {
        super.setupView()
        setSwipeEnabled(false)

        locator = EldaTiaLocator(requireContext())

        // Every call site uses presenter?., so calls made before this assignment are dropped.
        presenter = TaskDetailPresenter(this)
    }

    val compositeDisposable = CompositeDisposable()

    override fun onDestroy() {
        compositeDisposable.dispose()
        if (::locator.isInitialized) {
            try {
                locator.stop()
            } catch (ex: Throwable) {

            }
        }
        super.onDestroy()
    }

    /**
     * Read fresh on every access; the !! throws if the fragment carries no argument of this type.
     */
    override val argument: TaskDetail.Argument get() = getArgument(TaskDetail.Argument::class.java)!!

    override fun setupDetail(task: Task?, result: PhotoResultTask?, questions: List<Questions>, questionsSubject:Subject<Pair<Questions, Boolean>>, isShowShootButton: Boolean) {

        // When task is null the whole body is skipped and the views keep their layout defaults.
        task?.let { task ->
            uiActivity.setTitle(task.name)

            taskTextView.text = task.text

            //для отображения картинки определим её нужно отображать или нет

            if (task.visitImage!=null) {
                // The image id is "task_" plus source_id, which must be non-null whenever
                // visitImage is set, or !! throws.
                taskImageView.loadImageFromUrlWithId(task.visitImage, "task_${task.source_id!!}")
            }
            else {
                taskImageView.visibility = View.GONE
            }

            val isRequired = task.isPhotoRequired
            // Both conditions must hold; for example, a required photo with isShowShootButton
            // false still hides the button.
            startShootingButton.visibility = if (isRequired && isShowShootButton) View.VISIBLE else View.GONE
            startShootingButton.setOnClickListener {
                presenter?.onStartShooting()
            }
            // Only the listener is set here; visibility comes from
            // setStartVisitFromTaskButtonVisible.
            startVisitFromTaskButton.setOnClickListener { presenter?.onStartVisit() }

            // With null attachments the list gets no adapter at all.
            task.attachments?.let {
                val attachmentsAdapter = AttachmentsAdapter(LinkedList(it))

                attachmentsRecyclerView.setVerticalAdapter(attachmentsAdapter)

                attachmentsAdapter.onItem.subscribe {
                    presenter?.onAttchment(it)
                }.isDisposed
            }

            val questionsAdapter = QuestionsAdapter(LinkedList(questions), questionsSubject)

            questionsRecyclerView.setVerticalAdapter(questionsAdapter)

            // With no result the score shows 0 and the color is computed for percentage 0.0.
            val totalScore = result?.totalScore ?: 0L
            scoreTextView.text = "$totalScore"
            scoreTextView.setTextColor(taskValueColor(requireContext(), result?.percentage ?: 0.0))

            task.kpis?.let {kpis ->

                val relationGroups = result?.kpis?.filter { it.is_empty == false}

                kpiHeaderLinearLayout.visibility = if (kpis.isEmpty()) View.GONE else View.VISIBLE

                // An empty filtered list is passed as null, so the adapter sees null both when
                // there is no result and when every KPI result is empty.
                KpisAdapter(LinkedList(kpis), relationGroups?.let { if (it.isEmpty()) null else it }, task.getTotalScoreMethod(), argument.store.id).apply {
                    kpisRecyclerView.setVerticalAdapter(this)
                    // The emitted pair is forwarded as metricType and metricId.
                    onItem.subscribe { presenter?.onDetail(it.first, it.second) }.isDisposed
                }
            }
        }

    }

    /**
     * The attachment's uri is treated as a file path and exposed through the
     * "<packageName>.provider" authority; nothing happens if the app context or the uri is null.
     */
    override fun openFile(attachmentsEntities: AttachmentsEntities) {

        AppApp.get().context?.let {
            attachmentsEntities.uri?.let { path ->

                val file = File(path)
                val uri = FileProvider.getUriForFile(it, "${it.applicationContext.packageName}.provider", file)

                val openFileIntent = Intent(Intent.ACTION_VIEW, uri).apply { setDataAndType(uri, attachmentsEntities.type) }

                // Without this flag the receiving app could not read the content URI.
                openFileIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                startActivity(openFileIntent)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        presenter?.onPause()
    }

    override fun onDetach() {
        // The presenter is notified before the fragment finishes detaching.
        presenter?.onDetach()
        super.onDetach()
    }

    override fun intentBack() {
        // Does nothing when no intentResult callback is set.
        intentResult?.invoke()

    }

    override fun showNotFilledAnswersDialog() {

        val msg = requireContext().getString(R.string.requred_questions_ask)

        // A false answer from the dialog calls intentBackOrFinish; true leaves the user on this
        // screen.
        compositeDisposable+=say(msg, R.string.answer_to_questions, R.string.back_to_store).subscribe {
            if (!it) {
                presenter?.intentBackOrFinish()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        presenter?.onResume()
    }

    override fun setStartVisitFromTaskButtonTitle(title: String) {
        startVisitFromTaskButton.text = title
    }

    override fun setStartVisitFromTaskButtonVisible(visible: Boolean) {
        startVisitFromTaskButton.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun getNameOfScreen(): String = "Детали задачи"

}
