package app.address.search

// Maps the search text to the toolbar state; focus is kept while there is text.
internal class SearchTextStateLambda {
    /**
     * Null text drops focus, but an empty string still keeps it.
     */
    suspend operator fun invoke(text: String?): ToolbarUiState = ToolbarUiState(
        address = text,
        hasFocus = text != null,
    )
}
