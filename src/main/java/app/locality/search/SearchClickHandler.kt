package app.locality.search

import android.view.View
import app.util.CollectionUtils

class SearchClickHandler(
    private val fragment: LocalitySearchFragment,
    private val action: Int
) : View.OnClickListener {
    /**
     * Callback for when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    override fun onClick(v: View) {
        when (action){
            0 ->{
                // Focus is posted so it is requested after the current click handling finishes.
                fragment.binding.searchBar.searchEditText.post {
                    fragment.binding.searchBar.searchEditText.requestFocus()
                }
                val stateHandle = fragment.viewModel.stateHandle
                // Passes null under CURRENT_LOCATION and a reset copy of the model with no city,
                // no results and recent searches shown. A missing model stays null.
                stateHandle.d(null, "CURRENT_LOCATION")
                val currentState = stateHandle.b("LOCALITY_SEARCH_STATE_MODEL") as LocalitySearchStateModel?
                stateHandle.d(
                    currentState?.copy(
                        currentCity = null,
                        filteredList = emptyList(),
                        isCancelButtonVisible = false,
                        areRecentSearchesVisible = true,
                        searchedText = null
                    ),
                    "LOCALITY_SEARCH_STATE_MODEL"
                )
            }
            else ->{
                // Navigates back first, then hides the keyboard from the search field.
                fragment.activity?.onBackPressedDispatcher?.onBackPressed()
                CollectionUtils.hideKeyboard(fragment.binding.searchBar.searchEditText)
            }
        }
    }
}
