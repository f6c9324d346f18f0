package cache

import app.ad.continuation.MessageDao
import androidx.room.RoomDatabase

/**
 * Holds the database and the adapter built on it.
 */
class MessageCacheDaos(
    private val database: RoomDatabase,
) {
    /**
     * The 14 here differs from the 15 that SearchCacheDaos passes to MessageDao.
     */
    val messageDao = MessageDao(database, 14)
}
