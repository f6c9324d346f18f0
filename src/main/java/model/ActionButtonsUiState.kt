package model

/** A chosen way to sort, as the search request sends it: the [field] to sort by and its [sortOrder]. */
data class ActionButtonsUiState(val field: String, val sortOrder: String?)
