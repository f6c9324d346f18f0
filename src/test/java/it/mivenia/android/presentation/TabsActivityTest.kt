package it.mivenia.android.presentation

import android.content.Intent
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.log.AppHelpers
import app.helpers.AppUtils
import app.search.data.RoomSearchDataSource
import it.mivenia.android.domain.ServiceLocator
import app.presentation.TabsFragment
import app.search.SearchesListFragment
import backend.BackendServer
import it.mivenia.android.AppOnTheBackend
import it.mivenia.android.MainActivity
import it.mivenia.android.R
import it.mivenia.android.addetail.AdDetailScreens
import app.locality.search.LocalityIntents
import app.locality.search.SearchModeFragment
import it.mivenia.android.geo.locality.presentation.SelectLocalityActivity
import it.mivenia.android.search.data.entity.Search
import it.mivenia.android.search.presentation.edit.EditSearchActivity
import managers.Managers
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
import search.results2.SearchResultsFragment
import java.util.Date

/**
 * The searches' tabs screen (TabsActivity), opened by the back press on the results of a search
 * that it opened for the home page (search origin 1) and by the locality screen's "See all" of the
 * recent searches (origin 3): it lists the user's recent searches, a row opens the search's editor,
 * and from the results its back press returns to the main screen's home tab.
 */
@RunWith(RobolectricTestRunner::class)
class TabsActivityTest {

    @Before
    fun startBackend() {
        AppOnTheBackend.start()
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putBoolean("first_start", false).putBoolean("push_section_moved", true).commit()
    }

    @After
    fun stopBackend() = BackendServer.stop()

    @Test
    fun openedFromTheResultsBackPress() {
        AppOnTheBackend.signIn()
        recentSearch("100", "V")
        recentSearch("200", "A")
        val context = RuntimeEnvironment.getApplication()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        idle(20)
        // A search that the tabs screen opened for the home page (origin 1) shows its results.
        val search = Search().apply { filters = mapOf("luogo" to """{"type":"city","id":"100"}""", "contratto" to "V") }
        controller.newIntent(Intent(context, MainActivity::class.java).putExtra("search_args", search).putExtra("search_origin_args", 1))
        idle(30)
        main.supportFragmentManager.fragments.filterIsInstance<SearchResultsFragment>().single()

        main.onBackPressedDispatcher.onBackPressed()
        idle(10)
        val intent = startedActivities(main).last()
        assertEquals(TABS, intent.component?.className)
        assertEquals(1, intent.getIntExtra("extra_search_origin", 0))
        val tabs = openRecentSearches(intent, 2)

        // Its back press returns to the main screen's home tab.
        tabs.onBackPressedDispatcher.onBackPressed()
        val back = shadowOf(tabs).nextStartedActivity
        assertEquals(MainActivity::class.java.name, back.component?.className)
        controller.newIntent(back)
        idle(20)
        assertEquals(R.id.menu_home, main.binding.bottomNav.selectedItemId)
    }

    @Test
    fun openedFromTheLocalitySearch() {
        AppOnTheBackend.signIn()
        recentSearch("100", "V")
        recentSearch("200", "A")
        recentSearch("200", "V")
        // With three recent searches, "See all" opens the tabs screen on them (origin 3).
        val (locality, modes) = searchModes()
        val shown = visibleTexts(modes.binding.recentSearchesSection)
        println("Locality screen: $shown")
        assertTrue(shown.toString(), "Residential • Sale" in shown && "Residential • Rent" in shown)
        modes.binding.recentSearchesSection.sectionBinding.sectionHeader.showAllButton.performClick()
        idle(10)
        val intent = shadowOf(locality).nextStartedActivity
        assertEquals(TABS, intent.component?.className)
        assertEquals(3, intent.getIntExtra("extra_search_origin", 0))
        openRecentSearches(intent, 3)
    }

    /**
     * The tabs screen recreated from its saved state, as after a rotation, keeps one page of the
     * searches (no second one on top of the restored one), and its list still shows the recent searches.
     */
    @Test
    @Suppress("UNCHECKED_CAST")
    fun recreatedKeepsOnePage() {
        AppOnTheBackend.signIn()
        recentSearch("100", "V")
        recentSearch("200", "A")
        recentSearch("200", "V")
        val (locality, modes) = searchModes()
        modes.binding.recentSearchesSection.sectionBinding.sectionHeader.showAllButton.performClick()
        idle(10)
        val controller = Robolectric.buildActivity(Class.forName(TABS) as Class<FragmentActivity>, shadowOf(locality).nextStartedActivity).setup()
        idle(30)

        controller.recreate()
        idle(30)
        val pages = controller.get().supportFragmentManager.fragments.filterIsInstance<TabsFragment>()
        assertEquals(pages.toString(), 1, pages.size)
        val list = pages.single().childFragmentManager.fragments.filterIsInstance<SearchesListFragment>().single()
        val texts = visibleTexts(list.binding.recyclerView)
        assertTrue(texts.toString(), "Residential • Sale" in texts && "Residential • Rent" in texts)
        assertEquals(emptyList<String>(), AdDetailScreens.loggedErrors())
    }

    /**
     * The locality screen and its search modes with the recent searches, as it shows them (in its
     * legacy form) through its navigator.
     */
    private fun searchModes(): Pair<SelectLocalityActivity, SearchModeFragment> {
        val context = RuntimeEnvironment.getApplication()
        val locality = Robolectric.buildActivity(SelectLocalityActivity::class.java, LocalityIntents.localityIntent(context, null, null)).setup().get()
        idle(20)
        locality.replaceFragment(SearchModeFragment(), "SearchModeFragment", false)
        idle(30)
        return locality to locality.supportFragmentManager.findFragmentByTag("SearchModeFragment") as SearchModeFragment
    }

    /** Opens the tabs screen of [intent]: it lists the recent searches, and a row opens the search's editor. */
    @Suppress("UNCHECKED_CAST")
    private fun openRecentSearches(intent: Intent, count: Int): FragmentActivity {
        assertEquals(2, intent.getIntExtra("extra_search_status", 0))
        assertEquals(1, intent.getIntExtra("extra_start_tab_position", 0))
        val tabs = Robolectric.buildActivity(Class.forName(TABS) as Class<FragmentActivity>, intent).setup().get()
        idle(30)
        val pages = tabs.supportFragmentManager.fragments.filterIsInstance<TabsFragment>().single()
        val list = pages.childFragmentManager.fragments.filterIsInstance<SearchesListFragment>().single()
        val rows = list.binding.recyclerView
        val texts = visibleTexts(rows)
        println("Recent searches: $texts")
        // Each row is a recent search of the user: the ones made here and any that the app stored
        // on the way (the searches it ran).
        val stored = (AppHelpers.createSearchRepository(tabs, ServiceLocator.config).dataSource as RoomSearchDataSource)
            .getSearchesWithStatus(2, 100, 0).size
        assertTrue("$stored", stored >= count)
        assertEquals(texts.toString(), stored, rows.adapter!!.itemCount)
        assertTrue(texts.toString(), rows.childCount > 0 && "Residential • Sale" in texts)

        find(rows.getChildAt(0)) { it.hasOnClickListeners() }!!.performClick()
        idle(10)
        val editor = shadowOf(tabs).nextStartedActivity
        assertEquals(EditSearchActivity::class.java.name, editor.component?.className)
        return tabs
    }

    /** A search of the user's recent ones (status 2), as the app keeps each search it runs. */
    private fun recentSearch(city: String, contract: String) {
        val context = RuntimeEnvironment.getApplication()
        val user = Managers.userManager(context).getCurrentUser()!!
        val search = Search().apply {
            user_id = user.getId()
            status = 2
            lastview_timestamp = Date()
            filters = mapOf("luogo" to """{"type":"city","id":"$city"}""", "categoria" to "G_RE", "contratto" to contract)
        }
        AppUtils.getMiveniaDb(context).getAgentDao().insert(search)
    }

    private fun startedActivities(activity: FragmentActivity): List<Intent> =
        generateSequence { shadowOf(activity).nextStartedActivity }.toList()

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

    private companion object {
        const val TABS = "it.mivenia.android.presentation.TabsActivity"
    }
}
