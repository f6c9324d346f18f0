/*
 * Checks FilterSelectionViewModel against a filter map of numbered keyN/valueN pairs, counted by
 * "count". In the multiple selection case, value "1" marks a checked key. Applying the selection
 * writes every value back and adds the filter's type.
 */
package app.search

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The checkbox sheet of a search filter: its selection is read from and written back to the filter data. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FilterSelectionViewModelTest {

    /**
     * Three options: flat unchecked, house and studio checked.
     */
    private val types = mapOf(
        "key" to "type", "count" to "3",
        "key0" to "flat", "value0" to "0",
        "key1" to "house", "value1" to "1",
        "key2" to "studio", "value2" to "1",
    )

    @Test
    fun multipleSelectionRoundTrips() {
        val model = FilterSelectionViewModel(SavedStateHandle(mapOf("filters_data_map" to types)))
        assertEquals(setOf("house", "studio"), model.selectedItems.value)

        // Edits the live set in place. After onApplyClicked, flat's value becomes "1" and studio's
        // becomes "0", and type is set to multi_selection.
        model.selectedItems.value.remove("studio")
        model.selectedItems.value.add("flat")
        model.onApplyClicked()
        assertEquals(
            mapOf(
                "key" to "type", "type" to "multi_selection", "count" to "3",
                "key0" to "flat", "value0" to "1",
                "key1" to "house", "value1" to "1",
                "key2" to "studio", "value2" to "0",
            ),
            model.filterValues.value
        )
        // Applying also turns isLoading on.
        assertEquals(true, model.isLoading.value)
    }

    @Test
    fun singleSelectionKeepsOneValue() {
        // With single_selection, value0 holds the chosen key itself rather than a flag. Rebuilding
        // the data adds the single_selection_checkboxes type.
        val model = FilterSelectionViewModel(
            SavedStateHandle(mapOf("single_selection" to true, "filters_data_map" to mapOf("key" to "sort", "value0" to "price")))
        )
        assertEquals(setOf("price"), model.selectedItems.value)
        model.buildFilterData()
        assertEquals(
            mapOf("key" to "sort", "type" to "single_selection_checkboxes", "value0" to "price"),
            model.filterValues.value
        )
    }

    @Test
    fun aSavedSelectionWins() {
        // A saved "selected_items" set overrides what the filter map marks as checked, so only
        // flat is selected.
        val model = FilterSelectionViewModel(
            SavedStateHandle(mapOf("filters_data_map" to types, "selected_items" to linkedSetOf("flat")))
        )
        assertEquals(setOf("flat"), model.selectedItems.value)
    }
}
