package callbacks

import app.search.SearchesListFragment
import entity.SavedSearchEntity

/**
 * The clicks on the rows of the searches list of [fragment] (kind 10), handed on to the handlers
 * the fragment gave its adapter: the row to its item listener, the left and right buttons to its
 * primary and secondary click handlers, with the row's position among the searches.
 */
class AdapterActionLambda(private val fragment: SearchesListFragment, private val kind: Int) {

    init {
        check(kind == 10) { "Unknown adapter action $kind" }
    }

    fun onEditClick(search: SavedSearchEntity) {
        fragment.viewModel.onSearchClicked(search)
    }

    fun onItemClick(search: SavedSearchEntity) {
        fragment.searchesAdapter.itemListener?.onItemClick(search)
    }

    fun onLeftButtonClick(search: SavedSearchEntity) {
        fragment.searchesAdapter.primaryClickHandler?.onItemClick(positionOf(search), search)
    }

    fun onRightButtonClick(search: SavedSearchEntity) {
        fragment.searchesAdapter.secondaryClickHandler?.onItemClick(positionOf(search), search)
    }

    private fun positionOf(search: SavedSearchEntity): Int = fragment.viewModel.searches.value.indexOf(search)
}
