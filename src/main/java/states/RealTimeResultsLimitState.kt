package states

/** Immediate alerts are refused, the search having too many results. */
internal typealias RealTimeResultsLimitState = app.search.TooManyResultsForRealTimeNotification
