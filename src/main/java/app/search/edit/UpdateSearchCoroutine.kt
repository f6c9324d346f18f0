/*
 * Replaces a stored search with an edited copy. searchToDelete, read from searchToUpdate, takes
 * the current search's filters, timestamps and push flags, and its new-ad count and push
 * timestamps are cleared. The current search's id is then deleted and searchToDelete is saved as a
 * new search. A failed delete is only logged and does not stop the save.
 */
package app.search.edit

import app.logging.AppLogger
import app.main.events.OnSearchUpdated
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult

internal suspend fun EditSearchViewModel.updateSearch() {
    val searchToDelete = searchToUpdate
    searchToDelete.apply {
        filters = currentSearch().filters
        filters_hash_code = currentSearch().filters_hash_code
        lastmodification_timestamp = currentSearch().lastmodification_timestamp
        lastview_timestamp = currentSearch().lastview_timestamp
        totNewAds = 0
        lastInteractionPushTimestamp = null
        lastReceivedPushTimestamp = null
        isDailyPushEnabled = currentSearch().isDailyPushEnabled
        isImmediatePushEnabled = currentSearch().isImmediatePushEnabled
        isActiveSearchEnabled = currentSearch().isActiveSearchEnabled
    }
    // A missing _id is passed as 0L, so the delete is still attempted.
    when (val delete = searchRepository.dataSource.deleteSearch(currentSearch()._id ?: 0L)) {
        is SuccessResult -> {
            AppLogger.debug("UpdateSearchViewModel", "Search ${currentSearch()._id} successfully deleted")
        }
        is ErrorResult -> {
            AppLogger.logError("UpdateSearchViewModel", "Error occurred while deleting search", delete.exception)
        }
    }
    when (val newSearch = searchFactory.saveSearch(searchToDelete, currentSearch().name.orEmpty(), 4)) {
        is SuccessResult -> {
            val newSearchResult = newSearch.data as it.mivenia.android.search.data.entity.Search
            AppLogger.debug("UpdateSearchViewModel", "Search ${currentSearch()} successfully updated")
            // On success, the saved entity and its geoParams are also written to a store from
            // searchStoreProvider, and use closes the store afterwards.
            searchStoreProvider.get().use { store ->
                store.saveSearch(newSearchResult, newSearchResult.geoParams)
            }
            emitEvent(OnSearchUpdated(searchToDelete))
        }
        is ErrorResult -> {
            AppLogger.logError("UpdateSearchViewModel", "Error occurred while updating search", newSearch.exception)
            // OnSearchUpdated is emitted on failure too, carrying the locally modified
            // searchToDelete.
            emitEvent(OnSearchUpdated(searchToDelete))
        }
    }
}
