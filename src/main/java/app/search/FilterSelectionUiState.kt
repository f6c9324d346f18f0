package app.search

/**
 * State of the checkbox group sheet: the checked keys, the filter data built from them and
 * whether that data is being applied.
 */
sealed interface FilterSelectionUiState {

    /** The apply button can be pressed. */
    val isApplyEnabled: Boolean

    data object Loading : FilterSelectionUiState {
        override val isApplyEnabled: Boolean get() = false
    }

    /** While the selection is applied the button stays disabled, so it is applied once. */
    data class Content(
        val selectedItems: Set<String>,
        val filterValues: Map<String, String?>,
        val isLoading: Boolean,
    ) : FilterSelectionUiState {
        override val isApplyEnabled: Boolean get() = !isLoading

        /** The selection is being applied: the sheet hands it back and closes. */
        val applyFilters: Boolean get() = isLoading

        /** The filter data built from the checked keys, as the sheet hands it back. */
        @Suppress("UNCHECKED_CAST")
        val selectedFilters: Map<String?, String?> get() = filterValues as Map<String?, String?>

        /** The checked keys. */
        val selectedIds: Set<String> get() = selectedItems
    }
}
