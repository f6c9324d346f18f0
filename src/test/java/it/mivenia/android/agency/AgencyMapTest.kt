/*
 * Checks that tapping the agency address in an ad's detail opens AgencyMapActivity on that agency.
 * A search intent with city filter 100 brings up MainActivity's results. The first laid-out card
 * whose price matches an ad of agency 501 is tapped, and the detail's single AdvertiserContactView
 * supplies the address to click. The map screen is then started with activity transitions, and its
 * visible texts and map fragment are checked.
 */
package it.mivenia.android.agency

import agency.ui.AgencyDescriptionFragment
import agency.ui.AgencyOverviewFragment
import agency.ui.ZenveTraFragment
import ad.listing.card.AdCardView
import android.app.Activity
import android.content.Intent
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import backend.BackendServer
import backend.Listings
import com.google.android.material.tabs.TabLayout
import contact.AdvertiserContactView
import court.AdContactInfo
import court.ScheduleDay
import it.mivenia.android.AppOnTheBackend
import it.mivenia.android.MainActivity
import it.mivenia.android.ad.detail.presentation.AdDetailActivity
import it.mivenia.android.agency.presentation.ObneVanActivity
import it.mivenia.android.agency.presentation.info.detail.ZenveTraDetailActivity
import it.mivenia.android.agency.presentation.map.AgencyMapActivity
import it.mivenia.android.search.data.entity.Search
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
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

/** The map of an agency, opened from the address of an ad's detail. */
@RunWith(RobolectricTestRunner::class)
class AgencyMapTest {

    @Before
    fun startBackend() {
        AppOnTheBackend.start()
        // commit() writes the flag synchronously before any activity is built, so MainActivity
        // already reads first_start as false.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putBoolean("first_start", false).commit()
    }

    @After
    fun stopBackend() = BackendServer.stop()

    @Test
    fun addressOfTheDetailOpensTheAgencyMap() {
        val agency = BackendServer.state!!.data.agency(501L)!!
        val advertiser = openDetailOfAnAdOf(501L)
        advertiser.binding.agencyAddress.performClick()
        // The address view's context is the detail activity, so that activity's shadow holds the
        // started intent; the cast fails if the view sits in another context.
        val next = shadowOf(advertiser.context as FragmentActivity).nextStartedActivity
        assertEquals(AgencyMapActivity::class.java.name, next?.component?.className)
        val map = slidingScreen(AgencyMapActivity::class.java, next!!)
        idle(10)
        // The title shows the address of the ad's agency, with its city.
        val texts = visibleTexts(map.window.decorView)
        // startsWith is used because the shown title carries the city after the address.
        assertTrue(texts.toString(), texts.any { it.startsWith(agency.address) })
        assertNotNull(map.supportFragmentManager.findFragmentById(it.mivenia.android.R.id.map_fragment_container))
    }

    /** Opens, from the results of homes for sale in Athens, the detail of the first ad of [agencyId]: its advertiser section. */
    private fun openDetailOfAnAdOf(agencyId: Long): AdvertiserContactView {
        val app = RuntimeEnvironment.getApplication()
        val state = BackendServer.state!!
        val search = Search().apply { filters = mapOf("luogo" to """{"type":"city","id":"100"}""", "contratto" to "V") }
        val intent = Intent(app, MainActivity::class.java).putExtra("search_args", search).putExtra("view_mode", 3)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        idle(30)
        // Only cards already in the view tree after 30 idle passes are searched; nothing is
        // scrolled.
        val cards = views(main.window.decorView).filterIsInstance<AdCardView>()
        val card = cards.firstOrNull { card ->
            val price = visibleTexts(card).firstOrNull { it.startsWith("€") }
            // A card matches when its first text starting with "€" equals the formatted price of
            // some ad of the agency with cityId 100 and contractId 1. A card with no such text
            // gives null, which never equals a formatted price.
            state.data.ads.any { it.agencyId == agencyId && it.cityId == 100L && it.contractId == 1L && Listings(state).formatPrice(it.price) == price }
        } ?: throw AssertionError("No card of agency $agencyId among ${cards.map { visibleTexts(it) }}")
        card.getChildAt(0).performClick()
        val next = shadowOf(main).nextStartedActivity
        val detail = Robolectric.buildActivity(AdDetailActivity::class.java, next).setup().get()
        idle(30)
        // single() requires exactly one advertiser section in the detail's window.
        return views(detail.window.decorView).filterIsInstance<AdvertiserContactView>().single()
    }

    /** Opens [screen] with [intent], with the sliding window transitions that its theme gives it. */
    private fun <T : Activity> slidingScreen(screen: Class<T>, intent: Intent): T {
        val controller = Robolectric.buildActivity(screen, intent)
        // requestFeature has to come before setup, which sets the content view, because Android
        // rejects feature requests once content is added.
        controller.get().window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
        return controller.setup().get()
    }

    private fun fragments(activity: FragmentActivity) =
        activity.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }

    /**
     * Each pass runs the main looper's pending tasks and then sleeps 100 ms, so idle(30) lasts at
     * least three seconds.
     */
    private fun idle(times: Int) = repeat(times) { ShadowLooper.idleMainLooper(); Thread.sleep(100) }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private fun visibleTexts(view: View): List<String> = when {
        // A view that is not VISIBLE hides its whole subtree, so its children are never read.
        view.visibility != View.VISIBLE -> emptyList()
        // Null and whitespace-only texts are dropped.
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
