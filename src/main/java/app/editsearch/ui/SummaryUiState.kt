package app.editsearch.ui

import it.mivenia.android.search.data.entity.Search

/**
 * The active search card of the edit search screen: still loading, or the search with the user's
 * active searches count, its result count and its area surface.
 */
sealed interface SummaryUiState {

    object Loading : SummaryUiState

    /**
     * total and surface are null when unknown.
     */
    data class Content(
        val search: Search,
        val activeCount: Int,
        val total: Int?,
        val surface: Long?,
        val isLoading: Boolean,
        val isReadOnly: Boolean,
    ) : SummaryUiState
}
