package it.mivenia.android

import android.content.Intent
import android.preference.PreferenceManager
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.log.AppHelpers
import app.logging.AppLogger
import app.logging.LogTree
import app.presentation.TabsFragment
import app.savesearch.SaveSearchFragment
import app.search.data.RoomSearchDataSource
import app.search.state.QueryStringBuilder
import backend.BackendServer
import it.mivenia.android.domain.ServiceLocator
import managers.Managers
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
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import search.results2.EditAction
import search.results2.SearchResultsFragment

/**
 * Saving a search: a signed-in user opens a search on MainActivity, presses the save button of its
 * results screen, names the search in the save sheet and saves it. The backend stand-in receives
 * it among the user's saved searches, the local searches that the saved list reads hold it as a
 * saved one (status 4) under the server's id, the results' button turns to editing it, and the
 * Favourites tab's searches list shows its row, its city named from the bundled geo database.
 */
@RunWith(RobolectricTestRunner::class)
class SaveSearchTest {

    @Before
    fun startBackend() {
        AppOnTheBackend.start()
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putBoolean("first_start", false).commit()
    }

    @After
    fun stopBackend() = BackendServer.stop()

    @Test
    fun savedSearchReachesTheSavedSearches() {
        val app = RuntimeEnvironment.getApplication()
        // Signs in through the email login.
        AppOnTheBackend.signIn()

        // Homes (category G_RE) for sale in Athens (city 100): a new search of the user as the app
        // makes one (status 2, one that can be saved), opened on the results screen.
        val user = Managers.userManager(app).getCurrentUser()!!
        val filters = mapOf("luogo" to """{"type":"city","id":"100"}""", "categoria" to "G_RE", "contratto" to "V", "tipologia" to "G_RE1,G_RE2")
        val search = QueryStringBuilder.buildSearch(filters, null, user)!!.apply { status = 2 }
        val intent = Intent(app, MainActivity::class.java).putExtra("search_args", search).putExtra("view_mode", 3)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        idle(30)
        val results = main.supportFragmentManager.fragments.filterIsInstance<SearchResultsFragment>().single()
        results.binding.fab.performClick()
        idle(20)

        val sheet = main.supportFragmentManager.findFragmentByTag("SaveSearchDialogFragment") as SaveSearchFragment
        // The sheet names the search's two types by their count.
        val sheetTexts = visibleTexts(sheet.requireView())
        println("Save sheet: $sheetTexts")
        assertTrue(sheetTexts.toString(), sheetTexts.any { "2 types selected" in it })
        sheet.binding.searchNameInput.editText!!.setText("Athens homes")
        sheet.binding.saveSearchBtn.performClick()
        idle(30)

        val remote = BackendServer.state!!.savedSearches.values.single { it.body["name"].asString == "Athens homes" }
        assertEquals("V", remote.body.getAsJsonObject("params")["contratto"].asString)
        val local = (AppHelpers.createSearchRepository(app, ServiceLocator.config).dataSource as RoomSearchDataSource)
            .getSearchesWithStatus(4, 100, 0).single { it.name == "Athens homes" }
        assertEquals("S_01_${remote.id}", local.remote_id)
        assertEquals(filters["luogo"], local.filters!!["luogo"])
        assertNull(main.supportFragmentManager.findFragmentByTag("SaveSearchDialogFragment"))
        assertEquals(EditAction.DEFAULT, results.viewModel.searchCountState.value)

        // The saved searches' list (the Favourites tab's Searches page) shows it.
        main.selectMenuItem(R.id.menu_tab_favorites)
        idle(10)
        val tabs = main.supportFragmentManager.findFragmentByTag("TabsFragment") as TabsFragment
        tabs.binding.tabLayout.getTabAt(1)!!.select()
        idle(30)
        val texts = visibleTexts(main.window.decorView)
        // Its row is titled by the search's name, with the category and contract.
        assertTrue(texts.toString(), "Athens homes" in texts)
        assertTrue(texts.toString(), "Residential • Sale" in texts)
    }

    @Test
    fun aSearchWithNoContractSavesAndHomeKeepsItsSearches() {
        val app = RuntimeEnvironment.getApplication()
        AppOnTheBackend.signIn()
        // The app's errors go to the log, as a debuggable build's do.
        AppLogger.trees.add(LogTree(1, true))
        // Homes in Athens, neither for sale nor for rent: the contract is left unset.
        val user = Managers.userManager(app).getCurrentUser()!!
        val filters = mapOf("luogo" to """{"type":"city","id":"100"}""", "categoria" to "G_RE")
        val search = QueryStringBuilder.buildSearch(filters, null, user)!!.apply { status = 2 }
        val intent = Intent(app, MainActivity::class.java).putExtra("search_args", search).putExtra("view_mode", 3)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        idle(30)
        main.supportFragmentManager.fragments.filterIsInstance<SearchResultsFragment>().single().binding.fab.performClick()
        idle(20)
        val sheet = main.supportFragmentManager.findFragmentByTag("SaveSearchDialogFragment") as SaveSearchFragment
        sheet.binding.searchNameInput.editText!!.setText("Athens, any contract")
        sheet.binding.saveSearchBtn.performClick()
        idle(30)
        val remote = BackendServer.state!!.savedSearches.values.single()
        assertEquals("Athens, any contract", remote.body["name"].asString)
        assertNull(remote.body.getAsJsonObject("params")["contratto"])

        // The app opened again: its home page lists the search, with its category and any contract.
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle(30)
        val texts = visibleTexts(home.window.decorView)
        println("Home after saving: $texts")
        assertTrue(texts.toString(), "Residential • Any" in texts)
        assertEquals(emptyList<String>(), ShadowLog.getLogsForTag("HomePageViewModel").filter { it.type == Log.ERROR }.map { "${it.msg}: ${it.throwable}" })
    }

    private fun idle(times: Int) = repeat(times) { ShadowLooper.idleMainLooper(); Thread.sleep(100) }

    private fun visibleTexts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
