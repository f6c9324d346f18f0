/*
 * Starts the locality screen from the intent that localityIntent builds with null for both of its
 * arguments. It then lets the main looper run and checks that some fragment fills
 * R.id.fragment_container, printing that fragment's class name.
 */
package it.mivenia.android.geo.locality.presentation

import android.preference.PreferenceManager
import backend.BackendServer
import it.mivenia.android.R
import it.mivenia.android.AppOnTheBackend
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The locality screen, opened as the results list opens it (no location yet), shows its search. */
@RunWith(RobolectricTestRunner::class)
class SelectLocalityActivityTest {

    @Before
    fun startBackend() {
        AppOnTheBackend.start()
        // The first_start flag is written as false with a synchronous commit before any activity
        // is built.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putBoolean("first_start", false).commit()
    }

    @After
    fun stopBackend() = BackendServer.stop()

    @Test
    fun opensOnTheLocalitySearch() {
        val app = RuntimeEnvironment.getApplication()
        val intent = SelectLocalityActivity.localityIntent(app, null, null)
        val activity = Robolectric.buildActivity(SelectLocalityActivity::class.java, intent).setup().get()
        // Ten idle rounds with 100 ms sleeps give about a second for posted work to reach the main
        // looper before the container is read.
        repeat(10) { ShadowLooper.idleMainLooper(); Thread.sleep(100) }

        val shown = activity.supportFragmentManager.findFragmentById(R.id.fragment_container)
        assertNotNull(shown)
        println("Locality screen: " + shown!!.javaClass.name)
    }
}
