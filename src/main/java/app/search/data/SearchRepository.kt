package app.search.data

/** The repository the searches of the map and of the lists load their ads through. */
typealias SearchRepository = searchdata.SearchRepository
