package searchresults

/** The view model of the search results and their map: the same class as [search.results2.SearchResultsViewModel]. */
typealias SearchResultsViewModel = search.results2.SearchResultsViewModel
