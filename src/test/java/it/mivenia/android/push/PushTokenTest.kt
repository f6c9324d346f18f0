package it.mivenia.android.push

import android.preference.PreferenceManager
import androidx.work.WorkInfo
import app.common.util.AppInitializer
import backend.BackendServer
import gr.spitogatos.android.SpitogatosApplication
import it.mivenia.android.AppOnTheBackend
import it.mivenia.android.mobileservices.push.google.FcmService
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The device's push token: a new token that the push service hands to FcmService reaches the
 * backend stand-in's auth/v1/device-token for the signed-in user, and the logout removes it there
 * (DeleteTokenWorker, once nobody is signed in).
 */
@RunWith(RobolectricTestRunner::class)
class PushTokenTest {

    @Before
    fun startBackend() {
        org.robolectric.shadows.ShadowLog.stream = System.out
        AppOnTheBackend.start()
        AppOnTheBackend.startWorkManager()
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putBoolean("first_start", false).commit()
    }

    @After
    fun stopBackend() = BackendServer.stop()

    @Test
    fun newTokenReachesTheBackendAndTheLogoutDeletesIt() {
        val app = RuntimeEnvironment.getApplication() as SpitogatosApplication
        AppOnTheBackend.signIn()

        Robolectric.setupService(FcmService::class.java).onNewToken("device-token-1")
        assertEquals("user-0001", BackendServer.state!!.deviceTokens["device-token-1"])

        // The logout that the app runs when the session can't be renewed.
        runBlocking { AppInitializer(app, 0).run() }
        val removal = AppOnTheBackend.awaitWork("delete_token")

        assertEquals(removal.toString(), WorkInfo.State.SUCCEEDED, removal.state)
        assertTrue(BackendServer.state!!.deviceTokens.toString(), BackendServer.state!!.deviceTokens.isEmpty())
    }
}
