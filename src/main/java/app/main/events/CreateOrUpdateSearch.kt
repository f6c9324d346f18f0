package app.main.events

import analytics.Screen
import app.search.tabs.ActivationSource
import it.mivenia.android.search.data.entity.Search

/**
 * Opens the dialog that updates [savedSearch] with the filters of [newSearch], or saves that as a
 * new search, with how many ads it finds ([totalResults]), the surface of its area, what opened
 * the dialog ([trigger]) and the screen it is opened from ([entryPoint]).
 */
data class CreateOrUpdateSearch(
    val savedSearch: Search,
    val newSearch: Search,
    val totalResults: Int?,
    val surface: Long?,
    val trigger: ActivationSource,
    val entryPoint: Screen,
) : UiEvent
