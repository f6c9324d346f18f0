/*
 * Collects the view model's action buttons state for the fragment, hiding the action buttons on an
 * empty state and otherwise showing them with a formatted items count.
 */
package app.search

import android.view.View
import kotlinx.coroutines.CoroutineScope

/**
 * Collects the action buttons state and updates the items count shown by the action buttons.
 */
class ObserveActionsLambda(private val fragment: SearchesListFragment) {
    suspend operator fun invoke(value: CoroutineScope) {
        val appExist = fragment.searchesViewModel
        appExist.actionsState.collect {
            when (it) {
                EmptyStateUiState -> {
                    fragment.binding.actionButtons.visibility = View.GONE
                }
                is ItemCountUiState -> {
                    val viewId = fragment.formatter
                        .formatResultsText(it.itemsCount, 3)
                    fragment.binding.actionButtons.setItemsCount(viewId)
                    // Visibility has to be set again here because an earlier empty state left the
                    // buttons gone.
                    fragment.binding.actionButtons.visibility = View.VISIBLE
                }
            }
        }
    }
}
