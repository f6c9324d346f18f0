package app.query

import android.net.Uri
import apimodel.WebServicesQuery

/**
 * The address of a web services request for one or more listings: the endpoint with the query's
 * parameters (aid, rty, ...) appended in order.
 */
class QueryBuilder(private val params: Map<String, String>) {

    /** The query of one listing. */
    constructor(query: WebServicesQuery) : this(
        linkedMapOf("aid" to query.aid, "rty" to query.rty, "skip_active_check" to query.skipActiveCheck)
    )

    /** [endpoint] with the parameters appended. */
    fun build(endpoint: String): String {
        val builder = Uri.parse(endpoint).buildUpon()
        for ((name, value) in params) {
            builder.appendQueryParameter(name, value)
        }
        return builder.build().toString()
    }
}
