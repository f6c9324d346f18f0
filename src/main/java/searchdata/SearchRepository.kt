package searchdata

/** The repository that the map and list searches load their ads through. */
typealias SearchRepository = searches.SearchRepository
