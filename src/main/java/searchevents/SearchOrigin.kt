package searchevents

/** What opened the dialog that saves a search: [app.search.tabs.ActivationSource]. */
typealias SearchOrigin = app.search.tabs.ActivationSource
