package app.search.navigation

/** Opens the editor of the saved search of the results: [app.main.events.EditSearch]. */
typealias OpenEditSearch = app.main.events.EditSearch
