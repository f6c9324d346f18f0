package it.mivenia.android

import ad.listing.card.AdCardView
import android.content.Intent
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import backend.Listings
import contact.AdvertiserContactView
import it.mivenia.android.ad.detail.presentation.AdDetailActivity
import it.mivenia.android.messaging.thread.presentation.MessagingThreadDetailSlidingActivity
import it.mivenia.android.search.data.entity.Search
import messaging2.MessagingThread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
 * Writing to the advertiser from an ad's detail: a signed-in user opens the listing that the demo
 * user already talks about with its agency (thread-1 of the data file, ad 1001) and presses the
 * message button of the advertiser section; the app loads that thread and opens it.
 */
@RunWith(RobolectricTestRunner::class)
class AdDetailMessageTest {

    @Before fun startBackend() = AppOnTheBackend.start()
    @After fun stopBackend() = BackendServer.stop()

    @Test
    fun messageButtonOpensTheListingsThread() {
        val app = RuntimeEnvironment.getApplication()
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("first_start", false).commit()
        // Signs in through the email login.
        AppOnTheBackend.signIn()

        // The search of AdDetailTest, scrolled to the card of the ad of the demo user's thread-1.
        val state = BackendServer.state!!
        val thread = state.threads.values.single { it.id == "thread-1" }
        val price = Listings(state).formatPrice(state.data.ad(thread.adId!!)!!.price)
        val search = Search().apply { filters = mapOf("luogo" to """{"type":"city","id":"100"}""", "contratto" to "V") }
        val intent = Intent(app, MainActivity::class.java).putExtra("search_args", search).putExtra("view_mode", 3)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        idle(30)
        val list = views(main.window.decorView).filterIsInstance<RecyclerView>().first { it.adapter?.itemCount ?: 0 > 1 }
        val card = (0 until list.adapter!!.itemCount).firstNotNullOf { position ->
            list.scrollToPosition(position); idle(2)
            views(list).filterIsInstance<AdCardView>().firstOrNull { price in texts(it) }
        }
        card.getChildAt(0).performClick()
        val detail = Robolectric.buildActivity(AdDetailActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        idle(30)

        // The message button of the advertiser section.
        val section = views(detail.window.decorView).filterIsInstance<AdvertiserContactView>().first()
        section.binding.actionButtons.findViewById<View>(R.id.ad_detail_contact_message_button)!!.performClick()
        idle(30)
        val next = shadowOf(detail).nextStartedActivity
        assertEquals(MessagingThreadDetailSlidingActivity::class.java.name, next?.component?.className)
        @Suppress("DEPRECATION") assertEquals(thread.id, next!!.getParcelableExtra<MessagingThread>("arg_thread")?.id)
        // The wait for the thread is over: the progress dialog is gone.
        assertFalse(ShadowDialog.getLatestDialog()?.isShowing == true)
    }

    private fun idle(times: Int) = repeat(times) { ShadowLooper.idleMainLooper(); Thread.sleep(100) }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private fun texts(view: View): List<String> = views(view).filterIsInstance<TextView>().map { it.text.toString() }
}
