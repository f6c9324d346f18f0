/*
 * Robolectric tests that open MainActivity on a search for city 100 with "contratto" V and open
 * PickerActivity from the results' "Sort" chip. They pick an order and hand the picker's result
 * back to MainActivity. They then check the order's sourceId and compare the ids listed by the
 * results' AdAdapter with BackendServer's ads sorted the same way. The picker is not started on
 * its own: each test builds it from the intent that MainActivity recorded and returns its result
 * with receiveResult, so these steps must run in this order. The first test confirms through
 * PickerFragment's view model; the second taps Compose nodes through SearchScreens and also checks
 * the error log.
 */
package it.mivenia.android.search

import android.app.Activity
import android.content.Intent
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.fragment.app.Fragment
import ad.listing.card.AdAdapter
import app.parcel5.SearchDraw
import backend.BackendServer
import backend.Geo
import backend.Listings
import com.google.android.material.bottomsheet.BottomSheetBehavior
import it.mivenia.android.AppOnTheBackend
import it.mivenia.android.MainActivity
import it.mivenia.android.ad.collection.presentation.AdListView
import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.geo.locality.domain.model.LocationBuilder
import it.mivenia.android.mobileservices.maps.model.LatLng
import it.mivenia.android.search.data.entity.Search
import it.mivenia.android.widget.picker.PickerActivity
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
import picker.PickerFragment
import search.results2.SearchResultsFragment

/**
 * The results of a search, ordered by the choice of the sort picker that their "Sort" chip opens.
 */
@RunWith(RobolectricTestRunner::class)
class SearchSortTest {

    /**
     * commit stores the flag synchronously, before openResults builds MainActivity.
     */
    @Before
    fun startBackend() {
        AppOnTheBackend.start()
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putBoolean("first_start", false).commit()
    }

    @After
    fun stopBackend() = BackendServer.stop()

    @Test
    fun theSortChoiceOrdersTheResults() {
        val main = openResults(mapOf("luogo" to """{"type":"city","id":"100"}""", "contratto" to "V"))
        // The "Sort" chip of the filter bar opens the picker of the orders.
        click(main.window.decorView, "Sort")
        idle(20)
        // This takes the intent that MainActivity started for a result. The same intent is passed
        // to receiveResult below, which matches the result to that request.
        val started = shadowOf(main).nextStartedActivityForResult
        assertEquals(PickerActivity::class.java.name, started.intent.component?.className)
        // The picker is only built here, not set up. requestFeature has to run before the window's
        // content is set, so it goes between buildActivity and setup.
        val pickerScreen = Robolectric.buildActivity(PickerActivity::class.java, started.intent)
        // The screen checks for window transitions before its window has read its theme.
        pickerScreen.get().window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
        val picker = pickerScreen.setup().get()
        idle(10)
        // single fails if the picker shows no PickerFragment or more than one.
        val pickerFragment = picker.supportFragmentManager.fragments.filterIsInstance<PickerFragment>().single()
        // The choices are read from the view model's state rather than from the screen, so their
        // labels can be matched exactly.
        val choices = pickerFragment.viewModel.uiState.value.firstPickerState.items
        println("Sort choices: " + choices.map { it.value })
        // The confirm button hands the picked choice to the view model, which ends the picker.
        pickerFragment.viewModel.confirmSelection(choices.single { it.value == "Price: lowest first" }, null)
        idle(10)
        // isFinishing shows that the confirmation made the picker call finish.
        assertTrue(picker.isFinishing)
        // The picker's result code and intent are delivered to MainActivity as if the picker had
        // returned.
        shadowOf(main).receiveResult(started.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        idle(30)

        // The list holds the stand-in's ads of the search from the cheapest up.
        val state = BackendServer.state!!
        // Ties on price are ordered by id, which fixes a single expected order. For example, two
        // ads priced 100000 with ids 7 and 3 are expected as 3, then 7.
        val expected = state.data.ads.filter { it.cityId == 100L && it.contractId == 1L }
            .sortedWith(compareBy({ it.price }, { it.id })).map { it.id.toString() }
        val results = fragments(main.supportFragmentManager.fragments).filterIsInstance<SearchResultsFragment>().single()
        val adapter = (find(results.requireView()) { it is AdListView } as AdListView).adsView.adapter as AdAdapter
        // Rows for which getAdAt gives null are skipped, so only ads are compared.
        val listed = (0 until adapter.itemCount).mapNotNull { adapter.getAdAt(it)?.ad?.listingId }
        println("Listed after the sort: $listed; expected $expected")
        // The search's sourceId carries the chosen order. The list itself is checked next, in
        // order.
        assertEquals("OF4", results.viewModel.currentSearch.sourceId)
        assertEquals(expected, listed)
    }

    @Test
    fun tappedSortChoicesOrderTheResults() {
        // The tree is added before MainActivity starts, so the errors of the whole run reach
        // ShadowLog, which loggedErrors reads at the end.
        app.logging.AppLogger.trees.add(app.logging.LogTree(1, true))
        val main = openResults(mapOf("luogo" to """{"type":"city","id":"100"}""", "contratto" to "V"))
        // This is read once, because both picks order the same set of ads.
        val cityAds = BackendServer.state!!.data.ads.filter { it.cityId == 100L && it.contractId == 1L }
        // A tapped choice, confirmed, orders the results by it.
        pickSort(main, "Price: highest first")
        assertEquals("OF1", listed(main).first)
        // Negating the price sorts from the highest down, while ties stay ascending by id.
        assertEquals(cityAds.sortedWith(compareBy({ -it.price }, { it.id })).map { it.id.toString() }, listed(main).second)
        // The picker opens on that order; of two choices tapped in turn, the last one is confirmed.
        pickSort(main, "Surface: largest first", "Price: lowest first")
        assertEquals("OF4", listed(main).first)
        // This second pick reverses the order of the first, so a picker that kept the earlier
        // choice would fail here.
        assertEquals(cityAds.sortedWith(compareBy({ it.price }, { it.id })).map { it.id.toString() }, listed(main).second)
        // No error on the way (the analytics' missing measurement service aside).
        assertEquals(emptyList<String>(), SearchScreens.loggedErrors().filterNot { it.startsWith("FA:") })
    }

    /** Opens the sort picker from the "Sort" chip, taps [choices] in turn and confirms. */
    private fun pickSort(main: MainActivity, vararg choices: String) {
        // This follows the same steps as theSortChoiceOrdersTheResults, with taps in place of the
        // view model call.
        click(main.window.decorView, "Sort")
        idle(20)
        val started = shadowOf(main).nextStartedActivityForResult
        val pickerScreen = Robolectric.buildActivity(PickerActivity::class.java, started.intent)
        pickerScreen.get().window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
        val picker = pickerScreen.setup().get()
        idle(10)
        // Ten 16 ms frames give Compose time to lay out the picker before its nodes are read.
        SearchScreens.frames(10)
        println("Sort picker: " + SearchScreens.composeNodes(picker.window.decorView).map(SearchScreens::texts))
        // Each tap fails with an AssertionError, listing the nodes' texts, if no clickable node
        // shows that choice.
        choices.forEach { SearchScreens.composeTap(picker.window.decorView, it) }
        SearchScreens.composeTap(picker.window.decorView, "Confirm")
        idle(10)
        assertTrue(picker.isFinishing)
        // Only an OK result carries the choice back to the results.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        shadowOf(main).receiveResult(started.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        idle(30)
    }

    /** The order of the results and the ids of the ads that they list. */
    private fun listed(main: MainActivity): Pair<String?, List<String>> {
        val results = fragments(main.supportFragmentManager.fragments).filterIsInstance<SearchResultsFragment>().single()
        val adapter = (find(results.requireView()) { it is AdListView } as AdListView).adsView.adapter as AdAdapter
        // The first value is the search's sourceId; the second holds the listing ids in adapter
        // order, with null rows dropped.
        return results.viewModel.currentSearch.sourceId to (0 until adapter.itemCount).mapNotNull { adapter.getAdAt(it)?.ad?.listingId }
    }

    private fun openResults(filters: Map<String, String>): MainActivity {
        val app = RuntimeEnvironment.getApplication()
        val search = Search().apply { this.filters = filters }
        val intent = Intent(app, MainActivity::class.java).putExtra("search_args", search).putExtra("view_mode", 3)
        // setup takes MainActivity through create, start and resume. The idle rounds let the first
        // results arrive.
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        idle(30)
        return main
    }

    /** Clicks the clickable view that shows [text], or holds the text view that shows it. */
    private fun click(root: View, text: String) {
        // The match is exact and limited to visible TextViews. If nothing matches, !! fails the
        // test.
        val label = find(root) { it is TextView && it.text?.toString() == text && it.visibility == View.VISIBLE }!!
        var view: View = label
        // The climb stops at the first clickable ancestor, or at the root view.
        while (!view.isClickable && view.parent is View) view = view.parent as View
        view.performClick()
    }

    /**
     * This is a pre-order, depth-first search that returns the first view passing test.
     */
    private fun find(view: View, test: (View) -> Boolean): View? {
        if (test(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), test)?.let { return it }
        return null
    }

    /**
     * Each round runs the main looper's queued tasks and then sleeps 100 ms of real time, so work
     * on other threads can post its results.
     */
    private fun idle(times: Int) = repeat(times) { ShadowLooper.idleMainLooper(); Thread.sleep(100) }

    /**
     * Each fragment comes before its child fragments, recursively.
     */
    private fun fragments(list: List<Fragment>): List<Fragment> =
        list.flatMap { listOf(it) + fragments(it.childFragmentManager.fragments) }

    /**
     * An invisible or gone view hides its whole subtree. Blank texts are left out.
     */
    private fun visibleTexts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
