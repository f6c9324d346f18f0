package app.savesearch

import app.main.events.SearchSavedEvent
import it.mivenia.android.domain.SuccessResult
import search.area.findAndSaveSearch
import it.mivenia.android.search.data.entity.Search

/**
 * Saves the current search under its name (empty when it has none); on success
 * the returned search is stored and posted as an event.
 */
class SearchRefresher(private val owner: SaveSearchViewModel) {
    suspend operator fun invoke() {
        // A search without a name is saved under the empty name; a non-success result changes
        // nothing.
        findAndSaveSearch(
            owner.workHelper,
            owner.search,
            owner.search.name.orEmpty(),
        ).also { result ->
            if (result is SuccessResult) {
                val storedSearch = result.data as Search
                // Persisted before the event is posted.
                SaveSearchViewModel.persistSearch(owner, storedSearch)
                owner.postEvent(SearchSavedEvent(storedSearch))
            }
        }
    }
}
