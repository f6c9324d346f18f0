package it.mivenia.android.search

import android.content.Intent
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.editsearch.EditSearchFragment
import app.presentation.TabsFragment
import app.savesearch.SaveSearchFragment
import app.search.SearchesListFragment
import app.search.SwitchItemView
import app.logging.AppLogger
import app.logging.LogTree
import it.mivenia.android.addetail.AdDetailScreens
import app.search.state.QueryStringBuilder
import backend.BackendServer
import it.mivenia.android.search.presentation.edit.EditSearchActivity
import managers.Managers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import app.search.RealTimeNotification
import it.mivenia.android.AppOnTheBackend
import it.mivenia.android.MainActivity
import it.mivenia.android.R
import it.mivenia.android.search.data.entity.Search
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import search.results2.SearchResultsFragment

/**
 * A saved search of a signed-in user: its row in the saved searches shows its name and its alerts
 * as set, its "Alerts" and "Manage alerts" open its editor, where its daily alerts are switched on
 * and it is renamed, which its row shows back on the list; an empty name is not saved.
 */
@RunWith(RobolectricTestRunner::class)
class SavedSearchRenameTest {

    @Before
    fun startBackend() {
        AppOnTheBackend.start()
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putBoolean("first_start", false).commit()
    }

    @After
    fun stopBackend() = BackendServer.stop()

    @Test
    fun theAlertsAndTheNewNameOfASavedSearchReachTheStandInAndItsRow() {
        val app = RuntimeEnvironment.getApplication()
        AppLogger.trees.add(LogTree(1, true))
        AppOnTheBackend.signIn()
        // Homes for sale in Athens, saved from their results as the save sheet saves them.
        val user = Managers.userManager(app).getCurrentUser()!!
        val filters = mapOf("luogo" to """{"type":"city","id":"100"}""", "categoria" to "G_RE", "contratto" to "V")
        val search = QueryStringBuilder.buildSearch(filters, null, user)!!.apply { status = 2 }
        val intent = Intent(app, MainActivity::class.java).putExtra("search_args", search).putExtra("view_mode", 3)
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        val main = controller.get()
        idle(30)
        fragments(main.supportFragmentManager.fragments).filterIsInstance<SearchResultsFragment>().single().binding.fab.performClick()
        idle(20)
        val sheet = main.supportFragmentManager.findFragmentByTag("SaveSearchDialogFragment") as SaveSearchFragment
        sheet.binding.searchNameInput.editText!!.setText("Athens homes")
        sheet.binding.saveSearchBtn.performClick()
        idle(30)
        println("Saved from the sheet: " + BackendServer.state!!.savedSearches.values.single().body)
        assertFalse(BackendServer.state!!.savedSearches.values.single().body["dailyPushEnabled"].asBoolean)

        // Favourites, Searches: the row shows the search's name and its alerts as saved (instant,
        // the sheet's default), and the tab's buttons none of the layout's placeholders.
        main.selectMenuItem(R.id.menu_tab_favorites)
        idle(10)
        (main.supportFragmentManager.findFragmentByTag("TabsFragment") as TabsFragment).binding.tabLayout.getTabAt(1)!!.select()
        idle(30)
        val list = fragments(main.supportFragmentManager.fragments).filterIsInstance<SearchesListFragment>().single()
        val shown = visibleTexts(list.requireView())
        println("Saved searches: $shown")
        assertTrue(shown.toString(), shown.containsAll(listOf("Athens homes", "Immediately", "Manage alerts")))
        assertTrue(shown.toString(), shown.none { it in setOf("Athens • selected values", "Turn on alerts", "Ok", "Cancel", "Confirm") })
        // The row's "Alerts" opens the editor too.
        click(main.window.decorView, "Alerts")
        idle(10)
        assertEquals(EditSearchActivity::class.java.name, shadowOf(main).nextStartedActivityForResult?.intent?.component?.className)
        click(main.window.decorView, "Manage alerts")
        idle(10)
        val started = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(EditSearchActivity::class.java.name, started.component?.className)

        // The main screen stops while the editor is open, as the system stops it.
        controller.pause().stop()
        val edit = openEditor(started)
        val editor = edit.supportFragmentManager.fragments.filterIsInstance<EditSearchFragment>().single()
        println("Edit search: " + visibleTexts(editor.requireView()) + "; alerts " + editor.viewModel.alertsCountState.value +
            ", total " + editor.viewModel.savedStateHandle.get<Int>("total_results") + ", immediate " +
            editor.viewModel.savedStateHandle.get<Int>("immediate_alerts_searches_count") + ", loading " + editor.viewModel.loadingFlow.value)
        // The alerts card shows the immediate and daily switches: daily alerts on, a new name, and Save.
        var waited = 0
        while (editor.viewModel.alertsCountState.value !is RealTimeNotification && waited++ < 20) idle(5)
        assertTrue(editor.binding.alertsCard.isShown)
        click(editor.requireView(), "Daily notification")
        idle(5)
        assertTrue(editor.alertsCard.getBody().dailyPushNotificationsChecked)
        editor.binding.textInputEditTextSearchName.setText("Athens flats")
        editor.binding.saveButton.performClick()
        idle(20)
        val remote = BackendServer.state!!.savedSearches.values.single()
        println("Saved search on the stand-in: " + remote.body)
        assertEquals("Athens flats", remote.body["name"].asString)
        assertTrue(remote.body["dailyPushEnabled"].asBoolean)
        assertFalse(remote.body["immediatePushEnabled"].asBoolean)
        assertTrue(edit.isFinishing)
        assertFalse(ShadowDialog.getLatestDialog()?.isShowing == true)
        // Back on the list, as the system hands the editor's result back: the row shows the new
        // name and the daily alerts.
        controller.restart()
        shadowOf(main).receiveResult(started, shadowOf(edit).resultCode, shadowOf(edit).resultIntent)
        controller.resume()
        idle(20)
        val renamed = visibleTexts(list.binding.recyclerView)
        println("Saved searches after the edit: $renamed")
        assertTrue(renamed.toString(), renamed.containsAll(listOf("Athens flats", "Daily")))
        assertTrue(renamed.toString(), renamed.none { it in setOf("Athens homes", "Immediately") })

        // An empty name is told and not saved.
        val again = openEditor(started)
        val editorAgain = again.supportFragmentManager.fragments.filterIsInstance<EditSearchFragment>().single()
        editorAgain.binding.textInputEditTextSearchName.setText("")
        editorAgain.binding.saveButton.performClick()
        idle(20)
        assertEquals("Enter a name for the search", editorAgain.binding.nameInputLayout.error?.toString())
        assertEquals("Athens flats", BackendServer.state!!.savedSearches.values.single().body["name"].asString)
        assertTrue(!again.isFinishing)
        println("Logged errors: ${AdDetailScreens.loggedErrors()}")
        assertEquals(emptyList<String>(), AdDetailScreens.loggedErrors())
    }

    private fun openEditor(intent: Intent): EditSearchActivity {
        val screen = Robolectric.buildActivity(EditSearchActivity::class.java, intent)
        // The screen checks for window transitions before its window has read its theme.
        screen.get().window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
        val activity = screen.setup().get()
        idle(10)
        return activity
    }

    /** Clicks the clickable view that shows [text], or holds the text view that shows it. */
    private fun click(root: View, text: String) {
        val label = find(root) { it is TextView && it.text?.toString() == text && it.isShown } ?: throw AssertionError("Nothing shows $text")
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
