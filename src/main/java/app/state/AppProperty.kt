package app.state

/** The state of a background work: enqueued, running, succeeded, failed, blocked or cancelled. */
typealias AppProperty = androidx.work.WorkInfo.State
