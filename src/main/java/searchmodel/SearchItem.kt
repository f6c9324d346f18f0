package searchmodel

/** A counted key of a [SearchResponse]; the key may be missing in the answer. */
data class SearchItem(val key: String?, val count: Int)
