package tasks

/** The completion side of a task: the result or failure that the task's listeners receive. */
typealias TaskResultSource = com.google.android.gms.tasks.TaskCompletionSource<Any?>
