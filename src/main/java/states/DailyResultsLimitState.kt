package states

/** Daily alerts are refused, the search having too many results. */
internal typealias DailyResultsLimitState = app.search.TooManyResultsForDailyNotification
