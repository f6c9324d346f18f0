package app.callback

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler
import eventstore.SqliteEventStore

/**
 * Books an upload with [scheduler] for every destination that still has events waiting in
 * [store]; ActionHandler's critical section does the booking.
 */
class WorkInitializer(val store: SqliteEventStore, val scheduler: WorkScheduler)
