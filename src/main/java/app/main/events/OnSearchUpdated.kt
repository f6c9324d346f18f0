package app.main.events

import it.mivenia.android.search.data.entity.Search

/**
 * Triggered when a search have been updated.
 * @param search The search updated entity data.
 */
data class OnSearchUpdated(val search: Search) : UiEvent
