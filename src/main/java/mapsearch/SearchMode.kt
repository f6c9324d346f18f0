package mapsearch

/** The ways a search area can be chosen: the same enum as [app.searchmode.SearchMode]. */
typealias SearchMode = app.searchmode.SearchMode
