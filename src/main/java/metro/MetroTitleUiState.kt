package metro

/** The title of the metro screen (a string resource) and whether its suggestions are closed. */
data class MetroTitleUiState(val titleRes: Int, val closeSuggestion: Boolean)
