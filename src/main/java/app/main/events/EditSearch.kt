package app.main.events

import it.mivenia.android.search.data.entity.Search

/**
 * Generated toString prints "EditSearch(search=...)", the same text as EditSearchRequest's
 * override.
 */
data class EditSearch(
    val search: Search
) : UiEvent
