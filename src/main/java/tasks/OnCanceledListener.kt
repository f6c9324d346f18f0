package tasks

/** Told when a task is cancelled. */
typealias OnCanceledListener = com.google.android.gms.tasks.OnCanceledListener
