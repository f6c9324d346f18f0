/*
 * Reads and writes AdDetail rows of the local SQLite database for one database connection, in the
 * shape of a Room DAO. Each read acquires a pooled statement, binds its arguments, runs it through
 * DbUtils.query and turns each cursor row into an AdDetail, either with column indices looked up
 * once before the loop or through readAdDetail, which also accepts a result that lacks some
 * columns. Cursor and statement are closed and released in finally blocks. Each write runs inside
 * a beginTransaction, setTransactionSuccessful, endTransaction sequence, through an adapter, a
 * shared statement via execute, or a freshly compiled statement. Observing methods return a Flow
 * that reruns a bound query or a count whenever the AdDetail table changes.
 */
package ad.datasource

import app.data.adapter.AnalyticsUtils
import app.map.search2.QueryPool
import app.map.search2.SearchDependencies
import util.AppUtils
import io.sentry.RemoteConfigReader
import it.mivenia.android.model.entity.AdDetail
import dbutil.DbUtils
import flows.CollectHelper
import flows.Flow2
import android.database.Cursor
import producer.FlowProducer
import storage.ConnectionState
import storage.RoomLiveData

/**
 * Every query, transaction and shared statement of this DAO goes through database; the adapters
 * and shared statements below are built from it once, when the instance is created.
 */
class AdDetailDao(val database: ConnectionState) {

    val converters = AnalyticsUtils(20)


    /**
     * Used by insert and updateOrInsertAdDetails, which wrap each call in their own transaction;
     * both adapters also receive this DAO.
     */
    val insertionAdapter = InsertAdapter(database, this, 0)
    /**
     * Used only by deleteAdDetail, which wraps the single handle call in a transaction.
     */
    val deletionAdapter = UpdateAdapter(database, this, 0)

    /**
     * Shared statements that are acquired and released through execute; deleteStatement,
     * clearStatement and resetStatement each get the user id bound at index 1 before they run.
     */
    val updateStatement = SearchDependencies(database, 20)
    val deleteStatement = SearchDependencies(database, 21)

    init {
        // Created but never kept
        SearchDependencies(database, 22)
    }

    val clearStatement = SearchDependencies(database, 23)
    val resetStatement = SearchDependencies(database, 24)

    /**
     * Maps the current cursor row without moving the cursor. Columns are looked up by name for
     * every row, so this also works for results such as "SELECT AdDetail.*" from a join. A column
     * missing from the result gives null for its field instead of failing.
     */
    fun readAdDetail(cursor: Cursor): AdDetail {
        // findColumnIndex yields -1 for an absent column; every field below tests for -1 before it
        // reads, so a projection without "note" gives note = null.
        val idColIndex = AppUtils.findColumnIndex(cursor, "_id")
        val adIdColIndex = AppUtils.findColumnIndex(cursor, "ad_id")
        val hasLocalChangesColIndex = AppUtils.findColumnIndex(cursor, "has_local_changes")
        val isRemoteDisabledColIndex = AppUtils.findColumnIndex(cursor, "is_remote_disabled")
        val lastviewTimestampColIndex = AppUtils.findColumnIndex(cursor, "lastview_timestamp")
        val noteColIndex = AppUtils.findColumnIndex(cursor, "note")
        val noteTimestampColIndex = AppUtils.findColumnIndex(cursor, "note_timestamp")
        val numviewsColIndex = AppUtils.findColumnIndex(cursor, "numviews")
        val remoteTimestampColIndex = AppUtils.findColumnIndex(cursor, "remote_timestamp")
        val statusColIndex = AppUtils.findColumnIndex(cursor, "status")
        val remotePublishedStatusColIndex = AppUtils.findColumnIndex(cursor, "remote_published_status")
        val pubtypeidColIndex = AppUtils.findColumnIndex(cursor, "pubtypeid")
        val expireddateColIndex = AppUtils.findColumnIndex(cursor, "expireddate")
        val propertiesColIndex = AppUtils.findColumnIndex(cursor, "properties")
        val userIdColIndex = AppUtils.findColumnIndex(cursor, "user_id")
        val priceColIndex = AppUtils.findColumnIndex(cursor, "price")
        val surfaceColIndex = AppUtils.findColumnIndex(cursor, "surface")
        val roomsColIndex = AppUtils.findColumnIndex(cursor, "rooms")
        val pendingTransactionColIndex = AppUtils.findColumnIndex(cursor, "pending_transaction")
        val creationDateColIndex = AppUtils.findColumnIndex(cursor, "creation_date")

        // Integer flags become booleans by comparing with 0 (0 gives false, 1 or 2 gives true, SQL
        // NULL gives null). The three timestamp columns are read as longs and passed to
        // AnalyticsUtils.toDate, but only when the column exists; when it is missing, toDate is
        // not called at all.
        val adDetail = AdDetail(
            id = if (idColIndex != -1 && !cursor.isNull(idColIndex)) cursor.getLong(idColIndex) else null,
            adId = if (adIdColIndex != -1 && !cursor.isNull(adIdColIndex)) cursor.getString(adIdColIndex) else null,
            hasLocalChanges = if (hasLocalChangesColIndex != -1 && !cursor.isNull(hasLocalChangesColIndex)) cursor.getInt(hasLocalChangesColIndex) != 0 else null,
            isRemoteDisabled = if (isRemoteDisabledColIndex != -1 && !cursor.isNull(isRemoteDisabledColIndex)) cursor.getInt(isRemoteDisabledColIndex) != 0 else null,
            lastviewTimestamp = if (lastviewTimestampColIndex == -1) null else AnalyticsUtils.toDate(
                if (cursor.isNull(lastviewTimestampColIndex)) null else cursor.getLong(lastviewTimestampColIndex)
            ),
            note = if (noteColIndex != -1 && !cursor.isNull(noteColIndex)) cursor.getString(noteColIndex) else null,
            noteTimestamp = if (noteTimestampColIndex == -1) null else AnalyticsUtils.toDate(
                if (cursor.isNull(noteTimestampColIndex)) null else cursor.getLong(noteTimestampColIndex)
            ),
            numviews = if (numviewsColIndex != -1 && !cursor.isNull(numviewsColIndex)) cursor.getInt(numviewsColIndex) else null,
            remoteTimestamp = if (remoteTimestampColIndex != -1 && !cursor.isNull(remoteTimestampColIndex)) cursor.getInt(remoteTimestampColIndex) else null,
            status = if (statusColIndex != -1 && !cursor.isNull(statusColIndex)) cursor.getInt(statusColIndex) else null,
            remotePublishedStatus = if (remotePublishedStatusColIndex != -1 && !cursor.isNull(remotePublishedStatusColIndex)) cursor.getString(remotePublishedStatusColIndex) else null,
            pubtypeid = if (pubtypeidColIndex != -1 && !cursor.isNull(pubtypeidColIndex)) cursor.getInt(pubtypeidColIndex) else null,
            expireddate = if (expireddateColIndex != -1 && !cursor.isNull(expireddateColIndex)) cursor.getLong(expireddateColIndex) else null,
            properties = if (propertiesColIndex != -1 && !cursor.isNull(propertiesColIndex)) cursor.getString(propertiesColIndex) else null,
            userId = if (userIdColIndex != -1 && !cursor.isNull(userIdColIndex)) cursor.getLong(userIdColIndex) else null,
            price = if (priceColIndex != -1 && !cursor.isNull(priceColIndex)) cursor.getLong(priceColIndex) else null,
            surface = if (surfaceColIndex != -1 && !cursor.isNull(surfaceColIndex)) cursor.getInt(surfaceColIndex) else null,
            rooms = if (roomsColIndex != -1 && !cursor.isNull(roomsColIndex)) cursor.getInt(roomsColIndex) else null,
            pendingTransaction = if (pendingTransactionColIndex != -1 && !cursor.isNull(pendingTransactionColIndex)) cursor.getString(pendingTransactionColIndex) else null,
            creationDate = if (creationDateColIndex == -1) null else AnalyticsUtils.toDate(
                if (cursor.isNull(creationDateColIndex)) null else cursor.getLong(creationDateColIndex)
            )
        )
        return adDetail
    }

    /**
     * Returns every row stored for userId, in no fixed order. The result is empty, not null, when
     * the user has no rows.
     */
    fun findByUserId(userId: Long): ArrayList<AdDetail> {
        // The first argument is the number of bind arguments, here the one "?" for user_id; bind
        // indices start at 1.
        val statement = QueryPool.acquire(
            1, "SELECT * FROM AdDetail WHERE user_id = ?"
        )
        statement.bindLong(1, userId)
        // This check runs before the query, so it fails before any cursor is opened or any
        // statement state changes.
        database.assertNotSuspendingTransaction()
        // The cursor is closed and the statement released in the finally block below, so both
        // happen even when mapping a row throws.
        DbUtils.query(database, statement, false).let { cursor ->
            try {
                // Unlike readAdDetail, these indices are computed once per query and are never
                // compared with -1; the loop depends on every column being present, which "SELECT
                // *" on AdDetail provides.
                val idColIndex = AppUtils.requireColumnIndex(cursor, "_id")
                val adIdColIndex = AppUtils.requireColumnIndex(cursor, "ad_id")
                val hasLocalChangesColIndex = AppUtils.requireColumnIndex(cursor, "has_local_changes")
                val remoteDisabledColIndex = AppUtils.requireColumnIndex(cursor, "is_remote_disabled")
                val lastviewTimestampIndexColIndex = AppUtils.requireColumnIndex(cursor, "lastview_timestamp")
                val noteColIndex = AppUtils.requireColumnIndex(cursor, "note")
                val noteTimestampColIndex = AppUtils.requireColumnIndex(cursor, "note_timestamp")
                val numviewsColIndex = AppUtils.requireColumnIndex(cursor, "numviews")
                val remoteTimestampColIndex = AppUtils.requireColumnIndex(cursor, "remote_timestamp")
                val statusColIndex = AppUtils.requireColumnIndex(cursor, "status")
                val remotePublishedStatusColIndex = AppUtils.requireColumnIndex(cursor, "remote_published_status")
                val pubtypeColIndex = AppUtils.requireColumnIndex(cursor, "pubtypeid")
                val expireddateColIndex = AppUtils.requireColumnIndex(cursor, "expireddate")
                val propertiesColIndex = AppUtils.requireColumnIndex(cursor, "properties")
                val userIdColIndex = AppUtils.requireColumnIndex(cursor, "user_id")
                val priceColIndex = AppUtils.requireColumnIndex(cursor, "price")
                val surfaceColIndex = AppUtils.requireColumnIndex(cursor, "surface")
                val roomsColIndex = AppUtils.requireColumnIndex(cursor, "rooms")
                val pendingTransactionColIndex = AppUtils.requireColumnIndex(cursor, "pending_transaction")
                val creationDateColIndex = AppUtils.requireColumnIndex(cursor, "creation_date")

                // Presizing to the row count avoids regrowing the list; a count of 0 gives an
                // empty list.
                val cursorSize = cursor.count
                val results = ArrayList<AdDetail>(cursorSize)
                // A fresh cursor sits before the first row, so moveToNext both advances and ends
                // the loop when no row is left.
                while (cursor.moveToNext()) {
                    // Same mapping as readAdDetail, except that toDate is always called here, with
                    // null when the column value is SQL NULL.
                    val adDetail = AdDetail(
                        id = if (cursor.isNull(idColIndex)) null else cursor.getLong(idColIndex),
                        adId = if (cursor.isNull(adIdColIndex)) null else cursor.getString(adIdColIndex),
                        hasLocalChanges = if (cursor.isNull(hasLocalChangesColIndex)) null else cursor.getInt(hasLocalChangesColIndex) != 0,
                        isRemoteDisabled = if (cursor.isNull(remoteDisabledColIndex)) null else cursor.getInt(remoteDisabledColIndex) != 0,
                        lastviewTimestamp = AnalyticsUtils.toDate(if (cursor.isNull(lastviewTimestampIndexColIndex)) null else cursor.getLong(lastviewTimestampIndexColIndex)),
                        note = if (cursor.isNull(noteColIndex)) null else cursor.getString(noteColIndex),
                        noteTimestamp = AnalyticsUtils.toDate(if (cursor.isNull(noteTimestampColIndex)) null else cursor.getLong(noteTimestampColIndex)),
                        numviews = if (cursor.isNull(numviewsColIndex)) null else cursor.getInt(numviewsColIndex),
                        remoteTimestamp = if (cursor.isNull(remoteTimestampColIndex)) null else cursor.getInt(remoteTimestampColIndex),
                        status = if (cursor.isNull(statusColIndex)) null else cursor.getInt(statusColIndex),
                        remotePublishedStatus = if (cursor.isNull(remotePublishedStatusColIndex)) null else cursor.getString(remotePublishedStatusColIndex),
                        pubtypeid = if (cursor.isNull(pubtypeColIndex)) null else cursor.getInt(pubtypeColIndex),
                        expireddate = if (cursor.isNull(expireddateColIndex)) null else cursor.getLong(expireddateColIndex),
                        properties = if (cursor.isNull(propertiesColIndex)) null else cursor.getString(propertiesColIndex),
                        userId = if (cursor.isNull(userIdColIndex)) null else cursor.getLong(userIdColIndex),
                        price = if (cursor.isNull(priceColIndex)) null else cursor.getLong(priceColIndex),
                        surface = if (cursor.isNull(surfaceColIndex)) null else cursor.getInt(surfaceColIndex),
                        rooms = if (cursor.isNull(roomsColIndex)) null else cursor.getInt(roomsColIndex),
                        pendingTransaction = if (cursor.isNull(pendingTransactionColIndex)) null else cursor.getString(pendingTransactionColIndex),
                        creationDate = AnalyticsUtils.toDate(if (cursor.isNull(creationDateColIndex)) null else cursor.getLong(creationDateColIndex))
                    )
                    results.add(adDetail)
                }
                // The return happens inside try, so the finally block still closes the cursor and
                // releases the statement before the caller gets the list.
                return results
            } finally {
                // The cursor is closed before the statement is released, so the statement is
                // released only after its cursor is done.
                cursor.close()
                statement.release()
            }
        }
    }

    /**
     * Runs a query built by the caller and maps the rows through readAdDetail, so any column list
     * is accepted. The query object is not released here; only the cursor is closed, which `use`
     * does even when mapping throws.
     */
    fun findByQuery(query: RemoteConfigReader): ArrayList<AdDetail> {
        database.assertNotSuspendingTransaction()
        DbUtils.query(database, query, false).use { cursor ->
            val cursorSize = cursor.count
            val results = ArrayList<AdDetail>(cursorSize)
            while (cursor.moveToNext()) {
                results.add(readAdDetail(cursor))
            }
            return results
        }
    }

    /**
     * Same flow as findByUserId, keyed by the ad id string; several rows can come back, for
     * example the same ad stored for two users.
     */
    fun findByAdId(adId: String): ArrayList<AdDetail> {
        val statement = QueryPool.acquire(
            1, "SELECT * FROM AdDetail WHERE ad_id = ?"
        )
        // The ad id is bound as text to the single placeholder.
        statement.bindString(1, adId)
        database.assertNotSuspendingTransaction()
        DbUtils.query(database, statement, false).let { cursor ->
            try {
                val idColIndex = AppUtils.requireColumnIndex(cursor, "_id")
                val adIdColIndex = AppUtils.requireColumnIndex(cursor, "ad_id")
                val hasLocalChangesColIndex = AppUtils.requireColumnIndex(cursor, "has_local_changes")
                val remoteDisabledColIndex = AppUtils.requireColumnIndex(cursor, "is_remote_disabled")
                val lastviewTimestampIndexColIndex = AppUtils.requireColumnIndex(cursor, "lastview_timestamp")
                val noteColIndex = AppUtils.requireColumnIndex(cursor, "note")
                val noteTimestampColIndex = AppUtils.requireColumnIndex(cursor, "note_timestamp")
                val numviewsColIndex = AppUtils.requireColumnIndex(cursor, "numviews")
                val remoteTimestampColIndex = AppUtils.requireColumnIndex(cursor, "remote_timestamp")
                val statusColIndex = AppUtils.requireColumnIndex(cursor, "status")
                val remotePublishedStatusColIndex = AppUtils.requireColumnIndex(cursor, "remote_published_status")
                val pubtypeColIndex = AppUtils.requireColumnIndex(cursor, "pubtypeid")
                val expireddateColIndex = AppUtils.requireColumnIndex(cursor, "expireddate")
                val propertiesColIndex = AppUtils.requireColumnIndex(cursor, "properties")
                val userIdColIndex = AppUtils.requireColumnIndex(cursor, "user_id")
                val priceColIndex = AppUtils.requireColumnIndex(cursor, "price")
                val surfaceColIndex = AppUtils.requireColumnIndex(cursor, "surface")
                val roomsColIndex = AppUtils.requireColumnIndex(cursor, "rooms")
                val pendingTransactionColIndex = AppUtils.requireColumnIndex(cursor, "pending_transaction")
                val creationDateColIndex = AppUtils.requireColumnIndex(cursor, "creation_date")

                val cursorSize = cursor.count
                val results = ArrayList<AdDetail>(cursorSize)
                while (cursor.moveToNext()) {
                    val adDetail = AdDetail(
                        id = if (cursor.isNull(idColIndex)) null else cursor.getLong(idColIndex),
                        adId = if (cursor.isNull(adIdColIndex)) null else cursor.getString(adIdColIndex),
                        hasLocalChanges = if (cursor.isNull(hasLocalChangesColIndex)) null else cursor.getInt(hasLocalChangesColIndex) != 0,
                        isRemoteDisabled = if (cursor.isNull(remoteDisabledColIndex)) null else cursor.getInt(remoteDisabledColIndex) != 0,
                        lastviewTimestamp = AnalyticsUtils.toDate(if (cursor.isNull(lastviewTimestampIndexColIndex)) null else cursor.getLong(lastviewTimestampIndexColIndex)),
                        note = if (cursor.isNull(noteColIndex)) null else cursor.getString(noteColIndex),
                        noteTimestamp = AnalyticsUtils.toDate(if (cursor.isNull(noteTimestampColIndex)) null else cursor.getLong(noteTimestampColIndex)),
                        numviews = if (cursor.isNull(numviewsColIndex)) null else cursor.getInt(numviewsColIndex),
                        remoteTimestamp = if (cursor.isNull(remoteTimestampColIndex)) null else cursor.getInt(remoteTimestampColIndex),
                        status = if (cursor.isNull(statusColIndex)) null else cursor.getInt(statusColIndex),
                        remotePublishedStatus = if (cursor.isNull(remotePublishedStatusColIndex)) null else cursor.getString(remotePublishedStatusColIndex),
                        pubtypeid = if (cursor.isNull(pubtypeColIndex)) null else cursor.getInt(pubtypeColIndex),
                        expireddate = if (cursor.isNull(expireddateColIndex)) null else cursor.getLong(expireddateColIndex),
                        properties = if (cursor.isNull(propertiesColIndex)) null else cursor.getString(propertiesColIndex),
                        userId = if (cursor.isNull(userIdColIndex)) null else cursor.getLong(userIdColIndex),
                        price = if (cursor.isNull(priceColIndex)) null else cursor.getLong(priceColIndex),
                        surface = if (cursor.isNull(surfaceColIndex)) null else cursor.getInt(surfaceColIndex),
                        rooms = if (cursor.isNull(roomsColIndex)) null else cursor.getInt(roomsColIndex),
                        pendingTransaction = if (cursor.isNull(pendingTransactionColIndex)) null else cursor.getString(pendingTransactionColIndex),
                        creationDate = AnalyticsUtils.toDate(if (cursor.isNull(creationDateColIndex)) null else cursor.getLong(creationDateColIndex))
                    )
                    results.add(adDetail)
                }
                return results
            } finally {
                cursor.close()
                statement.release()
            }
        }
    }

    /**
     * Returns a Flow of ads of userId whose status shares at least one bit with the status mask,
     * capped at limit rows. The query is bound once, here, and handed to an observable tied to the
     * AdDetail table.
     */
    fun observeByStatus(status: Int, limit: Int, userId: Long): Flow2 {
        // Example of the mask test: a row with status 5 (binary 101) matches mask 4, because 5 & 4
        // = 4 > 0, but not mask 2, because 5 & 2 = 0. Rows with is_remote_disabled 0 come before
        // those with 1, then the most recently viewed come first.
        val statement = QueryPool.acquire(
            3, "SELECT * FROM AdDetail WHERE (status & ?) > 0 AND user_id = ? ORDER BY is_remote_disabled ASC, lastview_timestamp DESC LIMIT ?"
        )
        // Bind indices follow placeholder order: 1 is the status mask, 2 the user id and 3 the
        // LIMIT value.
        statement.bindLong(1, status.toLong())
        statement.bindLong(2, userId)
        statement.bindLong(3, limit.toLong())
        // This method does not release the statement; it goes to AdDetailQueryCallable together
        // with this DAO, and the observable is given the table name "AdDetail".
        val observable = RoomLiveData(
            database, arrayOf("AdDetail"), AdDetailQueryCallable(this, statement, 0), null
        )
        // Wraps the observable in a FlowProducer and converts it with CollectHelper.toFlow into
        // the returned Flow2.
        return CollectHelper.toFlow(FlowProducer(observable))
    }

    /**
     * Counts the rows of userId whose status has any bit of the mask set, with the same (status &
     * ?) > 0 test as observeByStatus.
     */
    fun countByStatusAndUser(status: Int, userId: Long): Int {
        val statement = QueryPool.acquire(
            2, "SELECT COUNT(*) FROM AdDetail WHERE (status & ?) > 0 AND user_id = ?"
        )
        statement.bindLong(1, status.toLong())
        statement.bindLong(2, userId)
        database.assertNotSuspendingTransaction()
        DbUtils.query(database, statement, false).let { cursor ->
            try {
                // COUNT(*) yields one row even when nothing matches, so this normally reads 0 or
                // more from column 0; the else branch returns 0 if the cursor holds no row at all.
                if (cursor.moveToFirst()) {
                    return cursor.getInt(0)
                } else {
                    return 0
                }
            } finally {
                cursor.close()
                statement.release()
            }
        }
    }

    /**
     * Passes adDetail to deletionAdapter inside a transaction and returns the count that handle
     * reports.
     */
    fun deleteAdDetail(adDetail: AdDetail): Int {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            // The counter starts at 0 and takes the single handle result, so the return value is
            // exactly what handle reports.
            var result = 0
            result += deletionAdapter.handle(adDetail)
            // If handle throws, this line is skipped and endTransaction in the finally block runs
            // without the transaction being marked successful.
            database.setTransactionSuccessful()
            return result
        } finally {
            database.endTransaction()
        }
    }

    /** Every stored ad, of every user. */
    fun selectAll(): List<AdDetail> = query(QueryPool.acquire(0, "SELECT * FROM AdDetail"))

    /** Every stored ad, as the ads list of the local queries reads them. */
    fun getAll(): List<AdDetail> = selectAll()

    /** The ads of [userId] that the user changed since the last sync. */
    fun findModifiedByUserId(userId: Long): List<AdDetail> =
        query(QueryPool.acquire(1, "SELECT * FROM AdDetail WHERE user_id = ? AND has_local_changes = 1").apply {
            // Binds the user id to the single placeholder; only rows whose has_local_changes is
            // exactly 1 match, so a stored 2 or NULL is left out.
            bindLong(1, userId)
        })

    /**
     * Delegates to findByUserId, which uses the fixed column indices instead of readAdDetail.
     */
    fun getByUserId(userId: Long): List<AdDetail> = findByUserId(userId)

    /** The stored copies of the ad [adId] of every user. */
    fun findAllById(adId: String): List<AdDetail> = findByAdId(adId)

    /** The stored ad [adId] of [userId], if any. */
    fun get(adId: String, userId: Long): AdDetail? = findByAdIdOrderedByLastView(adId, userId).firstOrNull()

    /** The stored copies of the ad [adId] of [userId], the last viewed first. */
    fun findByAdIdOrderedByLastView(adId: String, userId: Long): MutableList<AdDetail> =
        query(
            QueryPool.acquire(2, "SELECT * FROM AdDetail WHERE ad_id = ? AND user_id = ? ORDER BY lastview_timestamp DESC").apply {
                // Index 1 is ad_id as text and index 2 is user_id. SQLite sorts NULL below any
                // value, so rows without a lastview_timestamp come last in this DESC order.
                bindString(1, adId)
                bindLong(2, userId)
            },
        )

    /** The stored ads of [userId] among [adIds]. */
    fun findByAdIds(adIds: List<String>, userId: Long): ArrayList<AdDetail> {
        // Builds one "?" per ad id: for three ids the SQL becomes "SELECT * FROM AdDetail WHERE
        // ad_id IN (?,?,?) AND user_id = ?".
        val sql = StringBuilder("SELECT * FROM AdDetail WHERE ad_id IN (")
        androidx.room.util.appendPlaceholders(sql, adIds.size)
        sql.append(") AND user_id = ?")
        // The argument count is the ids plus one for the user id; for three ids that is 4.
        val statement = QueryPool.acquire(adIds.size + 1, sql.toString())
        // Ids go to indices 1 to adIds.size in list order, since forEachIndexed starts at 0.
        adIds.forEachIndexed { index, adId -> statement.bindString(index + 1, adId) }
        // The user id takes the last index, adIds.size + 1, which is 4 in the three-id example.
        statement.bindLong(adIds.size + 1, userId)
        return query(statement)
    }

    /**
     * The stored ads with the hidden-ad marks that still wait to be sent: the ads that have a
     * Greylist row.
     */
    val allWithGreylist: MutableList<AdDetail>
        get() = query(
            QueryPool.acquire(
                0,
                "SELECT AdDetail.* FROM AdDetail INNER JOIN Greylist ON Greylist.ad_db_id = AdDetail._id",
            ),
        )

    /** How many ads of [userId] have exactly the status [status]. */
    fun countByExactStatusAndUser(status: Int, userId: Long): Int {
        // Unlike countByStatusAndUser, this compares status with = rather than a bit mask: for
        // status 3, rows with status 1 or 2 count under the mask test but not here.
        val statement = QueryPool.acquire(2, "SELECT COUNT(*) FROM AdDetail WHERE status = ? AND user_id = ?")
        statement.bindLong(1, status.toLong())
        statement.bindLong(2, userId)
        database.assertNotSuspendingTransaction()
        DbUtils.query(database, statement, false).let { cursor ->
            try {
                // COUNT(*) returns a single row; 0 is returned only if the cursor has no row.
                return if (cursor.moveToFirst()) cursor.getInt(0) else 0
            } finally {
                cursor.close()
                statement.release()
            }
        }
    }

    /** The number of ads of [userId] with exactly the status [status], again after each change. */
    fun countByStatus(status: Int, userId: Long): kotlinx.coroutines.flow.Flow<Int> =
        androidx.room.CoroutinesRoom.createFlow(database, false, arrayOf("AdDetail")) {
            // CoroutinesRoom.createFlow runs the block and emits its result, then runs it again
            // whenever the AdDetail table is invalidated; false means the block is not wrapped in
            // a transaction.
            countByExactStatusAndUser(status, userId)
        }

    /** The number of ads of [userId] with a bit of [status] set, again after each change. */
    fun countByStatusMask(status: Int, userId: Long): kotlinx.coroutines.flow.Flow<Int> =
        androidx.room.CoroutinesRoom.createFlow(database, false, arrayOf("AdDetail")) {
            // Same flow as countByStatus, but with the bit-mask count: for status 6, rows with
            // status 2, 4 or 6 all count.
            countByStatusAndUser(status, userId)
        }

    /** Stores [adDetail], replacing the row of the same id; returns its row id. */
    fun insert(adDetail: AdDetail): Long {
        // Checked before beginTransaction, so a call from inside a suspending transaction fails
        // before a transaction is opened.
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            // The adapter returns the row id of the inserted row; if it throws, the transaction is
            // ended without being marked successful.
            val rowId = insertionAdapter.insertAndReturnId(adDetail)
            database.setTransactionSuccessful()
            return rowId
        } finally {
            database.endTransaction()
        }
    }

    /** Stores every ad of [adDetails], replacing the rows of the same ids; returns their row ids. */
    fun updateOrInsertAdDetails(adDetails: List<AdDetail>): List<Long> {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            // All ads are written inside one transaction, so they are committed together; the
            // returned row ids are in the order the adapter yields them.
            val rowIds = insertionAdapter.insertAndReturnIdsList(adDetails)
            database.setTransactionSuccessful()
            return rowIds
        } finally {
            database.endTransaction()
        }
    }

    /** Deletes the ads of [userId]; returns how many went. */
    fun deleteAllByUserId(userId: Long): Int = execute(deleteStatement) { bindLong(1, userId) }

    /**
     * Delegates to deleteAllByUserId and returns its count unchanged.
     */
    fun deleteByUserId(userId: Long): Int = deleteAllByUserId(userId)

    /** Deletes the ads whose row ids are [ids]; returns how many went. */
    fun deleteByIds(ids: List<Long>): Int {
        // Builds one placeholder per id: ids [7, 9] give "DELETE FROM AdDetail WHERE _id IN
        // (?,?)".
        val sql = StringBuilder("DELETE FROM AdDetail WHERE _id IN (")
        androidx.room.util.appendPlaceholders(sql, ids.size)
        sql.append(")")
        database.assertNotSuspendingTransaction()
        // This statement is compiled for this call alone and is not pooled; it is closed in the
        // finally block below.
        val statement = database.compileStatement(sql.toString())
        // Binding happens before the transaction opens: in the example, index 1 gets 7 and index 2
        // gets 9.
        ids.forEachIndexed { index, id -> statement.bindLong(index + 1, id) }
        database.beginTransaction()
        try {
            // executeUpdateDelete returns the number of rows removed, so ids that match no row are
            // not counted.
            val deleted = statement.executeUpdateDelete()
            database.setTransactionSuccessful()
            return deleted
        } finally {
            database.endTransaction()
            // The statement is closed after endTransaction, whether the delete succeeded or threw.
            statement.close()
        }
    }

    /** Deletes the ads of [userId] that are in no list any more; returns how many went. */
    fun deleteUnlistedByUserId(userId: Long): Int = execute(clearStatement) { bindLong(1, userId) }

    /** Marks every ad of [userId] as sent to the services; returns how many changed. */
    fun markSyncedByUserId(userId: Long): Int = execute(resetStatement) { bindLong(1, userId) }

    /** Runs one of the shared statements, bound by [bind], in a transaction. */
    private fun execute(
        shared: SearchDependencies,
        bind: androidx.sqlite.db.SupportSQLiteStatement.() -> Unit,
    ): Int {
        // Runs one shared statement in its own transaction and returns the count that
        // executeUpdateDelete reports.
        database.assertNotSuspendingTransaction()
        // acquire hands out the statement held by this SearchDependencies instance; it is given
        // back through release in the outer finally.
        val statement = shared.acquire()
        // The caller's block binds arguments on the acquired statement; for deleteAllByUserId,
        // deleteUnlistedByUserId and markSyncedByUserId it binds the user id at index 1.
        statement.bind()
        try {
            // The inner try ends the transaction before the outer finally releases the statement,
            // so release always happens after endTransaction.
            database.beginTransaction()
            try {
                // If this throws, setTransactionSuccessful is skipped, endTransaction still runs,
                // and then the statement is released.
                val changed = statement.executeUpdateDelete()
                database.setTransactionSuccessful()
                return changed
            } finally {
                database.endTransaction()
            }
        } finally {
            // Runs after the transaction has ended, whether the update succeeded or threw.
            shared.release(statement)
        }
    }

    /** Runs [statement] and reads every row as an [AdDetail], then gives the statement back. */
    private fun query(statement: androidx.room.RoomSQLiteQuery): ArrayList<AdDetail> {
        // Shared by the reads that take a Room query. Rows are mapped through readAdDetail, so
        // joined projections such as the Greylist join in allWithGreylist map the same way.
        database.assertNotSuspendingTransaction()
        DbUtils.query(database, statement, false).let { cursor ->
            try {
                // The list is presized to the row count, so a result with no rows gives an empty
                // list.
                val results = ArrayList<AdDetail>(cursor.count)
                while (cursor.moveToNext()) {
                    // readAdDetail looks the columns up by name for each row and fills absent ones
                    // with null.
                    results.add(readAdDetail(cursor))
                }
                return results
            } finally {
                // The cursor is closed before the query is released, and both run even when
                // mapping a row throws.
                cursor.close()
                statement.release()
            }
        }
    }
}
