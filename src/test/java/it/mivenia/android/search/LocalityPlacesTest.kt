/*
 * Drives the locality search end to end under Robolectric against a backend that is started before
 * each test and stopped after it. Each test builds the activities itself, replays the intents that
 * one screen starts into the next, and runs the main looper between steps so the app's
 * asynchronous work finishes. Checks do not stop the test; they add messages to the shared failure
 * list, and the final assertion reports all of them together. typeAndPick, results and
 * errorDialogs are the shared steps, and each one records its own failures.
 */
package it.mivenia.android.search

import it.mivenia.android.search.SearchScreens.find
import it.mivenia.android.search.SearchScreens.fragments
import it.mivenia.android.search.SearchScreens.visibleTexts
import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.preference.PreferenceManager
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.locality.search.LocalitySearchFragment
import backend.BackendServer
import com.google.android.material.bottomsheet.BottomSheetDialog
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
import org.robolectric.shadows.ShadowLooper
import search.results2.SearchResultsFragment
import java.util.concurrent.TimeUnit

/**
 * Places of the locality search that have no zones to choose: a typed province, picked from the
 * home search box, opens the filters of a new search whose results list its ads; a plain city
 * (one without zones), picked from a search's results, comes back to them as their new place.
 */
@RunWith(RobolectricTestRunner::class)
class LocalityPlacesTest {

    /**
     * Mismatches recorded by check and the helpers. JUnit 4 makes a new instance for each test, so
     * the list starts empty every time.
     */
    private val failures = ArrayList<String>()

    @Before
    fun startBackend() {
        AppOnTheBackend.start()
        // commit() writes the flag synchronously, so it is stored before any activity below reads
        // the preferences.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putBoolean("first_start", false).commit()
    }

    @After
    fun stopBackend() = BackendServer.stop()

    @Test
    fun aTypedProvinceLeadsToItsResults() {
        val app = RuntimeEnvironment.getApplication()
        // With no location and no search, the screen opens as the home search box.
        val home = Robolectric.buildActivity(SelectLocalityActivity::class.java, SelectLocalityActivity.localityIntent(app, null, null))
            .setup().get()
        // Ten rounds of 100 ms move the looper clock on by about one second.
        idle(10)
        // Only a prefix is typed. The picked row only has to start with the full name.
        typeAndPick(home, "Achae", "Achaea")
        // The intent is popped, so a second read would return the next one or null. The ?. calls
        // let check record a missing intent instead of throwing.
        val filtersIntent = shadowOf(home).nextStartedActivity
        val location = filtersIntent?.getParcelableExtra<Location>("location_args")
        println("Achaea picked: started ${filtersIntent?.component?.className} ${location?.type} ${location?.id}")
        check("filters started", FiltersActivity::class.java.name, filtersIntent?.component?.className)
        // Type and id are compared as one pair, so a mismatch message shows both values.
        check("province", Location.Type.PROVINCE to "30", location?.type to location?.id)
        if (filtersIntent != null) {
            val screen = Robolectric.buildActivity(FiltersActivity::class.java, filtersIntent)
            // The feature is requested on the built activity before setup, because Android only
            // accepts window features before content is set.
            screen.get().window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
            val filters = screen.setup().get()
            idle(10)
            filters.binding.searchButton.performClick()
            idle(20)
            val shown = results(shadowOf(filters).nextStartedActivity)
            val data = BackendServer.state!!.data
            // The expected ids are the ads whose city has province 30. single throws if an ad's
            // city is missing from the data or listed twice.
            val inProvince = data.ads.filter { ad -> data.cities.single { it.id == ad.cityId }.provinceId == 30L }.map { it.id.toString() }
            println("Results of Achaea: $shown of $inProvince")
            // This is a subset test, not equality: shown ["a","b"] passes when inProvince is
            // ["a","b","c"]. An empty list fails.
            check("results of the province", true, shown.isNotEmpty() && inProvince.containsAll(shown))
        }
        check("error dialogs", emptyList<List<String>>(), errorDialogs())
        assertEquals(emptyList<String>(), failures)
    }

    @Test
    fun aPlainPlaceComesBackToTheResults() {
        val app = RuntimeEnvironment.getApplication()
        // The search is on city 100 through the "luogo" JSON filter.
        val search = Search().apply { filters = mapOf("luogo" to """{"type":"city","id":"100"}""", "contratto" to "V") }
        val main = Robolectric.buildActivity(MainActivity::class.java,
            Intent(app, MainActivity::class.java).putExtra("search_args", search).putExtra("view_mode", 3)).setup().get()
        idle(30)
        fragments(main.supportFragmentManager.fragments).filterIsInstance<SearchResultsFragment>().single().binding.filterButton.performClick()
        idle(10)
        // The filter button starts the locality screen for a result, which this call returns.
        val started = shadowOf(main).nextStartedActivityForResult
        val locality = Robolectric.buildActivity(SelectLocalityActivity::class.java, started.intent).setup().get()
        idle(20)
        typeAndPick(locality, "Aigio", "Aigio")
        val shadow = shadowOf(locality)
        val place = shadow.resultIntent?.getParcelableExtra<Location>("location_args")
        println("Aigio picked: result ${shadow.resultCode} ${place?.type} ${place?.id}, finishing ${locality.isFinishing}")
        // Result code and place id are checked together: RESULT_OK and "301".
        check("result", Activity.RESULT_OK to "301", shadow.resultCode to place?.id)
        // The locality result is delivered back to the main activity, as the platform would
        // deliver it.
        shadowOf(main).receiveResult(started.intent, shadow.resultCode, shadow.resultIntent)
        idle(30)
        val shown = fragments(main.supportFragmentManager.fragments).filterIsInstance<SearchResultsFragment>().single()
            .viewModel.currentList.ads.mapNotNull { it.ad.listingId }
        println("Results of Aigio: $shown")
        check("results of the plain city", listOf("1037"), shown)
        check("error dialogs", emptyList<List<String>>(), errorDialogs())
        assertEquals(emptyList<String>(), failures)
    }

    /** Types [text] in the locality search of [activity] and picks the found place named [name]. */
    private fun typeAndPick(activity: FragmentActivity, text: String, name: String) {
        // fragments flattens nested fragment managers, so a search fragment inside a child
        // fragment is also found. The first one in that order is used.
        val search = fragments(activity.supportFragmentManager.fragments).filterIsInstance<LocalitySearchFragment>().first()
        search.binding.layoutSearchInput.etSearch.setText(text)
        idle(20)
        val found = visibleTexts(search.binding.localitySearchesView)
        println("Found for $text: $found")
        // Any prefix match counts, so a label with text after the name still matches. The search
        // is depth first and the first shown match wins.
        val label = find(search.binding.localitySearchesView) { it is TextView && it.text?.toString()?.startsWith(name) == true && it.isShown }
        if (label == null) {
            failures.add("no '$name' found for '$text' in $found")
            // The helper returns without clicking. The test goes on, and its later checks record
            // what followed.
            return
        }
        var view: View = label
        // The climb goes from the label to its nearest clickable ancestor, which receives the
        // row's click. If no ancestor is clickable, the topmost view is clicked.
        while (!view.isClickable && view.parent is View) view = view.parent as View
        view.performClick()
        idle(20)
    }

    /** The ads listed by the results that [intent] (a search the filters started) opens. */
    private fun results(intent: Intent?): List<String> {
        // A null intent gives an empty list and records why.
        if (intent == null) return emptyList<String>().also { failures.add("the filters' search opened nothing") }
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        idle(30)
        // single fails the test at once unless exactly one results fragment exists.
        val results = fragments(main.supportFragmentManager.fragments).filterIsInstance<SearchResultsFragment>().single()
        return results.viewModel.currentList.ads.mapNotNull { it.ad.listingId }
    }

    /**
     * Progress and bottom-sheet dialogs are ignored, and so are dialogs no longer showing. Each
     * remaining dialog becomes its list of visible texts, so an empty result means no such dialog
     * is open.
     */
    private fun errorDialogs() =
        ShadowDialog.getShownDialogs().filter { it !is ProgressDialog && it !is BottomSheetDialog && it.isShowing }.map { visibleTexts(it.window!!.decorView) }

    /**
     * Values are compared with equals, so pairs and lists compare by content.
     */
    private fun <T> check(what: String, expected: T, actual: T) {
        if (expected != actual) failures.add("$what: expected $expected, was $actual")
    }

    /** Lets the main looper run, with its clock moving on, so that the typing's debounce passes. */
    private fun idle(times: Int) = repeat(times) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(100) }
}
