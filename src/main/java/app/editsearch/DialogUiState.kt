package app.editsearch

/**
 * Whether the delete confirmation dialog is to be shown.
 */
data class DialogUiState(val show: Boolean)
