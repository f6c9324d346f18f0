/*
 * UI event carrying one sort order, using the generated toString.
 */
package app.main.events

import searchlist.SortOrder

data class SortingList(
    val sortOrderList : SortOrder
): UiEvent
