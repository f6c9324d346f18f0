package app.search.navigation

/** Opens the login: [app.main.events.Login]. */
typealias OpenLogin = app.main.events.Login
