/*
 * Shows a live preview from the legacy android.hardware.Camera API inside a fragment and turns
 * each captured JPEG into a PhotoItem pushed to onResult. setWideCamera and onResume open a camera
 * through setupCamera, which builds a CameraPreview, adds it to the camera_preview frame and
 * resizes that frame once the preview size is known. releaseCamera undoes both steps. takePicture
 * closes the safeToTakePicture gate and arms a reset timer. The picture callback writes the file,
 * cancels the timer and reopens the gate; if the timer fires first, it releases the camera and
 * reopens camera 0.
 */
package com.eldatia.lib2.presentation.impl.view.uilegacy.camera

import android.hardware.Camera
import android.media.ExifInterface
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.fragment.app.Fragment

import com.eldatia.code.ui.frame.camera.CameraX
import com.eldatia.lib2.R
import com.eldatia.lib2.model.v1.postPhoto.Photo
import com.eldatia.lib2.model.v1.postPhoto.PhotoItem
import com.eldatia.lib2.presentation.impl.view.uilegacy.IFragment
import com.eldatia.lib2.presentation.support.analytics.AnalyticHelper

import com.microsoft.appcenter.utils.HandlerUtils

import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.SingleSubject

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Timer
import java.util.TimerTask

open class CameraApi1Fragment : Fragment(), CameraX {
    /**
     * Gate for captures: takePicture clears it, and the picture callback, its error path or the
     * reset timer set it again; while it is false, takePicture does nothing.
     */
    var safeToTakePicture = true

    private var targetRatio: Double? = null
    /**
     * Long side over short side of the last preview size, so it is always at least 1; kept so
     * onViewCreated can emit it again.
     */
    private var localRatio: Double? = null
    /**
     * Non-null only while a reset is pending, which lets setupCameraShoot avoid scheduling a
     * second timer.
     */
    private var cameraResetTimer: Timer? = null
    /**
     * A SingleSubject keeps only its first value, so later onSuccess calls do not reach
     * subscribers.
     */
    override val ratio: SingleSubject<Double> by lazy { SingleSubject.create<Double>() }

    /**
     * Last id given to setupCamera; null opens camera 0. onResume reopens the camera with this id.
     */
    private var cameraId: Int? = null
    private var mPreview: CameraPreview? = null
    private var mCamera: Camera? = null
    override var onResult: PublishSubject<PhotoItem>? = null
    /**
     * Assigned in setupCamera only when fileDir is non-null, and read by the picture callback.
     */
    private lateinit var outputDirectory: File

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.camera1_fragment, container, false)
    }

    fun getArgument(): Int? {
        // Null when the fragment has no arguments; getInt gives 0 when the key is missing.
        return arguments?.getInt(CAMERA_API_1_ARGS_NAME)
    }

    fun onCreateFragment(fragment: Fragment) {
        val parent = this.parentFragment
        if (parent is IFragment)
            parent.onCreateFragment(fragment)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Emits a ratio already measured, for example when the view is created again.
        localRatio?.let {
            ratio.onSuccess(it)
        }
    }

    override fun setWideCamera(cameraId: Int?) {
        // Both branches release first, because opening a camera that is still held throws inside
        // getCameraInstance.
        if (cameraId != null) {
            releaseCamera()
            setupCamera(cameraId)
        } else {
            releaseCamera()
            setupCamera()
        }
    }

    /**
     * Any failure, including requireView without a view, is logged and swallowed. A null camera
     * from getCameraInstance leaves no preview attached.
     */
    private fun setupCamera(cameraId: Int? = null) {
        try {
            AnalyticHelper().i("setupCamera", "Инициирован CameraApi1 Fragment")
            this.cameraId = cameraId
            // Create an instance of Camera
            mCamera = getCameraInstance(cameraId)

            // Create our Preview view
            mPreview = mCamera?.let {
                CameraPreview(requireContext(), it)
            }

            val supportedPreviewSizes = mPreview?.prSupportedPreviewSizes

            mPreview?.also { preview ->
                requireView().findViewById<FrameLayout>(R.id.camera_preview).apply {
                    addView(preview)
                }
            }

            fileDir()?.let {
                outputDirectory = it
            }

            onCreateFragment(this)

            // Example: preview 1920x1080 gives targetRatio 0.5625 and localRatio about 1.778; a
            // frame 1080 px wide becomes 1920 px tall.
            mPreview?.onPreviewSizeListener = object : CameraPreview.OnPreviewSize {
                override fun onPreviewSize(size: Camera.Size) {
                    val layout = requireView().findViewById<FrameLayout>(R.id.camera_preview)
                    // This is 0 if the frame has not been measured yet, which then gives a height
                    // of 0.
                    val width = layout.measuredWidth

                    this@CameraApi1Fragment.targetRatio = size.height.toDouble() / size.width

                    this@CameraApi1Fragment.localRatio =  if (size.height > size.width) {
                        size.height.toDouble() / size.width } else {
                        size.width.toDouble() / size.height }

                    this@CameraApi1Fragment.localRatio?.let {
                        this@CameraApi1Fragment.ratio.onSuccess(it)
                    }

                    this@CameraApi1Fragment.localRatio?.let {
                        val height = (width * it).toInt()
                        val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height)
                        params.apply {
                            gravity = android.view.Gravity.CENTER
                        }
                        requireView().findViewById<FrameLayout>(R.id.camera_preview).layoutParams = params
                    }
                }
            }

        } catch (e:Throwable) {
            AnalyticHelper().e("setupCamera", "Exception: ${e.message}")
        }

    }

    /**
     * Each call is guarded on its own, so a failing cancelAutoFocus still lets release run.
     * Clearing the fields makes repeated calls harmless.
     */
    private fun releaseCamera(){
        mCamera?.let {
            try {
                it.cancelAutoFocus()
            } catch (ignore: Exception) {

            }

            try {
                it.release()
            } catch (ignore: Exception){

            }
            mCamera = null
        }

        mPreview?.let {
            requireView().findViewById<FrameLayout>(R.id.camera_preview).removeView(it)
            mPreview = null
        }
    }

    /**
     * Watchdog: if no picture data arrives within DEFAULT_RESET_CAMERA_INTERVAL, the camera is
     * reopened and the gate is reset.
     */
    private fun setupCameraShoot() {
        if (cameraResetTimer != null) {
            return
        }

        cameraResetTimer = Timer().apply {
            schedule(object : TimerTask() {
                override fun run() {
                    // TimerTask runs on the Timer's own thread, so the camera and view work is
                    // posted to the UI thread.
                    HandlerUtils.runOnUiThread(Runnable {
                        cancelCameraShootTimer()
                        releaseCamera()

                        safeToTakePicture = true
                        // Called without an id, so it opens camera 0, not the stored cameraId.
                        setupCamera()
                    })
                }
            }, DEFAULT_RESET_CAMERA_INTERVAL)
        }
    }

    private fun cancelCameraShootTimer() {
        cameraResetTimer?.let {
            it.cancel()
            cameraResetTimer = null
        }
    }


    private fun getCameraInstance(cameraId: Int? = null): Camera? {
        return try {
            // Camera.open throws a RuntimeException when the camera is busy or absent; that
            // failure is turned into null.
            if (cameraId != null) Camera.open(cameraId) else Camera.open(0)
        } catch (e: Exception) {
            null // returns null if camera is unavailable
        }
    }

    /**
     * createTempFile puts random digits between name and extension and rejects names shorter than
     * three characters.
     */
    private fun createFile(baseFolder: File, name: String, extension: String) =
            File.createTempFile(name, extension, baseFolder)

    private fun fileDir(): File? {
        return context?.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
    }

    override fun takePicture(name: String, photo: Photo, smile: Size) {
        // Armed before the gate check; while a timer is already pending, this call is a no-op.
        setupCameraShoot()

        val pictureCallback = object : Camera.PictureCallback {
            override fun onPictureTaken(bytes: ByteArray, myCamera: Camera) {

                try {
                    val tempFile = createFile(outputDirectory, name, PHOTO_EXTENSION)
                    cancelCameraShootTimer()

                    FileOutputStream(tempFile).use { it.write(bytes) }
                    var exif: ExifInterface? = null
                    try {
                        exif = ExifInterface(tempFile.path)
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }

                    // Orientation is always written as rotate 90, whatever the device orientation.
                    exif?.setAttribute(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_ROTATE_90.toString())
                    exif?.saveAttributes()

                    // On success the item carries the file Uri and false; the error path below
                    // sends a null Uri and true.
                    onResult?.onNext(PhotoItem(photo, Uri.fromFile(tempFile), smile, false))

                    safeToTakePicture = true

                    // The camera stops its preview after a capture, so it is started again here.
                    mCamera?.startPreview()

                } catch (ioe: IOException) {
                    // A FileNotFoundException is an IOException too.
                    ioe.printStackTrace()
                    safeToTakePicture = true
                    mCamera?.startPreview()
                    onResult?.onNext(PhotoItem(photo, null, smile, true))
                }

            }
        }

        if (safeToTakePicture){
            mCamera?.let {camera ->
                camera.startPreview()
                // takePicture needs a running preview, hence the startPreview call just before it.
                camera.takePicture(null, null, pictureCallback)
            }

            // The gate is cleared even when there is no camera; then only the reset timer opens it
            // again.
            safeToTakePicture = false
        }
    }


    override fun onPause() {
        // The timer is cancelled first so it cannot reopen the camera after the release.
        cancelCameraShootTimer()
        releaseCamera()

        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        setupCamera(cameraId)
        // A capture still pending at pause time gets its cancelled watchdog armed again.
        if (!safeToTakePicture) setupCameraShoot()
    }

    override fun setFlashMode(mode: Int) {

        mCamera?.let { camera ->
            var params:Camera.Parameters? = camera.parameters

            params?.let {
                // Mode 1 turns the flash on, 2 turns it off, and any other value selects auto.
                it.flashMode = when (mode) {
                    1 -> Camera.Parameters.FLASH_MODE_ON
                    2 -> Camera.Parameters.FLASH_MODE_OFF
                    else -> Camera.Parameters.FLASH_MODE_AUTO
                }
                // Parameters are a copy; they take effect only once set back on the camera
                try {
                    camera.parameters = it
                } catch (ignore: RuntimeException) {
                }
            }
        }

    }

    /**
     * Picks the widest size that is about 4:3 and whose estimate fits in free heap, else sizes[0].
     * Integer division lets 1281x960 pass (320 == 320); 4000x3000 needs 192,000,000 bytes of
     * memory. An empty list throws.
     */
    protected open fun determineBestSize(sizes: List<Camera.Size>): Camera.Size {

        var bestSize: Camera.Size? = null

        val runtime = Runtime.getRuntime()
        val usedMem = runtime.totalMemory() - runtime.freeMemory()
        val availableMem = runtime.maxMemory() - usedMem

        for (s in sizes) {
            val potentialBitmapSizeInBytes = 4 * s.width * s.height * 4L
            val isWidthAspectRatio = s.width / 4 == s.height / 3
            val isBiggerThanPreviousSize = bestSize == null || s.width > bestSize.width
            val isThereEnoughMemoryForIt = potentialBitmapSizeInBytes < availableMem

            if (isWidthAspectRatio && isBiggerThanPreviousSize
                    && isThereEnoughMemoryForIt) {
                bestSize = s
            }
        }

        return bestSize ?: sizes[0]
    }
}
