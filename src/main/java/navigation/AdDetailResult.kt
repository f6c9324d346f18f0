package navigation

/** A deep link resolved to an ad: opens its detail. */
typealias AdDetailResult = app.main.events.OpenAdDetail
