package analytics

/** Sends the app's analytics events: [user.tracking.AnalyticsManager]. */
typealias Tracker = user.tracking.AnalyticsManager
