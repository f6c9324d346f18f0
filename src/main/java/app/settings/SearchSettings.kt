package app.settings

import app.search.EmptyStateUiState
import app.search.ItemCountUiState

/** What the searches list offers for its searches. */
open class SearchSettings {

    /**
     * What the action buttons over the list show for [count] searches: nothing without searches,
     * otherwise the number of searches they act on.
     */
    fun searchAvailability(count: Int): Any = if (count > 0) ItemCountUiState(count) else EmptyStateUiState
}
