package tasks

/** Told the failure of a task (Play services' OnFailureListener). */
typealias FailureListener = com.google.android.gms.tasks.OnFailureListener
