package store

/**
 * The reporter that the mobile services provide to the app (AnalyticsSetup.getReporter): the
 * process-wide app.context.SharedCache.
 */
interface Store
