package tracking

/** What opened the dialog updating a search. */
typealias UpdateDialogTrigger = app.search.tabs.ActivationSource
