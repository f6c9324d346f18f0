package app.main.events

import it.mivenia.android.search.data.entity.Search

/**
 * Triggered when a search has been saved.
 * @param search The saved search entity data.
 */
data class OnSearchSaved(val search: Search) : UiEvent
