package executors

/** WorkManager's serial task executor: one task at a time, in the order they were given. */
typealias WorkTaskExecutor = androidx.work.impl.utils.taskexecutor.SerialExecutor
