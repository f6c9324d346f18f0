package app.blacklist

import apimodel.WebServicesQuery
import app.ad.AdRef

/** An ad that a search request lists, by the query that names it ([id]), and the list it goes to ([flag]). */
class ListEntry(
    private val id: WebServicesQuery,
    private val flag: ListFilter,
) {

    /** The name of the list the ad goes to, as [ListFilter.getValue] gives it. */
    fun getFilterType(): String = flag.getValue()

    /** The ad, by its id and type. */
    fun getAdRef(): AdRef = AdRef(id.aid, id.rty)
}
