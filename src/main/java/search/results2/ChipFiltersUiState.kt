package search.results2

import search.ui.model.ChipFilter

/**
 * The chips of the filters of the search, in the order they show.
 */
data class ChipFiltersUiState(
    val filters: List<ChipFilter>,
)
