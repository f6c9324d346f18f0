package tasks

/** Builds the task that follows a successful task, from its result. */
typealias SuccessHandler = com.google.android.gms.tasks.SuccessContinuation<Any?, Any?>
