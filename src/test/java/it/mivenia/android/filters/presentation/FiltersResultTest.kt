/*
 * Drives the filters screen end to end under Robolectric. It builds the launch intent with an
 * AppActivityContract from a Search, starts the activity, feeds one single-picker choice into the
 * view model, presses the search button and reads the result back through the same contract. The
 * window feature must be requested before setup. Each step that posts work is followed by rounds
 * of main-looper idling with short sleeps, so that background work can land before the next step.
 */
package it.mivenia.android.filters.presentation

import android.preference.PreferenceManager
import android.view.Window
import app.filters.ui.FiltersResultInput
import app.filters.ui.FiltersResultOutput
import app.helpers.AppUtils
import backend.BackendServer
import it.mivenia.android.AppOnTheBackend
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
import org.robolectric.shadows.ShadowLooper
import picker.AppActivityContract
import user.tracking.EntryPoint
import users.UserDao

/** The results screen opens the filters, a filter is chosen and the search button hands the new search back. */
@RunWith(RobolectricTestRunner::class)
class FiltersResultTest {

    @Before
    fun startBackend() {
        AppOnTheBackend.start()
        // commit writes synchronously, so the flag is stored before any activity is built.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putBoolean("first_start", false).commit()
    }

    @After
    fun stopBackend() = BackendServer.stop()

    @Test
    fun searchButtonReturnsTheChosenFilter() {
        val app = RuntimeEnvironment.getApplication()
        // The double bang makes the test fail at once if start left no current user.
        val userId = UserDao(AppUtils.getMiveniaDb(app)).getCurrentUser()!!.getId()
        val search = Search().apply {
            name = "Homes for sale in Athens"
            user_id = userId
            // The starting search holds only this entry, so the later check on anno_di_costruzione
            // passes only if the chosen filter was added to the search.
            filters = mapOf("luogo" to """{"type":"city","id":"100"}""")
        }
        val contract = AppActivityContract(20)
        val intent = contract.createIntent(app, FiltersResultInput(search, EntryPoint.SearchResultsList))
        val screen = Robolectric.buildActivity(FiltersActivity::class.java, intent)
        // The screen checks for window transitions before its window has read its theme.
        screen.get().window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
        val activity = screen.setup().get()
        repeat(10) { ShadowLooper.idleMainLooper(); Thread.sleep(100) }

        // The expandable picker's result, as the screen hands it to the view model.
        val viewModel = activity.viewModel
        viewModel.updateGroups(viewModel.filterState.updateFilters(
            mapOf("key" to "anno_di_costruzione", "type" to "single_picker", "value0" to "1990")))
        activity.binding.searchButton.performClick()
        repeat(20) { ShadowLooper.idleMainLooper(); Thread.sleep(100) }

        val shadow = shadowOf(activity)
        // The same contract instance that built the intent parses the result, so the two agree on
        // extras and result types.
        val output = contract.parseResult(shadow.resultCode, shadow.resultIntent) as FiltersResultOutput
        println("Filters result: " + output.search?.filters)
        assertEquals(true, activity.isFinishing)
        assertEquals("1990", output.search!!.filters!!["anno_di_costruzione"])
    }
}
