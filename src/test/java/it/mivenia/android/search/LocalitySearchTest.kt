package it.mivenia.android.search

import it.mivenia.android.search.SearchScreens.find
import it.mivenia.android.search.SearchScreens.fragments
import it.mivenia.android.search.SearchScreens.visibleTexts
import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.locality.search.LocalitySearchFragment
import app.logging.AppLogger
import app.logging.LogTree
import backend.BackendServer
import it.mivenia.android.AppOnTheBackend
import it.mivenia.android.MainActivity
import it.mivenia.android.filters.presentation.FiltersActivity
import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.geo.locality.presentation.SelectLocalityActivity
import it.mivenia.android.search.data.entity.Search
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import search.results2.SearchResultsFragment
import zone.SelectLocalityFragment
import zonelist.ZoneListFragment
import androidx.recyclerview.widget.RecyclerView
import it.mivenia.android.core.R

/**
 * The locality search of a new user, opened from the home search box and from a search's results:
 * typing a city finds it, its row opens the choice of its zones, and the confirmed place goes on
 * into the search.
 */
@RunWith(RobolectricTestRunner::class)
class LocalitySearchTest {

    private val failures = ArrayList<String>()

    @Before
    fun startBackend() {
        AppOnTheBackend.start()
        // The app's errors go to the log, as a debuggable build's do.
        AppLogger.trees.add(LogTree(1, true))
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putBoolean("first_start", false).commit()
    }

    @After
    fun stopBackend() = BackendServer.stop()

    @Test
    fun typingACityFindsItAndOpensItsZones() {
        val app = RuntimeEnvironment.getApplication()

        // From the home search box (no location yet): the typed city is found, its row opens the
        // choice of its zones, and the confirmed place opens the filters of a new search on it,
        // whose search button opens the results of the city.
        val home = Robolectric.buildActivity(SelectLocalityActivity::class.java, SelectLocalityActivity.localityIntent(app, null, null))
            .setup().get()
        idle(10)
        typeAndChooseAthens(home)
        val filtersIntent = shadowOf(home).nextStartedActivity
        println("From home: finishing ${home.isFinishing}, started ${filtersIntent?.component?.className}")
        check("home started", FiltersActivity::class.java.name, filtersIntent?.component?.className)
        check("home location", "100", filtersIntent?.getParcelableExtra<Location>("location_args")?.id)
        check("home finishing", true, home.isFinishing)
        val screen = Robolectric.buildActivity(FiltersActivity::class.java, filtersIntent)
        screen.get().window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
        val filtersScreen = screen.setup().get()
        idle(10)
        filtersScreen.binding.searchButton.performClick()
        idle(20)
        val resultsIntent = shadowOf(filtersScreen).nextStartedActivity
        val newSearch = resultsIntent?.getParcelableExtra<Search>("search_args")
        println("Filters' search: started ${resultsIntent?.component?.className} ${newSearch?.filters}")
        check("filters started", MainActivity::class.java.name, resultsIntent?.component?.className)
        check("new search's place", true, newSearch?.filters?.get("luogo")?.toString()?.contains("\"id\":\"100\"") == true)

        // From the results of a search of the city: its search box opens the locality screen on
        // the city, where the typed city opens its zones the same way.
        val search = Search().apply { filters = mapOf("luogo" to """{"type":"city","id":"100"}""", "contratto" to "V") }
        val main = Robolectric.buildActivity(MainActivity::class.java,
            Intent(app, MainActivity::class.java).putExtra("search_args", search).putExtra("view_mode", 3)).setup().get()
        idle(30)
        val results = fragments(main.supportFragmentManager.fragments).filterIsInstance<SearchResultsFragment>().single()
        val cityAds = results.viewModel.currentList.ads.mapNotNull { it.ad.listingId }
        results.binding.filterButton.performClick()
        idle(10)
        val started = shadowOf(main).nextStartedActivityForResult
        check("results started", SelectLocalityActivity::class.java.name, started?.intent?.component?.className)
        val locality = Robolectric.buildActivity(SelectLocalityActivity::class.java, started.intent).setup().get()
        idle(20)
        typeAndChooseAthens(locality, "Kolonaki")
        val shadow = shadowOf(locality)
        println("From the results: result ${shadow.resultCode} ${shadow.resultIntent?.getParcelableExtra<Location>("location_args")?.id}")
        check("results' locality result", Activity.RESULT_OK, shadow.resultCode)
        check("results' locality place", "100", shadow.resultIntent?.getParcelableExtra<Location>("location_args")?.id)
        check("results' locality zones", listOf("1000"), shadow.resultIntent?.getParcelableExtra<Location>("location_args")?.zones?.toList())
        // Back on the results, the chosen zone's search lists the city's ads of that zone alone.
        shadowOf(main).receiveResult(started.intent, shadow.resultCode, shadow.resultIntent)
        idle(30)
        val zoneOf = BackendServer.state!!.data.ads.associate { it.id.toString() to it.zoneId }
        val shown = fragments(main.supportFragmentManager.fragments).filterIsInstance<SearchResultsFragment>().single()
            .viewModel.currentList.ads.mapNotNull { it.ad.listingId }
        println("Results of the city: $cityAds, of Kolonaki: $shown")
        check("zone's ads", cityAds.filter { zoneOf[it] == 1000L }.sorted(), shown.sorted())
        check("zone has ads", true, shown.isNotEmpty())
        assertEquals(emptyList<String>(), failures)
    }

    @Test
    fun clearingTheZoneScreensQueryKeepsTheScreensOtherWork() {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(SelectLocalityActivity::class.java, SelectLocalityActivity.localityIntent(app, null, null))
            .setup().get()
        idle(10)
        val search = fragments(activity.supportFragmentManager.fragments).filterIsInstance<LocalitySearchFragment>().first()
        search.binding.layoutSearchInput.etSearch.setText("Athens")
        idle(20)
        click(search.binding.localitySearchesView, "Athens")
        idle(20)
        val zones = fragments(activity.supportFragmentManager.fragments).filterIsInstance<SelectLocalityFragment>().single()
        // Work that another view of the screen has posted still runs after the query is cleared.
        var ran = false
        zones.requireView().post { ran = true }
        zones.binding.searchView.views.searchInput.setText("")
        idle(2)
        check("posted work ran", true, ran)
        assertEquals(emptyList<String>(), failures)
    }

    /**
     * Types "Athens" in the locality search of [activity], picks the city, taps the row of [zone]
     * in its zone list if one is given, then confirms the zone screen.
     */
    private fun typeAndChooseAthens(activity: FragmentActivity, zone: String? = null) {
        val search = fragments(activity.supportFragmentManager.fragments).filterIsInstance<LocalitySearchFragment>().first()
        search.binding.layoutSearchInput.etSearch.setText("Athens")
        idle(20)
        val found = visibleTexts(search.binding.localitySearchesView)
        println("Found for Athens: $found")
        // The city, and the province of the same name with its country.
        check("found", listOf("Athens", "Athens • GR"), found)
        click(search.binding.localitySearchesView, "Athens")
        idle(20)
        val zones = fragments(activity.supportFragmentManager.fragments).filterIsInstance<SelectLocalityFragment>().single()
        ShadowLog.stream = System.out
        val errors = ShadowDialog.getShownDialogs().filter { it !is ProgressDialog && it.isShowing }.map { visibleTexts(it.window!!.decorView) }
        println("Zones of Athens: " + visibleTexts(zones.requireView()) + ", dialogs " + errors)
        ShadowLog.stream = null
        check("zone screen's error dialogs", emptyList<List<String>>(), errors)
        check("zone screen's logged errors", emptyList<String>(), ShadowLog.getLogsForTag("ZoneViewModel").map { "${it.msg}: ${it.throwable}" })
        check("zone screen's city", "Athens", zones.binding.searchView.getText()?.toString())
        if (zone != null) {
            val list = fragments(zones.childFragmentManager.fragments).filterIsInstance<ZoneListFragment>().single()
                .requireView().findViewById<RecyclerView>(R.id.content_view)
            val rows = visibleTexts(list)
            println("Zone list ${list.width}x${list.height}, ${list.adapter?.itemCount} items: $rows")
            check("zone list shows $zone", true, zone in rows)
            click(list, zone)
            idle(20)
            println("Selected zones: ${zones.viewModel.getSelectedGroups().map { it.name }}")
        }
        (zones.binding.toolbarContent.contentView as View).performClick()
        idle(20)
    }

    private fun <T> check(what: String, expected: T, actual: T) {
        if (expected != actual) failures.add("$what: expected $expected, was $actual")
    }

    /** Clicks the clickable view that shows [text] exactly, or holds the text view that shows it. */
    private fun click(root: View, text: String) {
        val label = find(root) { it is TextView && it.text?.toString() == text && it.isShown }
        if (label == null) {
            failures.add("no '$text' shown in ${visibleTexts(root)}")
            return
        }
        var view: View = label
        while (!view.isClickable && view.parent is View) view = view.parent as View
        view.performClick()
    }

    /** Lets the main looper run, with its clock moving on, so that the typing's debounce passes. */
    private fun idle(times: Int) = repeat(times) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(100) }
}
