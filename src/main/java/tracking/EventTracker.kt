package tracking

/** Where the ad detail sends its events: the same as [user.tracking.AnalyticsManager]. */
typealias EventTracker = user.tracking.AnalyticsManager
