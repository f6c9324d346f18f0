package app.settings

import app.search.EmptyStateUiState
import app.search.ItemCountUiState
import repository.SearchStore

/** What the searches list offers for the searches of [repository]. */
open class SearchSettings(@JvmField val repository: SearchStore) {

    /**
     * What the action buttons over the list show for [count] searches: nothing without searches,
     * otherwise the number of searches they act on.
     */
    fun searchAvailability(count: Int): Any = if (count > 0) ItemCountUiState(count) else EmptyStateUiState
}
