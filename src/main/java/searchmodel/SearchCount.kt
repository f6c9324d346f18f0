package searchmodel

/** How many results of a search fall under [key]. */
data class SearchCount(val key: String, val count: Int)
