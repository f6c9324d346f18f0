package app.main.events

import it.mivenia.android.search.data.entity.Search
import savedsearch.SavedSearchEntity

/**
 * Opens the results of [search]: one given by a link, or the one of a saved search picked in the
 * searches list ([savedSearch]).
 */
data class OpenSearch(val search: Search?, val entity: SavedSearchEntity?) : UiEvent {

    constructor(search: Search) : this(search, null)

    constructor(savedSearch: SavedSearchEntity) : this(savedSearch.search, savedSearch)

    /** The saved search picked in the list; only the list opens a search this way. */
    val savedSearch: SavedSearchEntity
        get() = checkNotNull(entity) { "The search was not opened from the searches list" }
}
