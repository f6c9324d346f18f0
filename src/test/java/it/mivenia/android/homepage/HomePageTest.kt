package it.mivenia.android.homepage

import adlist.AdsListHolder
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.helpers.AppUtils
import app.homepage.HomePageFragment
import app.locality.search.LocalitySearchFragment
import it.mivenia.android.geo.locality.presentation.SelectLocalityActivity
import it.mivenia.android.search.SearchScreens
import app.presentation.TabsFragment
import backend.BackendServer
import config.AppConfig
import di.RepositoryProvider
import it.mivenia.android.AppOnTheBackend
import it.mivenia.android.MainActivity
import it.mivenia.android.R
import it.mivenia.android.ad.detail.presentation.AdDetailActivity
import it.mivenia.android.ad.domain.model.Ad
import it.mivenia.android.domain.SuccessResult
import it.mivenia.android.search.data.entity.Search
import kotlinx.coroutines.runBlocking
import managers.Managers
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
import search.results2.SearchResultsFragment
import java.util.Date

/**
 * The home page of a signed-in user with two saved searches and two saved listings: its saved
 * searches' section lists them by name (with their category and contract), a row opens the
 * search's results and "See all" the searches' tabs screen; its saved listings' section shows both
 * listings of the backend stand-in, a card opens the listing's detail and "Show all" the
 * Favourites tab.
 */
@RunWith(RobolectricTestRunner::class)
class HomePageTest {

    @Before
    fun startBackend() {
        AppOnTheBackend.start()
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putBoolean("first_start", false).commit()
    }

    @After
    fun stopBackend() = BackendServer.stop()

    @Test
    fun savedSearchesShowByNameAndOpenTheirResults() {
        AppOnTheBackend.signIn()
        // Two searches saved by the user (status 4), as the save sheet stores them.
        saveSearch("Athens homes", "100", "V")
        saveSearch("Thessaloniki rents", "200", "A")

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle(30)
        val home = main.supportFragmentManager.findFragmentByTag("HomePageFragment") as HomePageFragment
        val section = home.binding.searchesSection
        val texts = visibleTexts(section)
        println("Saved searches: $texts")
        assertTrue(texts.toString(), texts.containsAll(listOf("Athens homes", "Residential • Sale", "Thessaloniki rents", "Residential • Rent")))

        // "See all" opens the searches' tabs screen on its searches tab.
        section.sectionBinding.sectionHeader.showAllButton.performClick()
        val tabs = shadowOf(main).nextStartedActivity
        assertEquals("it.mivenia.android.presentation.TabsActivity", tabs.component?.className)
        assertEquals(2, tabs.getIntExtra("extra_search_status", 0))
        assertEquals(1, tabs.getIntExtra("extra_start_tab_position", 0))

        // A row opens the results of its search.
        find(section) { it is TextView && it.text.toString() == "Athens homes" }!!.let(::click)
        idle(30)
        val results = main.supportFragmentManager.fragments.filterIsInstance<SearchResultsFragment>().single()
        val shown = visibleTexts(results.requireView())
        println("Results: $shown")
        assertTrue(shown.toString(), "Athens homes" in shown)
    }

    @Test
    fun savedListingsShowAndOpen() {
        val app = RuntimeEnvironment.getApplication()
        AppOnTheBackend.signIn()
        // Two listings of the stand-in saved by the user, as the ads repository stores a saved ad.
        val repository = RepositoryProvider.provideAdRepository(app, AppConfig())
        val ads = runBlocking { ((repository.fetchAds(emptyMap()) as SuccessResult).data as AdsListHolder).ads.take(2) }
        ads.forEach { repository.dataSource.apiService.saveAd(it, 4, repository.checkNote(null)) }

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle(30)
        val home = main.supportFragmentManager.findFragmentByTag("HomePageFragment") as HomePageFragment
        val list = home.binding.savedAdsList
        val texts = visibleTexts(list)
        println("Saved listings: $texts")
        for (ad in ads) {
            assertTrue(texts.toString(), ad.priceLabel!! in texts)
            assertTrue(texts.toString(), texts.any { ad.address!! in it })
        }

        // A card opens the detail of its listing.
        val cards = find(list) { it is RecyclerView } as RecyclerView
        val card = cards.getChildAt(0)
        val price = (find(card) { it is TextView && it.text.toString().startsWith("€") } as TextView).text.toString()
        // The card's view takes the tap.
        (card as ViewGroup).getChildAt(0).performClick()
        idle(10)
        val detail = shadowOf(main).nextStartedActivity
        assertEquals(AdDetailActivity::class.java.name, detail.component?.className)
        @Suppress("DEPRECATION")
        val opened = detail.getParcelableExtra<Ad>("ad_detail")
        assertNotNull(opened)
        assertEquals(price, opened!!.priceLabel)

        // "Show all" opens the Favourites tab.
        find(list) { it is TextView && it.text.toString() == "Show all" }!!.let(::click)
        idle(20)
        assertEquals(R.id.menu_tab_favorites, main.binding.bottomNav.selectedItemId)
        assertNotNull(main.supportFragmentManager.findFragmentByTag("TabsFragment") as TabsFragment?)
    }

    @Test
    fun theSearchBoxTextOpensTheLocalitySearch() {
        app.logging.AppLogger.trees.add(app.logging.LogTree(1, true))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle(30)
        val home = main.supportFragmentManager.findFragmentByTag("HomePageFragment") as HomePageFragment
        // The tap on the box's text reaches the box.
        find(home.requireView()) { it is TextView && it.text.toString() == "City, area or address" && it.isShown }!!.let(::click)
        val started = shadowOf(main).nextStartedActivity
        assertEquals(SelectLocalityActivity::class.java.name, started.component?.className)
        val locality = Robolectric.buildActivity(SelectLocalityActivity::class.java, started).setup().get()
        idle(10)
        assertNotNull(SearchScreens.fragments(locality.supportFragmentManager.fragments).filterIsInstance<LocalitySearchFragment>().firstOrNull())
        // No error on the way (the analytics' missing measurement service aside).
        assertEquals(emptyList<String>(), SearchScreens.loggedErrors().filterNot { it.startsWith("FA:") })
    }

    private fun saveSearch(name: String, city: String, contract: String) {
        val context = RuntimeEnvironment.getApplication()
        val user = Managers.userManager(context).getCurrentUser()!!
        val search = Search().apply {
            this.name = name
            user_id = user.getId()
            status = 4
            lastview_timestamp = Date()
            filters = mapOf("luogo" to """{"type":"city","id":"$city"}""", "categoria" to "G_RE", "contratto" to contract)
        }
        AppUtils.getMiveniaDb(context).getAgentDao().insert(search)
    }

    /** Clicks [view] as a tap on it does: the nearest view up from it that takes clicks. */
    private fun click(view: View) {
        generateSequence(view) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
    }

    private fun find(view: View, test: (View) -> Boolean): View? = when {
        test(view) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), test) }
        else -> null
    }

    private fun idle(times: Int) = repeat(times) { ShadowLooper.idleMainLooper(); Thread.sleep(100) }

    private fun visibleTexts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
