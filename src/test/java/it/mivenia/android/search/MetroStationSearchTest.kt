/*
 * Drives the metro path of the locality search under Robolectric, against a backend started before
 * the test: the locality screen's search field, the metro fragment nested below it, the filters
 * screen it starts, and then the main screen's results. Mismatches go into a shared failures list
 * instead of failing at once, so one run reaches and prints every step. The list is asserted empty
 * at the end, or earlier if the metro screen never opens. Every action is followed by idling the
 * main looper, because the screens load and lay themselves out asynchronously.
 */
package it.mivenia.android.search

import it.mivenia.android.search.SearchScreens.find
import it.mivenia.android.search.SearchScreens.fragments
import it.mivenia.android.search.SearchScreens.visibleTexts
import android.app.ProgressDialog
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.locality.search.LocalitySearchFragment
import app.metro.ui.MetroListFragment
import backend.BackendServer
import com.google.android.material.bottomsheet.BottomSheetDialog
import it.mivenia.android.AppOnTheBackend
import it.mivenia.android.MainActivity
import it.mivenia.android.core.R
import it.mivenia.android.filters.presentation.FiltersActivity
import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.geo.locality.presentation.SelectLocalityActivity
import metro.LocalityFragment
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
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import search.results2.SearchResultsFragment

/**
 * The metro stations of the locality search of a new user: a typed station name finds the station,
 * its row opens the metro screen of its city with the station chosen, another station of its line
 * is chosen in the list of lines, and the confirmed stations go on into the search, whose results
 * keep their header: the search's name and the count of its ads.
 */
@RunWith(RobolectricTestRunner::class)
class MetroStationSearchTest {

    /**
     * Filled by check and click. The test asserts it is empty, so a mismatch does not stop the
     * steps that follow it.
     */
    private val failures = ArrayList<String>()

    @Before
    fun startBackend() {
        AppOnTheBackend.start()
        // The first_start preference is committed synchronously, so it is already written before
        // any activity is built and reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putBoolean("first_start", false).commit()
    }

    @After
    fun stopBackend() = BackendServer.stop()

    @Test
    fun typingAStationChoosesItsStationsOnTheMetroScreen() {
        val app = RuntimeEnvironment.getApplication()
        val home = Robolectric.buildActivity(SelectLocalityActivity::class.java, SelectLocalityActivity.localityIntent(app, null, null))
            .setup().get()
        idle(10)
        // fragments flattens nested child fragments, so the search fragment is found even when a
        // parent fragment hosts it.
        val search = fragments(home.supportFragmentManager.fragments).filterIsInstance<LocalitySearchFragment>().first()
        search.binding.layoutSearchInput.etSearch.setText("Kifisia")
        // Twenty rounds give about two seconds of looper time, plus as much real time, for the
        // typed text's results to arrive.
        idle(20)
        val found = visibleTexts(search.binding.localitySearchesView)
        println("Found for Kifisia: $found")
        check("station found", true, found.any { "Kifisia" in it })
        click(search.binding.localitySearchesView, "Kifisia")
        idle(30)

        // The metro screen of Athens lists its lines, with the typed station chosen.
        val metro = fragments(home.supportFragmentManager.fragments).filterIsInstance<LocalityFragment>().singleOrNull()
        check("metro screen opened", true, metro != null)
        // Nothing later can run without the metro fragment, so the test ends here with the
        // failures gathered so far.
        if (metro == null) return assertEquals(emptyList<String>(), failures)
        // This is null when the list fragment or its view is missing. The lines are then empty,
        // and the lines check records the miss.
        val list = fragments(metro.childFragmentManager.fragments).filterIsInstance<MetroListFragment>().singleOrNull()
            ?.requireView()?.findViewById<RecyclerView>(R.id.content_view)
        val lines = list?.let { visibleTexts(it) }.orEmpty()
        println("Metro lines: $lines, chosen ${metro.getViewModel().getSelectedMetros().map { it.name }}, dialogs ${errorDialogs()}")
        check("lines shown", true, listOf("Line 1", "Line 2", "Line 3").all { it in lines })
        // On arrival, the typed station must be the only station selected.
        check("typed station chosen", listOf("Kifisia"), metro.getViewModel().getSelectedMetros().map { it.name })

        // Its line opens on its stations, and a second one is chosen.
        if (list != null) {
            val row = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { "Line 1" in visibleTexts(it) }
            (row?.let { r -> find(r) { it is ImageView && it.isShown } })?.performClick() ?: failures.add("no arrow on Line 1 in $lines")
            idle(10)
            val stations = visibleTexts(list)
            println("Line 1 open: $stations")
            check("stations shown", true, listOf("Piraeus", "Monastiraki", "Omonia", "Kifisia").all { it in stations })
            // click matches by containment, so any shown text containing Omonia that find reaches
            // first is the one clicked.
            click(list, "Omonia")
            idle(10)
        }
        println("Chosen: ${metro.getViewModel().getSelectedMetros().map { it.name }}")
        metro.getBinding().doneLayout.btnDone.performClick()
        idle(20)

        // The chosen stations of line 1 go into a new search's filters.
        val started = shadowOf(home).nextStartedActivity
        val location = started?.getParcelableExtra<Location>("location_args")
        println("Done: started ${started?.component?.className}, ${location?.type} ${location?.id} ${location?.metro}")
        check("filters started", FiltersActivity::class.java.name, started?.component?.className)
        check("metro location", Location.Type.METRO, location?.type)
        check("metro city", "100", location?.id)
        // The strings are compared exactly, so both their order and their format have to match.
        check("chosen stations", listOf("1[104,103]"), location?.metro?.toList())

        // The filters' search opens the results of the stations, whose header keeps the place's
        // name and the count of its ads.
        if (started != null) {
            val screen = Robolectric.buildActivity(FiltersActivity::class.java, started)
            // Requested on the unstarted activity's window, because a window feature can only be
            // requested before its content is set.
            screen.get().window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
            val filters = screen.setup().get()
            idle(10)
            filters.binding.searchButton.performClick()
            idle(20)
            val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(filters).nextStartedActivity).setup().get()
            idle(30)
            // single throws if the results fragment is missing or appears more than once.
            val results = fragments(main.supportFragmentManager.fragments).filterIsInstance<SearchResultsFragment>().single()
            val header = listOf(R.id.headerTitle, R.id.headerSubtitle).map { results.requireView().findViewById<TextView>(it).text?.toString() }
            println("Results of the stations: header $header, ${results.viewModel.currentList.ads.size} ads")
            // The title must be the current search's name, and the subtitle the total count in
            // plain digits; a total of 37 must show as "37".
            check("header", listOf(results.viewModel.currentSearch.name, "${results.viewModel.currentList.totalSearchResultsCount}"), header)
            check("header shown", true, header.all { !it.isNullOrBlank() })
        }
        check("error dialogs", emptyList<List<String>>(), errorDialogs())
        assertEquals(emptyList<String>(), failures)
    }

    /**
     * Any dialog still showing that is neither a progress dialog nor a bottom sheet counts as an
     * error. Each is turned into its visible texts so the failure shows what it said.
     */
    private fun errorDialogs() =
        ShadowDialog.getShownDialogs().filter { it !is ProgressDialog && it !is BottomSheetDialog && it.isShowing }.map { visibleTexts(it.window!!.decorView) }

    /**
     * Records a mismatch instead of throwing. The comparison uses Kotlin's ==, so lists compare by
     * content.
     */
    private fun <T> check(what: String, expected: T, actual: T) {
        if (expected != actual) failures.add("$what: expected $expected, was $actual")
    }

    /** Clicks the clickable view that holds the shown text view whose text contains [text]. */
    private fun click(root: View, text: String) {
        // The match is by containment and only among shown text views. The first one find returns
        // is used.
        val label = find(root) { it is TextView && it.text?.toString()?.contains(text) == true && it.isShown }
        if (label == null) {
            failures.add("no '$text' shown in ${visibleTexts(root)}")
            return
        }
        var view: View = label
        // The label is often not clickable itself, so the loop climbs to the first clickable
        // ancestor. It stops at the root if none is clickable.
        while (!view.isClickable && view.parent is View) view = view.parent as View
        view.performClick()
    }

    /**
     * Each round moves the main looper's clock by 100 ms and runs the tasks now due. It then
     * sleeps 100 ms of real time so other threads can post back.
     */
    private fun idle(times: Int) = repeat(times) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(100) }
}
