package app.main.events

import it.mivenia.android.search.data.entity.Search

/**
 * Triggered when a search has been saved.
 * @param search The saved search entity data.
 * search may be null, so handlers must check before use.
 */
data class OnSearchSaved(
    val search: Search?
) : UiEvent
