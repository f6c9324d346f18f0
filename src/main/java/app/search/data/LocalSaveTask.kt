package app.search.data

import app.search.serialization.SearchRepository
import it.mivenia.android.search.data.entity.Search
import java.util.concurrent.Callable

/**
 * Saves [search] on the device only, as [SearchRepository.saveSearch] does with these arguments,
 * and gives the search saved.
 */
class LocalSaveTask(
    private val search: Search,
    private val repository: SearchRepository,
    private val searchName: String?,
    private val saveMode: Int,
    private val isRemote: Boolean,
    private val remoteId: String?,
) : Callable<Search> {

    override fun call(): Search = repository.saveSearch(search, searchName, saveMode, isRemote, remoteId)
}
