package app.main.events

import it.mivenia.android.search.data.entity.Search

/**
 * searchToPropagate may be null, so handlers must check before use.
 */
data class OnSearchSaved(
    val searchToPropagate: Search?
) : UiEvent
