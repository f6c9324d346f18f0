package app.data

/** The saved searches that a search request is made for. */
typealias RequestContext = app.search.serialization.SearchRepository
