package states

/** No alert can be offered */
 the counts needed are missing.typealias AlertsErrorState = app.search.AlertsEmpty
