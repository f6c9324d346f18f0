package it.mivenia.android.push

import android.app.Notification
import android.app.NotificationManager
import android.preference.PreferenceManager
import backend.BackendServer
import com.google.firebase.messaging.RemoteMessage
import it.mivenia.android.AppOnTheBackend
import it.mivenia.android.mobileservices.push.google.FcmService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * A push about a saved search: FcmService posts its notification and the group's summary to the
 * notification channel that the app made when it started, so that Android 8 and later show them.
 */
@RunWith(RobolectricTestRunner::class)
class SearchPushTest {

    @Before
    fun startBackend() {
        org.robolectric.shadows.ShadowLog.stream = System.out
        AppOnTheBackend.start()
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putBoolean("first_start", false).commit()
    }

    @After
    fun stopBackend() = BackendServer.stop()

    @Test
    fun searchPushIsPostedToTheAppsChannel() {
        val manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
        val message = RemoteMessage.Builder("sender@fcm.example")
            .setData(mapOf("message" to "3 new homes in Athens", "s" to "[42,x,1700000000]", "push_id" to "push-1"))
            .build()

        Robolectric.setupService(FcmService::class.java).onMessageReceived(message)
        repeat(10) { ShadowLooper.idleMainLooper(); Thread.sleep(100) }

        val posted = shadowOf(manager).allNotifications
        assertEquals(posted.toString(), 2, posted.size)
        for (notification in posted) {
            assertNotNull(notification.channelId, manager.getNotificationChannel(notification.channelId))
        }
        assertTrue(posted.any { it.extras.getCharSequence(Notification.EXTRA_TEXT) == "3 new homes in Athens" })
    }
}
