/*
 * Handles two click actions on the locality search screen. Action 0 clears the stored search state
 * and refocuses the input. Any other action goes back and hides the keyboard.
 */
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
                // Posting defers the focus request until the current click has finished.
                fragment.binding.layoutSearchInput.etSearch.post {
                    fragment.binding.layoutSearchInput.etSearch.requestFocus()
                }
                val stateHandle = fragment.viewModel.savedStateHandle
                stateHandle["CURRENT_LOCATION"] = null
                val currentState = stateHandle.get<LocalitySearchStateModel>("LOCALITY_SEARCH_STATE_MODEL")
                // If no state model is stored, copy yields null, so the key is set to null rather
                // than to a fresh state.
                stateHandle["LOCALITY_SEARCH_STATE_MODEL"] =
                    currentState?.copy(
                        currentCity = null,
                        filteredList = emptyList(),
                        isCancelButtonVisible = false,
                        areRecentSearchesVisible = true,
                        searchedText = null
                    )
            }
            else ->{
                fragment.activity?.onBackPressedDispatcher?.onBackPressed()
                CollectionUtils.hideKeyboard(fragment.binding.layoutSearchInput.etSearch)
            }
        }
    }
}
