/*
 * Holds the checked options of a filter sheet and turns them back into filter data. The Factory
 * puts the single-selection flag and the incoming filter map into the saved state. init seeds
 * selectedItems from that state. buildFilterData writes the outgoing map into filterValues.
 * uiState combines selectedItems, filterValues and isLoading into one Content state.
 */
package app.search

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewModelScope
import core.selectionCount
import core.selectionKeyAt
import java.util.HashMap
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import utils.firstElementOrNull

class FilterSelectionViewModel(
    val savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Null when the argument was absent; only an explicit true counts as single mode below.
     */
    val singleSelection: Boolean? = savedStateHandle["single_selection"]
    private val filtersData: Map<String, String>? = savedStateHandle["filters_data_map"]

    /**
     * Assigning a new set emits to uiState; adding to the current set in place does not, because
     * the flow still holds the same instance.
     */
    val selectedItems = MutableStateFlow<MutableSet<String>>(linkedSetOf())
    val filterValues = MutableStateFlow<Map<String, String?>>(hashMapOf())
    val isLoading = MutableStateFlow(false)
    /**
     * Starts as Loading and keeps its upstream collected for 5000 ms after the last subscriber
     * stops.
     */
    val uiState = combine(selectedItems, filterValues, isLoading) { selected, values, loading ->
        FilterSelectionUiState.Content(selected, values, loading)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), FilterSelectionUiState.Loading)

    init {
        // A set saved under selected_items takes priority over the filter data.
        val restored = savedStateHandle.get<MutableSet<String>>("selected_items")
        if (restored != null) {
            selectedItems.value = restored
        } else if (singleSelection == true) {
            // In single mode, value0 itself is taken as the selected key rather than as a "1"/"0"
            // flag.
            val key = filtersData?.get("value0") ?: ""
            selectedItems.value.add(key)
        } else {
            // For example, with three options where value0 and value2 are "1" and value1 is "0",
            // the keys for indexes 0 and 2 are selected.
            val count = filtersData.selectionCount()
            for (i in 0 until count) {
                val value = filtersData?.get("value" + i) ?: ""
                if (value == "1") {
                    selectedItems.value.add(selectionKeyAt(i, filtersData))
                }
            }
        }
    }

    fun buildFilterData() {
        // Single mode sends only the first selected key as value0. Multi mode sends every option's
        // key<i>, and value<i> is "1" or "0" depending on whether that key is in selectedItems.
        val data: Map<String, String?> = if (singleSelection == true) {
            hashMapOf(
                "key" to (filtersData?.get("key") ?: ""),
                "type" to "single_selection_checkboxes",
                "value0" to (selectedItems.value.firstElementOrNull() ?: ""),
            )
        } else {
            hashMapOf(
                "key" to (filtersData?.get("key") ?: ""),
                "type" to "multi_selection",
                "count" to filtersData.selectionCount().toString(),
            ).also { map ->
                val count = filtersData.selectionCount()
                // Example: for two options with only the second key selected, the map gets value0
                // "0" and value1 "1".
                for (i in 0 until count) {
                    val value = selectionKeyAt(i, filtersData)
                    map["key" + i] = value
                    val isSelected = selectedItems.value.contains(value)
                    map["value" + i] =
                        if (isSelected) "1" else "0"
                }
            }
        }
        filterValues.value = data
    }

    /**
     * The key of the option that each checkbox row's value stands for: the rows carry their
     * option's key ("key<i>" of the filter data) as their value.
     */
    val valueKeys: Map<Any?, String>
        get() = (0 until filtersData.selectionCount()).associate { index ->
            val key = selectionKeyAt(index, filtersData)
            // Each key maps to itself; associate keeps a single entry for a repeated key.
            key to key
        }

    /** Applies the selection: the filter data is built, then the sheet waits on it. */
    fun onApplyClicked() {
        // Building first means the new data is already in filterValues when isLoading turns true.
        buildFilterData()
        isLoading.value = true
    }

    /**
     * Builds the view model of a sheet with the given [selectedCheckboxes]; the single selection
     * flag comes from the sheet's arguments, which the saved state starts with.
     */
    class Factory(private val selectedCheckboxes: Map<*, *>) : ViewModelProvider.Factory {

        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
            val handle = extras.createSavedStateHandle()
            // Both keys are set before the view model is built, because its properties read them
            // during construction.
            handle["single_selection"] = handle.get<Boolean>("is_single_selection")
            handle["filters_data_map"] = selectedCheckboxes
            // Class.cast throws if the requested class is not this view model.
            return modelClass.cast(FilterSelectionViewModel(handle))!!
        }
    }
}
