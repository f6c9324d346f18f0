package work

/**
 * Stands for WorkManager's work state (minified name): the served library's
 * androidx.work.WorkInfo.State, ENQUEUED, RUNNING, SUCCEEDED, FAILED, BLOCKED, CANCELLED.
 */
typealias AppProperty = androidx.work.WorkInfo.State
