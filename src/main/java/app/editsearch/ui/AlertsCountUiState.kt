package app.editsearch.ui

import it.mivenia.android.search.data.entity.Search

/**
 * The alerts card of the edit search screen: still loading, or the search with the counts that
 * decide which alerts it can have.
 */
sealed interface AlertsCountUiState {

    object Loading : AlertsCountUiState

    /**
     * alertsCount is the number of the user's searches with immediate alerts, null until it is
     * loaded; total is the search's result count, null when unknown.
     */
    data class Content(
        val search: Search,
        val alertsCount: Int?,
        val total: Int?,
        val isLoading: Boolean,
        val isReadOnly: Boolean,
    ) : AlertsCountUiState
}
