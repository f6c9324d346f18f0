package tasks

/** Stands for the Tasks library's com.google.android.gms.tasks.Task, under the name that the code uses. */
typealias TaskResult = com.google.android.gms.tasks.Task<*>
