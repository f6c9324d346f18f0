/*
 * UI event wrapping one saved-search row, using the generated toString.
 */
package app.main.events

import searchlist.SavedSearchEntity

data class PushSearch(
    val rowSearch: SavedSearchEntity
) : UiEvent
