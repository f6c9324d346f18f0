package json

/** Hands a task's helper (its target: the JSON parser) to the job that runs it. */
typealias TaskListener = app.events2.TaskListener
