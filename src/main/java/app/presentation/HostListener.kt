package app.presentation

/** The activity that hosts the search results: [searchresults.SearchResultsHost]. */
typealias HostListener = searchresults.SearchResultsHost
