package app.blacklist

import apimodel.WebServicesQuery
import app.ad.AdRef

/** An ad that a search request lists, by the query that names it, and the list it goes to. */
class ListEntry(
    private val query: WebServicesQuery,
    private val filter: ListFilter,
) {

    /** The name of the list the ad goes to, as [ListFilter.getValue] gives it. */
    fun getFilterType(): String = filter.getValue()

    /** The ad, by its id and type. */
    fun getAdRef(): AdRef = AdRef(query.aid, query.rty)
}
