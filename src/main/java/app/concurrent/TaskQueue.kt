package app.concurrent

/** A named queue of [Task]s, run one at a time; [name] identifies it in the logs. */
class TaskQueue(val name: String)
