// Stands in for the cursor reader of datatransport's SQLiteEventStore that turns the stored drop
// counts into client health metrics.
package eventstore

import android.database.Cursor
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.datatransport.runtime.firebase.transport.LogSourceMetrics
import com.google.android.datatransport.runtime.firebase.transport.TimeWindow
import metricsbuilder.MetricsBuilder

/**
 * Kind 2 reads rows of (log source, reason, count) into [dropCounts], grouped by log source, and
 * returns the metrics that [builder] then makes: one entry per log source and the time window
 * since the last metrics upload.
 */
class MetricsCursorReader(
    private val store: SqliteEventStore,
    private val dropCounts: MutableMap<Any?, Any?>,
    private val builder: MetricsBuilder,
    private val kind: Int,
) : DatabaseFunction {

    override fun apply(o: Any?): Any? {
        val cursor = o as Cursor
        while (cursor.moveToNext()) {
            val logSource = cursor.getString(0)
            val reason = LogEventDropped.Reason.values().firstOrNull { it.number == cursor.getInt(1) }
                ?: LogEventDropped.Reason.REASON_UNKNOWN
            val dropped = LogEventDropped.newBuilder().setReason(reason).setEventsDroppedCount(cursor.getLong(2)).build()
            @Suppress("UNCHECKED_CAST")
            val list = dropCounts.getOrPut(logSource) { ArrayList<LogEventDropped>() } as MutableList<LogEventDropped>
            list.add(dropped)
        }
        val entries = builder.entries ?: ArrayList<LogSourceMetrics>().also { builder.entries = it }
        for ((logSource, dropped) in dropCounts) {
            @Suppress("UNCHECKED_CAST")
            entries.add(
                LogSourceMetrics.newBuilder()
                    .setLogSource(logSource as String)
                    .setLogEventDroppedList(dropped as List<LogEventDropped>)
                    .build()
            )
        }
        val lastUpload = SqliteEventStore.useCursor(
            store.getDatabase().rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", arrayOf()),
            object : DatabaseFunction {
                override fun apply(o: Any?): Any? = (o as Cursor).let { if (it.moveToNext()) it.getLong(0) else 0L }
            },
        ) as Long
        builder.window = TimeWindow.newBuilder().setStartMs(lastUpload).setEndMs(store.clock.now()).build()
        return builder.build()
    }
}
