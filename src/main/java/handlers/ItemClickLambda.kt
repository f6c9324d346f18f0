package handlers

import app.search.SearchesListFragment
import entity.SavedSearchEntity

/**
 * A click on a row of the searches list of [fragment] (kind 11): the saved search is opened.
 */
class ItemClickLambda(private val fragment: SearchesListFragment, private val kind: Int) {

    init {
        check(kind == 11) { "Unknown item click $kind" }
    }

    fun onItemClick(search: SavedSearchEntity) {
        fragment.viewModel.onSearchClicked(search)
    }
}
