package app.main.events

import it.mivenia.android.search.data.entity.Search

/** The search was saved; [search] is the stored copy. */
data class SearchSavedEvent(val search: Search) : UiEvent
