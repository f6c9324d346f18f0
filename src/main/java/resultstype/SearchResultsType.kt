package resultstype

/** How the results of a search are shown: as a list or on the map. */
interface SearchResultsType
