/*
 * Runs a camera2 still camera. onResume starts a background thread and setupCamera adds a fresh
 * preview view; openCamera then picks sizes, creates the JPEG ImageReader and opens the device.
 * onOpened builds a preview session with a repeating request. takePicture moves through the state
 * values in captureCallback (an optional auto-exposure precapture, then a still into the reader),
 * and onPictureTaken writes the file and reports a PhotoItem on onResult. safeToTakePicture,
 * pendingShot and state are shared between the caller's thread and the background thread. onPause
 * must close the camera before stopping that thread.
 */
package com.eldatia.lib2.presentation.impl.view.uilegacy.camera

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.ImageFormat
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureFailure
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult
import android.media.ExifInterface
import android.media.ImageReader
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.HandlerThread
import android.util.Size
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.fragment.app.Fragment

import com.eldatia.code.ui.frame.camera.CameraX
import com.eldatia.lib2.R
import com.eldatia.lib2.model.v1.postPhoto.Photo
import com.eldatia.lib2.model.v1.postPhoto.PhotoItem
import com.eldatia.lib2.presentation.impl.view.camera.AutoFitTextureView
import com.eldatia.lib2.presentation.impl.view.camera.CameraFragment
import com.eldatia.lib2.presentation.impl.view.uilegacy.IFragment
import com.eldatia.lib2.presentation.support.analytics.AnalyticHelper

import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.SingleSubject

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * The default visit camera (while the isCameraApi1 preference is off), on the camera2 API: a
 * TextureView preview in R.id.camera_preview, a JPEG still capture saved to a temp file in the
 * app's pictures folder, flash auto/on/off.
 */
open class CameraXFragment : CameraFragment(), CameraX {
    /**
     * Gate for takePicture. It is cleared when a shot starts and set again by onPictureTaken,
     * onCaptureFailed or releaseCamera; it is written on the background thread and read on the
     * caller's, hence volatile.
     */
    @Volatile
    var safeToTakePicture = true

    /**
     * Completes with the preview's long/short side ratio. Being a SingleSubject, it keeps that
     * value for later subscribers and ignores any later onSuccess calls.
     */
    override val ratio: SingleSubject<Double> by lazy { SingleSubject.create<Double>() }
    /**
     * Each outcome is sent as a PhotoItem: a file Uri and false on success, a null Uri and true on
     * failure. Nothing is sent while it is null.
     */
    override var onResult: PublishSubject<PhotoItem>? = null

    /**
     * Last ratio from onPreviewSize, kept so that onViewCreated can complete ratio if the size was
     * found before the view existed.
     */
    private var localRatio: Double? = null
    /**
     * Null lets openCamera choose the camera. It is kept so that onResume reopens the same camera.
     */
    private var cameraId: Int? = null
    // Camera flash modes: 0 - auto, 1 - on, 2 - off
    private var flashMode = 0
    /**
     * Set for each opened camera. While it is false, setFlash leaves the AE mode untouched and
     * takePicture skips the precapture.
     */
    private var flashSupported = false
    /**
     * Degrees from SENSOR_ORIENTATION, 90 when the camera gives none; it is used only for the EXIF
     * tag.
     */
    private var sensorOrientation = 90

    /**
     * The camera objects below are created by setupCamera, openCamera and createPreviewSession and
     * cleared by releaseCamera.
     */
    private var textureView: AutoFitTextureView? = null
    private var previewSize: Size? = null
    private var cameraDevice: CameraDevice? = null
    private var captureSession: CameraCaptureSession? = null
    private var previewRequestBuilder: CaptureRequest.Builder? = null
    private var imageReader: ImageReader? = null
    /**
     * Live from onResume to onPause; all camera, session and reader callbacks run on this thread's
     * Handler.
     */
    private var backgroundThread: HandlerThread? = null
    private var backgroundHandler: Handler? = null
    /**
     * Assigned in setupCamera; the temp photo files are created in this folder.
     */
    private lateinit var outputDirectory: File

    /**
     * The picture asked for by takePicture, delivered when the ImageReader gets its JPEG.
     */
    @Volatile
    private var pendingShot: PendingShot? = null
    /**
     * PREVIEW, then WAITING_PRECAPTURE (takePicture with flash), then WAITING_NON_PRECAPTURE
     * (precapture seen), then PICTURE_TAKEN (still requested), and back to PREVIEW when the still
     * completes or fails.
     */
    @Volatile
    private var state = STATE_PREVIEW

    /**
     * Carries takePicture's arguments from the caller's thread to onPictureTaken on the background
     * thread.
     */
    private class PendingShot(val name: String, val photo: Photo, val smile: Size)

    /**
     * Only the R.id.camera_preview frame of this layout is used here; the preview view is added
     * into it at runtime.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.camera1_fragment, container, false)
    }

    /**
     * Reports the fragment to a parent that implements IFragment; with any other parent, or none,
     * it does nothing.
     */
    fun onCreateFragment(fragment: Fragment) {
        val parent = this.parentFragment
        if (parent is IFragment)
            parent.onCreateFragment(fragment)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        localRatio?.let {
            ratio.onSuccess(it)
        }
    }

    /**
     * The thread is started first because openCamera hands backgroundHandler to the reader and
     * camera callbacks.
     */
    override fun onResume() {
        super.onResume()

        startBackgroundThread()
        setupCamera(cameraId)
    }

    override fun onPause() {
        // The camera is closed before the thread stops, so no callback is posted to a Handler
        // whose looper has quit.
        releaseCamera()
        stopBackgroundThread()

        super.onPause()
    }

    /**
     * Switches cameras by tearing down the session and preview view, then setting up again; a null
     * id returns to the default back camera.
     */
    override fun setWideCamera(cameraId: Int?) {
        releaseCamera()
        setupCamera(cameraId)
    }

    /**
     * Each call adds a new AutoFitTextureView, and releaseCamera removes the previous one, so the
     * two calls must stay paired. The camera opens at once if the surface is ready, otherwise when
     * the listener reports it. Any throwable is logged and swallowed.
     */
    private fun setupCamera(cameraId: Int? = null) {
        try {
            AnalyticHelper().i("setupCamera", "Инициирован CameraX Fragment")
            this.cameraId = cameraId

            // Keeps the previous folder when there is no context or no external pictures folder.
            fileDir()?.let {
                outputDirectory = it
            }

            val preview = AutoFitTextureView(requireContext())
            textureView = preview
            requireView().findViewById<FrameLayout>(R.id.camera_preview).addView(preview)

            onCreateFragment(this)

            if (preview.isAvailable) {
                openCamera()
            } else {
                // Returning true from onSurfaceTextureDestroyed lets the view release the
                // SurfaceTexture; size changes and frame updates need no handling.
                preview.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
                    override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) {
                        openCamera()
                    }

                    override fun onSurfaceTextureSizeChanged(texture: SurfaceTexture, width: Int, height: Int) {}

                    override fun onSurfaceTextureDestroyed(texture: SurfaceTexture): Boolean = true

                    override fun onSurfaceTextureUpdated(texture: SurfaceTexture) {}
                }
            }
        } catch (e: Throwable) {
            AnalyticHelper().e("setupCamera", "Exception: ${e.message}")
        }
    }

    /**
     * A null id opens the first back camera (or the first camera there is). The still size is the
     * largest JPEG size; the preview has the same aspect ratio and is at most 1920x1080.
     */
    @SuppressLint("MissingPermission")
    private fun openCamera() {
        val manager = requireContext().getSystemService(Context.CAMERA_SERVICE) as CameraManager
        try {
            // With a null cameraId, the first back-facing id wins, else the first id of any kind.
            // With no cameras at all the method returns silently.
            val id = cameraId?.toString() ?: manager.cameraIdList.firstOrNull {
                manager.getCameraCharacteristics(it).get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_BACK
            } ?: manager.cameraIdList.firstOrNull() ?: return

            val characteristics = manager.getCameraCharacteristics(id)
            val map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP) ?: return

            // Largest by pixel count; the product is taken in Long.
            val pictureSize = map.getOutputSizes(ImageFormat.JPEG).maxByOrNull { it.width.toLong() * it.height } ?: return
            val previewSizes = map.getOutputSizes(SurfaceTexture::class.java)
            // Example: a 4000x3000 picture admits 1440x1080 (1440*3000 == 1080*4000) but not
            // 1920x1080. The largest matching size wins, and with no match the first offered size
            // is used.
            val size = previewSizes
                .filter { it.width <= MAX_PREVIEW_WIDTH && it.height <= MAX_PREVIEW_HEIGHT &&
                        it.width.toLong() * pictureSize.height == it.height.toLong() * pictureSize.width }
                .maxByOrNull { it.width.toLong() * it.height }
                ?: previewSizes.firstOrNull() ?: return
            previewSize = size

            sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION) ?: 90
            flashSupported = characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE) == true

            onPreviewSize(size)

            // Holds up to two images; its listener runs on backgroundHandler and is the only
            // caller of onPictureTaken.
            imageReader = ImageReader.newInstance(pictureSize.width, pictureSize.height, ImageFormat.JPEG, 2).apply {
                setOnImageAvailableListener({ reader -> onPictureTaken(reader) }, backgroundHandler)
            }

            // The session is created in onOpened. On disconnect or error the device is closed and
            // the field cleared, which createPreviewSession and onConfigured check.
            manager.openCamera(id, object : CameraDevice.StateCallback() {
                override fun onOpened(camera: CameraDevice) {
                    cameraDevice = camera
                    createPreviewSession()
                }

                override fun onDisconnected(camera: CameraDevice) {
                    camera.close()
                    cameraDevice = null
                }

                override fun onError(camera: CameraDevice, error: Int) {
                    AnalyticHelper().e("openCamera", "Camera error: $error")
                    camera.close()
                    cameraDevice = null
                }
            }, backgroundHandler)
        } catch (e: CameraAccessException) {
            AnalyticHelper().e("openCamera", "Exception: ${e.message}")
        } catch (e: SecurityException) {
            AnalyticHelper().e("openCamera", "Exception: ${e.message}")
        }
    }

    /**
     * The ratio is the longer side over the shorter one, as in CameraApi1Fragment; the preview frame
     * takes the full width and the height that ratio gives.
     */
    private fun onPreviewSize(size: Size) {
        // Example: 1440x1080 gives 1.333, and 1080x1440 gives the same.
        val ratio = if (size.height > size.width) {
            size.height.toDouble() / size.width } else {
            size.width.toDouble() / size.height }
        localRatio = ratio

        // View changes are posted to the UI thread; if already on it, they run at once.
        activity?.runOnUiThread {
            this.ratio.onSuccess(ratio)

            val layout = view?.findViewById<FrameLayout>(R.id.camera_preview) ?: return@runOnUiThread
            // The sensor is landscape and the screen portrait, so the sides are swapped.
            textureView?.setAspectRatio(size.height, size.width)

            // Example: a frame 1080 pixels wide with ratio 4/3 is given a height of 1440.
            val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (layout.measuredWidth * ratio).toInt())
            params.gravity = Gravity.CENTER
            layout.layoutParams = params
        }
    }

    /**
     * Does nothing unless the device, surface texture, preview size and reader are all present.
     * The session is configured with both the preview and reader surfaces, because a still request
     * can only target surfaces the session was built with.
     */
    private fun createPreviewSession() {
        try {
            val camera = cameraDevice ?: return
            val texture = textureView?.surfaceTexture ?: return
            val size = previewSize ?: return
            val reader = imageReader ?: return

            // Makes the preview stream use the chosen size rather than the texture's default.
            texture.setDefaultBufferSize(size.width, size.height)
            val surface = Surface(texture)

            val builder = camera.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)
            builder.addTarget(surface)
            previewRequestBuilder = builder

            @Suppress("DEPRECATION")
            camera.createCaptureSession(listOf(surface, reader.surface), object : CameraCaptureSession.StateCallback() {
                override fun onConfigured(session: CameraCaptureSession) {
                    // The device may have been closed while the session was being configured.
                    if (cameraDevice == null) return
                    captureSession = session
                    try {
                        builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE)
                        setFlash(builder)
                        state = STATE_PREVIEW
                        // The repeating preview results also feed captureCallback, which is what
                        // moves the precapture states forward.
                        session.setRepeatingRequest(builder.build(), captureCallback, backgroundHandler)
                    } catch (e: CameraAccessException) {
                        AnalyticHelper().e("createPreviewSession", "Exception: ${e.message}")
                    }
                }

                override fun onConfigureFailed(session: CameraCaptureSession) {
                    AnalyticHelper().e("createPreviewSession", "Configuration failed")
                }
            }, backgroundHandler)
        } catch (e: CameraAccessException) {
            AnalyticHelper().e("createPreviewSession", "Exception: ${e.message}")
        }
    }

    /**
     * Errors are ignored so the preview is still removed.
     */
    private fun releaseCamera() {
        try {
            captureSession?.close()
        } catch (ignore: Exception) {
        }
        captureSession = null

        try {
            cameraDevice?.close()
        } catch (ignore: Exception) {
        }
        cameraDevice = null

        // Closing the reader drops any image not yet handled.
        imageReader?.close()
        imageReader = null

        // Removing the view pairs with setupCamera adding a new one, so preview views don't pile
        // up in the frame.
        textureView?.let {
            view?.findViewById<FrameLayout>(R.id.camera_preview)?.removeView(it)
            textureView = null
        }

        // A picture still in flight can no longer arrive; shooting is allowed again.
        pendingShot = null
        state = STATE_PREVIEW
        safeToTakePicture = true
    }

    private fun startBackgroundThread() {
        // A fresh thread for each resume.
        backgroundThread = HandlerThread("CameraBackground").also {
            it.start()
            backgroundHandler = Handler(it.looper)
        }
    }

    private fun stopBackgroundThread() {
        // quitSafely lets queued callbacks finish and join waits for the thread to end; the fields
        // are cleared even if the wait is interrupted.
        backgroundThread?.quitSafely()
        try {
            backgroundThread?.join()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
        backgroundThread = null
        backgroundHandler = null
    }

    private fun fileDir(): File? {
        // Null when detached or when external storage is unavailable.
        return context?.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
    }

    /**
     * Only one capture is in flight at a time. With the flash not off, the auto-exposure precapture
     * runs first, so the flash can fire on the still capture.
     */
    override fun takePicture(name: String, photo: Photo, smile: Size) {
        // A call made while a shot is in flight is dropped without any result.
        if (!safeToTakePicture) return

        val session = captureSession
        val builder = previewRequestBuilder
        // The camera is not ready yet, so the shot fails at once with a null Uri.
        if (session == null || builder == null) {
            onResult?.onNext(PhotoItem(photo, null, smile, true))
            return
        }

        // Set before any request is sent, so that any result or failure finds the shot.
        safeToTakePicture = false
        pendingShot = PendingShot(name, photo, smile)

        try {
            // flashMode 2 is off; any other mode on a camera with a flash runs the precapture.
            if (flashSupported && flashMode != 2) {
                builder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_START)
                state = STATE_WAITING_PRECAPTURE
                // A one-shot trigger; captureCallback takes over the state from here.
                session.capture(builder.build(), captureCallback, backgroundHandler)
                // Reset to IDLE so that repeating requests built later from this builder, as in
                // setFlashMode, don't trigger precapture again.
                builder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_IDLE)
            } else {
                captureStillPicture()
            }
        } catch (e: CameraAccessException) {
            AnalyticHelper().e("takePicture", "Exception: ${e.message}")
            onCaptureFailed()
        }
    }

    /**
     * Receives the results of the repeating preview and of the precapture trigger; in PREVIEW and
     * PICTURE_TAKEN they are ignored.
     */
    private val captureCallback = object : CameraCaptureSession.CaptureCallback() {
        private fun process(result: CaptureResult) {
            val aeState = result.get(CaptureResult.CONTROL_AE_STATE)
            when (state) {
                STATE_WAITING_PRECAPTURE -> {
                    // Results of preview frames sent before the trigger do not reflect the precapture.
                    if (aeState == CaptureResult.CONTROL_AE_STATE_PRECAPTURE ||
                        (result is TotalCaptureResult &&
                            result.request.get(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER) == CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_START)) {
                        state = STATE_WAITING_NON_PRECAPTURE
                    }
                }
                STATE_WAITING_NON_PRECAPTURE -> {
                    // Once AE leaves PRECAPTURE or reports no state, metering is done.
                    // PICTURE_TAKEN then stops later results from requesting a second still.
                    if (aeState == null || aeState != CaptureResult.CONTROL_AE_STATE_PRECAPTURE) {
                        state = STATE_PICTURE_TAKEN
                        captureStillPicture()
                    }
                }
            }
        }

        override fun onCaptureProgressed(session: CameraCaptureSession, request: CaptureRequest, partialResult: CaptureResult) {
            process(partialResult)
        }

        override fun onCaptureCompleted(session: CameraCaptureSession, request: CaptureRequest, result: TotalCaptureResult) {
            process(result)
        }
    }

    /**
     * The still targets only the reader surface, with the preview's AF mode and flash, so the JPEG
     * arrives at onPictureTaken. A missing device, session or reader counts as a failure.
     */
    private fun captureStillPicture() {
        try {
            val camera = cameraDevice ?: return onCaptureFailed()
            val session = captureSession ?: return onCaptureFailed()
            val reader = imageReader ?: return onCaptureFailed()

            val builder = camera.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE)
            builder.addTarget(reader.surface)
            builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE)
            setFlash(builder)

            session.capture(builder.build(), object : CameraCaptureSession.CaptureCallback() {
                override fun onCaptureCompleted(session: CameraCaptureSession, request: CaptureRequest, result: TotalCaptureResult) {
                    // Only state returns to PREVIEW here; safeToTakePicture is reset when the
                    // image itself arrives.
                    state = STATE_PREVIEW
                }

                override fun onCaptureFailed(session: CameraCaptureSession, request: CaptureRequest, failure: CaptureFailure) {
                    state = STATE_PREVIEW
                    this@CameraXFragment.onCaptureFailed()
                }
            }, backgroundHandler)
        } catch (e: CameraAccessException) {
            AnalyticHelper().e("captureStillPicture", "Exception: ${e.message}")
            onCaptureFailed()
        }
    }

    /**
     * pendingShot is cleared before emitting, so a repeat call or a late image can't report the
     * same shot again.
     */
    private fun onCaptureFailed() {
        state = STATE_PREVIEW
        pendingShot?.let { shot ->
            pendingShot = null
            onResult?.onNext(PhotoItem(shot.photo, null, shot.smile, true))
        }
        safeToTakePicture = true
    }

    /**
     * Writes the JPEG to a temp file named after the photo and tags its EXIF orientation with the
     * sensor's, as the picture is stored the way the sensor sees it.
     */
    private fun onPictureTaken(reader: ImageReader) {
        // acquireLatestImage discards older queued images. If there is none, the method returns
        // before the try, leaving safeToTakePicture unchanged.
        val image = reader.acquireLatestImage() ?: return
        val shot = pendingShot
        try {
            // An image with no pending shot (already failed, or released) is just closed; finally
            // still re-enables shooting.
            if (shot == null) return
            pendingShot = null

            // A JPEG image has a single plane that holds the compressed bytes.
            val buffer = image.planes[0].buffer
            val bytes = ByteArray(buffer.remaining())
            buffer.get(bytes)

            // createTempFile puts a random part between the name and the suffix, so repeated names
            // don't collide.
            val tempFile = File.createTempFile(shot.name, PHOTO_EXTENSION, outputDirectory)
            FileOutputStream(tempFile).use { it.write(bytes) }

            // An EXIF failure is only logged; the photo is still reported.
            try {
                val exif = ExifInterface(tempFile.path)
                // Example: a sensor at 90 gives ORIENTATION_ROTATE_90; any other angle than 90,
                // 180 or 270 gives NORMAL.
                exif.setAttribute(ExifInterface.TAG_ORIENTATION, when (sensorOrientation) {
                    90 -> ExifInterface.ORIENTATION_ROTATE_90
                    180 -> ExifInterface.ORIENTATION_ROTATE_180
                    270 -> ExifInterface.ORIENTATION_ROTATE_270
                    else -> ExifInterface.ORIENTATION_NORMAL
                }.toString())
                exif.saveAttributes()
            } catch (e: IOException) {
                e.printStackTrace()
            }

            onResult?.onNext(PhotoItem(shot.photo, Uri.fromFile(tempFile), shot.smile, false))
        } catch (e: IOException) {
            e.printStackTrace()
            // A write failure is reported as a failed PhotoItem with a null Uri.
            shot?.let { onResult?.onNext(PhotoItem(it.photo, null, it.smile, true)) }
        } finally {
            // Closed in every case so the two-image reader keeps receiving frames.
            image.close()
            safeToTakePicture = true
        }
    }

    /**
     * The mode is stored even before a session exists, so the next session uses it. With a live
     * session the repeating preview is rebuilt at once, and any error is ignored.
     */
    override fun setFlashMode(mode: Int) {
        flashMode = mode

        val builder = previewRequestBuilder ?: return
        val session = captureSession ?: return
        try {
            setFlash(builder)
            session.setRepeatingRequest(builder.build(), captureCallback, backgroundHandler)
        } catch (ignore: Exception) {
        }
    }

    /**
     * 1 means on, 2 means off, and any other value means auto.
     */
    private fun setFlash(builder: CaptureRequest.Builder) {
        if (!flashSupported) return
        when (flashMode) {
            1 -> {
                // ON_ALWAYS_FLASH fires the flash on every capture.
                builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_ALWAYS_FLASH)
            }
            2 -> {
                // Plain AE together with FLASH_MODE_OFF keeps the flash dark.
                builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON)
                builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF)
            }
            else -> {
                builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH)
            }
        }
    }

    companion object {
        /**
         * The largest preview size openCamera accepts before falling back to the first offered
         * size.
         */
        private const val MAX_PREVIEW_WIDTH = 1920
        private const val MAX_PREVIEW_HEIGHT = 1080

        /**
         * The values of state; see its comment for the order they move through.
         */
        private const val STATE_PREVIEW = 0
        private const val STATE_WAITING_PRECAPTURE = 1
        private const val STATE_WAITING_NON_PRECAPTURE = 2
        private const val STATE_PICTURE_TAKEN = 3
    }
}
