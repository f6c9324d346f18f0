package app.api

/** The client of a keyed data source whose values are read as observables. */
typealias ApiClient = app.api.client.ApiClient
