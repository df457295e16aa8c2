/*
 * Runs the camera screen of a store visit. It hosts a child camera fragment chosen for the device
 * and reads tilt from the horizon view; setAngle turns each reading into rotationAngle,
 * isAngleValid and orientation. take() stamps those values on a Photo before it calls the camera
 * fragment. The shot then comes back through the presenter into composeAndCrop/compose, which
 * resizes, rotates, crops and saves the image on an IO thread. From there a panorama shot goes to
 * the presenter along with a previous-shot thumbnail, and any other shot is analysed and posted
 * when it passes. The finder is sized only once both the measured container size and the camera
 * ratio are known, and onResume/onPause start and stop the horizon and the angle timer as a pair.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.visit.visitCamera

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Rect
import android.media.ExifInterface
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Size
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment

import com.google.firebase.perf.FirebasePerformance
import com.eldatia.code.ui.frame.camera.CameraX
import com.eldatia.lib2.R
import com.eldatia.lib2.app.AppApp
import com.eldatia.lib2.app.AppInteractor
import com.eldatia.lib2.app.AppRepo
import com.eldatia.lib2.app.AppSwipe
import com.eldatia.lib2.app.support.techSupportManager
import com.eldatia.lib2.common.analytics.MetricHelper
import com.eldatia.lib2.common.app.CheckDeviceForWideCamera
import com.eldatia.lib2.model.getSettings.etc.PhotoSettings
import com.eldatia.lib2.model.v1.postPhoto.Photo
import com.eldatia.lib2.model.v1.postPhoto.PhotoItem
import com.eldatia.lib2.ocv.OcvQualityAnalyser
import com.eldatia.lib2.ocv.OcvStitcher
import com.eldatia.lib2.presentation.impl.view.camera.CameraFragment
import com.eldatia.lib2.presentation.impl.view.camera.ViewHorizon
import com.eldatia.lib2.presentation.impl.view.uilegacy.camera.CameraApi1Fragment
import com.eldatia.lib2.presentation.impl.view.uilegacy.camera.CameraXFragment
import com.eldatia.lib2.presentation.support.analytics.AnalyticHelper
import com.eldatia.lib2.presentation.support.analytics.AnalyticStringBuilder
import com.eldatia.lib2.presentation.support.extensions.common.crop
import com.eldatia.lib2.presentation.support.extensions.common.resizeProportional
import com.eldatia.lib2.presentation.support.extensions.common.rotate
import com.eldatia.lib2.presentation.support.extensions.common.rotateWithExif
import com.eldatia.lib2.presentation.support.tools.SystemTools

import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

import java.io.IOException
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

import kotlin.math.abs
import kotlin.math.round

import kotlinx.android.synthetic.main.fragment_visit_cam.view.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VisitCameraView : AppSwipe<VisitCameraPresenter>(), VisitCamera.View {
    /**
     * Size limits and panorama constants; PREVIOUS_SHOT_SIZE is the share of the rotated frame
     * width kept as the previous-shot strip, e.g. 1000 px wide gives 600 px.
     */
    companion object Constants {
        const val kMaxImageSize = 3000
        const val kMaxPreviewImageSize = 1920
        const val kMaxThumbImageSize = 200
        const val UPDATE_PHOTO = "UPDATE_PHOTO"
        const val EXTRA_FIELD = "photo_id"

        const val PREVIOUS_SHOT_SIZE = 0.6
        const val PREVIOUS_SHOT_SIZE_PSEUDO_PANORAMA = 0.3
    }

    /**
     * Holds the camera ratio subscription made in onCreateFragment; it is disposed in onPause.
     */
    private var disposable: Disposable? = null
    /**
     * Measured once from the ocv container in the global layout listener; it stays 0 until then,
     * and prepareFinderView does nothing while the height is 0.
     */
    private var finderHeight = 0
    private var finderWidth = 0
    /**
     * Height-to-width ratio of the camera output, taken from the camera fragment's ratio stream;
     * 0.0 means it is not known yet.
     */
    private var ratio = 0.0
    private var shouldSkipPictureResultFlag = false
    /**
     * Derived from the raw angle in setAngle; take() copies it into the photo and the panorama
     * layout reads it.
     */
    var orientation = Orientations.PORTRAIT
    /**
     * Set by cameraWait; while true, onPanorama ignores taps.
     */
    var isCameraBusy = false
    /**
     * Last raw angle from the horizon view; take() and resultFromIntent snap it to the nearest
     * multiple of 90 and negate it.
     */
    var rotationAngle = 0f
    /**
     * Assigned in onCreateFragment once a CameraX child attaches; take, enableFlashlight and
     * setOnPhotoSaved throw UninitializedPropertyAccessException if they run before that.
     */
    lateinit var fragment: CameraX
    private var takeShotDisposable: Disposable? = null

    /**
     * A new Timer is made on each resume, because a cancelled java.util.Timer cannot schedule
     * tasks again.
     */
    lateinit var timer: Timer

    override fun getLayout() = R.layout.fragment_visit_cam
    override fun getTitle() = R.string.fragment_visit_cam

    /**
     * Order matters: the camera child is added first, then the horizon stream is subscribed, and
     * setAngle(0, 0) sets icon rotation, colours and the hint before any reading arrives. The
     * presenter is still null during that first call, so panoramaEnabled() yields false there.
     */
    override fun setupView() {
        super.setupView()

        setCameraFragment(getCameraFragment())
        setSwipeEnabled(false)

        requireView().findViewById<ViewHorizon>(R.id.horizon).angle.subscribe { pair -> setAngle(pair) }
        setAngle(Pair(0F, 0F))

        presenter = VisitCameraPresenter(this)

        val ocvViewTreeObserver = requireView().findViewById<FrameLayout>(R.id.ocv)?.viewTreeObserver

        // The listener removes itself on its first call, so the finder is measured once, after
        // layout has given the container its real size.
        ocvViewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val obs = requireView().findViewById<FrameLayout>(R.id.ocv).viewTreeObserver
                obs.removeOnGlobalLayoutListener(this)

                finderHeight = requireView().findViewById<FrameLayout>(R.id.ocv).measuredHeight
                finderWidth = requireView().findViewById<FrameLayout>(R.id.ocv).measuredWidth
                prepareFinderView()
            }
        })
    }

    @Suppress("SameParameterValue")
    private fun setCameraFragment(fragment: Fragment) {
        try {
            childFragmentManager.beginTransaction().run {
                add(R.id.ocv, fragment)
                commit()
            }
        } catch (e: Throwable) {
            AnalyticHelper().e("setCameraFragment", e.message.toString())
        }
    }

    /**
     * Camera API 1 is used for the listed devices, when the app flag is set or when a wide camera
     * exists; every other case gets CameraX.
     */
    private fun getCameraFragment(): Fragment {
        return if (isNeedCameraApi1() || CheckDeviceForWideCamera.isAvailable())
            CameraApi1Fragment()
        else
            CameraXFragment()
    }

    /**
     * Matches each lowercased list entry as a substring of the lowercased Build.MODEL, so a model
     * string that merely contains an entry also matches.
     */
    private fun isNeedCameraApi1(): Boolean {
        val deviceModel = Build.MODEL.lowercase(Locale.ROOT)

        val list = listOf("SM-T395", "Galaxy Tab Active2", "gtactive2lte").map { it.lowercase(Locale.ROOT) }
        val isNeed =list.any { deviceModel.contains(it) }

        return isNeed || AppApp.get().isCameraApi1
    }

    /**
     * Swaps the shutter button for a progress bar while busy; isCameraBusy is updated even when
     * the photo view is absent.
     */
    override fun cameraWait(enable: Boolean) {
        isCameraBusy = enable
        if (requireView().photo == null) return
        requireView().photo.visibility    = if (enable) View.INVISIBLE else View.VISIBLE
        requireView().cameraWaitProgressBar.visibility = if (enable) View.VISIBLE else View.INVISIBLE
    }

    override fun showAutoPhoto() {
        requireView().autoPhoto.visibility = View.VISIBLE
    }

    /**
     * The horizon stops while the wait overlay is shown and restarts in waitStop, so no angle
     * updates arrive during a wait.
     */
    override fun waitStart(animate: Boolean) {
        super.waitStart(animate)

        requireView().findViewById<ViewHorizon>(R.id.horizon).stop()
    }

    override fun waitStop() {
        super.waitStop()

        requireView().findViewById<ViewHorizon>(R.id.horizon).start()
    }

    /**
     * Runs the task at once and then every 500 ms.
     */
    private fun startTimer() {
        timer = Timer()
        timer.schedule(startTimerTask(this), 0, 500)
    }

    private fun stopTimer() {
        timer.cancel()
    }

    /**
     * Each tick hops to the UI thread and shows the angle warning while isAngleValid is false; it
     * does nothing once the fragment's view is gone.
     */
    private fun startTimerTask(view: VisitCameraView): TimerTask = object : TimerTask() {
        override fun run() {
            view.uiActivity.runOnUiThread {
                val angle = view.view?.findViewById<RelativeLayout?>(R.id.angle) ?: return@runOnUiThread
                angle.visibility = if (view.isAngleValid) View.INVISIBLE else View.VISIBLE
            }
        }
    }

    override fun onResume() {
        super.onResume()
        requireView().findViewById<ViewHorizon>(R.id.horizon).start()

        startTimer()
    }

    /**
     * Teardown runs before super: timer, horizon, then the panorama is completed, then the ratio
     * subscription is disposed.
     */
    override fun onPause() {
        stopTimer()
        requireView().findViewById<ViewHorizon>(R.id.horizon).stop()

        presenter?.completePanorama()

        disposable?.dispose()
        super.onPause()
    }

    /**
     * newScene is shown exactly when actions are hidden. changeScene depends only on the
     * presenter's scene-type setting, not on enable. The wide button needs both enable and a wide
     * camera, whether direct or by intent. The auto-photo check runs only when the actions are
     * being enabled.
     */
    fun enableCameraActions(enable: Boolean) {
        requireView().findViewById<View>(R.id.newScene).visibility = if (enable) View.GONE else View.VISIBLE
        requireView().findViewById<View>(R.id.actions).visibility = if (enable) View.VISIBLE else View.GONE
        requireView().findViewById<ImageView>(R.id.flash).visibility = if (enable) View.VISIBLE else View.GONE
        requireView().findViewById<ImageView>(R.id.panorama).visibility = if (enable) View.VISIBLE else View.GONE
        requireView().findViewById<FrameLayout>(R.id.changeScene).visibility =
            if (presenter?.isUseSceneType() == true)
                View.VISIBLE
            else
                View.INVISIBLE
        requireView().findViewById<Button>(R.id.wide).visibility =
            if (enable && (CheckDeviceForWideCamera.isAvailable() || CheckDeviceForWideCamera.isAvailableAsIntent()))
                View.VISIBLE
            else
                View.GONE

        if (enable) {
            presenter?.checkAutoPhotoViability()
        }
    }

    /**
     * A green tint marks auto photo as on; clearing the filter marks it off. Nothing happens
     * without an app context.
     */
    fun changeAutoPhotoStatus(status: Boolean) {
        AppApp.get().context?.let {
            if (status) {
                requireView().autoPhoto.setColorFilter(
                    ContextCompat.getColor(it, R.color.task_green),
                    PorterDuff.Mode.SRC_ATOP
                )
            } else {
                requireView().autoPhoto.clearColorFilter()
            }
        }
    }

    /**
     * Written only by setAngle; the timer, take() and the horizon colour read it.
     */
    var isAngleValid = true

    @SuppressLint("DefaultLocale", "SetTextI18n")
    private fun setAngle(pair: Pair<Float, Float>) {
        val angle = pair.first
        val deviation = (angle - round(angle / 90) * 90).toInt()
        val tilt = pair.second

        rotationAngle = angle
        isAngleValid = (abs(deviation) < 5 && abs(tilt) < 45)

        val angleInverse: Float =
            if (angle.toInt() in 45..135)
                90F
            else if (angle.toInt() in -45..45)
                0F
            else if (angle.toInt() in -135..-45)
                -90F
            else
                -180F

        // Each control is turned by the snapped angle, which keeps it readable as the device
        // turns.
        requireView().photo.rotation = angleInverse
        requireView().finishScene.rotation = angleInverse
        requireView().changeScene.rotation = angleInverse
        requireView().supportCameraButton.rotation = angleInverse
        requireView().panorama.rotation = angleInverse
        requireView().degrees.rotation = angleInverse
        requireView().flash.rotation = angleInverse
        requireView().wide.rotation = angleInverse
        requireView().degrees.text = "${deviation}"
        requireView().findViewById<ViewHorizon>(R.id.horizon).paint.color =
            if (isAngleValid) color1 else color2

        // Ranges are checked top-down, so -45 counts as INVERSE_LANDSCAPE and 45 as LANDSCAPE;
        // everything else is PORTRAIT.
        orientation = when {
            (angle.toInt() in -135..-45) -> Orientations.INVERSE_LANDSCAPE
            (angle.toInt() in 45..135) -> Orientations.LANDSCAPE
            else -> Orientations.PORTRAIT
        }

        // Rerun on every reading, so a new orientation or hint text shows on the next update.
        setPanoramaControlOrientation()
    }


    /**
     * Does nothing without an app context. When memory is low it only logs an error. Otherwise it
     * sets the wait state and stamps the photo with the snapped, negated angle (rotationAngle 88
     * gives -90), a tilt error flag and the orientation, then starts the capture. The finally
     * block writes the log even if takePicture throws.
     */
    fun take(photo: Photo, small: Size) {
        val context = AppApp.get().context
        if (context != null) {

            val analyticStringBuilder = AnalyticStringBuilder(context)

            try {
                val systemTools = SystemTools(context)

                val availableMemory = systemTools.availableMemory

                if (!availableMemory.lowMemory) {

                    analyticStringBuilder.append("Создание снимка ${photo.photo_id}")

                    cameraWait(true)
                    shouldSkipPictureResultFlag = false

                    photo.angle = -round(rotationAngle / 90) * 90

                    photo.tiltAngleError = !isAngleValid

                    photo.setOrientation(orientation)

                    analyticStringBuilder.append("Создание снимка, запуск takePicture ${photo.photo_id}")

                    fragment.takePicture(photo.photo_id, photo, small)
                } else {
                    AnalyticHelper(context).e(
                        "take",
                        "Создание снимка ${photo.photo_id} невозможно, мало памяти")
                }
            } finally {
                AnalyticHelper(context).i("take", analyticStringBuilder)
            }

        }
    }

    override fun makeSupportVisible() {
        requireView().supportCameraButton.visibility = View.VISIBLE
    }

    /**
     * The wide camera id goes into both the argument bundle and the setter. All child fragments
     * are removed, and the new one is added 2000 ms later from the non-daemon "SettingUp" Timer
     * thread.
     */
    override fun startWideMode() {
        val cameraApi1Fragment = CameraApi1Fragment()
        val bundle = Bundle()
        bundle.putInt("CameraApi1Fragment", CheckDeviceForWideCamera.wideCameraId())
        cameraApi1Fragment.arguments = bundle

        cameraApi1Fragment.setWideCamera(CheckDeviceForWideCamera.wideCameraId())

        childFragmentManager.fragments.forEach {
            if (it != null) {
                childFragmentManager.beginTransaction().remove(it).commit()
            }
        }
        Timer("SettingUp", false).schedule(object : TimerTask() {
            override fun run() {
                setCameraFragment(cameraApi1Fragment)
            }
        }, 2000)
    }

    /**
     * Removes the wide camera child and, 2000 ms later on a Timer thread, adds the fragment
     * getCameraFragment picks.
     */
    override fun stopWideMode() {
        childFragmentManager.fragments.forEach {
            if (it != null) {
                childFragmentManager.beginTransaction().remove(it).commit()
            }
        }
        Timer("SettingUp", false).schedule(object : TimerTask() {
            override fun run() {
                setCameraFragment(getCameraFragment())
            }
        }, 2000)
    }

    /**
     * Returns the bitmap unchanged when there is no crop view or no selection. Otherwise it hands
     * the selection, the crop view's on-screen size and the orientation to the crop extension.
     */
    internal fun crop(bitmap: Bitmap, cropSelected: Rect?, orientation: Orientations?): Bitmap {
        if (requireView().cropArea != null) {
            val cropViewSize = Size(requireView().cropArea.width, requireView().cropArea.height)

            return if (cropSelected != null) {
                bitmap.crop(cropSelected, cropViewSize, orientation)
            } else {
                bitmap
            }
        } else {
            return bitmap
        }
    }

    /**
     * Runs composeInBackground on a Main-dispatcher coroutine; the default arguments mean no crop
     * and no pre-cropped image.
     */
    fun compose(photo: Photo, cropSelected: Rect? = null, imageAfterCrop: Bitmap? = null) {
        val trace = FirebasePerformance.startTrace("compose")

        // launch returns at once, so the trace ends inside the coroutine after composeInBackground.
        CoroutineScope(Dispatchers.Main).launch {
            composeInBackground(
                view = this@VisitCameraView,
                photo = photo,
                cropSelected = cropSelected,
                imageAfterCrop = imageAfterCrop)
            trace.stop()
        }
    }

    /**
     * view is unused. The panorama flag is read on the main thread first, and the heavy work then
     * runs on Dispatchers.IO.
     */
    @Suppress("UNUSED_PARAMETER")
    private suspend fun composeInBackground(
            view: VisitCameraView,
            photo: Photo,
            cropSelected: Rect?,
            imageAfterCrop: Bitmap?
    ) {
        val makePanorama = presenter?.panoramaEnabled()
        // The wait state is released before processing, so the shutter is back while the image is
        // still being saved.
        cameraWait(enable = false)
        val context = AppApp.get().context ?: return
        // The block yields a non-null pair only for a saved panorama shot. If imageOriginal() is
        // null, nothing is done and nothing is returned.
        val result: Pair<Photo, Bitmap?>? = withContext(Dispatchers.IO) {
            var result: Pair<Photo, Bitmap?>? = null
            photo.imageOriginal()?.let {
                var bitmap: Bitmap? = it
                // The photo is stored as CREATED with its small image before any processing, so it
                // stays in that state if a later step fails.
                photo.set_state("CREATED")
                photo.saveSmall(context, bitmap!!)
                AppRepo.photos.update(photo)
                val sb = AnalyticStringBuilder(context)
                try {
                    // Without a pre-cropped image, the original is resized to at most 3000 px,
                    // rotated and optionally cropped. Each heavy step is skipped with a log line
                    // when memory is low, and a skipped step leaves bitmap null so nothing is
                    // saved.
                    if (imageAfterCrop == null) {
                        sb.append("Получен снимок ${bitmap.width} х ${bitmap.height} ${photo.photo_id}")
                        val availableMemory = SystemTools(context).availableMemory
                        val scaled: Bitmap? = if (!availableMemory.lowMemory) bitmap.resizeProportional(3000, context) else {
                            sb.append("Изменение разрмера ${photo.photo_id} невозможно, мало памяти")
                            null
                        }
                        if (scaled != null) {
                            sb.append("Изменен размер ${scaled.width} х ${scaled.height} ${photo.photo_id}")
                            // Drops the reference to the original before rotation allocates
                            // another bitmap.
                            bitmap = null
                            // If the EXIF data cannot be read, orientation becomes null and
                            // rotateWithExif gets null.
                            val exifInterface: ExifInterface? = try {
                                photo.pathOriginal?.let { ExifInterface(it) }
                            } catch (e: IOException) {
                                e.printStackTrace()
                                null
                            }
                            val orientation = exifInterface?.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)
                            // Applies the EXIF rotation first, then the photo's own angle. If
                            // photo.angle is null, the !! throws, and the catch below logs that
                            // error.
                            if (!SystemTools(context).availableMemory.lowMemory) bitmap = scaled.rotateWithExif(orientation).rotate(photo.angle!!, context) else sb.append("Поворот ${photo.photo_id} невозможен, мало памяти")
                            if (bitmap != null) {
                                sb.append("Изображение повернуто, размер ${bitmap.width} х ${bitmap.height}")
                                if (cropSelected != null) {
                                    bitmap = crop(bitmap, cropSelected, photo.getOrientation())
                                }
                            }
                        } else {
                            bitmap = null
                        }

                    } else {
                        sb.append("Получен снимок после кропа ${imageAfterCrop.width} х ${imageAfterCrop.height} ${photo.photo_id}")
                        bitmap = imageAfterCrop
                    }

                    // Panorama shots return their preview for stitching. Other shots are marked
                    // ANALYSING and analysed right here on the IO thread.
                    if (bitmap != null){
                        sb.append("Изменен угол ${photo.angle} ${photo.photo_id}")
                        photo.saveImages(context, bitmap)
                        sb.append("Снимок успешно сохранен ${photo.photo_id}")
                        if (makePanorama == true) {
                            result = Pair(photo, photo.imagePreview())
                        } else {
                            photo.set_state("ANALYSING")
                            AppRepo.photos.update(photo)
                            analyse(photo.photo_id)
                        }
                    }
                } catch (e: Throwable) {
                    AnalyticHelper(context).e("compose", "Ошибка: ${e.message}")
                } finally {
                    AnalyticHelper(context).i("compose", sb)
                }
            }
            result
        }
        // Back on Main, the panorama step runs only if the fragment still has a view; the
        // thumbnail is shown only when a preview exists.
        if (result != null && this.view != null) {
            AnalyticHelper(context).i("compose", "Снимок в режиме панорамы ${result.first.photo_id}")
            presenter?.makePanorama(result.first)
            result.second?.let { showPreviousShot(it, context) }
        }
    }

    /**
     * Runs on the caller's thread (IO when called from compose). The photo is read, analysed from
     * pathRotated, then read again, and the results go onto that fresh copy. Any exception marks
     * the photo SENDING_ERROR. A missing photo only produces the log.
     */
    internal fun analyse(photoId: String) {
        val trace = FirebasePerformance.startTrace("analyse")

        // A local copy of the fragment's context, which may be null; it is used for the log
        // builder and helper.
        val context = context
        val analyticStringBuilder = AnalyticStringBuilder(context)

        try {
            val photo = Photo.get(photoId)
            if (photo != null) {
                analyticStringBuilder.append("Запуск анализатора ${photo.photo_id}")
                val analyse = OcvQualityAnalyser(requireContext()).analysePhoto(photo.pathRotated)

                val updatePhoto = Photo.get(photoId)

                if (updatePhoto != null) {
                    updatePhoto.blur = analyse.blur
                    updatePhoto.glare = analyse.glare
                    updatePhoto.qualityError = analyse.qualityError
                    updatePhoto.qualityErrorText = analyse.text
                    // && binds tighter than ||, so READY_TO_SEND holds when autoPhotoApprove and
                    // autoPhoto are both on, when there is no quality, tilt or geolocation error,
                    // or when approval mode is AUTO. Example: a quality error with auto photo on
                    // but autoPhotoApprove off and manual approval gives ERROR.
                    updatePhoto._state =
                        if (AppApp.get().autoPhotoApprove && AppApp.get().autoPhoto ||
                            (!analyse.qualityError &&
                                    !updatePhoto.tiltAngleError &&
                                    !updatePhoto.geolocationError) ||
                            isAutoApprove)
                            "READY_TO_SEND"
                        else
                            "ERROR"

                    AppRepo.photos.update(updatePhoto)

                    analyticStringBuilder.append("Анализ завершен blur: ${analyse.blur} glare: ${analyse.glare} qualityError: ${analyse.qualityError} qualityErrorText: ${analyse.text} ${updatePhoto.photo_id}")

                    // Only approved photos are sent automatically; ERROR photos wait for
                    // onPhotoApprove.
                    if (updatePhoto._state == "READY_TO_SEND") {
                        post(updatePhoto)
                    }
                }
            }
        } catch (e: Throwable) {
            val photo = Photo.get(photoId)
            if (photo != null) {
                photo._state = "SENDING_ERROR"
                AppRepo.photos.update(photo)

                AnalyticHelper(AppApp.get().context).e("analyse", "Анализ завершен с ошибкой ${photo.photo_id}")
            }
        }

        AnalyticHelper(context)
            .i("analyse", analyticStringBuilder)
        trace.stop()
    }

    /**
     * Records the send metric, then runs processPhoto through the app's execute; errors go to the
     * presenter, and the subscription is not kept.
     */
    private fun post(photo: Photo) {
        MetricHelper.photoSend(photo.photo_id)

        val interactor = AppInteractor()
        val disposable = AppApp
            .get()
            .execute { interactor.processPhoto(photo) }
            .subscribe({ }, { presenter?.onError(it) })

        disposable.isDisposed
    }

    /**
     * Sends only photos that have a rotated file, meaning compose saved them.
     */
    override fun onPhotoApprove(photo: Photo) {
        if (photo.pathRotated != null) {
            AnalyticHelper(AppApp.get().context).i("onPhotoApprove", "Принято ${photo.photo_id}")
            post(photo)
        }
    }

    /**
     * Only a CameraX child is captured. If it has no result subject yet, the presenter is asked to
     * supply one. Each ratio it emits resizes the finder.
     */
    override fun onCreateFragment(fragment: Fragment) {
        super.onCreateFragment(fragment)

        if (fragment is CameraX) {
            this.fragment = fragment
            if (this.fragment.onResult == null) {
                presenter?.setOnResult()
            }

            disposable = this.fragment.ratio?.subscribe({ r ->
                ratio = r
                prepareFinderView()
            }, { it.printStackTrace() })
        }
    }

    override val isNeedToSendMetrics: Boolean get() {
        return false
    }

    /**
     * Set through setPanoramaHint; it appears only the next time setPanoramaControlOrientation
     * runs.
     */
    private var panoramaHintText = ""

    /**
     * Horizon colours for a valid and an invalid angle; color1 falls back to black when there is
     * no app context.
     */
    private val color1 by lazy { initColor1() }

    private val color2 by lazy { initColor2() }

    /**
     * Read once per fragment instance, so later changes to the approval mode are not seen by
     * analyse.
     */
    private val isAutoApprove by lazy { initAutoApprove() }

    private fun initColor1(): Int {
        return AppApp.get().context?.let { ContextCompat.getColor(it, R.color.camera_light) } ?: Color.BLACK
    }

    private fun initColor2(): Int {
        return Color.rgb(211, 0, 0)
    }

    private fun initAutoApprove(): Boolean {
        return AppApp.get().settings.photo?.approvalMode == PhotoSettings.ApprovalMode.AUTO
    }

    /**
     * Does nothing when the alternative panorama setting is on and panorama is active. Otherwise
     * it chooses the hint text from the orientation, with both landscapes sharing one string. In
     * LANDSCAPE it clears previousShot's start constraint so the shot is no longer pinned to the
     * start of cameraConstraint; in every other orientation it pins it there.
     */
    private fun setPanoramaControlOrientation() {
        val anotherPanoramaCondition = AppApp.get().settings.photo?.anotherPanorama == true && panoramaEnabled()

        if (anotherPanoramaCondition) {
            return
        }

        val previousShotView = requireView().previousShot
        val confParams = previousShotView.layoutParams as ConstraintLayout.LayoutParams
        val set = ConstraintSet()

        val str = when(orientation) {
            Orientations.LANDSCAPE -> getString(R.string.f_visit_cam_vertical)
            Orientations.PORTRAIT -> getString(R.string.f_visit_cam_horizontal)
            Orientations.INVERSE_LANDSCAPE -> getString(R.string.f_visit_cam_vertical)
        }

        set.clone(requireView().cameraConstraint)

        when(orientation) {
            Orientations.LANDSCAPE -> set.clear(R.id.previousShot, ConstraintSet.START)
            else -> set.connect(R.id.previousShot, ConstraintSet.START, R.id.cameraConstraint, ConstraintSet.START)
        }

        set.applyTo(requireView().cameraConstraint)

        requireView().panoramaHintTextView.text = "$str\n$panoramaHintText"
        requireView().previousShot.layoutParams = confParams
    }

    /**
     * Tints the panorama button and shows or hides the previous shot and the hint; the old
     * thumbnail is cleared on every call.
     */
    override fun enablePanorama(on: Boolean) {
        AppApp.get().context?.let {
            if (on) {
                requireView().panorama.setColorFilter(
                    ContextCompat.getColor(it, R.color.task_green),
                    PorterDuff.Mode.SRC_ATOP
                )
            } else {
                requireView().panorama.clearColorFilter()
            }
        }


        requireView().previousShot.visibility = if (on) View.VISIBLE else View.GONE
        requireView().panoramaHint.visibility = if (!on) View.GONE else View.VISIBLE
        requireView().previousShot.setImageBitmap(null)
    }

    /**
     * Fits the preview inside the finder while keeping the camera ratio, and gives previousShot
     * the same size. Example: a 1080x1920 finder with ratio 1.333 gives heightByRatio 1440, so the
     * height becomes 1440. A 1080x1700 finder with ratio 1.777 gives 1920 > 1700, so the width
     * becomes 956. Both the layout listener and the ratio stream call this, and whichever comes
     * last does the work.
     */
    private fun prepareFinderView() {
        if (ratio != 0.0 && finderHeight != 0) {
            val heightByRatio = (finderWidth * ratio).toInt()
            val widthByRatio = (finderHeight / ratio).toInt()

            if (heightByRatio > finderHeight) {
                requireView().findViewById<FrameLayout>(R.id.ocv).layoutParams.width = widthByRatio
                requireView().previousShot.layoutParams.width = widthByRatio
            } else {
                requireView().findViewById<FrameLayout>(R.id.ocv).layoutParams.height = heightByRatio
                requireView().previousShot.layoutParams.height = heightByRatio
            }

            requireView().findViewById<FrameLayout>(R.id.ocv).requestLayout()
            requireView().previousShot.requestLayout()
        }
    }

    /**
     * Updates the icon and passes a numeric mode to the camera fragment; it needs an app context
     * and an assigned fragment.
     */
    override fun enableFlashlight(mode: CameraFragment.FlashMode) {
        if (AppApp.get().context != null) {
            // Camera flash modes: 0 - auto, 1 - on, 2 - off
            var flashMode: Int = 2
            when (mode) {
                CameraFragment.FlashMode.OFF -> {
                    requireView().flash.setImageDrawable(
                        ResourcesCompat.getDrawable(resources, R.drawable.ic_baseline_flash_off, null)
                    )
                    flashMode = 2
                }
                CameraFragment.FlashMode.ON -> {
                    requireView().flash.setImageDrawable(
                        ResourcesCompat.getDrawable(resources, R.drawable.ic_baseline_flash_on, null)
                    )
                    flashMode = 1
                }
                CameraFragment.FlashMode.AUTO -> {
                    requireView().flash.setImageDrawable(
                        ResourcesCompat.getDrawable(resources, R.drawable.ic_baseline_flash_auto, null)
                    )
                    flashMode = 0
                }
            }

            fragment.setFlashMode(flashMode)
        }
    }

    override fun showPreviousShot(bitmap: Bitmap, context: Context) {
        requireView().previousShot.setImageBitmap(bitmap.prepearePreviousShot(context))
    }

    /**
     * INVISIBLE keeps the layout space while the button is hidden.
     */
    override fun enableCameraButton(enable: Boolean) {
        requireView().photos.visibility = if (enable) View.VISIBLE else View.INVISIBLE
    }

    override fun setPanoramaHint(hint: String) {
        panoramaHintText = hint
    }

    /**
     * Reports how many panorama frames the stitcher allows for the device's RAM, or 0 without a
     * context.
     */
    override fun numberOfPanoramaImages(): Int {
        return context?.let { OcvStitcher(it).numberOfImagesDependingOnRAM() } ?: 0
    }

    override fun panoramaEnabled(): Boolean {
        return presenter?.panoramaEnabled() ?: false
    }

    /**
     * Throws if the presenter has not been created.
     */
    override fun onLeave() {
        this.presenter!!.completePanorama()
    }

    /**
     * Needs the camera fragment to be assigned already.
     */
    override fun setOnPhotoSaved(onResult: PublishSubject<PhotoItem>) {
        fragment.onResult = onResult
    }

    /**
     * Panorama mode takes its selection from panoramaCropArea, otherwise from cropArea. The
     * selection is read before compose is called, and cropArea is cleared on a later pass of the
     * main loop.
     */
    override fun composeAndCrop(photo: Photo) {
        compose(photo, if (panoramaEnabled()) {
            requireView().panoramaCropArea.selected
        } else {
            requireView().cropArea.selected
        }, null)

        Handler(Looper.getMainLooper()).post {
            if (requireView().cropArea != null) {
                requireView().cropArea.clear()
            }
        }
    }

    /**
     * Deletes the stored record, clears the crop area, and releases the wait state on the main
     * thread.
     */
    override fun deleteOnFail(photo: Photo) {
        AppRepo.photos.delete(photo)
        Handler(Looper.getMainLooper()).post {
            if (requireView().cropArea != null) {
                requireView().cropArea.clear()
            }
        }
        CoroutineScope(Dispatchers.Main).launch {
            cameraWait(false)
        }
    }

    /**
     * Rotates by orientation, then cuts a strip thumbWidth wide. Example: a 1000x1500 rotated
     * bitmap gives thumbWidth 600; PORTRAIT and INVERSE_LANDSCAPE keep x 400..1000, while
     * LANDSCAPE keeps x 0..600.
     */
    private fun Bitmap.prepearePreviousShot(context: Context): Bitmap {
        val rotation: Float = when(orientation) {
            Orientations.PORTRAIT -> 0F
            Orientations.INVERSE_LANDSCAPE -> -90F
            Orientations.LANDSCAPE -> 90F
        }

        val rotated = rotate(rotation, context)

        // With the alternative panorama, the width is the crop area's fixed size scaled to bitmap
        // height: a 1000 px area, a 2000 px bitmap and fixedAreaSize 300 give 600. This branch
        // also hides the crop area's top part.
        val thumbWidth = when (AppApp.get().settings.photo?.anotherPanorama) {
            true -> {
                val heightRatio = rotated.height.toDouble() / requireView().panoramaCropArea.height

                requireView().panoramaCropArea.hideTopArea(true)
                (requireView().panoramaCropArea.fixedAreaSize * heightRatio).toInt()
            }
            else -> (rotated.width * PREVIOUS_SHOT_SIZE).toInt()
        }


        return when {
            // When the strip is wider than the bitmap, a new bitmap of thumbWidth is made and the
            // image is drawn against its right edge.
            rotated.width < thumbWidth -> {
                val bitmap = Bitmap.createBitmap(thumbWidth, rotated.height, rotated.config)

                Canvas(bitmap).also { canvas ->
                    canvas.drawBitmap(rotated, (thumbWidth - rotated.width).toFloat(), 0F, null)
                }

                return bitmap
            }
            else ->
                Bitmap.createBitmap(
                    rotated,
                    when (orientation) {
                        Orientations.LANDSCAPE -> 0
                        Orientations.PORTRAIT -> rotated.width - thumbWidth
                        Orientations.INVERSE_LANDSCAPE -> rotated.width - thumbWidth
                    },
                    0,
                    thumbWidth,
                    rotated.height
                )
        }
    }

    /**
     * Ignored while the camera is busy. When the alternative panorama is being turned on, the
     * first tap only shows the carousel once and sets a preference, and portrait is refused with a
     * message. Every other case is handed to the presenter.
     */
    override fun onPanorama() {
        if (isCameraBusy) return

        if (AppApp.get().settings.photo?.anotherPanorama == true &&
            !panoramaEnabled()
        ) {
            if (!AppApp.get().getPrefBool(R.string.anotherpanorama_carousel_shown)) {
                AppApp
                    .get()
                    .setPrefBool(R.string.anotherpanorama_carousel_shown, true)
                techSupportManager().carousel("22106735")
                return
            }

            if (orientation == Orientations.PORTRAIT) {
                say(R.string.panorama_on_error_orientation)
                return
            }
        }

        presenter?.onPanorama()
    }

    /**
     * Marks pending picture results to be skipped, ends the wait and any shot subscription, tells
     * the presenter, then resets the crop area and the thumbnail.
     */
    override fun dropPanorama() {
        shouldSkipPictureResultFlag = true

        waitStop()
        takeShotDisposable?.let {
            it.dispose()
            takeShotDisposable = null
        }
        presenter?.dropPanorama()
        requireView().panoramaCropArea.clear()
        requireView().panoramaCropArea.hideTopArea(false)
        requireView().previousShot.setImageDrawable(null)
    }

    /**
     * Shows exactly one of the two crop areas; on enable, the panorama area takes the current
     * orientation and starts empty.
     */
    override fun enablePanoramaCropArea(enable: Boolean) {
        requireView().panoramaCropArea.visibility = if (enable) View.VISIBLE else View.GONE
        requireView().cropArea.visibility = if (!enable) View.VISIBLE else View.GONE

        if (enable) {
            requireView().panoramaCropArea.orientation = orientation
            requireView().panoramaCropArea.clear()
            requireView().panoramaCropArea.hideTopArea(false)
        }
    }

    /**
     * A photo from an external capture intent gets the same snapped, negated angle as take(), is
     * stored, and is passed on in a new PhotoItem with the same fields.
     */
    fun resultFromIntent(photoItem: PhotoItem) {
        val photo = photoItem.photo
        photo.angle = -round(rotationAngle / 90) * 90

        AppRepo.photos.update(photo)

        this.presenter?.onResultFromIntent(PhotoItem(photo, photoItem.uri, photoItem.small, photoItem.error))
    }

    override fun onCompleteVisit(visitId: String) {}

    fun onSceneFinished(visitId: String) {}

}
