package resultsmodel

import resultstype.SearchResultsType

/** The results are shown as a list. */
data object ListResultsType : SearchResultsType
