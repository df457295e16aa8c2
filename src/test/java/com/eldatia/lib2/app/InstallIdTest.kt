/*
 * Checks AppApp.installID: eight characters from A-Z and 0-9, the same value on a second read, and
 * stored in the default shared preferences under "installIDTag".
 */
package com.eldatia.lib2.app

import android.preference.PreferenceManager
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The build's pipeline end to end: Robolectric creates the app's App, which sets up AppApp. */
@RunWith(RobolectricTestRunner::class)
class InstallIdTest {

    @Test
    fun installIdIsMadeOnceFromItsAlphabetAndKeptInThePreferences() {
        val id = AppApp.get().installID
        // The id is passed as the message, so a failed match shows it.
        assertTrue(id, Regex("[A-Z0-9]{8}").matches(id))
        assertEquals(id, AppApp.get().installID)
        val prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
        assertEquals(id, prefs.getString("installIDTag", null))
    }
}
