package states

/** Daily alerts are refused */
 the search has too many results.:internal typealias DailyResultsLimitState = app.search.TooManyResultsForDailyNotification
