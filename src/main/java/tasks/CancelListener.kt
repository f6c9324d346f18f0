package tasks

/** Told when a task is cancelled (Play services' OnCanceledListener). */
typealias CancelListener = com.google.android.gms.tasks.OnCanceledListener
