package app.search.edit

import app.savedsearch.SavedSearchEntity
import it.mivenia.android.search.data.entity.Search

/** Whether the search being updated is a saved search, with its criteria. */
sealed interface SavedSearchState

/** The search is saved: its [criteria] (its stored row) are listed and its area shown on a map. */
data class SavedSearchResult(val criteria: SavedSearchEntity, val search: Search) : SavedSearchState

/** The search is not saved: there are no criteria to show. */
data object NoSavedSearch : SavedSearchState
