/*
 * Drives FcmService with RemoteMessage data built in the test and checks what the
 * NotificationManager shadow holds afterwards. One test checks that each posted notification names
 * a channel that exists. The other turns a posted notification's content intent into a
 * LaunchActivity start, follows it to MainActivity, and compares the result count shown there with
 * a count taken from BackendServer's data. Both rely on the @Before order: BackendServer started
 * through AppOnTheBackend and first_start cleared before any activity or service is created.
 */
package it.mivenia.android.push

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.BackendServer
import backend.SavedSearch
import com.google.gson.JsonParser
import com.google.firebase.messaging.RemoteMessage
import it.mivenia.android.AppOnTheBackend
import it.mivenia.android.LaunchActivity
import it.mivenia.android.MainActivity
import it.mivenia.android.mobileservices.push.google.FcmService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/**
 * A push about a saved search: FcmService posts its notification and the group's summary to the
 * notification channel that the app made when it started, so that Android 8 and later show them.
 */
@RunWith(RobolectricTestRunner::class)
class SearchPushTest {

    @Before
    fun startBackend() {
        // Robolectric's log output goes to the console, so the app's log lines appear in the test
        // output.
        org.robolectric.shadows.ShadowLog.stream = System.out
        AppOnTheBackend.start()
        // commit() writes synchronously, so the value is in place before the activity or service
        // built next reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putBoolean("first_start", false).commit()
    }

    @After
    fun stopBackend() = BackendServer.stop()

    @Test
    fun searchPushIsPostedToTheAppsChannel() {
        // The NotificationManager the app posts to; its shadow records every notification posted.
        val manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
        // The push carries data only: the text checked below, an s value and a push_id.
        val message = RemoteMessage.Builder("sender@fcm.example")
            .setData(mapOf("message" to "3 new homes in Athens", "s" to "[42,x,1700000000]", "push_id" to "push-1"))
            .build()

        Robolectric.setupService(FcmService::class.java).onMessageReceived(message)
        // Ten rounds of main-looper idling, each followed by a 100 ms sleep, about one second in
        // all, for work that posting queues before the check.
        repeat(10) { ShadowLooper.idleMainLooper(); Thread.sleep(100) }

        val posted = shadowOf(manager).allNotifications
        // Exactly two are expected, so both a third post and a missing summary fail here.
        assertEquals(posted.toString(), 2, posted.size)
        for (notification in posted) {
            // getNotificationChannel returns null for an id no channel was made with, so a
            // notification posted to a missing channel fails here; its channel id is the failure
            // message.
            assertNotNull(notification.channelId, manager.getNotificationChannel(notification.channelId))
        }
        // any is used because the check does not require both notifications to carry the text.
        assertTrue(posted.any { it.extras.getCharSequence(Notification.EXTRA_TEXT) == "3 new homes in Athens" })
    }

    /**
     * A tap on a saved search's notification opens the search's results: from a closed app, the
     * app starts with them; from an open app, the main screen shows them in place.
     */
    @Test
    fun tappingASavedSearchPushOpensItsResults() {
        AppOnTheBackend.signIn()
        val backend = BackendServer.state!!
        // City 102 with contract V, and city 200 with contract A, go into the saved search's
        // params as fkComune and contratto.
        val glyfada = saveSearch("Homes in Glyfada", "102", "V")
        val thessaloniki = saveSearch("Rentals in Thessaloniki", "200", "A")

        // The tap's intent goes to buildActivity, the path of an app that was not running.
        val main = Robolectric.buildActivity(MainActivity::class.java, tap(glyfada, "2 new homes in Glyfada")).setup()
        idle(30)
        // The expected count pairs V with contract id 1 and G_RE with category id 1; if three such
        // ads exist in city 102, the screen must show the text "3 results".
        val glyfadaAds = backend.data.ads.count { it.cityId == 102L && it.contractId == 1L && it.categoryId == 1L }
        // visibleTexts is computed twice: once as the failure message, once for the check.
        assertTrue(visibleTexts(main.get().window.decorView).toString(), "$glyfadaAds results" in visibleTexts(main.get().window.decorView))

        // newIntent hands the second tap to the running activity, the path of an app that is
        // already open, instead of creating a second one.
        main.newIntent(tap(thessaloniki, "3 new rentals in Thessaloniki"))
        idle(30)
        // Here contract A is matched with contract id 2.
        val rentals = backend.data.ads.count { it.cityId == 200L && it.contractId == 2L && it.categoryId == 1L }
        assertTrue(visibleTexts(main.get().window.decorView).toString(), "$rentals results" in visibleTexts(main.get().window.decorView))
        // Passes both when no dialog was ever shown and when the latest one is closed.
        assertFalse(ShadowDialog.getLatestDialog()?.isShowing == true)
    }

    /** A search of homes (G_RE) of [city] and [contract] that the signed-in user saved on the stand-in: its id. */
    private fun saveSearch(name: String, city: String, contract: String): Long {
        // The !! fails the test if BackendServer was not started.
        val backend = BackendServer.state!!
        // The same id is the map key, the SavedSearch's id and the first element of the push's s
        // value in tap.
        val id = backend.nextId()
        // name, city and contract are pasted into the JSON text unescaped, so they must hold no
        // quote marks.
        val body = JsonParser.parseString("""{"name":"$name","params":{"fkComune":"$city","categoria":"G_RE","contratto":"$contract"}}""")
        // Stored under user-0001, the same user id under which PushTokenTest finds a signed-in
        // user's token.
        backend.savedSearches[id] = SavedSearch(id, "user-0001", body.asJsonObject, backend.now(), backend.now())
        return id
    }

    /**
     * Posts the push of the saved search [searchId] with [message] and taps its notification: the
     * intent with which the launch screen then starts the main screen.
     */
    private fun tap(searchId: Long, message: String): Intent {
        val manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
        // s starts with the saved search's id, followed by the same two values as in the first
        // test.
        val push = RemoteMessage.Builder("sender@fcm.example")
            .setData(mapOf("message" to message, "s" to "[$searchId,x,1700000000]", "push_id" to "push-$searchId"))
            .build()
        // Each push goes through a freshly set-up FcmService.
        Robolectric.setupService(FcmService::class.java).onMessageReceived(push)
        idle(10)
        // last: if an earlier push carried the same text, the newest notification is the one
        // tapped.
        val notification = shadowOf(manager).allNotifications.last { it.extras.getCharSequence(Notification.EXTRA_TEXT) == message }
        // The content intent's saved intent starts LaunchActivity as a tap on the notification
        // would.
        val launch = Robolectric.buildActivity(LaunchActivity::class.java, shadowOf(notification.contentIntent).savedIntent).setup().get()
        // Robolectric does not start this activity itself; the intent is returned so the test can
        // build MainActivity from it.
        val next = shadowOf(launch).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        return next
    }

    /**
     * Each round runs the main looper's due tasks, then sleeps 100 ms, so idle(30) waits about
     * three seconds.
     */
    private fun idle(times: Int) = repeat(times) { ShadowLooper.idleMainLooper(); Thread.sleep(100) }

    /**
     * Collects the non-blank texts of TextViews depth-first, parent before children.
     */
    private fun visibleTexts(view: View): List<String> = when {
        // Recursion stops at a view that is not VISIBLE, so the texts of its whole subtree are
        // left out even when a child is VISIBLE itself.
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
