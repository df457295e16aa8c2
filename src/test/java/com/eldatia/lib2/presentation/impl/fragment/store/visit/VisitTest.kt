/*
 * These tests run a merchandiser's shooting session under Robolectric: store card, start visit,
 * first task, start shooting, then the camera screen. The shadow camera returns JpegCamera.picture
 * as each JPEG. Before each test, setUp resets the test server, logs in, syncs, and forces Camera
 * API 1 so that camera is used. It also grants camera and location permissions, puts the
 * merchandiser at store 1 and reports enough free space. Tests act on the screens but judge mostly
 * by the Photo, Scene and request rows in AppRepo. They poll those rows with waitFor because the
 * shot, analysis, composing and queuing run off the main thread. In the visit stripe, scenes and
 * photos alternate, so the first photo sits at position 1 and the second scene at position 2.
 */
package com.eldatia.lib2.presentation.impl.fragment.store.visit

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.eldatia.TestServer
import com.eldatia.app.app.App
import com.eldatia.lib2.R
import com.eldatia.lib2.app.AppApp
import com.eldatia.lib2.app.AppInteractor
import com.eldatia.lib2.app.AppRepo
import com.eldatia.lib2.common.analytics.MetricHelper
import com.eldatia.initNativeGraphics
import com.eldatia.login
import com.eldatia.lib2.model.saveScene.Scene
import com.eldatia.lib2.model.storeVisit.StoreVisit
import com.eldatia.lib2.model.v1.postPhoto.Photo
import com.eldatia.lib2.ocv.TestImages
import com.eldatia.lib2.ocv.services.PanoramaStitcher
import com.eldatia.lib2.api.services.offline.SyncRequests
import com.eldatia.lib2.presentation.impl.fragment.store.report.planogramm.realogramm.PhotoWithRealogrammView
import com.eldatia.lib2.presentation.impl.view.visit.CropView
import com.eldatia.lib2.presentation.impl.fragment.store.StoreItem
import com.eldatia.lib2.presentation.impl.fragment.store.StoreItemView
import com.eldatia.lib2.presentation.impl.view.uilegacy.UIActivity
import com.eldatia.waitFor
import com.yandex.metrica.YandexMetrica
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.Serializable
import java.time.Duration

/**
 * Visit shooting from the store card, photo quality and panoramas as the camera
 * screen runs them, and the realogram toggle. The camera is Camera API 1 (the isCameraApi1
 * developer option) on Robolectric's shadow camera yielding a JPEG made with OpenCV (JpegCamera).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class VisitTest {
    /**
     * Read through AppApp.get() on every use, so it always refers to the current application
     * instance.
     */
    private val app get() = AppApp.get()
    /**
     * One sharp shelf JPEG, encoded once per test instance and shared by the tests that don't need
     * a blurred picture.
     */
    private val sharp by lazy { TestImages.jpeg(TestImages.shelf(1200, 900, 7)) }

    /**
     * The order matters: the server is reset before login, and the sync needs the login, so the
     * store and task data exist before any screen opens.
     */
    @Before
    fun setUp() {
        initNativeGraphics()
        TestServer.reset()
        login()
        App.get().irLibV2.netSynchronize(app.context)
        // The camera screen is built on Camera API 1 here, which is the API the JpegCamera shadow
        // implements.
        app.isCameraApi1 = true
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION)
        // The picture is a static on the shadow and some tests swap it, so it is put back to the
        // sharp one for every test.
        JpegCamera.picture = sharp
        // The merchandiser stands in store 1 (no geolocation error on the photos).
        val gps = RuntimeEnvironment.getApplication().getSystemService(android.location.LocationManager::class.java)
        shadowOf(gps).simulateLocation(android.location.Location(android.location.LocationManager.GPS_PROVIDER).apply {
            latitude = 55.7496; longitude = 37.5912; accuracy = 5f; time = System.currentTimeMillis()
        })
        // The device's free space (2 GB), above the settings' free_size limit.
        org.robolectric.shadows.ShadowStatFs.registerStats(app.context!!.filesDir, 1_000_000, 500_000, 500_000)
    }

    /**
     * Advances the main looper's clock by ms and runs what falls due; with 0 it only runs tasks
     * already due.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** The activity an IntentRoute (or AppLib.viewStore) intent starts. */
    private fun launch(intent: Intent): UIActivity = Robolectric.buildActivity(UIActivity::class.java, intent).setup().get()

    /**
     * Launches the activity that from last asked to start; !! fails the test if nothing was
     * started.
     */
    private fun next(from: Activity): UIActivity = launch(shadowOf(from).nextStartedActivity!!)

    private fun <T : View> Activity.view(id: Int): T = findViewById<T>(id)!!

    /**
     * Without an explicit measure and layout (1000 x 1000 px) the list has no view holders, and
     * findViewHolderForAdapterPosition would return null.
     */
    private fun RecyclerView.click(position: Int) {
        measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1000, 1000)
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
    }

    /** Answers the last question dialog (WindowTools.showDialog). */
    private fun answer(yes: Boolean) {
        idle()
        // Takes the newest dialog shown; it must be an AlertDialog or the cast fails.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(if (yes) Dialog.BUTTON_POSITIVE else Dialog.BUTTON_NEGATIVE).performClick()
        idle()
    }

    /** Picks a type in the scene type dialog (SceneTypeView.Bottom) the visit shows. */
    private fun pickSceneType(activity: UIActivity, position: Int) {
        idle()
        // The last fragment named "Bottom" is the picker most recently added, so an older one
        // still attached is not the one picked.
        val dialog = activity.supportFragmentManager.fragments.last { it.javaClass.simpleName == "Bottom" }
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.list)
        list.click(position)
    }

    /**
     * Looked up again on each read, so it follows the visit the card started; !! fails if no visit
     * of store 1 exists yet.
     */
    private val visit: StoreVisit get() = AppInteractor().getLastVisit(1L, null)!!

    /** Store card -> start visit -> task -> start shooting -> the visit screen, the app's way. */
    private fun openVisit(): UIActivity {
        val store = AppRepo.stores.select("id", 1L).first()
        // The argument is stored under its class name, the key the store card screen reads it by.
        val bundle = Bundle().apply { putSerializable(StoreItem.Argument::class.java.name, StoreItem.Argument().apply { this.store = store } as Serializable) }
        val card = launch(Intent(app.context, UIActivity::class.java)
            .putExtra("FRAGMENT", StoreItemView::class.java.name).putExtra("BUNDLE", bundle).putExtra("BACK", true))
        // Starting the visit is asynchronous, hence the wait until store 1 has a visit.
        card.view<View>(R.id.action).performClick()
        waitFor { AppInteractor().getLastVisit(1L, null) != null }
        card.view<RecyclerView>(R.id.tasksRecyclerView).click(0)
        val task = next(card)
        // The start button gets its listener only once the task screen has loaded, so clicking
        // earlier would do nothing.
        waitFor { task.view<View>(R.id.startShootingButton).hasOnClickListeners() }
        task.view<View>(R.id.startShootingButton).performClick()
        idle()
        val visit = next(task)
        // Gives the camera screen half a second of looper time to open the camera and preview.
        idle(500)
        return visit
    }

    private fun photos(): List<Photo> = AppRepo.photos.select("visit_id", visit.id)

    /**
     * Presses the shutter until the shot has started: VisitView throttles it to one press in 2.5 s
     * (RxView.clicks with throttleFirst), so a press too soon after the last shot is dropped.
     */
    private fun shutter(activity: UIActivity, started: () -> Boolean) {
        // started is checked before each press so no extra shot is taken once one has begun, and
        // the real 250 ms sleep lets the throttle's wall-clock window pass between tries, for up
        // to 20 s.
        waitFor(20_000) {
            started() || run {
                activity.camera().findViewById<View>(R.id.photoRelativeLayout).performClick()
                idle()
                Thread.sleep(250)
                started()
            }
        }
    }

    /** A new photo, once taken, composed and analysed. */
    private fun shoot(activity: UIActivity): Photo {
        // A new photo is found by id: the one not present before the shot.
        val before = photos().map { it.photo_id }.toSet()
        shutter(activity) { photos().any { it.photo_id !in before } }
        val id = photos().first { it.photo_id !in before }.photo_id
        // The photo is done once its state leaves "", CREATED and ANALYSING, whatever state it
        // reaches next (READY_TO_SEND or ERROR).
        waitFor(20_000) { Photo.get(id)!!._state !in listOf("", "CREATED", "ANALYSING") }
        return Photo.get(id)!!
    }

    /**
     * The screen's parts are reached through the one VisitView fragment; first throws if it isn't
     * attached.
     */
    private fun UIActivity.visitView(): VisitView = supportFragmentManager.fragments.filterIsInstance<VisitView>().first()
    private fun UIActivity.camera(): View = visitView().cameraView.requireView()
    private fun UIActivity.review(): View = visitView().photoView.requireView()
    private fun UIActivity.stripe(): RecyclerView = visitView().stripeView.requireView().findViewById(R.id.list)

    /** Taps the stripe's item (a scene or a photo) at this position. */
    private fun openItem(activity: UIActivity, position: Int) {
        idle()
        activity.stripe().click(position)
        idle(300)
    }

    /** Taps the stripe's photo at this position: it opens for review. */
    private fun openPhoto(activity: UIActivity, position: Int) {
        val frame = activity.visitView().requireView().findViewById<View>(R.id.photoFrame)
        // Keeps tapping the item until the review frame is visible, since a tap during layout or
        // throttling can be lost.
        waitFor { frame.visibility == View.VISIBLE || run { openItem(activity, position); false } }
        idle(300)
    }

    /**
     * Shoots one photo and checks its scene, its queued upload and the time the photo's metric
     * event reports.
     */
    @Test
    fun shootingFromTheStoreCardQueuesThePhotoInItsScene() {
        val activity = openVisit()
        pickSceneType(activity, 1)
        // The earlier event and the 1.1 s sleep make the shot's time differ from it, so the
        // photo's own time must be the one reported.
        MetricHelper.onPhotoCreated("earlier") // an event a second before the shot
        Thread.sleep(1100)

        val photo = shoot(activity)

        // The reported time is whichever attribute of the event is not its ID.
        fun reportedTime(id: String) = YandexMetrica.events.last { it.attributes["ID"] == id }.attributes.values.first { it != id }
        assertNotEquals(reportedTime("earlier"), reportedTime(photo.photo_id))
        assertEquals("READY_TO_SEND", photo._state)
        val scene = Scene.get(photo.scene_id!!)!!
        // Picking position 1 in the scene type dialog gives type 2 (and position 0 gives type 1,
        // as the next test shows).
        assertEquals(2, scene.type)
        assertEquals(listOf(photo.photo_id), scene.photos.toList())
        assertTrue(photo.imageRotated()!!.width > 0)
        // Exactly one upload request is queued for the photo.
        assertEquals(1, AppRepo.requestPhotoPost.select("photoId", photo.photo_id).size)
    }

    @Test
    fun scenesStartFinishChangeTypeAndDelete() {
        val activity = openVisit()
        pickSceneType(activity, 0)
        val first = shoot(activity)

        // Finish scene: it closes and the next one starts with the type picked for it.
        activity.camera().findViewById<View>(R.id.finishScene).performClick()
        pickSceneType(activity, 1)
        assertEquals("CLOSED", Scene.get(first.scene_id!!)!!.state)
        val second = shoot(activity)
        assertNotEquals(first.scene_id, second.scene_id)
        assertEquals(2, Scene.get(second.scene_id!!)!!.type)

        // Change the current scene's type.
        activity.camera().findViewById<View>(R.id.changeScene).performClick()
        pickSceneType(activity, 0)
        assertEquals(1, Scene.get(second.scene_id!!)!!.type)

        // Delete the current scene from the stripe (scene, photo, scene, photo): its photo goes too,
        // and shooting waits for a new scene.
        openItem(activity, 2)
        val picker = activity.supportFragmentManager.fragments.last { it.javaClass.simpleName == "Bottom" }
        picker.requireView().findViewById<View>(R.id.delete).performClick()
        answer(true)
        waitFor { Scene.get(second.scene_id!!) == null }
        assertNull(Photo.get(second.photo_id))
        // With no current scene the camera shows the new-scene prompt instead of shooting.
        assertEquals(View.VISIBLE, activity.camera().findViewById<View>(R.id.newScene).visibility)

        // New scene.
        activity.camera().findViewById<View>(R.id.newSceneIcon).performClick()
        pickSceneType(activity, 1)
        val third = shoot(activity)
        assertEquals(2, Scene.get(third.scene_id!!)!!.type)
        // Two scenes remain for the visit, the first and the third, since the second was deleted.
        assertEquals(2, visit.let { Scene.getByVisitIdAndTaskId(it.id, null) }.size)
    }

    @Test
    fun blurredPhotoIsFlaggedAndApprovedPhotoIsQueued() {
        val activity = openVisit()
        pickSceneType(activity, 0)
        JpegCamera.picture = TestImages.jpeg(TestImages.blurred(TestImages.shelf(1200, 900, 7)))

        val photo = shoot(activity)

        assertEquals("ERROR", photo._state)
        assertTrue(photo.qualityError)
        assertEquals(1, photo.blur)
        // A photo with a quality error gets no upload request until it is approved.
        assertTrue(AppRepo.requestPhotoPost.select("photoId", photo.photo_id).isEmpty())

        openPhoto(activity, 1)
        val approve = activity.review().findViewById<View>(R.id.photoApproveImageView)
        assertEquals(View.VISIBLE, approve.visibility)
        approve.performClick()
        idle()
        val approved = Photo.get(photo.photo_id)!!
        assertEquals("READY_TO_SEND", approved._state)
        assertTrue(approved.qualityErrorApproved)
        // The upload request is added asynchronously after approval, so it is polled for.
        waitFor { AppRepo.requestPhotoPost.select("photoId", photo.photo_id).isNotEmpty() }
    }

    @Test
    fun retakeReplacesThePictureResendAndDeleteRemoveThePhoto() {
        val activity = openVisit()
        pickSceneType(activity, 0)
        JpegCamera.picture = TestImages.jpeg(TestImages.blurred(TestImages.shelf(1200, 900, 7)))
        val photo = shoot(activity)
        assertEquals("ERROR", photo._state)

        openPhoto(activity, 1)
        activity.review().findViewById<View>(R.id.photoRetake).performClick()
        idle()
        JpegCamera.picture = sharp
        // The shutter is pressed until the same photo leaves ERROR, proving the retake writes into
        // the existing record.
        shutter(activity) { Photo.get(photo.photo_id)!!._state != "ERROR" }
        waitFor(20_000) { Photo.get(photo.photo_id)!!._state == "READY_TO_SEND" }
        assertEquals(1, photos().size)

        // A photo whose sending failed is offered for resending.
        Photo.get(photo.photo_id)!!.apply { _state = "SENDING_ERROR" }.let { AppRepo.photos.update(it) }
        openPhoto(activity, 1)
        val resend = activity.review().findViewById<View>(R.id.photoResendImageView)
        assertEquals(View.VISIBLE, resend.visibility)
        resend.performClick()
        // Resending reaches the test server at once, with no looper idling before the state is
        // read.
        assertEquals("SENT", Photo.get(photo.photo_id)!!._state)

        activity.review().findViewById<View>(R.id.photoDelete).performClick()
        answer(true)
        assertNull(Photo.get(photo.photo_id))
        assertTrue(Scene.get(photo.scene_id!!)!!.photos.isEmpty())
        // It had been sent: the server is asked to delete it.
        assertEquals(1, AppRepo.requestPhotoDelete.select().size)
    }

    @Test
    fun flashCyclesWideLensSwitchesCameraAndAutoPhotoShootsInSeries() {
        org.robolectric.shadows.ShadowBuild.setModel("SM-A515F")
        app.autoPhoto = true
        val activity = openVisit()
        pickSceneType(activity, 0)
        val camera = activity.camera()

        val flash = camera.findViewById<View>(R.id.flash)
        // Each click sets the camera's parameters, which JpegCamera records as last, so the mode
        // is read back from the real parameters: on, off, auto.
        val modes = (1..3).map { flash.performClick(); JpegCamera.last!!.parameters.flashMode }
        assertEquals(listOf("on", "off", "auto"), modes)

        val wide = camera.findViewById<android.widget.Button>(R.id.wide)
        assertEquals(View.VISIBLE, wide.visibility)
        wide.performClick()
        assertEquals("0.5x", wide.text.toString())
        // The wide lens switches to camera id 2, and the reopening happens asynchronously.
        waitFor { org.robolectric.shadows.ShadowCamera.getLastOpenedCameraId() == 2 }

        val auto = camera.findViewById<View>(R.id.autoPhoto)
        assertEquals(View.VISIBLE, auto.visibility)
        auto.performClick()
        camera.findViewById<View>(R.id.photoRelativeLayout).performClick()
        idle(1100)
        // In auto-photo mode one shutter press leads to a series: at least two photos must reach
        // READY_TO_SEND within 30 s.
        waitFor(30_000) { photos().count { it._state == "READY_TO_SEND" } >= 2 }
    }

    @Test
    fun cropRecomposesTheSelectedPart() {
        val activity = openVisit()
        pickSceneType(activity, 0)
        val photo = shoot(activity)
        val before = photo.imageRotated()!!
        openPhoto(activity, 1)

        val area = activity.review().findViewById<CropView>(R.id.cropArea)
        val w = area.width.toFloat()
        val h = area.height.toFloat()
        area.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, w * 0.2f, h * 0.2f, 0))
        area.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, w * 0.8f, h * 0.8f, 0))
        answer(true)

        // The file is rewritten in place, so a read mid-write decodes to null.
        waitFor(20_000) { (Photo.get(photo.photo_id)?.imageRotated()?.width ?: before.width) < before.width }
        waitFor(20_000) { Photo.get(photo.photo_id)!!._state == "READY_TO_SEND" }
    }

    @Test
    fun panoramaFramesAreStitchedIntoOnePhoto() {
        val wide = TestImages.shelf(2200, 800, 8)
        val activity = openVisit()
        pickSceneType(activity, 0)
        val camera = activity.camera()
        camera.findViewById<View>(R.id.panorama).performClick()
        idle()
        for (x in listOf(0, 600, 1200)) {
            JpegCamera.picture = TestImages.jpeg(TestImages.crop(wide, x, 1000))
            // Each frame is counted as done when the shot is taken and a new panorama image row
            // appears.
            val frames = AppRepo.panoramasImage.select().size
            val shots = JpegCamera.shots
            shutter(activity) { JpegCamera.shots > shots }
            waitFor(20_000) { AppRepo.panoramasImage.select().size > frames }
        }
        // The second click on the panorama button ends the series and leaves one photo in
        // STITCHING.
        camera.findViewById<View>(R.id.panorama).performClick()
        // The frames' own records stay CREATED, out of the scene (Photo.deleteFailed drops them later).
        val panorama = photos().single { it._state == "STITCHING" }

        // The stitcher is run here directly rather than waiting for it to be scheduled.
        PanoramaStitcher.execute(app.context!!)
        waitFor(30_000) { Photo.get(panorama.photo_id)!!._state == "READY_TO_SEND" }
        val image = Photo.get(panorama.photo_id)!!.imageRotated()!!
        // The stitched image must be longer than 2000 px on its long side, and it is the scene's
        // only photo.
        assertTrue("${image.width}x${image.height}", maxOf(image.width, image.height) > 2000)
        assertEquals(listOf(panorama.photo_id), Scene.get(panorama.scene_id!!)!!.photos.toList())
    }

    @Test
    fun realogramToggleDrawsTheServersBoxesOnThePhoto() {
        val activity = openVisit()
        pickSceneType(activity, 0)
        val photo = shoot(activity)
        // The background sync sends it and gets its result and realogram.
        waitFor(60_000) {
            // Each pass runs queues 0 to 2, so the upload, the result and the realogram requests
            // all get a turn, for up to 60 s.
            for (q in 0..2) SyncRequests.executeQueue(q)
            Photo.get(photo.photo_id)!!.isRealogramReceived
        }

        openPhoto(activity, 1)
        val button = activity.review().findViewById<View>(R.id.realogram)
        assertEquals(View.VISIBLE, button.visibility)
        button.performClick()
        idle(300)

        val boxes = activity.review().findViewById<PhotoWithRealogrammView>(R.id.realogrammView)
        assertEquals(View.VISIBLE, boxes.visibility)
        // While the realogram boxes are shown, the photo's action bar is hidden.
        assertEquals(View.GONE, activity.review().findViewById<View>(R.id.actions).visibility)
    }
}
