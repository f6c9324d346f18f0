package cache

import app.ad.continuation.MessageDao
import app.ad.continuation.ThreadDao
import androidx.room.RoomDatabase
import search.AttachmentDao

/**
 * Holds the database and the adapters built on it.
 */
class SearchCacheDaos(private val database: RoomDatabase) {
    /**
     * Each adapter gets its own number. MessageDao takes 15 here, not 14.
     */
    val messageDao = MessageDao(database, 15)
    val threadDao = ThreadDao(database, 6)
    val attachmentDao = AttachmentDao(database, 9)
}
