/*
 * Saves the current search through workHelper, using an empty name when it has none, and emits
 * OnSearchSaved only on a SuccessResult.
 */
package app.search.edit

import events.OnSearchSaved
import it.mivenia.android.domain.SuccessResult

internal suspend fun EditSearchViewModel.createSearch() {
    val search = currentSearch()
    val currentSearchName = currentSearch().name.orEmpty()
    val newSearch = workHelper.saveSearchWork(search, currentSearchName)
    if (newSearch is SuccessResult) {
        emitEvent(OnSearchSaved(currentSearch()))
    }
}
