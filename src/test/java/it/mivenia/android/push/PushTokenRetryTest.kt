package it.mivenia.android.push

import android.preference.PreferenceManager
import backend.BackendServer
import backend.BackendState
import it.mivenia.android.AppOnTheBackend
import it.mivenia.android.mobileservices.push.google.FcmService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.URI

/**
 * A push token that failed to reach the backend is sent again when the push service hands it
 * again: the failed send clears the token stored for it, so it isn't taken for the one sent last.
 */
@RunWith(RobolectricTestRunner::class)
class PushTokenRetryTest {

    @Before
    fun startBackend() {
        AppOnTheBackend.start()
        AppOnTheBackend.startWorkManager()
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putBoolean("first_start", false).commit()
    }

    @After
    fun stopBackend() = BackendServer.stop()

    @Test
    fun aTokenThatFailedToReachTheBackendIsSentAgain() {
        val port = URI(BackendServer.baseUrl!!).port
        val service = Robolectric.setupService(FcmService::class.java)
        BackendServer.stop()

        // The backend can't be reached.
        service.onNewToken("device-token-2")
        BackendServer.start(port)
        service.onNewToken("device-token-2")

        assertEquals(BackendState.GUEST, BackendServer.state!!.deviceTokens["device-token-2"])
    }
}
