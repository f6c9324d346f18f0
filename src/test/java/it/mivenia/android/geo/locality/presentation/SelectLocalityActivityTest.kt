package it.mivenia.android.geo.locality.presentation

import android.content.ComponentName
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.preference.PreferenceManager
import androidx.room.MultiInstanceInvalidationService
import backend.BackendServer
import it.mivenia.android.R
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The locality screen, opened as the results list opens it (no location yet), shows its search. */
@RunWith(RobolectricTestRunner::class)
class SelectLocalityActivityTest {

    @Before
    fun startBackend() {
        val app = RuntimeEnvironment.getApplication()
        app.applicationInfo.flags = app.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        val url = BackendServer.start()
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString("api_ws_base_url", url)
            .putString("ws_base_url", url)
            .putString("geo_sync_base_url", url)
            .putBoolean("first_start", false)
            .commit()
        val invalidation = Robolectric.setupService(MultiInstanceInvalidationService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, MultiInstanceInvalidationService::class.java),
            invalidation.onBind(Intent(app, MultiInstanceInvalidationService::class.java)),
        )
    }

    @After
    fun stopBackend() = BackendServer.stop()

    @Test
    fun opensOnTheLocalitySearch() {
        val app = RuntimeEnvironment.getApplication()
        val intent = SelectLocalityActivity.localityIntent(app, null, null)
        val activity = Robolectric.buildActivity(SelectLocalityActivity::class.java, intent).setup().get()
        repeat(10) { ShadowLooper.idleMainLooper(); Thread.sleep(100) }

        val shown = activity.supportFragmentManager.findFragmentById(R.id.fragment_container)
        assertNotNull(shown)
        println("Locality screen: " + shown!!.javaClass.name)
    }
}
