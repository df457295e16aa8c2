/*
 * Extension functions for Android bitmaps and image views. They crop, pad, center-crop, scale and
 * rotate bitmaps, save them as JPEG or encode them through Spectrum into the app's external
 * Pictures directory, and load images off the main thread. The ImageView loaders share one weak
 * map from each view to its current coroutine job, so every new load cancels the previous one for
 * that view before it starts. Each loader clears the view first, decodes the bitmap on the IO
 * dispatcher and sets it on the main dispatcher. The thumbnail loaders look in externalCacheDir
 * for thumb_<id> and call the network service only when that file cannot be decoded.
 */
package com.eldatia.lib2.presentation.support.extensions.common

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Rect
import android.media.ExifInterface
import android.os.Environment
import android.util.Log
import android.util.Size
import android.widget.ImageView

import com.facebook.spectrum.DefaultPlugins
import com.facebook.spectrum.EncodedImageSink
import com.facebook.spectrum.Spectrum
import com.facebook.spectrum.image.EncodedImageFormat
import com.facebook.spectrum.image.ImageSize
import com.facebook.spectrum.logging.SpectrumLogcatLogger
import com.facebook.spectrum.options.EncodeOptions
import com.facebook.spectrum.requirements.EncodeRequirement
import com.facebook.spectrum.requirements.ResizeRequirement
import com.eldatia.lib2.R
import com.eldatia.lib2.api.exceptions.ApiException
import com.eldatia.lib2.api.services.offline.Service
import com.eldatia.lib2.app.AppApp
import com.eldatia.lib2.app.AppRepo
import com.eldatia.lib2.presentation.impl.fragment.store.visit.visitCamera.Orientations
import com.eldatia.lib2.presentation.support.analytics.AnalyticHelper
import com.eldatia.lib2.presentation.support.tools.SystemTools

import java.io.File
import java.io.IOException
import java.util.WeakHashMap

import kotlin.math.abs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Maps a crop rectangle given in preview coordinates onto the bitmap, taking the camera orientation into account.
fun Bitmap.crop(cropRect: Rect, cropDimensions: android.util.Size, orientation: Orientations? = null): Bitmap {
    // Source extent along the axis that matches cropDimensions.height: width for the two landscape
    // orientations, and height otherwise or when no orientation is given.
    val sourceDimensions = orientation?.let {
        when(it){
            Orientations.LANDSCAPE, Orientations.INVERSE_LANDSCAPE -> this.width
            else -> this.height
        }
    } ?: this.height
    // Ratio of preview pixels to bitmap pixels. A 1080x1920 bitmap in portrait with a preview
    // height of 960 gives 0.5, so a cropRect.left of 100 becomes an offsetX of 200.
    val widthScale = cropDimensions.height.toFloat() / sourceDimensions
    // In landscape the preview axes are swapped against the bitmap, so x comes from top or bottom.
    // INVERSE_LANDSCAPE measures x back from the bitmap's right edge.
    val offsetXPixels = orientation?.let {
        when(it){
            Orientations.LANDSCAPE -> (cropRect.top / widthScale).toInt()
            Orientations.INVERSE_LANDSCAPE -> this.width - ((cropRect.bottom / widthScale).toInt())
            else -> (cropRect.left / widthScale).toInt()
        }
    } ?: (cropRect.left / widthScale).toInt()
    // Likewise, y comes from right or left in landscape. LANDSCAPE measures y back from the
    // bitmap's bottom edge.
    val offsetYPixels = orientation?.let {
        when(it){
            Orientations.LANDSCAPE -> this.height - ((cropRect.right / widthScale).toInt())
            Orientations.INVERSE_LANDSCAPE -> (cropRect.left / widthScale).toInt()
            else -> (cropRect.top / widthScale).toInt()
        }
    } ?: (cropRect.top / widthScale).toInt()
    val widthInPixels = orientation?.let {
        when(it){
            Orientations.LANDSCAPE, Orientations.INVERSE_LANDSCAPE -> cropRect.bottom - cropRect.top
            else -> cropRect.right - cropRect.left
        }
    } ?: (cropRect.right - cropRect.left)
    var croppedWidthPixels = (widthInPixels / widthScale).toInt()
    val croppedHeightPixels = ((orientation?.let {
        when(it){
            Orientations.LANDSCAPE -> (cropRect.right - cropRect.left) / widthScale
            Orientations.INVERSE_LANDSCAPE -> abs((cropRect.right - cropRect.left) / widthScale)
            else -> (cropRect.bottom - cropRect.top) / widthScale
        }
    } ?: (cropRect.bottom - cropRect.top) / widthScale)).toInt()
    // Shrinks the region so it stays inside the bitmap, leaving one pixel of margin at the far
    // edge.
    if (offsetXPixels + croppedWidthPixels > this.width) {
        croppedWidthPixels = this.width - offsetXPixels - 1
    }
    val remainingHeight = this.height - offsetYPixels - 1
    val croppedHeight = if (offsetYPixels + croppedHeightPixels > this.height) remainingHeight else croppedHeightPixels
    // Returns the uncropped bitmap unless both offsets and both sizes are strictly positive, so a
    // crop that starts at x or y zero also returns this.
    return if (offsetXPixels > 0 && offsetYPixels > 0 && croppedWidthPixels > 0 && croppedHeight > 0) {
        Bitmap.createBitmap(this, offsetXPixels, offsetYPixels, croppedWidthPixels, croppedHeight)
    } else this
}

/**
 * Writes a JPEG at quality 60 to <filename>.jpg in the app's external Pictures directory,
 * replacing any existing file, and returns its absolute path. Any throwable is logged through
 * AnalyticHelper and yields null.
 */
fun Bitmap.toFile(context: Context, filename: String): String? {
    return try {
        val file = File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "$filename.jpg")
        if (file.exists())  file.delete()
        file.outputStream().use {
            try {
                compress(Bitmap.CompressFormat.JPEG, 60, it)
            } catch (e: IOException) {
                e.printStackTrace()
            }
            it.flush()
        }
        file.absolutePath
    } catch (e: Throwable) {
        AnalyticHelper().e("Bitmap.toFile", "Ошибка сохранения файла $filename: ${e.message}")
        null
    }
}

/**
 * Encodes through Spectrum as lossy quality 60, resized to fit a maxDimension square without
 * growing, into <filename>.webp or <filename>.jpg in external Pictures, and returns that path.
 */
fun Bitmap.encode(encodeFormat: EncodedImageFormat, context: Context, filename: String, maxDimension: Int): String {
    val spectrum = Spectrum.make(
            SpectrumLogcatLogger(Log.INFO),
            DefaultPlugins.get())
    val imageFormat = encodeFormat
    val extension = if (encodeFormat == EncodedImageFormat.WEBP) "webp" else "jpg"
    context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
    ContextWrapper(context)
    val imageFile = File(
            context.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
            "$filename.$extension")
    val encodeRequirement = EncodeRequirement(imageFormat, 60, EncodeRequirement.Mode.LOSSY)
    val encodeOptions = EncodeOptions.Builder(encodeRequirement)
            .resize(ResizeRequirement.Mode.EXACT_OR_SMALLER, ImageSize(maxDimension, maxDimension))
            .build()
    spectrum.encode(
            this,
            EncodedImageSink.from(imageFile.absolutePath),
            encodeOptions,
            "caller_context_encode")
    return imageFile.absolutePath
}

/**
 * WebP variant bounded by a 3000x3000 box.
 */
fun Bitmap.encodeWebp(context: Context, filename: String): String =
        encode(EncodedImageFormat.WEBP, context, filename, 3000)

fun Bitmap.encodeJpeg(context: Context, filename: String, maxDimension: Int): String =
        encode(EncodedImageFormat.JPEG, context, filename, maxDimension)

/**
 * Returns null for a null or empty path or a missing file. decodeFile can also return null for
 * content it cannot decode.
 */
fun bitmapFromFile(path: String?) =
        if (!path.isNullOrEmpty()) {
            File(path).run {
                if (exists()) BitmapFactory.decodeFile(this.path) else null
            }
        } else null

fun bitmapFromFile(file: File) =
        file.run { if(exists()) BitmapFactory.decodeFile(file.path) else null }

/**
 * Holds the latest load job per view. Weak keys let a discarded view leave the map, and each
 * loader cancels the stored job first, so a slower earlier load cannot overwrite a newer image.
 */
private val imageFileLoadJobs = WeakHashMap<ImageView, Job>()

fun ImageView.loadImageFromFile(path: String?) {
    // Clearing first keeps a reused view from showing its old image while the new one loads.
    setImageBitmap(null)
    imageFileLoadJobs[this]?.cancel()
    imageFileLoadJobs[this] = CoroutineScope(Dispatchers.Main).launch {
        val bitmap = withContext(Dispatchers.IO) {
            bitmapFromFile(path)
        }
        setImageBitmap(bitmap)
    }
}

/**
 * When productId is null or empty, the function returns early with the view cleared and any
 * pending load cancelled. doIfNotEmpty runs only when a bitmap is found, just before it is set.
 */
fun ImageView.loadThumbFromFile(productId: String?, doIfNotEmpty: (() -> Unit)? = null) {
    setImageBitmap(null)
    imageFileLoadJobs[this]?.cancel()
    if (productId.isNullOrEmpty()) return
    imageFileLoadJobs[this] = CoroutineScope(Dispatchers.Main).launch {
        val context = AppApp.get().context ?: return@launch
        val bitmap = withContext(Dispatchers.IO) {
            var bitmap = bitmapFromFile("${context.externalCacheDir?.absolutePath}/thumb_$productId")
            if(bitmap == null){
                // Only a product not yet flagged isMiniatureLoaded is fetched. Once the flag is
                // set, a missing cache file leaves the view empty without another request.
                val product = AppRepo.products.select("id", productId).firstOrNull {
                    !it.isMiniatureLoaded
                }
                product?.let {
                    try {
                        val service = Service()
                        // The flag is set only when apiGetImage returns non-null. The cache path
                        // is read again afterwards either way.
                        if (service.apiGetImage(it.miniatureUrl, it.id) != null) {
                            product.isMiniatureLoaded = true
                            AppRepo.products.update(product)
                        }
                        bitmap = bitmapFromFile("${context.externalCacheDir?.absolutePath}/thumb_$productId")
                    } catch(e: Throwable) {
                        // A 404 also sets the flag, so the missing miniature is not requested
                        // again. Other errors leave the flag unset, so a later call tries again.
                        if (e is ApiException && e.code == 404) {
                            product.isMiniatureLoaded = true
                            AppRepo.products.update(product)
                        }
                    }
                }
            }
            bitmap
        }
        if(bitmap != null) doIfNotEmpty?.invoke()
        setImageBitmap(bitmap)
    }
}

/**
 * Without an application context nothing is launched and the view stays cleared. Request errors
 * are printed, and ic_no_photo is shown when no bitmap results.
 */
fun ImageView.loadImageFromUrlWithId(url: String?, id: String) {
    setImageBitmap(null)
    imageFileLoadJobs[this]?.cancel()
    AppApp.get().context?.let { ctx ->
        imageFileLoadJobs[this] = CoroutineScope(Dispatchers.Main).launch {
            val bitmap = withContext(Dispatchers.IO) {
                var bitmap = bitmapFromFile("${ctx.externalCacheDir?.absolutePath}/thumb_$id")
                if (bitmap == null) {
                    try {
                        Service().apiGetImage(url, id)
                        bitmap = bitmapFromFile("${ctx.externalCacheDir?.absolutePath}/thumb_$id")
                    } catch(e: Exception) { e.printStackTrace() }
                }
                bitmap
            }
            if(bitmap != null)
                setImageBitmap(bitmap)
            else
                setImageResource(R.drawable.ic_no_photo)
        }
    }
}

/**
 * Pads the bitmap to the aspect ratio of size without scaling, drawing it centered on a new
 * ARGB_8888 bitmap whose uncovered area stays transparent. For 400x300 into 200x200, a canvasRatio
 * of 1 is not above 1.33, so the canvas is 400x400 and the bitmap is drawn at (0, 50).
 */
fun Bitmap.fitCenter(size: android.util.Size): Bitmap {
    val bitmapRatio = width.toFloat() / height
    val canvasRatio = size.width.toFloat() / size.height
    val renderWidth: Float
    val renderHeight: Float
    if (canvasRatio > bitmapRatio) {
        renderHeight = height.toFloat()
        renderWidth = canvasRatio * renderHeight
    } else {
        renderWidth = width.toFloat()
        renderHeight = size.height.toFloat() / size.width * renderWidth
    }
    val newImage = Bitmap.createBitmap(renderWidth.toInt(), renderHeight.toInt(), Bitmap.Config.ARGB_8888)
    val canvas = Canvas(newImage)
    canvas.drawBitmap(this, (renderWidth / 2 - this.width / 2), (renderHeight / 2 - this.height / 2), null)
    return newImage
}

fun ByteArray.decodeBitmap(): Bitmap = BitmapFactory.decodeByteArray(this, 0, size)

/**
 * filter=false, so scaling uses nearest-neighbour sampling.
 */
fun Bitmap.resize(w: Int, h: Int) = Bitmap.createScaledBitmap(this, w, h, false)

/**
 * Scales down with integer math so the longer side equals maxSize and the ratio is kept: 4000x3000
 * with maxSize 2000 gives 2000x1500. Bitmaps already within maxSize are returned as is, and so is
 * any bitmap when the system reports low memory.
 */
fun Bitmap.resizeProportional(maxSize: Int, context: Context): Bitmap {
    return if(SystemTools(context).getAvailableMemory().lowMemory) this
    else {
        val originalWidth = width
        val originalHeight = height
        var intendedWidth = maxSize
        var intendedHeight = maxSize
        if (originalWidth > originalHeight) {
            intendedHeight = (maxSize*originalHeight)/originalWidth
        } else {
            intendedWidth = (maxSize*originalWidth)/originalHeight
        }
        if (originalWidth > maxSize || originalHeight > maxSize) {
            Bitmap.createScaledBitmap(this, intendedWidth, intendedHeight, false)
        } else this
    }
}

/**
 * Under low memory the bitmap is returned unrotated. Otherwise a new filtered bitmap is created
 * and the receiver is left intact.
 */
fun Bitmap.rotate(angle: Float, context: Context): Bitmap =
        if(SystemTools(context).getAvailableMemory().lowMemory) this
        else {
            val matrix = Matrix()
            matrix.postRotate(angle)
            Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
        }

/**
 * Center-crops to the aspect ratio of shape. For 1000x500 with shape 100x100, 1.0 > 0.5, so width
 * becomes 500 and the crop is 500x500 starting at x 250, y 0.
 */
fun Bitmap.map(shape: android.util.Size): Bitmap {
    var width = this.width.toFloat()
    var height = this.height.toFloat()
    val shapeWidth = shape.width.toFloat()
    val shapeHeight = shape.height.toFloat()
    if (shapeHeight / shapeWidth > height / width) width = shapeWidth * height / shapeHeight
    else height = shapeHeight * width / shapeWidth
    return Bitmap.createBitmap(
            this,
            (this.width / 2 - width / 2).toInt(),
            (this.height / 2 - height / 2).toInt(),
            (width).toInt(),
            (height).toInt()
    )
}

/**
 * Applies an EXIF orientation value. Null, NORMAL and unknown values return the receiver unchanged
 * and not recycled.
 */
fun Bitmap.rotateWithExif(orientation: Int?): Bitmap {
    val matrix = Matrix()
    when (orientation) {
        ExifInterface.ORIENTATION_NORMAL -> return this
        ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> matrix.setScale(-1F, 1F)
        ExifInterface.ORIENTATION_ROTATE_180 -> matrix.setRotate(180F)
        // Rotating 180 and then mirroring horizontally amounts to a vertical flip.
        ExifInterface.ORIENTATION_FLIP_VERTICAL -> {
            matrix.setRotate(180F)
            matrix.postScale(-1F, 1F)
        }
        ExifInterface.ORIENTATION_TRANSPOSE -> {
            matrix.setRotate(90F)
            matrix.postScale(-1F, 1F)
        }
        ExifInterface.ORIENTATION_ROTATE_90 -> matrix.setRotate(90F)
        ExifInterface.ORIENTATION_TRANSVERSE -> {
            matrix.setRotate(-90F)
            matrix.postScale(-1F, 1F)
        }
        ExifInterface.ORIENTATION_ROTATE_270 -> matrix.setRotate(-90F)
        else -> return this
    }
    // The receiver is recycled after the copy, so once a transform applies, callers must use only
    // the returned bitmap.
    val newBitmap: Bitmap = Bitmap
            .createBitmap(this, 0, 0, this.width, this.height, matrix, true)
    this.recycle()
    return newBitmap
}
