package app.search.state

/**
 * Saves the current search of the map search before it navigates away, so it can be restored
 * later: the same as [SearchStateStore] (its saveSearch).
 */
typealias SearchStateSaver = SearchStateStore
