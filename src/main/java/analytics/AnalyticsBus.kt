package analytics

/** Where the app's events go to its analytics: [user.tracking.AnalyticsManager]. */
typealias AnalyticsBus = user.tracking.AnalyticsManager
