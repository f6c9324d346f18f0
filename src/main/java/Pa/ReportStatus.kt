package Pa

/** The outcome of a report of a thread's other user, as the thread screen keeps it. */
enum class ReportStatus {
    /** The report went through: the thread is set active again. */
    Success,
}
