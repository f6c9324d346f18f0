package app.search.navigation

/** Opens the picker of the location of the search: [app.main.events.LocationSelected]. */
typealias OpenLocation = app.main.events.LocationSelected
