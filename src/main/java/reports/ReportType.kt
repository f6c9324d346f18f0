package reports

/** The kinds of crash report that the app files. */
enum class ReportType {
    /** A failure that a guarded call (the crash shield) caught instead of crashing. */
    CrashShield,
}
