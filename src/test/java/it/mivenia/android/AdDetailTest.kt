package it.mivenia.android

import ad.listing.card.AdCardView
import android.content.Intent
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.BackendServer
import backend.Listings
import it.mivenia.android.ad.detail.presentation.AdDetailActivity
import it.mivenia.android.search.data.entity.Search
import org.junit.After
import org.junit.Assert.assertEquals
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
 * A listing's detail: the user taps a card of the search results, the app starts the ad detail
 * screen for that ad, and the screen shows the ad that it loads from the backend stand-in: its
 * price, address, description and agency.
 */
@RunWith(RobolectricTestRunner::class)
class AdDetailTest {

    @Before
    fun startBackend() = AppOnTheBackend.start()

    @After
    fun stopBackend() = BackendServer.stop()

    @Test
    fun tappedResultShowsItsDetail() {
        val app = RuntimeEnvironment.getApplication()
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("first_start", false).commit()
        // The search of StartTest: homes for sale in Athens (city 100).
        val search = Search().apply { filters = mapOf("luogo" to """{"type":"city","id":"100"}""", "contratto" to "V") }
        val intent = Intent(app, MainActivity::class.java).putExtra("search_args", search).putExtra("view_mode", 3)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        idle(30)

        // The first result card, and the data file's ad that it shows (by its price).
        val state = BackendServer.state!!
        val card = views(main.window.decorView).filterIsInstance<AdCardView>().first()
        val price = visibleTexts(card).first { it.startsWith("€") }
        val ad = state.data.ads.single { it.cityId == 100L && Listings(state).formatPrice(it.price) == price }

        // The user taps the card: the app starts the ad detail screen.
        card.getChildAt(0).performClick()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(AdDetailActivity::class.java.name, next?.component?.className)

        val detail = Robolectric.buildActivity(AdDetailActivity::class.java, next).setup().get()
        idle(30)
        val shown = visibleTexts(detail.window.decorView)
        println("Detail screen: $shown")
        assertTrue(shown.toString(), price in shown)
        assertTrue(shown.toString(), ad.address in shown)
        // The description and the agency come with the ad's detail, which the screen loads.
        assertTrue(shown.toString(), ad.description in shown)
        assertTrue(shown.toString(), shown.any { it.contains(state.data.agency(ad.agencyId)!!.name) })
    }

    private fun idle(times: Int) = repeat(times) { ShadowLooper.idleMainLooper(); Thread.sleep(100) }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private fun visibleTexts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
