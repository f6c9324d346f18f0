/*
 * Renames the search through the repository, with key as the new name and mode as the save mode.
 */
package search.area

import app.events2.TaskListener
import app.search.serialization.SearchRepository
import analytics.client.await
import it.mivenia.android.search.data.entity.Search

suspend fun searchUpdateRunner(repository: TaskListener, search: Search, key: String, mode: Int) : Any? {
    return (repository.target as SearchRepository).renameSearch(search, key, mode).await()
}
