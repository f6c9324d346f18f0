package navigation

/** A deep link resolved to a search: opens its results. */
typealias OpenSearchResults = app.main.events.OpenSearch
