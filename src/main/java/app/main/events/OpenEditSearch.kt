package app.main.events

/** Opens the editor of a saved search. */
typealias OpenEditSearch = EditSearch
