/*
 * Drives saved-search flows for a signed-in user under Robolectric and reads the backend's saved
 * searches back: the save sheet on a results screen, the editor activity reached from the
 * Favourites searches tab, the result that editor hands back to the list, and a push that posts a
 * group summary notification. openResults opens the results of a fixed search, and
 * saveAndOpenTheFavouritesSearches saves it and captures the editor's intent. openEditor builds
 * the editor from that intent, and handBack replays the system's delivery of the editor's result.
 * The backend is started before each test and stopped after it.
 */
package it.mivenia.android.search

import it.mivenia.android.search.SearchScreens.find
import it.mivenia.android.search.SearchScreens.fragments
import it.mivenia.android.search.SearchScreens.visibleTexts
import android.app.Notification
import android.app.NotificationManager
import android.content.DialogInterface
import android.content.Intent
import android.preference.PreferenceManager
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.editsearch.EditSearchFragment
import app.presentation.TabsFragment
import app.logging.AppLogger
import app.logging.LogTree
import app.savesearch.SaveSearchFragment
import app.search.RealTimeNotification
import app.search.SearchesListFragment
import app.search.state.QueryStringBuilder
import backend.BackendServer
import com.google.firebase.messaging.RemoteMessage
import it.mivenia.android.AppOnTheBackend
import it.mivenia.android.addetail.AdDetailScreens
import it.mivenia.android.LaunchActivity
import it.mivenia.android.MainActivity
import it.mivenia.android.R
import it.mivenia.android.mobileservices.push.google.FcmService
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

/**
 * A signed-in user's saved searches: the save sheet tells a missing name and sends nothing; the
 * editor of a saved search counts the searches with instant alerts, and its save and its delete
 * each tell their own message on the searches list; the summary notification of a saved search's
 * push opens the Favourites tab on the searches.
 */
@RunWith(RobolectricTestRunner::class)
class SavedSearchEditTest {

    @Before
    fun startBackend() {
        AppOnTheBackend.start()
        // The app's errors go to the log, as a debuggable build's do.
        AppLogger.trees.add(LogTree(1, true))
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putBoolean("first_start", false).commit()
    }

    @After
    fun stopBackend() = BackendServer.stop()

    @Test
    fun theSaveSheetTellsAMissingName() {
        val main = openResults()
        val sheet = openSaveSheet(main)
        // The name is cleared, so whatever the sheet filled in beforehand, the save has an empty
        // name.
        sheet.binding.searchNameInput.editText!!.setText("")
        sheet.binding.saveSearchBtn.performClick()
        idle(20)
        println("Save sheet: error ${sheet.binding.searchNameInput.error}, stand-in ${BackendServer.state!!.savedSearches.size}")
        assertEquals("Enter a name for the search", sheet.binding.searchNameInput.error?.toString())
        // No saved search on the backend shows that the sheet sent no request.
        assertEquals(0, BackendServer.state!!.savedSearches.size)
        // After the rejected save, the sheet is still attached.
        assertTrue(sheet.isAdded)
    }

    @Test
    fun theEditorCountsTheSearchesWithInstantAlerts() {
        val editor = openEditor(saveAndOpenTheFavouritesSearches().second)
        var waited = 0
        // The count loads asynchronously. The loop polls at most 20 times, five idle rounds each,
        // until the state is RealTimeNotification, and the test goes on either way.
        while (editor.viewModel.alertsCountState.value !is RealTimeNotification && waited++ < 20) idle(5)
        val texts = visibleTexts(editor.binding.alertsCard)
        // The expected count is the number of saved bodies whose immediatePushEnabled is true;
        // with one such search, the card must show (1/20).
        val instant = BackendServer.state!!.savedSearches.values.count { it.body["immediatePushEnabled"]?.asBoolean == true }
        println("Alerts card: $texts; saved searches with instant alerts on the stand-in: $instant")
        // The texts are joined with spaces, so the count matches whether it stands alone or inside
        // a longer text.
        assertTrue(texts.toString(), "($instant/20)" in texts.joinToString(" "))
    }

    @Test
    fun savingASavedSearchTellsItsUpdate() {
        val (main, started) = saveAndOpenTheFavouritesSearches()
        val editor = openEditor(started)
        editor.binding.saveButton.performClick()
        idle(20)
        val told = handBack(main, started, editor.requireActivity())
        // Only the update message may show. The deletion message would mean the wrong result was
        // handed back.
        assertTrue(told.toString(), "Search updated" in told && "Search deleted" !in told)
        println("Logged errors: ${AdDetailScreens.loggedErrors()}")
        assertEquals(emptyList<String>(), AdDetailScreens.loggedErrors())
    }

    @Test
    fun deletingASavedSearchClosesTheEditorAndTellsItsDeletion() {
        val (main, started) = saveAndOpenTheFavouritesSearches()
        val editor = openEditor(started)
        val screen = editor.requireActivity()
        editor.binding.deleteButton.performClick()
        idle(5)
        // The delete button shows its confirmation under the tag delete_dialog. The casts fail if
        // that fragment or its dialog is of another kind.
        val dialog = (editor.childFragmentManager.findFragmentByTag("delete_dialog") as DialogFragment).dialog as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle(20)
        println("Deleted: stand-in ${BackendServer.state!!.savedSearches.keys}, editor finishing ${screen.isFinishing}")
        // The confirmed deletion must have emptied the backend's saved searches.
        assertEquals(0, BackendServer.state!!.savedSearches.size)
        val told = handBack(main, started, screen)
        assertTrue(told.toString(), "Search deleted" in told && "Search updated" !in told)
        println("Logged errors: ${AdDetailScreens.loggedErrors()}")
        assertEquals(emptyList<String>(), AdDetailScreens.loggedErrors())
    }

    @Test
    fun aSearchPushSummaryOpensTheSearchesTab() {
        AppOnTheBackend.signIn()
        val app = RuntimeEnvironment.getApplication()
        // The app is open on the Favourites tab's listings when the push comes.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        idle(10)
        main.selectMenuItem(R.id.menu_tab_favorites)
        idle(10)
        // The data map is passed as the app's push handling reads it: a message text, the value s,
        // and a push_id.
        val message = RemoteMessage.Builder("sender@fcm.example")
            .setData(mapOf("message" to "3 new homes in Athens", "s" to "[42,x,1700000000]", "push_id" to "push-1"))
            .build()
        // The service is created directly and the message is handed to it, which is the platform's
        // entry point for a received push.
        Robolectric.setupService(FcmService::class.java).onMessageReceived(message)
        idle(10)
        // Exactly one posted notification must carry the group summary flag; single throws
        // otherwise.
        val summary = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
            .single { it.flags and Notification.FLAG_GROUP_SUMMARY != 0 }
        // The main screen is stopped before the summary is opened, so later it is restarted with a
        // new intent rather than built again.
        controller.pause().stop()
        // The summary's content intent is unwrapped to the intent it carries and used to start the
        // launch screen, as a tap would.
        val launch = Robolectric.buildActivity(LaunchActivity::class.java, shadowOf(summary.contentIntent).savedIntent).setup().get()
        idle(20)
        val intent = shadowOf(launch).nextStartedActivity
        // The launch screen's forwarded intent reaches the existing main screen as a new intent
        // before that screen restarts and resumes.
        controller.newIntent(intent)
        controller.restart().start().resume()
        idle(30)
        val tabs = main.supportFragmentManager.findFragmentByTag("TabsFragment") as TabsFragment
        println("Summary opened: tab ${tabs.binding.tabLayout.selectedTabPosition}, page ${tabs.binding.viewPager.currentItem}")
        assertEquals(R.id.menu_tab_favorites, main.binding.bottomNav.selectedItemId)
        // Position 1 is the tab that saveAndOpenTheFavouritesSearches selects to show the
        // searches.
        assertEquals(1, tabs.binding.tabLayout.selectedTabPosition)
        assertEquals(1, tabs.binding.viewPager.currentItem)
    }

    /** A search of homes for sale in Athens by the signed-in user, opened on its results. */
    private fun openResults(): MainActivity {
        val app = RuntimeEnvironment.getApplication()
        AppOnTheBackend.signIn()
        val user = Managers.userManager(app).getCurrentUser()!!
        // The filters are raw strings, with the place given as JSON text.
        val filters = mapOf("luogo" to """{"type":"city","id":"100"}""", "categoria" to "G_RE", "contratto" to "V")
        // !! stops the test if buildSearch returns null. status is set before the search goes into
        // the intent.
        val search = QueryStringBuilder.buildSearch(filters, null, user)!!.apply { status = 2 }
        val intent = Intent(app, MainActivity::class.java).putExtra("search_args", search).putExtra("view_mode", 3)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        idle(30)
        return main
    }

    private fun openSaveSheet(main: MainActivity): SaveSearchFragment {
        // The results fragment's floating button opens the save sheet.
        fragments(main.supportFragmentManager.fragments).filterIsInstance<SearchResultsFragment>().single().binding.fab.performClick()
        idle(20)
        return main.supportFragmentManager.findFragmentByTag("SaveSearchDialogFragment") as SaveSearchFragment
    }

    /**
     * Saves the search of [openResults] from its sheet (its instant alerts on), then opens the
     * Favourites tab's searches: the main screen and the intent of the editor that the row's
     * "Manage alerts" opens.
     */
    private fun saveAndOpenTheFavouritesSearches(): Pair<MainActivity, Intent> {
        val main = openResults()
        val sheet = openSaveSheet(main)
        sheet.binding.searchNameInput.editText!!.setText("Athens homes")
        sheet.binding.saveSearchBtn.performClick()
        // Thirty rounds give the save request time to reach the backend before the tab switch.
        idle(30)
        main.selectMenuItem(R.id.menu_tab_favorites)
        idle(10)
        (main.supportFragmentManager.findFragmentByTag("TabsFragment") as TabsFragment).binding.tabLayout.getTabAt(1)!!.select()
        idle(30)
        // !! stops the test if no shown text reads exactly Manage alerts.
        val alerts = find(main.window.decorView) { it is TextView && it.text?.toString() == "Manage alerts" && it.isShown }!!
        // Climbs from the label through its parents. first throws if no clickable view is found.
        generateSequence(alerts) { it.parent as? View }.first { it.isClickable }.performClick()
        idle(10)
        // The editor is started for a result, so its intent comes from the for-result record,
        // which is also what handBack needs to deliver the result.
        return main to shadowOf(main).nextStartedActivityForResult.intent
    }

    /** Hands the result of the editor [screen] back to the searches list, as the system does: what its feedback sheet tells. */
    private fun handBack(main: MainActivity, started: Intent, screen: android.app.Activity): List<String> {
        // The editor must have finished itself, or there is no result to hand back.
        assertTrue(screen.isFinishing)
        // Replays the editor's result code and data to the main screen for the intent it started.
        shadowOf(main).receiveResult(started, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        idle(10)
        // A frame lays the list out again.
        SearchScreens.frames(10)
        val list = fragments(main.supportFragmentManager.fragments).filterIsInstance<SearchesListFragment>().single()
        // The list shows its message in a feedback sheet under this tag. The cast fails if no such
        // fragment exists.
        val sheet = list.childFragmentManager.findFragmentByTag("FeedbackBottomSheet") as DialogFragment
        val told = visibleTexts(sheet.requireView())
        sheet.dismissNow()
        return told
    }

    private fun openEditor(intent: Intent): EditSearchFragment {
        val screen = Robolectric.buildActivity(EditSearchActivity::class.java, intent)
        // The screen checks for window transitions before its window has read its theme.
        screen.get().window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
        val activity = screen.setup().get()
        idle(10)
        // single fails if the editor activity hosts no editor fragment or more than one.
        return activity.supportFragmentManager.fragments.filterIsInstance<EditSearchFragment>().single()
    }

    /**
     * Each round runs only the tasks already due, without moving the looper clock, and then sleeps
     * 100 ms.
     */
    private fun idle(times: Int) = repeat(times) { ShadowLooper.idleMainLooper(); Thread.sleep(100) }
}
