package status

/** What the user is doing with a thread, as its screen keeps it. */
enum class ThreadStatus {
    /** Nothing under way: the user reads and writes messages. */
    DEFAULT,
}
