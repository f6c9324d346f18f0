// Stands in for datatransport's SQLiteEventStore
// (com.google.android.datatransport.runtime.scheduling.persistence), whose database and helpers
// the library keeps to itself: a SQLite store of the events waiting for upload, their metadata and
// the counts of events dropped per log source.
package eventstore

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.google.android.datatransport.Encoding
import com.google.android.datatransport.runtime.EncodedPayload
import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped

class SqliteEventStore(context: Context, @JvmField val clock: Clock, @JvmField val config: Config) {

    /** The store's time source, in milliseconds. */
    fun interface Clock {
        fun now(): Long
    }

    /** How old an event may get before it is dropped, and how many events one upload takes. */
    class Config(@JvmField val maxAgeMs: Long, @JvmField val loadBatchSize: Int)

    private val helper = object : SQLiteOpenHelper(context, "transport_events.db", null, 1) {
        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL("CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL, priority INTEGER NOT NULL, extras BLOB)")
            db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER NOT NULL, transport_name TEXT NOT NULL, timestamp_ms INTEGER NOT NULL, uptime_ms INTEGER NOT NULL, payload_encoding TEXT NOT NULL, payload BLOB NOT NULL, code INTEGER)")
            db.execSQL("CREATE TABLE event_metadata (_id INTEGER PRIMARY KEY, event_id INTEGER NOT NULL, name TEXT NOT NULL, value TEXT NOT NULL)")
            db.execSQL("CREATE TABLE log_event_dropped (log_source TEXT NOT NULL, reason INTEGER NOT NULL, events_dropped_count INTEGER NOT NULL, PRIMARY KEY (log_source, reason))")
            db.execSQL("CREATE TABLE global_log_event_state (last_metrics_upload_ms INTEGER NOT NULL)")
            db.execSQL("INSERT INTO global_log_event_state VALUES (?)", arrayOf<Any>(System.currentTimeMillis()))
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
    }

    fun getDatabase(): SQLiteDatabase = helper.writableDatabase

    /** Runs [function] on the database in one transaction, which commits only if it returns. */
    fun runInTransaction(function: DatabaseFunction): Any? {
        val db = getDatabase()
        db.beginTransaction()
        try {
            val result = function.apply(db)
            db.setTransactionSuccessful()
            return result
        } finally {
            db.endTransaction()
        }
    }

    fun recordDropped(count: Int, reason: LogEventDropped.Reason, logSource: String) =
        recordLogEventDropped(count.toLong(), reason, logSource)

    /** Adds [count] to the events of [logSource] dropped for [reason]. */
    fun recordLogEventDropped(count: Long, reason: LogEventDropped.Reason, logSource: String) {
        runInTransaction(object : DatabaseFunction {
            override fun apply(o: Any?): Any? {
                val db = o as SQLiteDatabase
                val args = arrayOf(logSource, reason.number.toString())
                val known = useCursor(
                    db.rawQuery("SELECT 1 FROM log_event_dropped WHERE log_source = ? AND reason = ?", args),
                    object : DatabaseFunction {
                        override fun apply(o: Any?): Any? = (o as Cursor).count > 0
                    },
                ) as Boolean
                if (known) {
                    db.execSQL(
                        "UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ? WHERE log_source = ? AND reason = ?",
                        arrayOf<Any>(count, logSource, reason.number),
                    )
                } else {
                    val values = ContentValues()
                    values.put("log_source", logSource)
                    values.put("reason", reason.number)
                    values.put("events_dropped_count", count)
                    db.insert("log_event_dropped", null, values)
                }
                return null
            }
        })
    }

    /** Up to [limit] events waiting for [context], oldest first, without their metadata. */
    fun loadEvents(database: SQLiteDatabase, context: TransportContext, limit: Int): MutableList<PersistedEvent> {
        val events = ArrayList<PersistedEvent>()
        val cursor = database.rawQuery(
            "SELECT e._id, e.transport_name, e.timestamp_ms, e.uptime_ms, e.payload_encoding, e.payload, e.code " +
                "FROM events e JOIN transport_contexts c ON e.context_id = c._id " +
                "WHERE c.backend_name = ? AND c.priority = ? ORDER BY e._id LIMIT ?",
            arrayOf(context.backendName, context.priority.ordinal.toString(), limit.toString()),
        )
        useCursor(cursor, object : DatabaseFunction {
            override fun apply(o: Any?): Any? {
                val rows = o as Cursor
                while (rows.moveToNext()) {
                    val event = EventInternal.builder()
                        .setTransportName(rows.getString(1))
                        .setEventMillis(rows.getLong(2))
                        .setUptimeMillis(rows.getLong(3))
                        .setEncodedPayload(EncodedPayload(Encoding.of(rows.getString(4)), rows.getBlob(5)))
                        .setCode(if (rows.isNull(6)) null else rows.getInt(6))
                        .build()
                    events.add(PersistedEvent(rows.getLong(0), context, event))
                }
                return null
            }
        })
        return events
    }

    companion object {

        /** Runs [function] on [cursor] and closes the cursor, also when the function throws. */
        @JvmStatic
        fun useCursor(cursor: Cursor, function: DatabaseFunction): Any? {
            try {
                return function.apply(cursor)
            } finally {
                cursor.close()
            }
        }

        /** The ids of [events] as an SQL list: ids 3, 7 and 9 give "(3,7,9)". */
        @JvmStatic
        fun toIdList(events: Iterable<*>): String =
            events.joinToString(",", "(", ")") { (it as PersistedEvent).id.toString() }
    }
}

/** The event store, under the name the upload code gives it. */
typealias EventDatabase = SqliteEventStore
