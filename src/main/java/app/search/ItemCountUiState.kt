package app.search

/**
 * The action buttons of the searches list are shown, with [itemsCount] searches to act on.
 */
data class ItemCountUiState(val itemsCount: Int)
