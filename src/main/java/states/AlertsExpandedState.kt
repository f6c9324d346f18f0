package states

/** Both alert frequencies can be chosen. */
internal typealias AlertsExpandedState = app.search.RealTimeNotification
