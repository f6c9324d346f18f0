package searchmodel

/** The answer to a [SearchRequest]: one [SearchItem] a counted key. */
data class SearchResponse(val items: List<SearchItem>)
