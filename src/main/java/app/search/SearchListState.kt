package app.search

/**
 * What a list of searches shows, such as [VisibleState] with its number of items.
 */
interface SearchListState
