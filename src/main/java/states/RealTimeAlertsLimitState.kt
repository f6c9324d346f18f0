package states

/** Immediate alerts are refused, too many searches having them. */
internal typealias RealTimeAlertsLimitState = app.search.TooManyRealTimeNotificationSearches
