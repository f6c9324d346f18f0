package tasks

/** Told when a task completes, whether it succeeded, failed or was cancelled. */
typealias CompletionListener = com.google.android.gms.tasks.OnCompleteListener<Any?>
