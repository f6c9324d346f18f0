package searches

import app.search.data.RoomSearchDataSource
import it.mivenia.android.search.data.entity.Search
import java.io.Closeable

/**
 * A write session over the local searches table of [source]
 * ([app.search.serialization.SearchRepository.openSession]): the writes made through it are one
 * transaction, kept if at least one update went through, and ended when the session is closed.
 */
class SearchSession(private val source: RoomSearchDataSource) : Closeable {

    private val database = source.searchDao.database

    init {
        @Suppress("DEPRECATION")
        database.beginTransaction()
    }

    /** Stores [search] with [syncData] as its sync fields; the number of rows changed. */
    fun update(search: Search, syncData: SearchSyncData): Int {
        search.remote_id = syncData.remoteId
        search.version = syncData.version
        search.lastmodification_timestamp = syncData.lastModification
        search.has_local_changes = syncData.hasLocalChanges
        val count = source.updateSearch(search)
        @Suppress("DEPRECATION")
        database.setTransactionSuccessful()
        return count
    }

    override fun close() {
        @Suppress("DEPRECATION")
        database.endTransaction()
    }
}
