package states

/** Immediate alerts are refused */
 the search has too many results.:internal typealias RealTimeResultsLimitState = app.search.TooManyResultsForRealTimeNotification
