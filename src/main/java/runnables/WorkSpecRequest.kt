package runnables

/** Stops one run of a work spec, for a stop reason, on WorkManager's task thread. */
typealias WorkSpecRequest = androidx.work.impl.utils.StopWorkRunnable
