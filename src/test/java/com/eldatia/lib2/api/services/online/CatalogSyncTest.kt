/*
 * Robolectric tests of the catalog download. The first opens ActivityMain after login, waits until
 * the background downloads are stored, then checks each catalog's row count and the cached image
 * and attachment files. The second runs netSynchronize several times against the test server and
 * judges from the recorded calls which endpoints were asked and with which query parameters.
 * Between syncs, the server data is edited under server.lock() and the call log is cleared, so
 * each count covers one sync only.
 */
package com.eldatia.lib2.api.services.online

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.telephony.TelephonyManager
import com.eldatia.TestServer
import com.eldatia.app.app.App
import com.eldatia.app.ui.activity.ActivityMain
import com.eldatia.lib2.api.services.offline.wrappers.SettingsWrapper
import com.eldatia.lib2.app.AppApp
import com.eldatia.lib2.app.AppRepo
import com.eldatia.lib2.app.AppService
import com.eldatia.lib2.common.repo.RepoRealm
import com.eldatia.lib2.model.v1.getTasks.entities.AttachmentsEntities
import com.eldatia.lib2.model.v1.stores.entities.StoreStamp
import com.eldatia.login
import com.eldatia.waitFor
import com.google.gson.JsonParser
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import org.robolectric.shadows.ShadowNetworkInfo
import java.io.File
import java.time.Instant
import java.util.TimeZone

/** The catalog sync the main screen starts (MainPresenter -> `netSynchronize`), against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class CatalogSyncTest {

    /**
     * A getter, so each read goes back to App.get().
     */
    private val context: Context get() = App.get().context!!

    /**
     * One netSynchronize pass with the current context.
     */
    private fun sync() = App.get().irLibV2.netSynchronize(context)

    @Test
    fun theMainScreenAfterLoginFillsTheCatalogs() {
        val server = TestServer.reset()
        // The server reports forced_update_store 7, and the test expects it back as
        // settings.forcedUpdateStore.
        server.patchSettings(JsonParser.parseString("""{"forced_update_store": 7}""").asJsonObject)
        login()
        // setup() runs the activity through create, start and resume; the sync it starts goes on
        // in the background, hence the waitFor.
        val main = Robolectric.buildActivity(ActivityMain::class.java).setup().get()
        // Attachments and scene-type images come last, in the background, into the external cache.
        waitFor {
            // Waits for metrics plans, two attachments that both have a uri, and every scene-type
            // image marked loaded.
            AppRepo.metricsPlan.countAll() > 0 && AttachmentsEntities.all().run { size == 2 && all { it.uri != null } } &&
                AppRepo.sceneTypeItem.select().all { it.isLoaded == true }
        }

        assertEquals(7, AppApp.get().settings.forcedUpdateStore)
        assertEquals(1L, RepoRealm(SettingsWrapper::class.java).countAll())
        assertEquals(6L, AppRepo.stores.countAll())
        assertEquals("green market arbat", AppRepo.stores.selectWithId(1L)!!.lowerCaseName)
        assertEquals(12L, AppRepo.products.countAll())
        assertEquals(3L, AppRepo.tasks.countAll())
        assertEquals(4L, AppRepo.sceneTypeItem.countAll())
        assertEquals(4L, AppRepo.missReasons.countAll())
        assertEquals(10L, AppRepo.metricsPlan.countAll())
        AttachmentsEntities.all().forEach { assertTrue(File(it.uri!!).length() > 0) }
        AppRepo.sceneTypeItem.select().forEach {
            // Each scene-type image lies at thumb_<id> in the external cache dir and is non-empty.
            assertEquals(File(context.externalCacheDir, "thumb_${it.id}").path, it.path)
            assertTrue(File(it.path!!).length() > 0)
        }
        // The main screen also starts the background sync service.
        assertEquals(AppService::class.java.name, shadowOf(main).nextStartedService.component!!.className)
    }

    @Test
    fun laterSyncsAskOnlyWhatChangedAndSkip2G() {
        // East of UTC, so a stamp written in local time but labelled Z would skip what changed since.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Moscow"))
        // Both the java.util and the Joda default zones are set, since both kinds of time are used
        // here.
        DateTimeZone.setDefault(DateTimeZone.forID("Europe/Moscow"))
        val server = TestServer.reset()
        login()
        sync()
        // Under the server's lock: the sixth store is removed, and the first is renamed with a
        // dt_update one minute in the future.
        synchronized(server.lock()) {
            val stores = server.data().getAsJsonArray("stores")
            stores.remove(5)
            stores[0].asJsonObject.addProperty("name", "Renamed")
            stores[0].asJsonObject.addProperty("dt_update", Instant.now().plusSeconds(60).toString())
        }
        // Clears the call log, so the counts below see only the second sync.
        server.clearCalls()

        sync()
        // The daily catalogs are not asked again the same day; stores and products only since the last sync.
        assertEquals(0, server.count("api:getSceneTypes") + server.count("GET /api/v1/tasks/") + server.count("GET /api/v1/md/metrics_plans/"))
        // Settings are asked again on every sync.
        assertEquals(1, server.count("api:getSettings"))
        assertTrue(server.calls("GET /api/v1/stores/").single().query.contains("dt_update="))
        assertTrue(server.calls("GET /api/v1/products/").single().query.contains("updated_at="))
        assertEquals("Renamed", AppRepo.stores.selectWithId(1L)!!.name)
        // Still six stores: the incremental fetch brings the rename but does not remove the
        // dropped store.
        assertEquals(6L, AppRepo.stores.countAll())

        // A store stamp older than forced_update_store days: the whole list again, and what the server dropped goes.
        val stamp = RepoRealm(StoreStamp::class.java).select().single()
        // Moves the store stamp's start back forcedUpdateStore + 1 days; with a value of 7 it
        // lands eight days ago.
        stamp.start = DateTime.now().minusDays(AppApp.get().settings.forcedUpdateStore + 1).millis
        RepoRealm(StoreStamp::class.java).set(stamp)
        server.clearCalls()
        sync()
        assertFalse(server.calls("GET /api/v1/stores/").single().query.contains("dt_update="))
        // The full list, asked without dt_update, leaves five stores: the one the server dropped
        // is gone locally too.
        assertEquals(5L, AppRepo.stores.countAll())

        // On a 2G-class mobile network, after the first sync, nothing is asked.
        val edge = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE,
            TelephonyManager.NETWORK_TYPE_EDGE, true, NetworkInfo.State.CONNECTED)
        // The type and subtype names are set as well, so the NetworkInfo reads as MOBILE/EDGE by
        // name as well as by its numbers.
        ReflectionHelpers.setField(edge, "mTypeName", "MOBILE")
        ReflectionHelpers.setField(edge, "mSubtypeName", "EDGE")
        shadowOf(context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(edge)
        server.clearCalls()
        sync()
        // A count of "*" at zero means no call of any kind, settings included.
        assertEquals(0, server.count("*"))
    }
}
