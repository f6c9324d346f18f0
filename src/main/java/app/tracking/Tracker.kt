package app.tracking

/**
 * Where the profile menu tracks its events: the same object as [user.tracking.AnalyticsManager].
 */
typealias Tracker = user.tracking.AnalyticsManager
