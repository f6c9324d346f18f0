package scheduler

/** Schedules the app's background work: WorkManager's [androidx.work.WorkManager]. */
typealias TaskScheduler = androidx.work.WorkManager
