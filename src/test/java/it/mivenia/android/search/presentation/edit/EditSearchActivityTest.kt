package it.mivenia.android.search.presentation.edit

import android.preference.PreferenceManager
import android.view.Window
import app.editsearch.EditSearchFragment
import app.editsearch.EditSearchMode
import app.helpers.AppUtils
import backend.BackendServer
import intents.createEditSearchIntent
import it.mivenia.android.search.data.entity.Search
import it.mivenia.android.AppOnTheBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import user.tracking.EntryPoint
import users.UserDao

/**
 * The user edits a saved search from the home page: the editor counts the user's active searches
 * and those with immediate alerts.
 */
@RunWith(RobolectricTestRunner::class)
class EditSearchActivityTest {

    @Before
    fun startBackend() {
        AppOnTheBackend.start()
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putBoolean("first_start", false).commit()
    }

    @After
    fun stopBackend() = BackendServer.stop()

    @Test
    fun countsTheUsersSearches() {
        val app = RuntimeEnvironment.getApplication()
        val db = AppUtils.getMiveniaDb(app)
        // The user that the app keeps as its current one saved a search with both kinds of alerts.
        val userId = UserDao(db).getCurrentUser()!!.getId()
        val search = Search().apply {
            name = "Homes for sale in Athens"
            user_id = userId
            status = 4 // saved
            filters = mapOf("luogo" to """{"type":"city","id":"100"}""", "contratto" to "V")
            isActiveSearchEnabled = true
            isImmediatePushEnabled = true
        }
        search._id = db.getAgentDao().insert(search)

        val intent = createEditSearchIntent(app, search, null, null, null, true, EditSearchMode.DELETE, EntryPoint.Homepage)
        val screen = Robolectric.buildActivity(EditSearchActivity::class.java, intent)
        // The screen checks for window transitions before its window has read its theme.
        screen.get().window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
        val activity = screen.setup().get()
        repeat(10) { ShadowLooper.idleMainLooper(); Thread.sleep(100) }

        val editor = activity.supportFragmentManager.fragments.filterIsInstance<EditSearchFragment>().single()
        val saved = editor.viewModel.savedStateHandle
        assertEquals(1, saved.get<Int>("active_searches_count"))
        assertEquals(1, saved.get<Int>("immediate_alerts_searches_count"))
    }
}
