package polygons

/** Finds the area that a search covers: [search.results.SearchResultsCoordinator]. */
typealias SearchPolygonsUseCase = search.results.SearchResultsCoordinator
