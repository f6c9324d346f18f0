package search.results2

/**
 * The filter element type is left unconstrained.
 */
data class ChipFiltersUiState(
    val filters: List<*>,
)
