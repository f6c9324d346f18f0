package app.savesearch

import app.main.events.SearchSavedEvent
import it.mivenia.android.domain.SuccessResult

/**
 * Saves the current search under its name (empty when it has none); on success
 * the returned search is stored and posted as an event.
 */
class SearchRefresher(private val owner: SaveSearchViewModel) {
    suspend operator fun invoke() {
        // A search without a name is saved under the empty name; a non-success result changes
        // nothing.
        owner.searchRepository.findAndSaveSearch(
            owner.search,
            owner.search.name.orEmpty(),
        ).also { result ->
            if (result is SuccessResult) {
                val storedSearch = result.data
                // Persisted before the event is posted.
                owner.persistSearch(storedSearch)
                owner.postEvent(SearchSavedEvent(storedSearch))
            }
        }
    }
}
