package tracking

/** Tracks the ad detail's events: the app's event tracker, as the detail screen hands it on. */
typealias AdDetailEventHandler = user.tracking.AnalyticsManager
