package messagebar

/** A short message at the bottom of a screen: the same as [app.snackbar.MessageBar]. */
typealias MessageBar = app.snackbar.MessageBar
