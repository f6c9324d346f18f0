package app.resources

/** Runs the queries of the app's Room databases: [dbutil.DbUtil]. */
typealias DbUtils = dbutil.DbUtil
