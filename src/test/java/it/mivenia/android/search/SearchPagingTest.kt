/*
 * Robolectric tests that open MainActivity on a search passed in its intent and page through the
 * list of SearchResultsFragment. They then compare the listing ids held by the fragment's view
 * model with the ads that BackendServer keeps. Each test starts the backend and stores the
 * "first_start" flag before MainActivity is built. The first test drives the list by scrolling it.
 * The second calls the view model directly, so that a reload overlaps a page request.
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
 * The results of a search longer than a page: the list pages through all of them, each ad once.
 */
@RunWith(RobolectricTestRunner::class)
class SearchPagingTest {

    /**
     * The flag is written with commit, which stores it synchronously, so it is in place before
     * openResults builds MainActivity.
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
    fun everyAdOfALongSearchIsListedOnce() {
        // Homes (28 ads in the stand-in's data), more than a page of 20.
        val main = openResults(hashMapOf("categoria" to "G_RE"))
        // fragments lists nested child fragments as well, so the results fragment is found even
        // when a host fragment holds it. single fails if there is none or more than one.
        val results = fragments(main.supportFragmentManager.fragments).filterIsInstance<SearchResultsFragment>().single()
        // find returns the first AdListView in depth-first order. If there is none, the cast of
        // null fails the test here.
        val list = (find(results.requireView()) { it is AdListView } as AdListView).adsView
        // Scrolled to its end, the list asks for the next page until the stand-in has no more.
        repeat(4) {
            // Jumping to the last row and then scrolling 2000 px further pushes the list past its
            // end, which is what makes it ask for another page.
            list.scrollToPosition(list.adapter!!.itemCount - 1)
            list.scrollBy(0, 2000)
            // Each idle round runs the main looper's queued tasks and then sleeps 100 ms, so this
            // gives a page response about 2 s to arrive and be posted back. Rounds after the last
            // page only scroll again.
            idle(20)
        }
        // Rows whose ad has no listingId are dropped here, so only real ads are counted.
        val ids = results.viewModel.currentList.ads.mapNotNull { it.ad.listingId }
        // The expectation is rebuilt from the server's own data: the enabled ads with categoryId
        // 1, as id strings.
        val expected = BackendServer.state!!.data.ads.filter { it.categoryId == 1L && it.enabled }.map { it.id.toString() }
        println("Listed ${ids.size} ads of ${results.viewModel.currentList.totalSearchResultsCount}: $ids")
        // The reported total must match the count of enabled ads, not the count of all ads in that
        // category.
        assertEquals(expected.size, results.viewModel.currentList.totalSearchResultsCount)
        // Sorting both lists ignores order but keeps duplicates. If an ad of the first page were
        // listed twice, ids would hold 29 entries against 28 and the test would fail.
        assertEquals(expected.sorted(), ids.sorted())
    }

    @Test
    fun aReloadWhileTheNextPageLoadsListsTheFirstPageOnce() {
        val main = openResults(hashMapOf("categoria" to "G_RE"))
        val viewModel = fragments(main.supportFragmentManager.fragments).filterIsInstance<SearchResultsFragment>().single().viewModel
        val firstPage = viewModel.currentList.ads.mapNotNull { it.ad.listingId }
        // Without a second page there would be nothing in flight to overlap with the reload.
        assertTrue(firstPage.size < viewModel.currentList.totalSearchResultsCount!!)
        // The list asks for its next page, as at its end, and before that page comes the results
        // are loaded again, as saving an ad does.
        viewModel.loadListPage(viewModel.currentList.offset)
        // This is called with no idling in between, so the reload starts before the page response
        // has been handled.
        viewModel.reloadAds()
        idle(30)
        // This is an exact, ordered comparison, so a page appended after the reload (extra or
        // repeated ids) fails it.
        assertEquals(firstPage, viewModel.currentList.ads.mapNotNull { it.ad.listingId })
    }

    private fun openResults(filters: Map<String, String>): MainActivity {
        val app = RuntimeEnvironment.getApplication()
        val search = Search().apply { this.filters = filters }
        val intent = Intent(app, MainActivity::class.java).putExtra("search_args", search).putExtra("view_mode", 3)
        // setup takes the activity through create, start and resume. The idle rounds that follow
        // let the first search response arrive.
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        idle(30)
        return main
    }

    /** Clicks the clickable view that shows [text], or holds the text view that shows it. */
    private fun click(root: View, text: String) {
        // The text must match exactly on a visible TextView. If nothing matches, !! fails the
        // test.
        val label = find(root) { it is TextView && it.text?.toString() == text && it.visibility == View.VISIBLE }!!
        var view: View = label
        // The climb stops at the first clickable ancestor, or at the root if none is clickable.
        while (!view.isClickable && view.parent is View) view = view.parent as View
        view.performClick()
    }

    /**
     * This is a pre-order, depth-first search that stops at the first view passing test. A
     * ViewGroup that passes is returned before its children are looked at.
     */
    private fun find(view: View, test: (View) -> Boolean): View? {
        if (test(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), test)?.let { return it }
        return null
    }

    private fun idle(times: Int) = repeat(times) { ShadowLooper.idleMainLooper(); Thread.sleep(100) }

    /**
     * Each fragment comes before its own child fragments, recursively.
     */
    private fun fragments(list: List<Fragment>): List<Fragment> =
        list.flatMap { listOf(it) + fragments(it.childFragmentManager.fragments) }

    /**
     * An invisible or gone view hides its whole subtree. Blank texts are skipped.
     */
    private fun visibleTexts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
