package app.main.events

import it.mivenia.android.search.data.entity.Search

/**
 * Navigate to SearchResultsFragment.
 * @param search Search data.
 */
data class SearchResults(val search: Search) : UiEvent
