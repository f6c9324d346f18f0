package dbutil

/** Runs the app's hand-written Room queries: [DbUtil]. */
typealias DbUtils = DbUtil
