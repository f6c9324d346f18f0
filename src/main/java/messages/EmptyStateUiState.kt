package messages

/**
 * The thread list is not loading: no progress is shown.
 */
data object EmptyStateUiState
