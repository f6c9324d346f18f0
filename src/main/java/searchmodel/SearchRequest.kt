package searchmodel

import it.mivenia.android.search.data.entity.Search

/**
 * A request of the counts of a [search]: [mode] is what is counted, [fields] and [groups] narrow
 * the answer (empty: all of it).
 */
data class SearchRequest(
    val search: Search,
    val mode: Int,
    val fields: List<String>,
    val groups: List<String>,
)
