package tasks

/** Hands a task's repository (its target) to the job that runs it. */
typealias TaskListener = app.events2.TaskListener
