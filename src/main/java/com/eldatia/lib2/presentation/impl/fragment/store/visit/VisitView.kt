/*
 * Runs a store visit screen that hosts three child fragments: a stripe of taken photos, a photo
 * viewer and a camera. setupView adds the stripe. Its creation callback adds the photo viewer and,
 * unless the visit is view-only, asks for camera access before adding the camera. Each creation
 * callback stores the child in a lateinit field and wires the screen's buttons to the presenter or
 * to that child, so anything touching cameraView or photoView must run only after its child
 * exists. The fragment also tracks time spent viewing photos, excluding pauses, and reports it
 * apart from camera time as usage metrics.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.visit

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Environment
import android.os.Handler
import android.provider.MediaStore
import android.util.Log
import android.util.Size
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.graphics.drawable.toBitmap
import androidx.fragment.app.Fragment
import com.eldatia.lib2.R
import com.eldatia.lib2.app.AppRouter
import com.eldatia.lib2.app.AppSwipe
import com.eldatia.lib2.common.analytics.MetricHelper
import com.eldatia.lib2.common.geolocation.EldaTiaLocator
import com.eldatia.lib2.common.permissions.getCameraAccess
import com.eldatia.lib2.model.v1.postPhoto.Photo
import com.eldatia.lib2.model.v1.postPhoto.PhotoItem
import com.eldatia.lib2.presentation.impl.fragment.store.StoreItem
import com.eldatia.lib2.presentation.impl.fragment.store.visit.visitCamera.VisitCameraView
import com.eldatia.lib2.presentation.impl.fragment.store.visit.visitPhoto.VisitPhotoView
import com.eldatia.lib2.presentation.impl.fragment.store.visit.visitStripe.VisitStripeView
import com.eldatia.lib2.presentation.impl.view.camera.CameraFragment
import com.eldatia.lib2.presentation.impl.view.camera.RealogramButtonState
import com.eldatia.lib2.presentation.impl.view.uilegacy.UIActivity
import com.eldatia.lib2.presentation.impl.view.visit.CropView
import com.eldatia.lib2.presentation.impl.view.visit.ViewPhoto
import com.eldatia.lib2.presentation.support.analytics.AnalyticHelper
import com.eldatia.lib2.presentation.support.extensions.common.fitCenter
import com.eldatia.lib2.presentation.support.tools.SystemTools
import com.tbruyelle.rxpermissions2.RxPermissions
import com.trello.rxlifecycle3.android.FragmentEvent
import java.io.File
import java.io.Serializable
import java.util.Locale
import kotlinx.android.synthetic.main.fragment_visit.*
import org.joda.time.DateTime
import org.opencv.android.OpenCVLoader

class VisitView : AppSwipe<VisitPresenter>(), Visit.View {
    data class VisitReport(
        val photosCounter: Int?,
        val scenesCounter: Int?,
        val notDetectedPhotosCounter: Int?,
        val notDetectedScenesCounter: Int?,
        val nonValidPhotosCounter: Int?
    )

    /**
     * Throws if the fragment was opened without a StoreItem.Argument in its arguments.
     */
    override val argument: StoreItem.Argument
        get() = getArgument(StoreItem.Argument::class.java)!!

    override fun getTitle(): Int? = R.string.fragment_visit

    override fun getLayout(): Int = R.layout.fragment_visit

    /**
     * Created in setupView, so onDestroy checks isInitialized before stopping it.
     */
    private lateinit var locator: EldaTiaLocator
    /**
     * A nonzero photoStartTime means a photo-viewing session is open; photoTimeCounter holds the
     * net photo time already reported, across all sessions.
     */
    private var photoTimeCounter = 0L
    private var photoStartTime = 0L
    private var photoPauseStartTime = 0L
    private var photoPauseTimeCounter = 0L

    /**
     * Pause time is recorded only while a photo session is open, so time spent in the background
     * is not counted as viewing time.
     */
    override fun onPause() {
        super.onPause()
        if (photoStartTime != 0L)
            photoPauseStartTime = DateTime().millis
    }

    override fun onResume() {
        super.onResume()
        if (photoStartTime != 0L)
            onPhotoTimePauseUpdate()
    }

    /**
     * Example: a pause starting at 12000 ms and a resume at 15000 ms add 3000 to
     * photoPauseTimeCounter.
     */
    private fun onPhotoTimePauseUpdate() {
        photoPauseTimeCounter += DateTime().millis - photoPauseStartTime
        photoPauseStartTime = 0L
    }

    /**
     * Closes the open photo session and reports its net duration. Example: a start at 10000, 3000
     * ms of pauses and a call at 20000 give photoTime 10000 and a reported 7000, which is also
     * added to photoTimeCounter. Does nothing when no session is open, which is why photoClose can
     * call it unconditionally.
     */
    private fun sendPhotoMetric() {
        if (photoStartTime != 0L) {
            val photoTime = DateTime().millis - photoStartTime
            photoTimeCounter += (photoTime - photoPauseTimeCounter)
            photoStartTime = 0L
            val photoTimeToSend = photoTime - photoPauseTimeCounter
            // pauses are counted per photo session
            photoPauseTimeCounter = 0L
            Log.d("testtag", photoTimeToSend.toString())
            // The metric name is read from ru-RU resources, so it is the same whatever the device
            // language. Nothing is sent until the presenter has a visit with an id.
            presenter?.getStoreVisit()?.id?.let { id ->
                val name = getLocalizedResources(
                    requireContext(),
                    Locale("ru", "RU")
                )?.getString(R.string.fragment_visit_photo)
                name?.let {
                    MetricHelper.userSpentOnFragment(
                        fragmentName = it,
                        time = photoTimeToSend,
                        visitId = id
                    )
                }
            }
        }
    }

    /**
     * Back handling stays unarmed and swipe is off. Location is requested once, and the app bar is
     * hidden in fullscreen mode. Adding the stripe starts the chain of child creation handled in
     * onCreateFragment.
     */
    override fun setupView() {
        super.setupView()
        setSwipeEnabled(false)
        isBackPressed = false
        locator = EldaTiaLocator(requireContext())
        requestLocation()

        with(uiActivity) {
            appBar.visibility = View.GONE
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }

        presenter = VisitPresenter(this)

        addContent(R.id.stripe, VisitStripeView())

        dropPanorama.setOnClickListener {
            cameraView.dropPanorama()
        }
    }

    /**
     * The subscription is bound to the fragment's DESTROY event, and GPS starts only when the
     * permission is granted.
     */
    private fun requestLocation() {
        RxPermissions(uiActivity)
            .request(android.Manifest.permission.ACCESS_FINE_LOCATION)
            .compose(bindUntilEvent(FragmentEvent.DESTROY))
            .subscribe { granted ->
                if (granted) onGpsReady()
            }.isDisposed
    }

    @SuppressLint("MissingPermission")
    fun onGpsReady() {
        startGPS()
    }

    @SuppressLint("MissingPermission")
    private fun startGPS() {
        // Takes a single fix: null results are skipped and the locator keeps running, while the
        // first real location goes to the presenter and stops the locator. Errors from stop are
        // swallowed.
        locator.start {
            if (it == null) return@start
            presenter?.onChangeLocation(it)
            try {
                locator.stop()
            } catch (ignore: Throwable) {
            }
        }
    }

    /**
     * Closes any open photo session first so photoTimeCounter is up to date. The camera metric is
     * then timeCounter minus all reported photo time.
     */
    override fun sendSpendTimeMetric() {
        if (photoStartTime != 0L) {
            sendPhotoMetric()
        }
        presenter?.getStoreVisit()?.id?.let { id ->
            val name =
                getLocalizedResources(requireContext(), Locale("ru", "RU"))?.getString(R.string.fragment_visit_cam)
            name?.let {
                MetricHelper.userSpentOnFragment(
                    fragmentName = it,
                    time = timeCounter - photoTimeCounter,
                    visitId = id
                )
            }
        }
    }

    /**
     * Every child fragment receives the same StoreItem.Argument, serialized into its bundle
     * through AppRouter.
     */
    override fun addContent(contentContainerId: Int, fragment: Fragment) {
        val router = AppRouter(uiActivity)
        router.put(argument as Serializable).bundle

        fragment.arguments = router.bundle
        super.addContent(contentContainerId, fragment)
    }

    override fun onCreateFragment(fragment: Fragment) {
        super.onCreateFragment(fragment)

        //Здесь имею возможность иметь доступ к фрагментам

        if (fragment is VisitCameraView) {
            // cameraView is assigned before any listener can use it. disableCameraActions and
            // photoClose further down depend on it being set.
            cameraView = fragment
            panorama.setOnClickListener { onPanorama() }
            flash.setOnClickListener { presenter?.onFlashlight() }
            wide.setOnClickListener { presenter?.onWide() }
            autoPhoto.setOnClickListener { presenter?.onAutoPhotoClick() }
            cameraBack.setOnClickListener { onBack() }
            photoRelativeLayout.clicks(presenter!!::onCameraTake, 250L)
            finishScene.setOnClickListener { presenter?.finishScene() }
            supportCameraButton.setOnClickListener { presenter?.openSupport() }
            changeScene.setOnClickListener { presenter?.onScene() }
            photoRelativeLayout.clicks(presenter!!::onCameraTake, 2500L)

            // Camera actions are turned off while the stripe reports the current scene as
            // completed and turned on otherwise.
            stripeView.onSceneCompleted.subscribe {
                fragment.enableCameraActions(!it)
            }.isDisposed

            disableCameraActions()

            photoClose()

            newSceneIcon.setOnClickListener { presenter?.resumeVisit() }
        }
        // Editing listeners are wired only when the visit is not view-only. In view-only mode the
        // photo viewer only offers back, support and realogram.
        if (fragment is VisitPhotoView) {
            photoView = fragment
            photoBack.setOnClickListener { presenter?.onPhotoBack() }
            supportButton.setOnClickListener { presenter?.openSupport() }
            realogram.setOnClickListener {
                // The realogram opens only if the OpenCV native library loads; otherwise a message
                // is shown.
                if (OpenCVLoader.initDebug())
                    presenter?.onRealogram()
                else
                    say(R.string.f_ocv_not_found)
            }

            if (!argument.isViewOnly) {
                photoAdd.setOnClickListener {
                    // Adding a photo needs the camera child; in view-only mode it is never
                    // created, so the tap is ignored.
                    if (::cameraView.isInitialized) {
                        cameraView.enableCameraActions(true)
                        presenter?.onPhotoAdd()
                    }
                }
                photoDelete.setOnClickListener { presenter?.onPhotoDelete() }
                photoRetake.setOnClickListener { presenter?.onPhotoRetake() }
                // The resend and approve buttons are disabled before calling the presenter, so
                // repeated taps cannot send twice while a request is pending.
                photoResendImageView.setOnClickListener {
                    photoView.enablePhotoResendButton(false)
                    presenter?.onPhotoResend()
                }
                photoApproveImageView.setOnClickListener {
                    photoView.enablePhotoApproveButton(false)
                    presenter?.onPhotoApprove()
                }

                // A finished crop selection asks for confirmation. On yes, the preview's drawable
                // is fitted to the image view's size so crop coordinates match what is on screen.
                // The cropped image is composed onto the selected photo, and the viewer returns to
                // the camera. On no, only the selection is cleared.
                photoView.view!!.findViewById<CropView>(R.id.cropArea).onSelected.subscribe {
                    if (it) {
                        ask(R.string.f_visit_photo_crop).subscribe {
                            if (it) {
                                val imageView = photoView.view!!.findViewById<ViewPhoto>(R.id.preview)
                                    .findViewById<ImageView>(R.id.image)
                                val bitmap = imageView.drawable.toBitmap()
                                val bitmapCropped = bitmap.fitCenter(
                                    Size(
                                        imageView.width,
                                        imageView.height
                                    )
                                )
                                // this size is built but not used
                                Size(
                                    stripe.height,
                                    stripe.height
                                )
                                val crop = photoView.crop(
                                    bitmapCropped
                                )
                                cameraView.compose(
                                    photo = getSelected()!!,
                                    cropSelected = null,
                                    imageAfterCrop = crop
                                )

                                photoView.view!!.findViewById<CropView>(R.id.cropArea).clear()
                                presenter?.onPhotoBack()
                            } else {
                                photoView.view!!.findViewById<CropView>(R.id.cropArea).clear()
                            }
                        }
                    }
                }

            }
        }
        if (fragment is VisitStripeView) {
            // The stripe takes over the activity's back handling. Its creation also adds the photo
            // viewer.
            stripeView = fragment
            uiActivity.onBack = this::onBack

            addContent(R.id.photoFrame, VisitPhotoView())

            //доступ Stripe что бы можно было отобразить фото
            stripeView.onItemClick.subscribe {
                // Only Photo items are opened, and only when the system does not report low
                // memory; otherwise the refusal is logged to analytics instead.
                context?.let { context ->
                    if (!SystemTools(context).getAvailableMemory().lowMemory) {
                        when (it) {
                            is Photo -> photoOpen(it)
                        }
                    } else {
                        AnalyticHelper(context).e(
                            "stripeView.onItemClick",
                            "Отображение снимка невозможно, мало памяти"
                        )
                    }
                }
            }.isDisposed

            presenter?.saveOnScene(stripeView.onScene)

            // Closing a scene hides the drop-panorama button and lets the camera child leave its
            // current state.
            stripeView.onCloseSceneItemClick.subscribe {
                dropPanorama.visibility = View.GONE
                cameraView.onLeave()
            }.isDisposed

            // View-only visits open the viewer straight away with the presenter's first photo.
            // Otherwise the camera child is added only after camera access is granted.
            if (argument.isViewOnly) {
                photoOpen()
                presenter?.firstPhotoOpen()
            } else {
                uiActivity.getCameraAccess().subscribe {
                    if (it)
                        addContent(R.id.cameraFrame, VisitCameraView())
                    else
                        presenter?.onCameraPermissionNotGranted()
                }.isDisposed
            }

        }
    }

    /**
     * The camera is left first if it exists. Loading the photo and initializing its realogram is
     * then posted 250 ms later on the main looper, after the frame switch.
     */
    override fun photoOpen(data: Photo) {
        if (::cameraView.isInitialized) cameraView.onLeave()
        photoOpen()
        Handler().postDelayed({
            photoView.set(data)
            presenter?.initRealogram(data)
        }, 250)

    }

    /**
     * Starts the photo-time session only if none is open, so opening several photos in a row
     * counts as one session.
     */
    override fun photoOpen() {
        if (photoStartTime == 0L) {
            photoStartTime = DateTime().millis
        }
        photoFrame.visibility = View.VISIBLE
        cameraFrame.visibility = View.GONE
    }

    override fun photoClose() {
        sendPhotoMetric()
        photoFrame.visibility = View.GONE
        cameraFrame.visibility = View.VISIBLE
    }

    override fun getCurrent(): Photo? {
        return null
    }

    lateinit var cameraView: VisitCameraView

    /**
     * Prefers the stripe's selection. In view-only mode it falls back to the presenter's first
     * photo, and otherwise returns null.
     */
    override fun getSelected(): Photo? {
        return stripeView.getSelected() ?: if (argument.isViewOnly) {
            presenter?.selectedFirstPhotoFromIsViewOnlyMode
        } else {
            null
        }
    }

    override fun delSelected() {
        stripeView.delSelected()
    }

    /**
     * The camera gets a square size whose sides equal the stripe's height.
     */
    override fun take(photo: Photo) {
        val imageRatio = Size(
            stripe.height,
            stripe.height
        )
        cameraView.take(photo, imageRatio)
    }

    override fun panoramaEnabled() = cameraView.panoramaEnabled()

    /**
     * Acts as a toggle. If panorama ended up off after the call, the drop button is hidden again
     * and the selected stripe item is deleted 500 ms later.
     */
    override fun onPanorama() {
        cameraView.onPanorama()
        dropPanorama.visibility = View.VISIBLE
        if (!cameraView.panoramaEnabled()) {
            dropPanorama.visibility = View.GONE
            Handler().postDelayed({ delSelected() }, 500)
        }
    }

    lateinit var stripeView: VisitStripeView
    lateinit var photoView: VisitPhotoView
    /**
     * Set once back handling has run, so later back presses are ignored.
     */
    private var isBackPressed: Boolean = false

    /**
     * Mapping: on and valid gives ON, on and invalid gives ERROR, off and valid gives NORMAL, off
     * and invalid gives ERROR. The realogram is shown only when it is on, valid and not hidden;
     * every other case shows the plain photo.
     */
    override fun setRealogramState(valid: Boolean, hidden: Boolean, on: Boolean) {
        val state = when {
            on && valid -> RealogramButtonState.ON
            on -> RealogramButtonState.ERROR
            valid -> RealogramButtonState.NORMAL
            else -> {
                RealogramButtonState.ERROR
            }
        }
        if (realogram != null) {
            realogram.setState(state)
            realogram.visibility = if (hidden) View.INVISIBLE else View.VISIBLE
            if (on && valid && !hidden) {
                showRealogram()
            } else {
                viewPhoto()
            }
            // The error text appears only when the realogram is on, not hidden and invalid. A null
            // text hides the error view through setError.
            setError(if (!valid && on && !hidden) getString(R.string.f_visit_realogram_error) else null)

            // View-only visits never allow photo actions. Otherwise they are allowed only while
            // the realogram is off.
            if (argument.isViewOnly) {
                photoView.view!!.findViewById<CropView>(R.id.cropArea).visibility = View.INVISIBLE
                photoView.enablePhotoActions(false)
            } else {
                photoView.enablePhotoActions(!on)
            }
        }
    }

    override fun enableCameraActions() {
        if (::cameraView.isInitialized) {
            cameraView.enableCameraActions(true)
        }

    }

    override fun disableCameraActions() {
        cameraView.enableCameraActions(false)
    }

    override fun onAutoPhotoStatusChanged(status: Boolean) {
        if (::cameraView.isInitialized) {
            cameraView.changeAutoPhotoStatus(status)
        }
    }

    /**
     * A null drawable id means the scene is shown by its text sign; otherwise the id is loaded as
     * the icon.
     */
    override fun updateIcon(iconData: Pair<Int?, String?>) {
        if (iconData.first == null) {
            sceneTypeSign?.text = iconData.second
        } else {
            sceneTypeIcon.setImageDrawable(
                context?.let {
                    ContextCompat.getDrawable(
                        it,
                        iconData.first!!
                    )
                }
            )
        }

    }

    /**
     * Example: status true with a camera present starts wide mode and labels the button "0.5x".
     * Any other case stops wide mode and labels it "1.0x".
     */
    override fun wideChange(status: Boolean) {
        if (::cameraView.isInitialized && status) {
            cameraView.startWideMode()
            wide.text = "0.5x"
        } else {
            cameraView.stopWideMode()
            wide.text = "1.0x"
        }
    }

    /**
     * A null or blank text hides the error view; any other text shows it.
     */
    fun setError(text: String?) {
        error.visibility = if (text.isNullOrBlank()) View.GONE else View.VISIBLE
        error.text = text
    }

    override fun onPhotoApprove() {
        cameraView.onPhotoApprove(getSelected()!!)
    }

    override fun enableFlashlight(mode: CameraFragment.FlashMode) {
        if (::cameraView.isInitialized) {
            cameraView.enableFlashlight(mode)
        }
    }

    override fun showRealogram() {
        getSelected()?.let {
            photoView.setRealogram(it)
            photoView.view!!.findViewById<CropView>(R.id.cropArea).visibility = View.INVISIBLE
        }
    }

    /**
     * Shows the plain photo. The crop area is available only when the visit is not view-only.
     */
    override fun viewPhoto() {
        getSelected()?.let {
            photoView.set(it)
            photoView.view!!.findViewById<CropView>(R.id.cropArea).visibility =
                if (argument.isViewOnly) View.INVISIBLE else View.VISIBLE
        }
    }

    /**
     * Returns without setting isBackPressed while the camera is busy, so a later back press can
     * retry. Otherwise it leaves the camera, completes the visit when an id exists, and passes
     * intentResult on through the stripe.
     */
    override fun onBack() {

        if (isBackPressed) return // чтобы не вызыввать несколько раз

        if (::cameraView.isInitialized) {
            if (cameraView.isCameraBusy) return
            cameraView.onLeave()

            argument.visitId?.let {
                cameraView.onCompleteVisit(
                    it
                )
            }
        }

        isBackPressed = true
        stripeView.onBack(intentResult)
        (activity as UIActivity).onBack

    }

    // region Camera Intent + ActivityResult

    val REQUEST_IMAGE_CAPTURE = 1

    /**
     * The system camera is launched only if some activity can handle the capture intent; otherwise
     * the call does nothing. The output goes to the given file through a FileProvider whose
     * authority is the package name plus ".provider".
     */
    override fun onIntentCamera(file: File) {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        if (takePictureIntent.resolveActivity(requireContext().packageManager) != null) {

            val photoURI = FileProvider.getUriForFile(
                requireContext(),
                requireContext().applicationContext.packageName + ".provider",
                file
            )

            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
            startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE)
        }

    }

    /**
     * File.createTempFile throws IllegalArgumentException when photo_id is shorter than three
     * characters. If there is no external pictures directory, the default temp directory is used
     * instead.
     */
    override fun prepareFileToPhotoIntent(photo_id: String): File = File.createTempFile(
        photo_id,
        ".jpg", /* suffix */
        context?.getExternalFilesDir(Environment.DIRECTORY_PICTURES)/* directory */
    )

    override fun onGodPhotoFromIntent(photoItem: PhotoItem) {
        cameraView.resultFromIntent(photoItem)
    }

    override fun onSceneFinished(visitId: String) {
        cameraView.onSceneFinished(visitId)
    }

    /**
     * Only the result code is forwarded, whatever the request code, so the presenter treats any
     * returned result as the camera intent's.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        presenter?.onIntentResult(resultCode)
    }

    // endregion

    override fun onDestroy() {
        // Stops the locator in case no location arrived before destruction. A failure to stop is
        // swallowed so the presenter still gets onDestroy.
        if (::locator.isInitialized) {
            try {
                locator.stop()
            } catch (ignore: Throwable) {
            }
        }
        presenter?.onDestroy()
        super.onDestroy()
    }
}
