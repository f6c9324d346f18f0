package U3

/** Stand-in for the Facebook SDK's features that its feature manager can turn on (minified as U3.q_2). */
enum class q_2 {
    CrashReport,
    ErrorReport,
    AnrReport,
}
