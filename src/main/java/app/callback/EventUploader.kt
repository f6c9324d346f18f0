package app.callback

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler
import eventstore.SqliteEventStore

/**
 * Uploads the events waiting in [eventStore]; [metricsStore] keeps the counts of dropped events
 * that go up with them, and [workScheduler] books the next attempt of a destination.
 */
class EventUploader(
    val eventStore: SqliteEventStore,
    val metricsStore: SqliteEventStore,
    val workScheduler: WorkScheduler,
)
