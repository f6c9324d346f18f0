package app.concurrent

/** A unit of work that a [TaskQueue] runs; [name] identifies it in the logs. */
abstract class Task(val name: String)
