package analytics

/** Where the app's analytics events go: [user.tracking.AnalyticsManager]. */
typealias AppAnalytics = user.tracking.AnalyticsManager
