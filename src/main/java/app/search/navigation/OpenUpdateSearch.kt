package app.search.navigation

/** Opens the dialog that updates the saved search: [app.main.events.CreateOrUpdateSearch]. */
typealias OpenUpdateSearch = app.main.events.CreateOrUpdateSearch
