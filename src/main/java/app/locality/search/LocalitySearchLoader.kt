/*
 * Saves one search suggestion through the view model's repository and logs an error result. On
 * success, if the state holds no default suggestions yet, it reloads the search list for the
 * current location from the view model's arguments. The reload is launched in viewModelScope, so
 * load() returns without waiting for it.
 */
package app.locality.search

import androidx.lifecycle.viewModelScope
import app.logging.AppLogger
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import it.mivenia.android.geo.locality.domain.model.Location
import kotlinx.coroutines.launch

private const val TAG = "LocalitySearchViewModel"

class LocalitySearchLoader(
    private val viewModel: LocalitySearchViewModel,
    private val suggestion: LocalitySearchSuggestion
) {
    suspend fun load() {
        val results = viewModel.sortSettings.repository.saveSuggestion(suggestion)

        if (results is ErrorResult) {
            AppLogger.logError(
                TAG,
                "Error when retrieving search list, onError:",
                results.exception
            )
        }

        if (results is SuccessResult) {
            AppLogger.debug(
                TAG,
                "Recent searches is deleted"
            )
            // The list is reloaded only when it is empty, so existing default suggestions are
            // kept.
            if (viewModel.localityStateFlow.value.defaultSuggestionList.isEmpty()) {
                val currentLocation: Location? = viewModel.args.currentLocation
                viewModel.viewModelScope.launch {
                    viewModel.getSearchList(currentLocation)
                }
            }
        }
    }
}
