/*
 * Saves the current search through searchFactory under searchName, or an empty name when it is
 * null, and emits OnSearchSaved only on success.
 */
package app.search.edit

import events.OnSearchSaved
import it.mivenia.android.domain.SuccessResult

internal suspend fun EditSearchViewModel.refreshSearchResults(searchName: String?) {
    val search = currentSearch()
    val model = searchFactory.saveSearch(
        search,
        searchName.orEmpty(),
        3,
    )
    if (model is SuccessResult) {
        model.data
        emitEvent(OnSearchSaved(currentSearch()))
    }
}
