package app.search

/**
 * The action buttons of the searches list are hidden: there is nothing to act on.
 */
data object EmptyStateUiState
