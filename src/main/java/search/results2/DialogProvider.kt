package search.results2

/** Shows the dialogs of the results screen: [app.dialogs.DialogManager]. */
typealias DialogProvider = app.dialogs.DialogManager
