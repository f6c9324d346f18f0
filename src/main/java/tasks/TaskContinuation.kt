package tasks

/** Runs when a task completes and turns it into the next result of the chain. */
typealias TaskContinuation = com.google.android.gms.tasks.Continuation<Any?, Any?>
