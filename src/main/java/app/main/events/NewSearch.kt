package app.main.events

import it.mivenia.android.search.data.entity.Search

/**
 * Event for a new search.
 * @param search The search.
 */
data class NewSearch(val search: Search) : UiEvent
