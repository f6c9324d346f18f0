/*
 * Describes the locality list: whether it is loading, its items, whether the empty state shows,
 * and whether swiping is enabled. The defaults give an idle, empty list.
 */
package app.locality.search

import app.locality.LocalityItem

data class SearchListUiState(
    val isLoading: Boolean = false,
    val localities: List<LocalityItem> = emptyList(),
    val isEmptyStateVisible: Boolean = false,
    val isSwipeGestureEnabled: Boolean = false
) {
    override fun toString(): String {
        return "SearchListUiState(isLoading=${isLoading}, localities=${localities}, isEmptyStateVisible=${isEmptyStateVisible}, isSwipeGestureEnabled=${isSwipeGestureEnabled})"
    }
}
