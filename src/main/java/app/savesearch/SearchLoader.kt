package app.savesearch

import app.main.events.SearchSavedEvent
import it.mivenia.android.domain.SuccessResult
import it.mivenia.android.search.data.entity.Search

/**
 * Loads the current search for [source]; on success the returned search is
 * stored and posted as an event.
 */
class SearchLoader(private val owner: SaveSearchViewModel, private val source: String) {

    suspend operator fun invoke() {
        // A non-success result is ignored, so nothing is stored or posted then.
        owner.taskListener.loadSearch(
            owner.search,
            source,
            3
        ).also { result ->
            if (result is SuccessResult) {
                val storedSearch = result.data as Search
                // Stored before the event is posted, so the event always follows the store.
                SaveSearchViewModel.persistSearch(owner, storedSearch)
                owner.postEvent(SearchSavedEvent(storedSearch))
            }
        }
    }
}
