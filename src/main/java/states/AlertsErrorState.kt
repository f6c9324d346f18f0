package states

/** No alert can be offered, the counts needed being missing. */
typealias AlertsErrorState = app.search.AlertsEmpty
