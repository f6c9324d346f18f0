package searchlocal

import app.search.serialization.SearchRepository
import it.mivenia.android.search.data.entity.Search
import java.util.Date

/** The searches that the device keeps, through [searches]. */
class SearchLocalDataSource(private val searches: SearchRepository) {

    /** Records [time] as when [search] was last viewed; a search not stored yet is left as it is. */
    suspend fun updateLastViewTime(search: Search, time: Date) {
        val id = search._id ?: return
        search.lastview_timestamp = time
        searches.touchSearch(id, time)
    }
}
