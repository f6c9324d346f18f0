package app.search

/** The search of the list picked for deletion: its position in the list and its id. */
typealias SelectedSearch = SearchToRemove
