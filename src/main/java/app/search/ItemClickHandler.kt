/*
 * Routes a tapped saved search to the view model, based on the handler's action and its login
 * flag.
 */
package app.search

import entity.SavedSearchEntity
import app.main.events.PushSearch

public class ItemClickHandler(
    private val isLogged: Boolean,
    private val fragment: SearchesListFragment,
    private val action: Int,
) {
    public fun onItemClick(
        index: Int,
        entity: SavedSearchEntity,
    ) {
        // Action 0 selects the search when logged in and pushes it otherwise. Any other action
        // runs the row action by index when logged in and selects the search otherwise.
        when (action) {
            0 -> {
                if (isLogged) {
                    fragment.viewModel.selectSearch(entity)
                } else {
                    fragment.viewModel.handleAction(PushSearch(entity))
                }
            }
            else -> {
                if (isLogged) {
                    fragment.viewModel.onItemAction(index)
                } else {
                    fragment.viewModel.selectSearch(entity)
                }
            }
        }
    }
}
