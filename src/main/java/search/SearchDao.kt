package search

import ad.datasource.InsertAdapter
import androidx.room.Dao
import androidx.room.Query
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.Update
import app.ad.continuation.QueryTask
import app.data.adapter.AnalyticsUtils
import it.mivenia.android.search.data.entity.Search
import java.util.Date

@Dao
abstract class SearchDao(
    /** The database that the searches are stored in. */
    @JvmField val database: RoomDatabase,
) {

    /** The same database, under the name that some callers read it by. */
    val db: RoomDatabase
        get() = database

    /** The converters of the searches' dates, which the statements of the adapters use. */
    @JvmField
    val cache = AnalyticsUtils(20)

    private val insertAdapter = InsertAdapter(database, this, 2)

    @Update
    abstract fun updateDb(search: Search): Int

    /**
     * Returns the number of rows deleted: zero when no search has that id.
     */
    @Query("DELETE FROM ${SearchEntity.TABLE_NAME} WHERE ${SearchEntity.COLUMN_ID} = :id")
    abstract fun deleteById(id: Long): Int

    /** Stores [search] as a new row, replacing the row of the same id, and gives the row's id. */
    fun insert(search: Search): Long {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            val id = insertAdapter.insertAndReturnId(search)
            database.setTransactionSuccessful()
            return id
        } finally {
            database.endTransaction()
        }
    }

    /** The search with [id], or null when there is none. */
    fun getSearchById(id: Long): Search? =
        searches("SELECT * FROM Search WHERE _id = ?", id).firstOrNull()

    /**
     * The search of the user [userId] whose remote id is [remoteId], stored with or without the
     * "S_01_" or "R_01_" prefix; null when there is none.
     */
    fun getSearchByRemoteId(userId: Long, remoteId: String): Search? =
        searches(
            "SELECT * FROM Search WHERE user_id = ? AND remote_id IN (?, ?, ?)",
            userId, remoteId, "S_01_$remoteId", "R_01_$remoteId",
        ).firstOrNull()

    /** The search of the user [userId] whose filters hash to [hashCode], with [status]; null when there is none. */
    fun getSearchByHash(userId: Long, hashCode: String, status: Int): Search? =
        searches(
            "SELECT * FROM Search WHERE user_id = ? AND filters_hash_code = ? AND status = ?",
            userId, hashCode, status.toLong(),
        ).firstOrNull()

    /** How many searches of the user [userId] have [status]. */
    fun countSearchesWithStatus(userId: Long, status: Int): Int =
        count("SELECT COUNT(*) FROM Search WHERE user_id = ? AND status = ?", userId, status.toLong())

    /** A page of the user [userId]'s searches with [status]: [limit] of them from [offset] on, the last viewed first. */
    fun getSearchesByStatus(userId: Long, status: Int, limit: Int, offset: Int): List<Search> =
        searches(
            "SELECT * FROM Search WHERE user_id = ? AND status = ? ORDER BY lastview_timestamp DESC LIMIT ? OFFSET ?",
            userId, status.toLong(), limit.toLong(), offset.toLong(),
        )

    /** Deletes the user [userId]'s searches with [status]; the number of rows deleted. */
    fun deleteByStatus(userId: Long, status: Int): Int =
        update("DELETE FROM Search WHERE user_id = ? AND status = ?", userId, status.toLong())

    /** How many searches of the user [userId] are active searches. */
    fun countActiveSearches(userId: Long): Int =
        count("SELECT COUNT(*) FROM Search WHERE user_id = ? AND isActiveSearchEnabled = 1", userId)

    /**
     * How many saved searches (status 4) of the user [userId] send their alerts at once (immediate
     * push); the recent searches, which keep the flags of the search they were made from, send none.
     */
    fun countImmediatePushSearches(userId: Long): Int =
        count("SELECT COUNT(*) FROM Search WHERE user_id = ? AND status = ? AND isImmediatePushEnabled = 1", userId, 4L)

    /** The new ads that the searches of the user [userId] have to notify, all together. */
    fun getSumSearchNotificationCount(userId: Long): Int =
        count("SELECT SUM(totNewAds) FROM Search WHERE user_id = ?", userId)

    /** Flags the search with [id] as changed on the device or not; the number of rows changed. */
    fun setLocalChanges(id: Long, hasLocalChanges: Boolean): Int =
        update("UPDATE Search SET has_local_changes = ? WHERE _id = ?", if (hasLocalChanges) 1L else 0L, id)

    /** Marks the search with [id] as seen at [now]; the number of rows changed. */
    fun touchSearch(id: Long, now: Date): Int =
        update("UPDATE Search SET lastview_timestamp = ? WHERE _id = ?", AnalyticsUtils.toTimestamp(now), id)

    /** Deletes every search of the user [userId]; the number of rows deleted. */
    fun deleteByUserId(userId: Long): Int =
        update("DELETE FROM Search WHERE user_id = ?", userId)

    /**
     * Readies the searches of the anonymous user [anonymousUserId] to pass to the user who signs in:
     * they are flagged as changed on the device, so that the next sync sends them to the account.
     */
    fun prepareForUser(anonymousUserId: Long): Int =
        update("UPDATE Search SET has_local_changes = 1 WHERE user_id = ?", anonymousUserId)

    /**
     * The user [userId]'s searches that have no changes on the device, only those whose version is
     * below [version] when one is given.
     */
    fun getSearchesWithoutLocalChanges(userId: Long, version: String?): List<Search> {
        val sql = "SELECT * FROM Search WHERE user_id = ? AND (has_local_changes = 0 OR has_local_changes IS NULL)"
        return if (version == null) searches(sql, userId) else searches("$sql AND version < ?", userId, version)
    }

    /** The user [userId]'s searches whose remote id is one of [remoteIds]. */
    fun getSearchesByRemoteIds(userId: Long, remoteIds: List<String>): List<Search> {
        if (remoteIds.isEmpty()) return emptyList()
        val placeholders = remoteIds.joinToString(",") { "?" }
        return searches("SELECT * FROM Search WHERE user_id = ? AND remote_id IN ($placeholders)", userId, *remoteIds.toTypedArray())
    }

    @Suppress("UNCHECKED_CAST")
    private fun searches(sql: String, vararg args: Any?): List<Search> =
        QueryTask(9, this, query(sql, args)).call() as List<Search>

    private fun count(sql: String, vararg args: Any?): Int {
        val statement = query(sql, args)
        database.assertNotSuspendingTransaction()
        val cursor = database.query(statement)
        try {
            return if (cursor.moveToFirst()) cursor.getInt(0) else 0
        } finally {
            cursor.close()
            statement.release()
        }
    }

    private fun update(sql: String, vararg args: Any?): Int {
        database.assertNotSuspendingTransaction()
        val statement = database.compileStatement(sql)
        args.forEachIndexed { index, value ->
            when (value) {
                null -> statement.bindNull(index + 1)
                is Long -> statement.bindLong(index + 1, value)
                else -> statement.bindString(index + 1, value.toString())
            }
        }
        database.beginTransaction()
        try {
            val count = statement.executeUpdateDelete()
            database.setTransactionSuccessful()
            return count
        } finally {
            database.endTransaction()
            statement.close()
        }
    }

    private fun query(sql: String, args: Array<out Any?>): RoomSQLiteQuery {
        val statement = RoomSQLiteQuery.acquire(sql, args.size)
        args.forEachIndexed { index, value ->
            when (value) {
                null -> statement.bindNull(index + 1)
                is Long -> statement.bindLong(index + 1, value)
                else -> statement.bindString(index + 1, value.toString())
            }
        }
        return statement
    }
}
