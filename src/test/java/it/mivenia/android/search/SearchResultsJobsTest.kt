package it.mivenia.android.search

import android.app.Activity
import android.content.Intent
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.mapsearch.MapSearchFragment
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
 * The results of a search, as a new user works them: the sort picker orders them, the list pages
 * through all of them, and the map's buttons go back to the list or to the drawing screen.
 */
@RunWith(RobolectricTestRunner::class)
class SearchResultsJobsTest {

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
        val started = shadowOf(main).nextStartedActivityForResult
        assertEquals(PickerActivity::class.java.name, started.intent.component?.className)
        val pickerScreen = Robolectric.buildActivity(PickerActivity::class.java, started.intent)
        // The screen checks for window transitions before its window has read its theme.
        pickerScreen.get().window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
        val picker = pickerScreen.setup().get()
        idle(10)
        val pickerFragment = picker.supportFragmentManager.fragments.filterIsInstance<PickerFragment>().single()
        val choices = pickerFragment.viewModel.uiState.value.firstPickerState.items
        println("Sort choices: " + choices.map { it.value })
        // The confirm button hands the picked choice to the view model, which ends the picker.
        pickerFragment.viewModel.confirmSelection(choices.single { it.value == "Price: lowest first" }, null)
        idle(10)
        assertTrue(picker.isFinishing)
        shadowOf(main).receiveResult(started.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        idle(30)

        val state = BackendServer.state!!
        val ads = state.data.ads.filter { it.cityId == 100L && it.contractId == 1L }
        val prices = visibleTexts(main.window.decorView).filter { it.startsWith("€") }
        val results = fragments(main.supportFragmentManager.fragments).filterIsInstance<SearchResultsFragment>().single()
        println("Prices after the sort: $prices; order ${results.viewModel.currentSearch.sourceId}; listed " +
            results.viewModel.currentList.ads.map { it.ad.listingId } + "; shown " + visibleTexts(main.window.decorView))
        val expected = ads.sortedBy { it.price }.map { Listings(state).formatPrice(it.price) }
        assertTrue(prices.isNotEmpty())
        assertEquals(expected.take(prices.size), prices)
    }

    @Test
    fun everyAdOfALongSearchIsListedOnce() {
        // Homes (28 ads in the stand-in's data), more than a page of 20.
        val main = openResults(hashMapOf("categoria" to "G_RE"))
        val results = fragments(main.supportFragmentManager.fragments).filterIsInstance<SearchResultsFragment>().single()
        val list = (find(results.requireView()) { it is AdListView } as AdListView).adsView
        // Scrolled to its end, the list asks for the next page until the stand-in has no more.
        repeat(4) {
            list.scrollToPosition(list.adapter!!.itemCount - 1)
            list.scrollBy(0, 2000)
            idle(20)
        }
        val ids = results.viewModel.currentList.ads.mapNotNull { it.ad.listingId }
        val expected = BackendServer.state!!.data.ads.filter { it.categoryId == 1L && it.enabled }.map { it.id.toString() }
        println("Listed ${ids.size} ads of ${results.viewModel.currentList.totalSearchResultsCount}: $ids")
        assertEquals(expected.size, results.viewModel.currentList.totalSearchResultsCount)
        assertEquals(expected.sorted(), ids.sorted())
    }

    @Test
    fun theMapsListButtonBringsTheListBackAndDrawOpensTheDrawingScreen() {
        val main = openResults(mapOf("luogo" to """{"type":"city","id":"100"}""", "contratto" to "V"))
        val results = fragments(main.supportFragmentManager.fragments).filterIsInstance<SearchResultsFragment>().single()
        val map = fragments(main.supportFragmentManager.fragments).filterIsInstance<MapSearchFragment>().single()
        results.bottomSheet!!.state = BottomSheetBehavior.STATE_COLLAPSED
        idle(10)
        map.binding.primaryButton.performClick()
        idle(10)
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, results.bottomSheet!!.state)

        map.binding.secondaryButton.performClick()
        idle(10)
        val started = shadowOf(main).nextStartedActivityForResult
        assertEquals("it.mivenia.android.mapdraw.presentation.SearchLocationOnMapActivity", started.intent.component?.className)
        val drawing = Robolectric.buildActivity(Class.forName(started.intent.component!!.className) as Class<android.app.Activity>, started.intent)
            .setup().get() as androidx.fragment.app.FragmentActivity
        idle(10)
        println("Drawing screen: " + drawing.supportFragmentManager.fragments.map { it.javaClass.name })
        assertTrue(drawing.supportFragmentManager.fragments.any { it.javaClass.name == "app.drawing.DrawOnMapFragment" })

        // The area drawn around three of the ads, as the drawing screen hands it back (the Google
        // map, which turns the finger's stroke into points, never becomes ready here).
        val state = BackendServer.state!!
        val ads = state.data.ads.filter { it.cityId == 100L && it.contractId == 1L }
        val three = ads.sortedBy { it.latitude }.take(3)
        val south = three.minOf { it.latitude } - 0.0005
        val north = three.maxOf { it.latitude } + 0.0005
        val west = three.minOf { it.longitude } - 0.0005
        val east = three.maxOf { it.longitude } + 0.0005
        val ring = listOf(south to west, south to east, north to east, north to west)
        val area = LocationBuilder("Drawn area").apply {
            type = Location.Type.AREA
            points = ring.map { LatLng(it.first, it.second) }
            source = SearchDraw
        }.build()
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, Intent().putExtra("location_args", area))
        idle(30)
        val inside = ads.filter { Geo.inPolygon(it.latitude, it.longitude, ring) }.map { it.id.toString() }
        val listed = results.viewModel.currentList.ads.mapNotNull { it.ad.listingId }
        println("Listed in the drawn area: $listed of ${ads.map { it.id }}; search ${results.viewModel.currentSearch.filters}, " +
            "total ${results.viewModel.currentList.totalSearchResultsCount}")
        assertTrue(inside.size in 3 until ads.size)
        assertEquals(inside.sorted(), listed.sorted())
    }

    private fun openResults(filters: Map<String, String>): MainActivity {
        val app = RuntimeEnvironment.getApplication()
        val search = Search().apply { this.filters = filters }
        val intent = Intent(app, MainActivity::class.java).putExtra("search_args", search).putExtra("view_mode", 3)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        idle(30)
        return main
    }

    /** Clicks the clickable view that shows [text], or holds the text view that shows it. */
    private fun click(root: View, text: String) {
        val label = find(root) { it is TextView && it.text?.toString() == text && it.visibility == View.VISIBLE }!!
        var view: View = label
        while (!view.isClickable && view.parent is View) view = view.parent as View
        view.performClick()
    }

    private fun find(view: View, test: (View) -> Boolean): View? {
        if (test(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), test)?.let { return it }
        return null
    }

    private fun idle(times: Int) = repeat(times) { ShadowLooper.idleMainLooper(); Thread.sleep(100) }

    private fun fragments(list: List<Fragment>): List<Fragment> =
        list.flatMap { listOf(it) + fragments(it.childFragmentManager.fragments) }

    private fun visibleTexts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
