/*
 * Saves a chosen suggestion through the repository and hands the returned list of recent
 * localities to the callback; on error it only logs, and the callback is not called.
 */
package app.locality.search

import app.logging.AppLogger
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion

internal class SaveRecentLocality(
    private val viewModel: LocalitySearchViewModel,
    private val localitySuggestion: LocalitySearchSuggestion,
    private val onSaveRecentLocalitySuccess: (result: List<LocalitySearchSuggestion>) -> Unit,
) {
    suspend operator fun invoke() {
        when (val result = viewModel.sortSettings.repository.saveSuggestion(localitySuggestion)) {
            is ErrorResult -> {
                val exception = result.exception
                AppLogger.logError("LocalitySearchViewModel", "Error when saving recent locality", exception)
            }
            is SuccessResult -> {
                // The unchecked cast checks only that the data is a List; a wrong element type
                // fails later, where an element is used.
                @Suppress("UNCHECKED_CAST")
                val recentLocalities = result.data as List<LocalitySearchSuggestion>
                onSaveRecentLocalitySuccess(recentLocalities)
            }
        }
    }
}
