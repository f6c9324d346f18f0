package transform

/** Words the values of an ad's features for the rows that show them: the same as [app.compat.AppBridge]. */
typealias ValueFormatter = app.compat.AppBridge
