package resultsmodel

import resultstype.SearchResultsType

/** The results are shown on the map. */
data object MapResultsType : SearchResultsType
