package sync

/**
 * The life of a task runner, in order: stopped, stopping, not started, not started with work
 * waiting, running with nothing to do, running with work waiting.
 */
enum class ResultState {
    ShutDown,
    ShuttingDown,
    Inactive,
    InactivePendingWork,
    Idle,
    PendingWork
}
