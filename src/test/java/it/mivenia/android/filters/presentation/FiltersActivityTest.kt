/*
 * Builds FiltersActivity for city 100, Athens, and checks its view model's filter state. The
 * anno_di_costruzione row starts with row_selected 0, and an updateFilters call setting it to 1990
 * shows up in getFilterMap while the adapter holds rows.
 */
package it.mivenia.android.filters.presentation

import android.preference.PreferenceManager
import android.view.Window
import backend.BackendServer
import it.mivenia.android.AppOnTheBackend
import it.mivenia.android.geo.locality.domain.model.Location
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The filters screen of a search in one city: its rows, and a choice that reaches the search. */
@RunWith(RobolectricTestRunner::class)
class FiltersActivityTest {

    @Before
    fun startBackend() {
        AppOnTheBackend.start()
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putBoolean("first_start", false).commit()
    }

    @After
    fun stopBackend() = BackendServer.stop()

    @Test
    fun opensWithItsRowsAndSendsAChoice() {
        val app = RuntimeEnvironment.getApplication()
        val intent = FiltersActivity.newIntent(app, Location("100", "Athens", Location.Type.CITY), false)
        val screen = Robolectric.buildActivity(FiltersActivity::class.java, intent)
        // The screen checks for window transitions before its window has read its theme.
        screen.get().window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
        val activity = screen.setup().get()
        // Ten rounds of looper idling with 100 ms sleeps let the rows load.
        repeat(10) { ShadowLooper.idleMainLooper(); Thread.sleep(100) }

        val filters = activity.viewModel.filterState
        // Each row value is cast to Map so its keys can be read; a row of any other type would
        // throw here.
        val rows = filters.filterRows.values.map { it as Map<*, *> }
        println("Filters screen: " + rows.map { it["row_key"] })
        val year = rows.single { it["row_key"] == "anno_di_costruzione" }
        assertEquals("0", year["row_selected"])

        // The map has the shape of a single_picker choice: the row key, the picker type and the
        // chosen value under value0.
        filters.updateFilters(mapOf("key" to "anno_di_costruzione", "type" to "single_picker", "value0" to "1990"))
        assertEquals("1990", filters.getFilterMap()["anno_di_costruzione"])
        // The adapter must hold at least one row after the update.
        assertEquals(true, activity.filtersAdapter.itemCount > 0)
    }
}
