package tasks

/** The next step of a task chain, run with the result of a successful task. */
typealias SuccessStep = com.google.android.gms.tasks.SuccessContinuation<Any?, Any?>
