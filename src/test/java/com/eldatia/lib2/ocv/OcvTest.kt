/*
 * Checks the app's OpenCV code on pictures that TestImages draws and writes as JPEG files under
 * the app's files directory: photo blur and glare analysis, panorama stitching and the realogram
 * drawn on the device. Before each test, native graphics are initialised, the test server is reset
 * and a user logs in. The panorama tests store a visit, a scene and a photo in STITCHING with one
 * PanoramasImage per frame, then start PanoramaStitcher. They wait for the photo to leave
 * STITCHING and for the stitcher's private pending flag to clear, then check the saved photo and
 * the queued post request.
 */
package com.eldatia.lib2.ocv

import android.graphics.Color
import com.eldatia.lib2.app.AppApp
import com.eldatia.lib2.app.AppRepo
import com.eldatia.lib2.model.panoramas.PanoramasImage
import com.eldatia.lib2.model.saveScene.Scene
import com.eldatia.lib2.model.storeVisit.StoreVisit
import com.eldatia.lib2.model.v1.postPhoto.Photo
import com.eldatia.lib2.model.v1.postPhoto.PhotoData
import com.eldatia.lib2.ocv.services.PanoramaStitcher
import com.eldatia.TestServer
import com.eldatia.initNativeGraphics
import com.eldatia.login
import com.eldatia.waitFor
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.opencv.core.CvType
import org.opencv.core.Mat
import org.opencv.core.Scalar
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Photo quality, panorama stitching and the realogram drawn on the device with the
 * real OpenCV. The same sandbox as VisitTest (native graphics): lib_intrtlutils binds to one class loader.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OcvTest {
    /**
     * Read again on each use; the !! throws if the application has no context yet.
     */
    private val context get() = AppApp.get().context!!
    private val dir get() = File(context.filesDir, "ocv-test")

    @Before
    fun setUp() {
        initNativeGraphics()
        TestServer.reset()
        login()
    }

    /**
     * Writes the picture and returns its path; TestImages.write creates the folders and throws
     * IllegalStateException if OpenCV cannot write the file.
     */
    private fun file(mat: Mat, name: String) = TestImages.write(mat, File(dir, name))

    @Test
    fun blurredPhotoIsFlaggedAndSharpOnePasses() {
        val sharp = TestImages.shelf(1200, 900, 1)
        val analyser = OcvQualityAnalyser(context)

        val good = analyser.analysePhoto(file(sharp, "sharp.jpg"))
        val bad = analyser.analysePhoto(file(TestImages.blurred(sharp), "blurred.jpg"))

        assertFalse(good.qualityError)
        // A sharp photo scores blur 0; the copy blurred with a Gaussian of sigma 6 scores 1 and is
        // flagged.
        assertEquals(0, good.blur)
        assertTrue(bad.qualityError)
        assertEquals(1, bad.blur)
    }

    @Test
    fun glareIsTheShareOfNearWhitePixels() {
        val sharp = TestImages.shelf(1200, 900, 2)
        val analyser = OcvQualityAnalyser(context)

        val none = analyser.analysePhoto(file(sharp, "plain.jpg"))
        val glare = analyser.analysePhoto(file(TestImages.withGlare(sharp, 0.4), "glare.jpg"))

        // Glare is a percentage of the pixels: 0.4 of a 1200 px width is a 480 px white band over
        // the full height, which is 40 %. The 38..42 range allows for JPEG changes at the band's
        // edge.
        assertEquals(0, none.glare)
        assertTrue("glare ${glare.glare}", glare.glare in 38..42)
        // Glare is measured, not a quality error by itself.
        assertFalse(glare.qualityError)
    }

    /** A panorama photo waiting in STITCHING with its frames, as VisitCameraPresenter leaves it. */
    private fun panorama(frames: List<Mat>): Photo {
        val visit = StoreVisit(1L).apply { start() }
        AppRepo.storeVisits.insert(visit)
        val scene: Scene = visit.addScene()
        val photo = Photo(visit.id).apply {
            scene_id = scene.id
            // Nothing queues a stitch here: the photo sits in STITCHING until PanoramaStitcher
            // runs.
            _state = "STITCHING"
        }
        AppRepo.photos.insert(photo)
        frames.forEachIndexed { i, frame ->
            val image = PanoramasImage(photo.photo_id, file(frame, "${photo.photo_id}-$i.jpg"))
            // Each frame gets its own id, photoId-index, so the three frames are stored as three
            // rows.
            image.id = "${photo.photo_id}-$i"
            AppRepo.panoramasImage.set(image)
        }
        return photo
    }

    /** Runs the stitcher as AppService does, until its run is over (it takes no new run before). */
    private fun stitched(photo: Photo): Photo {
        PanoramaStitcher.execute(context)
        // pending is private, so it is read by reflection from the PanoramaStitcher object itself.
        // Waiting for it to clear keeps the next test from calling execute while this run is still
        // busy.
        val pending = PanoramaStitcher::class.java.getDeclaredField("pending").apply { isAccessible = true }
        waitFor(30_000) { Photo.get(photo.photo_id)!!._state != "STITCHING" && !pending.getBoolean(PanoramaStitcher) }
        return Photo.get(photo.photo_id)!!
    }

    @Test
    fun overlappingFramesAreStitchedIntoOnePhotoAndQueued() {
        // Crops start at 0, 600 and 1200 and are 1000 px wide, so neighbours overlap by 400 px and
        // together cover 0..2200. A correct stitch is about 2200 px wide.
        val scene = TestImages.shelf(2200, 800, 3)
        val photo = panorama(listOf(
            TestImages.crop(scene, 0, 1000), TestImages.crop(scene, 600, 1000), TestImages.crop(scene, 1200, 1000)))

        val result = stitched(photo)

        assertEquals("READY_TO_SEND", result._state)
        val image = result.imageRotated()!!
        assertTrue("width ${image.width}", image.width in 2100..2300)
        // A successful stitch removes the frames and queues exactly one photo post.
        assertTrue(PanoramasImage.get(photo.photo_id).isEmpty())
        assertEquals(1, AppRepo.requestPhotoPost.select("photoId", photo.photo_id).size)
    }

    @Test
    fun unrelatedFramesSetStitchingError() {
        // Seeds 4 and 5 draw different shelves with no shared content, so the frames cannot be
        // matched.
        val photo = panorama(listOf(TestImages.shelf(1000, 800, 4), TestImages.shelf(1000, 800, 5)))

        val result = stitched(photo)

        assertEquals("STITCHING_ERROR", result._state)
        assertTrue(AppRepo.requestPhotoPost.select("photoId", photo.photo_id).isEmpty())
    }

    @Test
    fun deviceRealogramDrawsBoxesColouredByStatus() {
        val photo = Photo("visit-r").apply { pathRotated = file(TestImages.shelf(1000, 800, 6), "realo.jpg") }
        AppRepo.photos.insert(photo)
        // Each box spans x1..x1+150 and y 100..300. The status decides its colour: 1 right, 3
        // wrong, 4 extra.
        fun box(status: Int, x1: Int, other: Int = 0) = """{"id":"$x1","visit_id":"v","scene_id":"s","photo_id":"p",
            "product_id":"1","product_name":"n","tiny_name":"t","product_realo_status_id":$status,
            "x1":$x1,"y1":100,"x2":${x1 + 150},"y2":300,"x01":0,"y01":0,"x02":0,"y02":0,"is_own":1,"is_other":$other}"""
        AppRepo.photoData.insert(PhotoData(photo.photo_id).apply {
            // The first entry is the pallet; its zero x02/y02 means no perspective correction.
            assortment = """{"realogram_assortment":[${box(1, 50)},${box(3, 400)},${box(4, 700)}]}"""
        })

        val bitmap = OcvRealogram(context).realogram(photo)

        assertNotNull(bitmap)
        // The outer frame of each box: right green, wrong red, extra yellow (BGR drawn, read as RGB).
        assertEquals(Color.GREEN, bitmap!!.getPixel(50 - 1, 200) or 0xff000000.toInt())
        assertEquals(Color.RED, bitmap.getPixel(400 - 1, 200) or 0xff000000.toInt())
        assertEquals(Color.YELLOW, bitmap.getPixel(700 - 1, 200) or 0xff000000.toInt())
        // A four-channel (BGRA) image keeps its colours as well.
        assertEquals(Color.RED, Mat(2, 3, CvType.CV_8UC4, Scalar(0.0, 0.0, 255.0, 255.0)).toBitmap()!!.getPixel(2, 1))
    }
}
