package it.mivenia.android.app.presentation

import android.content.Intent
import android.os.Looper
import android.preference.PreferenceManager
import app.availability.NotAvailableReason
import backend.BackendServer
import it.mivenia.android.AppOnTheBackend
import it.mivenia.android.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import java.time.Duration

/**
 * The remote flags: a system-down or force-update flag set at the backend stand-in reaches the app
 * through its remote configuration, and at the app's next resume the app-not-available screen
 * opens for that reason (system down before force update); with neither flag the app goes on as
 * usual.
 */
@RunWith(RobolectricTestRunner::class)
class AppNotAvailableTest {

    @Before
    fun startBackend() {
        AppOnTheBackend.start()
        AppOnTheBackend.startProcessLifecycle()
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putBoolean("first_start", false).commit()
    }

    @After
    fun stopBackend() = BackendServer.stop()

    @Test
    fun flagsSetAtTheServerDecideTheNextResume() {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        // Neither flag: the app opens as usual.
        assertNull(reasonOf(app.nextStartedActivity))

        val flags = BackendServer.state!!.flags
        flags["force_update"] = true
        assertEquals(NotAvailableReason.FORCE_UPDATE, resumeAgain(main))

        flags["system_down"] = true
        assertEquals(NotAvailableReason.SYSTEM_DOWN, resumeAgain(main))

        flags["force_update"] = false
        flags["system_down"] = false
        assertNull(resumeAgain(main))
    }

    /** Leaves the app and comes back to it; the reason of the app-not-available screen it opened, if any. */
    private fun resumeAgain(main: ActivityController<MainActivity>): NotAvailableReason? {
        main.pause().stop()
        // The app counts as left once its last screen has been paused for a while.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        main.restart().start().resume()
        idle()
        return reasonOf(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    private fun reasonOf(intent: Intent?): NotAvailableReason? {
        var reason: NotAvailableReason? = null
        var next = intent
        // Other screens that the resume may start are passed over.
        while (next != null) {
            if (next.component?.className == AppNotAvailableActivity::class.java.name) {
                @Suppress("DEPRECATION")
                reason = next.getParcelableExtra("not_available_reason")
            }
            next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        }
        return reason
    }

    private fun idle() = repeat(10) { ShadowLooper.idleMainLooper(); Thread.sleep(100) }
}
