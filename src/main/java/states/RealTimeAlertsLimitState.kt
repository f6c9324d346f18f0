package states

/** Immediate alerts are refused */
 too many searches have them.:internal typealias RealTimeAlertsLimitState = app.search.TooManyRealTimeNotificationSearches
