/*
 * Writes batches of ContentValues into the app's Room-backed SQLite database through a content
 * provider, and among the provider operations only bulkInsert touches the database. The companion
 * builds the content URIs and a UriMatcher from the configured authority, and bulkInsert uses the
 * match code to choose between the Search and AdDetail tables. Each batch runs in one transaction.
 * Rows with an `_id` are updated, rows without one are inserted, and rows carrying a "special" key
 * are passed to handleSpecialQuery and executeSpecialQuery, which run a raw update or delete SQL
 * string taken from the row itself. After a batch that changed rows, observers of the matching URI
 * are notified.
 */
package it.mivenia.android.database

import android.content.ContentProvider
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.net.Uri
import binding.CollectionUtils
import app.content.notifyChange
import app.helpers.AppUtils
import it.mivenia.android.domain.ServiceLocator
import app.logging.AppLogger
import androidx.sqlite.db.SupportSQLiteDatabase

class ImmoContentProvider : ContentProvider() {

    companion object {
        @JvmField
        val searchUri: Uri
        @JvmField
        val adUri: Uri
        @JvmField
        val userUri: Uri
        @JvmField
        val syncSearchUri: Uri
        @JvmField
        val syncAdUri: Uri
        @JvmField
        val syncStartForceUri: Uri
        @JvmField
        val syncEndUri: Uri
        @JvmField
        val syncAuthErrorUri: Uri
        @JvmField
        val loginUri: Uri
        @JvmField
        val notificationsUri: Uri
        @JvmField
        val messagesUri: Uri
        @JvmField
        val uriMatcher: UriMatcher

        /**
         * Runs once, when the companion is first loaded, so the ServiceLocator config must already
         * be available before any of these URIs or the matcher is read; every URI and matcher
         * entry shares this one authority.
         */
        init {
            val authority = ServiceLocator.getConfig().contentProviderAuthority
            searchUri = Uri.parse("content://$authority/search")
            adUri = Uri.parse("content://$authority/ad")
            userUri = Uri.parse("content://$authority/user")
            Uri.parse("content://$authority/sync")
            syncSearchUri = Uri.parse("content://$authority/sync-search")
            syncAdUri = Uri.parse("content://$authority/sync-ad")
            syncStartForceUri = Uri.parse("content://$authority/sync-start-force")
            Uri.parse("content://$authority/sync/start")
            syncEndUri = Uri.parse("content://$authority/sync/end")
            syncAuthErrorUri = Uri.parse("content://$authority/sync/auth-error")
            loginUri = Uri.parse("content://$authority/login")
            notificationsUri = Uri.parse("content://$authority/notifications")
            messagesUri = Uri.parse("content://$authority/messages")

            // A bare path matches the whole collection and "/#" matches one numeric id segment;
            // anything else returns NO_MATCH (-1). Of these codes, bulkInsert acts only on 0
            // (search) and 5 (ad).
            uriMatcher = UriMatcher(UriMatcher.NO_MATCH).apply {
                addURI(authority, "search", 0)
                addURI(authority, "search/#", 1)
                addURI(authority, "user", 3)
                addURI(authority, "user/#", 4)
                addURI(authority, "ad", 5)
                addURI(authority, "ad/#", 6)
                addURI(authority, "greylist", 20)
                addURI(authority, "greylist/#", 21)
                addURI(authority, "sync-ad", 10)
                addURI(authority, "sync-search", 11)
                addURI(authority, "error-types", 30)
                addURI(authority, "error-types/#", 31)
                addURI(authority, "sync", 40)
                addURI(authority, "sync/#", 41)
                addURI(authority, "versions", 70)
                addURI(authority, "versions/#", 71)
                addURI(authority, "maps", 80)
            }
        }

        /**
         * Returns 0 when the values carry no "special" key. Otherwise it runs update_query if
         * present, and delete_query only when update_query is absent, so update wins when both are
         * set; with neither it logs an error and returns 0. Example: {special=1,
         * delete_query="DELETE …"} takes the delete path and returns the number of rows deleted.
         */
        @JvmStatic
        fun handleSpecialQuery(values: ContentValues, db: SupportSQLiteDatabase): Int {
            var special: Any? = values["special"]
            var count = 0
            if (special != null) {
                AppLogger.debug("ImmoContentProvider", "Executing special query: %s", values)
                special = values["update_query"]
                count = if (special != null) {
                    executeSpecialQuery(db, values, "update_query", "update")
                } else {
                    special = values["delete_query"]
                    if (special != null) {
                        executeSpecialQuery(db, values, "delete_query", "delete")
                    } else {
                        AppLogger.logError("ImmoContentProvider", "No query type found for special query", null)
                        0
                    }
                }
            }
            return count
        }

        /**
         * Compiles the SQL stored under queryKey, binds the comma-separated selection_args to its
         * placeholders, runs it and returns the affected-row count; queryType is used only in the
         * log lines.
         */
        @JvmStatic
        fun executeSpecialQuery(db: SupportSQLiteDatabase, values: ContentValues, queryKey: String, queryType: String): Int {
            AppLogger.info("ImmoContentProvider", "Found %s special query", queryType)
            val selectQuery = values.getAsString(queryKey)
            val statement = db.compileStatement(selectQuery)

            val selectionArgsString = values.getAsString("selection_args")
            // When selection_args is null or empty nothing is bound, and SQLite treats any
            // placeholder in the SQL as NULL.
            if (selectionArgsString != null && selectionArgsString.length > 0) {
                // Splitting on commas means an argument cannot contain a comma itself, and "a,,b"
                // yields three arguments whose middle one is an empty string.
                val selectionArgs = selectionArgsString.split(",")
                // Parameter indices are 1-based, so for "x,y" index 2 gets "y" and then index 1
                // gets "x"; the order of binding does not change the result.
                for (i in selectionArgs.size downTo 1) {
                    statement.bindString(i, selectionArgs[i - 1])
                }
            }

            // use closes the statement after it runs, including when executeUpdateDelete throws.
            val affectedRows = statement.use { it.executeUpdateDelete() }
            AppLogger.info("ImmoContentProvider", "Special query %s: %d rows affected", queryType, affectedRows)
            return affectedRows
        }
    }
    
    override fun onCreate(): Boolean {
        return true
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun bulkInsert(uri: Uri, values: Array<ContentValues?>): Int {
        // Before the provider is attached to a context there is no database to open, so the batch
        // is reported as 0 rows.
        val context = getContext() ?: return 0
        val db = AppUtils.getMiveniaDb(context).openHelper.writableDatabase

        when (uriMatcher.match(uri)) {
            0 -> {
                AppLogger.info("ImmoContentProvider", "Starting bulkInsert for search uri")
                var addCount = 0
                var updateCount = 0

                // Every row of the batch, special queries included, shares this transaction. If
                // any statement throws, the catch zeroes the counts and the finally ends the
                // transaction without it being marked successful, which rolls back every row
                // already written.
                try {
                    db.beginTransaction()
                    AppLogger.info("ImmoContentProvider", "Values length: %d", values.size)

                    // Both statements are compiled once per batch and reused for every row. They
                    // list the same 22 values in the same order, with remote_id and user_id last:
                    // those two are inserted columns in the INSERT and WHERE keys in the UPDATE,
                    // so one bindSearch call fills either statement.
                    val insertStatement = db.compileStatement(
                        "INSERT INTO Search (name, filters_hash_code, creation_timestamp, has_local_changes, lastmodification_timestamp, lastview_timestamp, numviews, status, version, filters, lastReceivedPushTimestamp, lastInteractionPushTimestamp, isPushEnabled, isEmailEnabled, isImmediatePushEnabled, isDailyPushEnabled, totNewAds, notificationTimestamps, pushIds, isActiveSearchEnabled, remote_id, user_id) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
                    )
                    val updateStatement = db.compileStatement(
                        "UPDATE Search SET name=?, filters_hash_code=?, creation_timestamp=?, has_local_changes=?, lastmodification_timestamp=?, lastview_timestamp=?, numviews=?, status=?, version=?, filters=?, lastReceivedPushTimestamp=?, lastInteractionPushTimestamp=?, isPushEnabled=?, isEmailEnabled=?, isImmediatePushEnabled=?, isDailyPushEnabled=?, totNewAds=?, notificationTimestamps=?, pushIds=?, isActiveSearchEnabled=? WHERE remote_id=? AND user_id=?"
                    )

                    // The nested use blocks close both statements when the loop finishes or
                    // throws.
                    insertStatement.use { updateStatement.use { for (cv in values) {
                        // Null entries are skipped and counted nowhere.
                        if (cv == null) continue

                        val special: Any? = cv["special"]
                        // A special row is not upserted; the rows it affected are added to
                        // updateCount, so they also trigger the change notification below.
                        if (special != null) {
                            AppLogger.debug("ImmoContentProvider", "Got special query. Executing now...")
                            updateCount += handleSpecialQuery(cv, db)
                            continue
                        }

                        // Rows without an id, or with id 0, are new
                        val isNew = cv.getAsLong("_id") == null || cv.getAsLong("_id") == 0L
                        AppLogger.debug("ImmoContentProvider", "Search bulkInsert: %s : %s", if (isNew) "insert" else "update", cv)

                        // An update matches on remote_id and user_id, not on `_id`, so any nonzero
                        // `_id` only selects this path. Example: `_id`=7, remote_id="r1",
                        // user_id=3 updates the rows for r1 and user 3, and if none exist it
                        // changes nothing and adds 0.
                        val s = if (isNew) insertStatement else updateStatement
                        // Resets every parameter to NULL, so a position this row leaves unbound
                        // cannot keep the previous row's value on the reused statement.
                        s.clearBindings()
                        
                        CollectionUtils.bindSearch(
                            s,
                            cv.getAsString("name"),
                            cv.getAsString("filters_hash_code"),
                            cv.getAsString("creation_timestamp"),
                            cv.getAsBoolean("has_local_changes"),
                            cv.getAsString("lastmodification_timestamp"),
                            cv.getAsString("lastview_timestamp"),
                            cv.getAsInteger("numviews"),
                            cv.getAsInteger("status"),
                            cv.getAsString("version"),
                            cv.getAsString("filters"),
                            cv.getAsLong("lastReceivedPushTimestamp"),
                            cv.getAsLong("lastInteractionPushTimestamp"),
                            cv.getAsBoolean("isPushEnabled"),
                            cv.getAsBoolean("isEmailEnabled"),
                            cv.getAsBoolean("isImmediatePushEnabled"),
                            cv.getAsBoolean("isDailyPushEnabled"),
                            cv.getAsInteger("totNewAds"),
                            cv.getAsString("notificationTimestamps"),
                            cv.getAsString("pushIds"),
                            cv.getAsBoolean("isActiveSearchEnabled"),
                            cv.getAsString("remote_id"),
                            cv.getAsLong("user_id")
                        )

                        // executeInsert returns the new rowid, or -1 when the insert fails, so
                        // only positive results count. An update adds the number of rows it
                        // matched, which can be 0 or more than 1.
                        if (isNew) {
                            if (s.executeInsert() > 0) {
                                addCount++
                            }
                        } else {
                            updateCount += s.executeUpdateDelete()
                        }
                    } } }
                    // This only marks the transaction for commit; the commit itself happens in
                    // endTransaction in the finally block.
                    db.setTransactionSuccessful()
                    AppLogger.info("ImmoContentProvider", "bulkInsert ended for search uri")
                    AppLogger.info("ImmoContentProvider", "Added %d searches", addCount)
                    AppLogger.info("ImmoContentProvider", "Updated %d searches", updateCount)

                    if (addCount > 0 || updateCount > 0) {
                        AppLogger.info("ImmoContentProvider", "Notifying observers as searches changed during sync")
                        val mainUri = searchUri
                        getContext()?.let { ctx ->
                            ctx.getContentResolver()?.notifyChange(mainUri)
                        }
                    }
                } catch (e: Exception) {
                    AppLogger.logError("ImmoContentProvider", "Error in search bulkInsert", e)
                    // The batch is reported as having changed nothing, which matches the rollback
                    // that endTransaction performs.
                    addCount = 0
                    updateCount = 0
                } finally {
                    db.endTransaction()
                }
                // The result is inserts plus updated and special-query rows, so it can exceed
                // values.size when one update or special query touches several rows.
                return addCount + updateCount
            }
            // Follows the search branch step for step, against the AdDetail table, with ad_id and
            // user_id as the keys.
            5 -> {
                AppLogger.info("ImmoContentProvider", "Starting bulkInsert for ad uri")
                var addCount = 0
                var updateCount = 0

                try {
                    db.beginTransaction()
                    AppLogger.info("ImmoContentProvider", "Values length: %d", values.size)

                    // These 19 values are shared by both statements, with ad_id and user_id last
                    // as the WHERE keys of the UPDATE, matching the argument order of
                    // bindAdDetail.
                    val insertStatement = db.compileStatement(
                        "INSERT INTO AdDetail (has_local_changes, is_remote_disabled, lastview_timestamp, note, note_timestamp, numviews, remote_timestamp, status, remote_published_status, properties, price, surface, rooms, pubtypeid, expireddate, pending_transaction, creation_date, ad_id, user_id) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
                    )
                    val updateStatement = db.compileStatement(
                        "UPDATE AdDetail SET has_local_changes=?, is_remote_disabled=?, lastview_timestamp=?, note=?, note_timestamp=?, numviews=?, remote_timestamp=?, status=?, remote_published_status=?, properties=?, price=?, surface=?, rooms=?, pubtypeid=?, expireddate=?, pending_transaction=?, creation_date=? WHERE ad_id=? AND user_id=?"
                    )

                    insertStatement.use { updateStatement.use { for (cv in values) {
                        if (cv == null) continue

                        val special: Any? = cv["special"]
                        if (special != null) {
                            AppLogger.debug("ImmoContentProvider", "Got special query. Executing now...")
                            updateCount += handleSpecialQuery(cv, db)
                            continue
                        }

                        // Rows without an id, or with id 0, are new
                        val isNew = cv.getAsLong("_id") == null || cv.getAsLong("_id") == 0L
                        AppLogger.debug("ImmoContentProvider", "Ad bulkInsert: %s : %s", if (isNew) "insert" else "update", cv)

                        val s = if (isNew) insertStatement else updateStatement
                        s.clearBindings()
                        // When numviews or rooms is missing it is bound as 0; every other missing
                        // key is passed on as null.
                        CollectionUtils.bindAdDetail(
                            s,
                            cv.getAsBoolean("has_local_changes"),
                            cv.getAsBoolean("is_remote_disabled"),
                            cv.getAsLong("lastview_timestamp"),
                            cv.getAsString("note"),
                            cv.getAsLong("note_timestamp"),
                            cv.getAsInteger("numviews") ?: 0,
                            cv.getAsInteger("remote_timestamp"),
                            cv.getAsInteger("status"),
                            cv.getAsString("remote_published_status"),
                            cv.getAsString("properties"),
                            cv.getAsInteger("price"),
                            cv.getAsInteger("surface"),
                            cv.getAsInteger("rooms") ?: 0,
                            cv.getAsInteger("pubtypeid"),
                            cv.getAsLong("expireddate"),
                            cv.getAsString("pending_transaction"),
                            cv.getAsLong("creation_date"),
                            cv.getAsString("ad_id"),
                            cv.getAsLong("user_id")
                        )

                        if (isNew) {
                            if (s.executeInsert() > 0) {
                                addCount++
                            }
                        } else {
                            updateCount += s.executeUpdateDelete()
                        }
                    } } }
                    db.setTransactionSuccessful()
                    AppLogger.info("ImmoContentProvider", "bulkInsert ended for ad uri")
                    AppLogger.info("ImmoContentProvider", "Added %d ads", addCount)
                    AppLogger.info("ImmoContentProvider", "Updated %d ads", updateCount)

                    if (addCount > 0 || updateCount > 0) {
                        AppLogger.info("ImmoContentProvider", "Notifying observers as ads changed during sync")
                        val mainUri = adUri
                        getContext()?.let { ctx ->
                            ctx.getContentResolver()?.notifyChange(mainUri)
                        }
                    }
                } catch (e: Exception) {
                    AppLogger.logError("ImmoContentProvider", "Error in ad bulkInsert", e)
                    addCount = 0
                    updateCount = 0
                } finally {
                    db.endTransaction()
                }
                return addCount + updateCount
            }
        }
        // Every other code, including NO_MATCH, goes to the platform default, which calls this
        // class's insert once per row and returns the row count.
        return super.bulkInsert(uri, values)
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun getType(uri: Uri): String? {
        return null
    }
}
