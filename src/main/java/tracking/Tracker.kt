package tracking

/** Where the app's screens send what the user does: the same as [user.tracking.AnalyticsManager]. */
typealias Tracker = user.tracking.AnalyticsManager
