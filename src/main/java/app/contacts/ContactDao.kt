package app.contacts

import ad.datasource.InsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import app.contacts.entity.ContactEntity
import app.data.adapter.AnalyticsUtils

/**
 * The data access object of the `contacts` table: which ads a user has contacted, and the chat
 * thread each contact opened. The database creates it over itself.
 */
class ContactDao(database: RoomDatabase) {

    @JvmField
    val db: RoomDatabase = database

    @JvmField
    val converters = AnalyticsUtils(20)

    @JvmField
    val insertAdapter = InsertAdapter(database, this, 1)

    /** Deletes every contact row of one user. */
    @JvmField
    val deleteByIdStatement = object : SharedSQLiteStatement(database) {
        override fun createQuery(): String = "DELETE FROM contacts WHERE user_id = ?"
    }

    /** Saves a contact, replacing the row of the same ad and user. */
    fun insert(entity: ContactEntity) {
        db.assertNotSuspendingTransaction()
        db.beginTransaction()
        try {
            insertAdapter.insert(entity)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /** Deletes the contacts of the user with id [id] and returns how many rows went. */
    fun deleteById(id: Long): Int {
        db.assertNotSuspendingTransaction()
        return CacheLoadTask(this, id, 0).call() as Int
    }

    /** The contact of one ad by one user, or null when the user never contacted it. */
    fun findByAdAndUser(adId: Long, userId: Long): ContactEntity? {
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM contacts WHERE ad_id = ? AND user_id = ?", 2)
        statement.bindLong(1, adId)
        statement.bindLong(2, userId)
        db.assertNotSuspendingTransaction()
        val cursor = query(db, statement, false, null)
        try {
            if (!cursor.moveToFirst()) {
                return null
            }
            val threadIdColumn = getColumnIndexOrThrow(cursor, "thread_id")
            val startChatDate = AnalyticsUtils.toDate(
                cursor.getLong(getColumnIndexOrThrow(cursor, "start_chat_date"))
            ) ?: throw IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.")
            return ContactEntity(
                cursor.getLong(getColumnIndexOrThrow(cursor, "ad_id")),
                if (cursor.isNull(threadIdColumn)) null else cursor.getString(threadIdColumn),
                startChatDate,
                cursor.getLong(getColumnIndexOrThrow(cursor, "user_id"))
            )
        } finally {
            cursor.close()
            statement.release()
        }
    }
}
