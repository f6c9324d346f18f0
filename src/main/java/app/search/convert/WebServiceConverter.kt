/*
 * Turns decoded web-service maps into result maps keyed by "success", which starts as "0" and
 * becomes "1" only when conversion succeeds. Filter maps are converted through the delegate, and
 * close also closes the delegate.
 */
package app.search.convert

import app.picker.SearchSyncSession
import util.ImageLoader
import java.io.Closeable

class WebServiceConverter(val delegate: SearchSyncSession, val kind: Int) : Closeable {

    fun convertSearchResponse(response: Map<*, *>): LinkedHashMap<String, Any> {
        // A LinkedHashMap keeps "success" as the first key even after its value is overwritten.
        val result = linkedMapOf<String, Any>("success" to "0")

        val data = response["data"] as? Map<*, *> ?: return result
        val filters = data["campiricerca"] as? Map<*, *> ?: return result

        val convertedSearch = delegate.syncFilters(filters as Map<String, Any?>).toMutableMap()
        // Missing or non-map data or campiricerca, or a converted search that fails
        // ImageLoader.isValid, all return only success "0".
        if (!ImageLoader.isValid(convertedSearch)) {
            return result
        }

        val notificationId = data["notificationId"]
        if (notificationId != null) {
            convertedSearch["notificationId"] = notificationId
        }
        
        result["search"] = convertedSearch
        result["success"] = "1"
        return result
    }

    fun convertWebServiceResponse(response: LinkedHashMap<*, *>): LinkedHashMap<String, Any> {
        val result = linkedMapOf<String, Any>("success" to "0")

        val data = response["data"] as? Map<*, *> ?: return result

        if (data["type"] == null) return result

        val paramsValue = data["params"]
        if (paramsValue != null) {
            // Params that are present but not a map make the whole response invalid
            val params = paramsValue as? Map<*, *> ?: return result

            if (data["type"] == "search") {
                result["type"] = "search"

                val webServicesSearch = delegate.syncFilters(params as Map<String, Any?>)
                if ("1" == webServicesSearch["success"]) {
                    // The !! throws if the delegate reports success without filters.
                    result["filters"] = webServicesSearch["filters"]!!
                    result["success"] = "1"
                } else {
                    result["errorDesc"] = "convertSearchWSToOurSearch not success"
                }
            } else if (data["type"] == "detail") {
                result["type"] = "detail"

                val aid = params["aid"]
                val rty = params["rty"]

                // For data {type: detail, params: {aid: 7, rty: 2}}, the result is success "1",
                // type "detail" and webservices_query {aid: 7, rty: 2}; without aid or rty, type
                // is set but success stays "0".
                if (aid != null && rty != null) {
                    val queryMap = LinkedHashMap<String, Any>()
                    queryMap["aid"] = aid
                    queryMap["rty"] = rty

                    val timestamp = params["timestamp"]
                    if (timestamp != null) {
                        queryMap["timestamp"] = timestamp
                    }

                    val searchId = params["search_id"]
                    if (searchId != null) {
                        queryMap["search_id"] = searchId
                    }

                    result["webservices_query"] = queryMap
                    result["success"] = "1"
                }
            }
        }

        // A thread type needs no params and copies them unchanged, but non-map params have already
        // returned failure above; any type other than search, detail or thread yields only success
        // "0".
        if (data["type"] == "thread") {
            result["type"] = "thread"
            val thread = data["params"]
            if (thread != null) {
                result["thread"] = thread
            }
            result["success"] = "1"
        }

        return result
    }

    override fun close() {
        delegate.close()
    }
}
