package chips

import query.SearchChip

/** The chip of the filter value [id]: its key is the id with the "prp_" prefix. */
fun createChip(id: String, title: String, label: String): SearchChip = SearchChip("prp_$id", title, label)
