/*
 * Wraps a Room database with hand-written access to Agent rows. saveAgent writes through the
 * MessageDao adapter inside an explicit transaction. getAgent reads one row back with a bound
 * query and maps its columns into an Agent with its AgencyInfo.
 */
package cache

import app.ad.continuation.MessageDao
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import apimodel.AgencyInfo
import it.mivenia.android.model.entity.Agent

/**
 * Holds the database and the adapter built on it.
 */
class MessageCacheDaos(
    private val database: RoomDatabase,
) {
    val messageDao = MessageDao(database, 14)

    /** Stores [agent], replacing the stored agent with the same id. */
    fun saveAgent(agent: Agent) {
        database.assertNotSuspendingTransaction()
        // The transaction is marked successful only if insert returns without throwing.
        // endTransaction in the finally block therefore commits on success and rolls back on any
        // exception.
        database.beginTransaction()
        try {
            messageDao.insert(agent)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /** The stored agent [agentId], or null when there is none. */
    fun getAgent(agentId: Long): Agent? {
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM Agent WHERE agentId = ?", 1)
        statement.bindLong(1, agentId)
        database.assertNotSuspendingTransaction()
        val cursor = query(database, statement, false, null)
        try {
            // When no row matches, null is returned, and the finally block still closes the cursor
            // and releases the statement.
            if (!cursor.moveToFirst()) {
                return null
            }
            // Maps a SQL NULL to Kotlin null. The role then becomes an empty string through
            // orEmpty, while the three agency fields stay nullable.
            fun text(column: String): String? {
                val index = getColumnIndexOrThrow(cursor, column)
                return if (cursor.isNull(index)) null else cursor.getString(index)
            }
            // The two flag columns are read as integers, and any non-zero value becomes true.
            return Agent(
                cursor.getLong(getColumnIndexOrThrow(cursor, "agentId")),
                cursor.getLong(getColumnIndexOrThrow(cursor, "agencyId")),
                text("role").orEmpty(),
                cursor.getInt(getColumnIndexOrThrow(cursor, "flagSmartphone")) != 0,
                cursor.getInt(getColumnIndexOrThrow(cursor, "hasGetrixContract")) != 0,
                AgencyInfo(text("agencyName"), text("agencyLogo"), text("agencyAddress")),
            )
        } finally {
            cursor.close()
            // The statement came from RoomSQLiteQuery.acquire, so it is released only after the
            // cursor over it is closed.
            statement.release()
        }
    }
}
