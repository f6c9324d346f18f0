/*
 * Resolves a location into a suggestion and publishes the progress and the outcome as a
 * SelectLocalityState under one saved-state key. A null location does nothing.
 */
package app.locality.search

import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import it.mivenia.android.geo.locality.domain.model.Location

suspend fun SelectLocalityViewModel.loadLocalitySelection(location: Location?) {
    if (location == null) return
    savedStateHandle["SELECT_LOCALITY_STATE_KEY"] = SelectLocalityState(isLoading = true)

    val result = stringProvider.value.resolveSuggestion(location)
    // On an error, loading ends and any earlier suggestion is dropped, because a new state
    // replaces the old one.
    if (result is ErrorResult) {
        savedStateHandle["SELECT_LOCALITY_STATE_KEY"] = SelectLocalityState(isLoading = false)
    }
    if (result is SuccessResult) {
        savedStateHandle["SELECT_LOCALITY_STATE_KEY"] =
            SelectLocalityState(suggestion = result.data as LocalitySearchSuggestion?, isLoading = false)
    }
}
