/*
 * Walks from a search's results to an ad's detail, then through the advertiser section's agency
 * row to ObneVanActivity, once for each of two agency ids, and checks each tab against the state
 * that BackendServer holds. Each screen is built by hand with Robolectric from the intent the
 * previous screen started, read through nextStartedActivity. Between steps, idle pumps the main
 * looper so loads can finish. The overview, description and ZenveTra tabs are checked in turn,
 * then the week screen and the map screen that they start. The results activity is built once and
 * reused for both agencies.
 */
package it.mivenia.android.agency

import agency.ui.AgencyDescriptionFragment
import agency.ui.AgencyOverviewFragment
import agency.ui.ZenveTraFragment
import ad.listing.card.AdAdapter
import ad.listing.card.AdCardView
import android.app.Activity
import android.content.Intent
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import backend.Listings
import com.google.android.material.appbar.MaterialToolbar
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

/**
 * The page of an agency, opened from the agency row of an ad's detail: it shows what the backend
 * stand-in tells of the agency (its name, its listings, its description), the list of its ads
 * under its name, its opening hours with their detail, and its map.
 */
@RunWith(RobolectricTestRunner::class)
class AgencyPageTest {

    /**
     * Before each test the app is started against BackendServer and first_start is committed as
     * false in the default shared preferences; commit writes synchronously, so the value is stored
     * before any activity is built.
     */
    @Before
    fun startBackend() {
        AppOnTheBackend.start()
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putBoolean("first_start", false).commit()
    }

    /**
     * Runs after each test, pairing the server stop with the start above.
     */
    @After
    fun stopBackend() = BackendServer.stop()

    @Test
    fun agencyRowOpensThePageOfTheAgencyWithItsHoursAndMap() {
        // The state is read directly to compute expected values; the !! throws if the server was
        // not started.
        val state = BackendServer.state!!
        val main = openResults()
        // Each agency repeats the whole walk, so both must have an ad among the results opened
        // above, or openDetailOfAnAdOf fails.
        for (agencyId in listOf(501L, 502L)) {
            val agency = state.data.agency(agencyId)!!
            val advertiser = openDetailOfAnAdOf(main, agencyId)
            advertiser.binding.agencyContainer.performClick()
            // The agency row's click starts its activity from the detail screen that hosts the
            // view, so the started intent is read from that activity's shadow.
            val next = shadowOf(advertiser.context as FragmentActivity).nextStartedActivity
            assertEquals(ObneVanActivity::class.java.name, next?.component?.className)

            // The page loads the agency and shows its overview: name and listings on line.
            val page = Robolectric.buildActivity(ObneVanActivity::class.java, next).setup().get()
            // Thirty rounds of idle give about three seconds for the agency to load before its
            // fragments are looked for.
            idle(30)
            // On failure the message lists every visible text of the page, showing what was
            // displayed instead.
            val overview = fragments(page).filterIsInstance<AgencyOverviewFragment>().singleOrNull()
                ?: throw AssertionError("No overview: ${visibleTexts(page.window.decorView)}")
            assertEquals(agency.name, overview.binding.agencyOverviewName.text.toString())
            // Only enabled ads of the agency are counted; the list check below uses the same rule.
            val listings = state.data.ads.count { it.agencyId == agencyId && it.enabled }
            // The count only has to appear somewhere in the text, so the wording around it is
            // free; for 4 listings, any text containing 4 passes.
            assertTrue(overview.binding.agencyOverviewRooms.text.toString(), overview.binding.agencyOverviewRooms.text.contains("$listings"))
            // The page lists the agency's ads that the stand-in holds, under the agency's name.
            val adsList = page.findViewById<RecyclerView>(it.mivenia.android.R.id.ad_list_view)
            // Prices are read from the adapter's ads, not from the views, so rows scrolled off
            // screen count too; a null price sorts first and breaks the equality.
            val shown = (0 until adsList.adapter!!.itemCount).map { (adsList.adapter as AdAdapter).getAdAt(it)?.price }
            val ofAgency = state.data.ads.filter { it.agencyId == agencyId && it.enabled }.map { Listings(state).formatPrice(it.price) }
            assertEquals(View.VISIBLE, adsList.visibility)
            // Both sides are sorted, so the list's order is not checked.
            assertEquals(ofAgency.sorted(), shown.sortedBy { it })
            assertEquals(agency.name, views(page.window.decorView).filterIsInstance<MaterialToolbar>().single().title.toString())
            val tabs = views(page.window.decorView).filterIsInstance<TabLayout>().single()
            // The tab indices 0, 1 and 2 used below depend on this order.
            assertEquals(listOf("Agency", "Description", "Opening hours"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

            // The description tab shows what the agency tells of itself.
            tabs.getTabAt(1)!!.select()
            // Selecting a tab adds its fragment asynchronously, hence the idle before looking the
            // fragment up.
            idle(10)
            val description = fragments(page).filterIsInstance<AgencyDescriptionFragment>().single()
            assertEquals(agency.description, description.binding.agencyDescriptionBody.text.toString())

            // The hours tab shows today's hours, and a tap opens the week's hours.
            tabs.getTabAt(2)!!.select()
            idle(10)
            val hours = fragments(page).filterIsInstance<ZenveTraFragment>().single()
            // dayOfWeek.value runs from 1 for Monday to 7 for Sunday, so subtracting one gives an
            // index from 0 to 6 into openingHours; a Wednesday gives 2.
            val today = LocalDate.ofInstant(Instant.now(), ZoneId.of("Europe/Athens")).dayOfWeek.value - 1
            // Each day's entries are joined by line breaks, with spaces put around the dash, so an
            // entry 9:00-13:00 is expected as 9:00 - 13:00.
            assertEquals(agency.openingHours!![today].joinToString("\n") { it.replace("-", " - ") }, hours.binding.zenveTraTime.text.toString())
            hours.binding.zenveTraContainer.performClick()
            val week = shadowOf(page).nextStartedActivity
            assertEquals(ZenveTraDetailActivity::class.java.name, week?.component?.className)
            // The week screen receives all seven days as parcelables under arg_agency_schedule,
            // labelled Monday to Sunday in that order.
            val days = week!!.getParcelableArrayListExtra<ScheduleDay>("arg_agency_schedule")!!
            assertEquals(listOf("Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"), days.map { it.label })
            val weekScreen = slidingScreen(ZenveTraDetailActivity::class.java, week)
            idle(5)
            val weekTexts = visibleTexts(weekScreen.window.decorView)
            val monday = agency.openingHours!![0].joinToString("\n") { it.replace("-", " - ") }
            // Today's row is labelled "Today".
            assertTrue(weekTexts.toString(), ("Monday" in weekTexts || today == 0) && monday in weekTexts)

            // The overview's location button opens the agency's map, at its address.
            tabs.getTabAt(0)!!.select()
            idle(5)
            // The overview fragment is looked up again after the tab switch instead of reusing the
            // earlier reference.
            fragments(page).filterIsInstance<AgencyOverviewFragment>().single().binding.agencyOverviewTypeButton.performClick()
            val mapIntent = shadowOf(page).nextStartedActivity
            assertEquals(AgencyMapActivity::class.java.name, mapIntent?.component?.className)
            // A delta of 0.0 asks for exactly the latitude that the backend holds for the agency.
            assertEquals(agency.latitude, (mapIntent!!.getParcelableExtra<AdContactInfo>("AgencyMapActivity.ObneVan"))!!.location!!.latitude, 0.0)
            val map = slidingScreen(AgencyMapActivity::class.java, mapIntent)
            idle(10)
            // The address must be one whole visible text, not part of a longer one.
            assertTrue(visibleTexts(map.window.decorView).toString(), agency.address in visibleTexts(map.window.decorView))
            // A map fragment must have been added to its container by the time the screen has
            // idled.
            assertNotNull(map.supportFragmentManager.findFragmentById(it.mivenia.android.R.id.map_fragment_container))
        }
    }

    /** Opens the results of homes for sale in Athens. */
    private fun openResults(): MainActivity {
        val app = RuntimeEnvironment.getApplication()
        // These filters match the ads sought in openDetailOfAnAdOf: city id 100, and contratto V,
        // which that method pairs with contractId 1.
        val search = Search().apply { filters = mapOf("luogo" to """{"type":"city","id":"100"}""", "contratto" to "V") }
        val intent = Intent(app, MainActivity::class.java).putExtra("search_args", search).putExtra("view_mode", 3)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // Idling lets the results load, so the cards exist before one is searched for.
        idle(30)
        return main
    }

    /** Opens, from the results in [main], the detail of the first ad of [agencyId]: its advertiser section. */
    private fun openDetailOfAnAdOf(main: MainActivity, agencyId: Long): AdvertiserContactView {
        val state = BackendServer.state!!
        val cards = views(main.window.decorView).filterIsInstance<AdCardView>()
        // A card is matched to the agency by price: its first visible text starting with € must
        // equal the formatted price of one of the agency's ads in city 100 with contractId 1.
        val card = cards.firstOrNull { card ->
            val price = visibleTexts(card).firstOrNull { it.startsWith("€") }
            state.data.ads.any { it.agencyId == agencyId && it.cityId == 100L && it.contractId == 1L && Listings(state).formatPrice(it.price) == price }
        } ?: throw AssertionError("No card of agency $agencyId among ${cards.map { visibleTexts(it) }}")
        // The click goes to the card's first child, and the detail intent it starts is read from
        // the results activity.
        card.getChildAt(0).performClick()
        val next = shadowOf(main).nextStartedActivity
        val detail = Robolectric.buildActivity(AdDetailActivity::class.java, next).setup().get()
        idle(30)
        // single() fails if the detail shows no advertiser section or more than one.
        return views(detail.window.decorView).filterIsInstance<AdvertiserContactView>().single()
    }

    /** Opens [screen] with [intent], with the sliding window transitions that its theme gives it. */
    private fun <T : Activity> slidingScreen(screen: Class<T>, intent: Intent): T {
        // get() returns the activity before it is created, and requestFeature has to run before
        // setup, because Android refuses window features once the content view is set.
        val controller = Robolectric.buildActivity(screen, intent)
        controller.get().window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
        return controller.setup().get()
    }

    /**
     * Collects the top-level fragments and their direct children only; deeper levels are not
     * searched.
     */
    private fun fragments(activity: FragmentActivity) =
        activity.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }

    /**
     * Each round runs the main looper's pending tasks, then sleeps 100 ms so background work can
     * post its results; 30 rounds take about three seconds.
     */
    private fun idle(times: Int) = repeat(times) { ShadowLooper.idleMainLooper(); Thread.sleep(100) }

    /**
     * Lists the view and every descendant depth first, parent before children, whether visible or
     * not.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /**
     * Collects the non-blank texts of shown views in layout order; a view that is not VISIBLE
     * hides its whole subtree, and views that are neither text nor group give nothing.
     */
    private fun visibleTexts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
