package tasks

import com.google.android.gms.tasks.Task

/**
 * A Play services task whose result the app reads as a plain value: the type that the task
 * listeners and continuations of the app receive.
 */
typealias PendingTask = Task<Any?>
