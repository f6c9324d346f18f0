package tasks

/** Stands for the Tasks library's TaskCompletionSource, under the name that the code uses. */
typealias CompletionSource = com.google.android.gms.tasks.TaskCompletionSource<Any?>
