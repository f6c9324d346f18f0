/*
 * Opens search links through DeeplinkActivity and checks that it finishes after starting
 * MainActivity alone. That activity's SearchResultsFragment must list exactly the matching ads
 * held by the backend. Two links run in one test, the second after signing in, and no toast may
 * appear during either.
 */
package it.mivenia.android.deeplink

import android.content.Intent
import android.net.Uri
import android.preference.PreferenceManager
import androidx.fragment.app.Fragment
import backend.BackendServer
import it.mivenia.android.AppOnTheBackend
import it.mivenia.android.MainActivity
import it.mivenia.android.deeplink.presentation.DeeplinkActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import search.results2.SearchResultsFragment

/**
 * A search's link of the site opened from outside the app: the stand-in resolves it to a search,
 * which opens the main screen on that search's results, signed out and signed in, with no error.
 */
@RunWith(RobolectricTestRunner::class)
class SearchDeeplinkTest {

    /**
     * Before each test the app is started against BackendServer and first_start is committed as
     * false.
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
    fun searchLinksOpenTheirResults() {
        // One test: the app's web-service client keeps the stand-in's address for the whole run.
        assertSearchLinkOpensItsResults("/for-sale/homes/athens", "Athens", 1L)
        AppOnTheBackend.signIn()
        assertSearchLinkOpensItsResults("/for-rent/homes/thessaloniki", "Thessaloniki", 2L)
        // A null latest toast means that neither link showed any toast.
        assertNull(ShadowToast.getTextOfLatestToast())
    }

    /** The link [path] opens the main screen on the results of homes of [contractId] in [city]. */
    private fun assertSearchLinkOpensItsResults(path: String, city: String, contractId: Long) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://realestate.example$path"))
        val screen = Robolectric.buildActivity(DeeplinkActivity::class.java, intent).setup().get()
        idle(30)
        assertTrue(screen.isFinishing)
        // Drains the intents the screen started, in order, until the shadow returns null.
        val started = generateSequence { shadowOf(screen).nextStartedActivity }.toList()
        assertEquals(started.toString(), listOf(MainActivity::class.java.name), started.map { it.component?.className })
        // The single started intent is built into a real MainActivity so that its results can be
        // read.
        val main = Robolectric.buildActivity(MainActivity::class.java, started.single()).setup().get()
        idle(30)
        // Fragments are searched at every nesting depth, and exactly one results fragment must
        // exist.
        val results = fragments(main.supportFragmentManager.fragments).filterIsInstance<SearchResultsFragment>().single()
        val data = BackendServer.state!!.data
        // The city id is looked up by its name in the backend data.
        val cityId = data.cities.single { it.name == city }.id
        // Expected ads are the enabled ones of that city with category 1 and the given contract.
        val expected = data.ads.filter { it.cityId == cityId && it.contractId == contractId && it.categoryId == 1L && it.enabled }
            .map { it.id.toString() }
        // Only ads with a listing id are compared; those ids are strings, like the expected ids.
        val listed = results.viewModel.currentList.ads.mapNotNull { it.ad.listingId }
        println("$path listed $listed of ${results.viewModel.currentList.totalSearchResultsCount}; expected $expected")
        // A non-empty expectation keeps the comparison from passing on two empty lists.
        assertTrue(expected.isNotEmpty())
        // The reported total is checked as well as the listed ids.
        assertEquals(expected.size, results.viewModel.currentList.totalSearchResultsCount)
        assertEquals(expected.sorted(), listed.sorted())
    }

    private fun idle(times: Int) = repeat(times) { ShadowLooper.idleMainLooper(); Thread.sleep(100) }

    /**
     * Walks the child fragment managers recursively, so fragments nested at any depth are
     * returned, each parent before its children.
     */
    private fun fragments(list: List<Fragment>): List<Fragment> =
        list.flatMap { listOf(it) + fragments(it.childFragmentManager.fragments) }
}
