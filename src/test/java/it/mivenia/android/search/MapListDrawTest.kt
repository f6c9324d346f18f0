/*
 * Opens the results of a search on city 100 and drives the buttons of its map. The test collapses
 * the results' bottom sheet and expects the primary button to expand it. It then expects the
 * secondary button to start the drawing activity for a result, which is built and must hold a
 * DrawOnMapFragment. Unlike the locality tests, it asserts each step directly and keeps its own
 * copies of the view and fragment helpers.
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
 * The map of a search's results: its "List" button brings the list back, and "Draw" opens the drawing
 * screen.
 */
@RunWith(RobolectricTestRunner::class)
class MapListDrawTest {

    @Before
    fun startBackend() {
        // A fresh backend is started for each test, and the After method stops it.
        AppOnTheBackend.start()
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putBoolean("first_start", false).commit()
    }

    @After
    fun stopBackend() = BackendServer.stop()

    @Test
    fun theMapsListButtonBringsTheListBackAndDrawOpensTheDrawingScreen() {
        val main = openResults(mapOf("luogo" to """{"type":"city","id":"100"}""", "contratto" to "V"))
        val results = fragments(main.supportFragmentManager.fragments).filterIsInstance<SearchResultsFragment>().single()
        val map = fragments(main.supportFragmentManager.fragments).filterIsInstance<MapSearchFragment>().single()
        // The sheet is collapsed first, so an expanded sheet afterwards can only come from the
        // button press.
        results.bottomSheet!!.state = BottomSheetBehavior.STATE_COLLAPSED
        idle(10)
        map.binding.primaryButton.performClick()
        idle(10)
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, results.bottomSheet!!.state)

        map.binding.secondaryButton.performClick()
        idle(10)
        val started = shadowOf(main).nextStartedActivityForResult
        assertEquals("it.mivenia.android.mapdraw.presentation.SearchLocationOnMapActivity", started.intent.component?.className)
        // The activity class is loaded by the name taken from the intent, cast unchecked, and
        // built from that same intent.
        val drawing = Robolectric.buildActivity(Class.forName(started.intent.component!!.className) as Class<android.app.Activity>, started.intent)
            .setup().get() as androidx.fragment.app.FragmentActivity
        idle(10)
        println("Drawing screen: " + drawing.supportFragmentManager.fragments.map { it.javaClass.name })
        // Only the drawing activity's own fragments are searched, not nested ones, and they are
        // matched by class name.
        assertTrue(drawing.supportFragmentManager.fragments.any { it.javaClass.name == "app.drawing.DrawOnMapFragment" })
    }

    private fun openResults(filters: Map<String, String>): MainActivity {
        val app = RuntimeEnvironment.getApplication()
        val search = Search().apply { this.filters = filters }
        // These are the same extras that the locality tests use to open a search's results.
        val intent = Intent(app, MainActivity::class.java).putExtra("search_args", search).putExtra("view_mode", 3)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        idle(30)
        return main
    }

    /** Clicks the clickable view that shows [text], or holds the text view that shows it. */
    private fun click(root: View, text: String) {
        // The !! throws if no label matches. Only the label's own visibility is checked, not its
        // ancestors'.
        val label = find(root) { it is TextView && it.text?.toString() == text && it.visibility == View.VISIBLE }!!
        var view: View = label
        while (!view.isClickable && view.parent is View) view = view.parent as View
        view.performClick()
    }

    /**
     * The search is depth first and pre-order: the root is tested first, and the first match is
     * returned.
     */
    private fun find(view: View, test: (View) -> Boolean): View? {
        if (test(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), test)?.let { return it }
        return null
    }

    /**
     * idleMainLooper() with no duration runs the tasks already due but does not move the clock on.
     * Each round also sleeps 100 ms of real time.
     */
    private fun idle(times: Int) = repeat(times) { ShadowLooper.idleMainLooper(); Thread.sleep(100) }

    /**
     * Each fragment comes before its children, recursively through the child fragment managers.
     */
    private fun fragments(list: List<Fragment>): List<Fragment> =
        list.flatMap { listOf(it) + fragments(it.childFragmentManager.fragments) }

    /**
     * A view that is not VISIBLE hides its whole subtree. Blank texts are skipped.
     */
    private fun visibleTexts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
