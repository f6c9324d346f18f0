/*
 * Part of the stand-in for the app's own backend (see BackendServer): the services of the app's
 * SearchApi (saved searches), ThirdPartyServicesApi and FeedbackApi, and the number of the user's
 * property valuations (ValuationApi).
 */
package backend

import com.google.gson.JsonObject

class UserRoutes(private val state: BackendState) {

    fun register(router: Router) {
        router.on("POST", "b2c/v1/users/searches") { state.locked { saveSearch(it) } }
        router.on("GET", "b2c/v1/users/searches") { state.locked { listSearches(it) } }
        router.on("PUT", "b2c/v1/users/searches/{searchId}") { state.locked { editSearch(it) } }
        router.on("GET", "b2c/v1/users/searches/{searchId}") { state.locked { getSearch(it) } }
        router.on("DELETE", "b2c/v1/users/searches/{searchId}") { state.locked { deleteSearch(it) } }
        router.on("GET", "b2c/v1/users/3rd-party-services") { state.locked { thirdPartyServices(it) } }
        router.on("POST", "email/feedback") { state.locked { feedback(it) } }
        router.on("GET", "b2c/v1/users/property-valuations/count") { state.locked { valuationCount(it) } }
    }

    /** How many property valuations the data file holds for the request's user (none for a guest). */
    private fun valuationCount(request: Request): Response {
        val owner = state.ownerOf(request)
        return Response.json(obj("value" to state.data.valuations.count { it.userUuid == owner }))
    }

    /**
     * The search parameters of a saved search: its own primitive members and those of a nested
     * params, filters or query object.
     */
    private fun searchParams(body: JsonObject): Map<String, String> {
        val params = HashMap<String, String>()
        fun take(source: JsonObject) {
            for ((key, value) in source.entrySet()) {
                when {
                    value.isJsonPrimitive -> params[key] = value.asString
                    value.isJsonArray && value.asJsonArray.all { it.isJsonPrimitive } ->
                        params[key] = value.asJsonArray.joinToString(",") { it.asString }
                }
            }
        }
        take(body)
        for (name in listOf("params", "filters", "query", "searchParams")) body.objOrNull(name)?.let { take(it) }
        return params
    }

    /** A saved search as the app's RemoteSearch reads it: what was saved, its id and its count. */
    private fun render(search: SavedSearch): JsonObject {
        val result = search.body.copy()
        result.addProperty("id", search.id.toString())
        result.addProperty("remoteSearchId", search.id.toString())
        result.addProperty("createdAt", search.created)
        result.addProperty("updatedAt", search.updated)
        result.addProperty("count", AdQuery.of(searchParams(search.body), state.data).run().size)
        return result
    }

    private fun searchOf(request: Request): SavedSearch? {
        val id = request.path("searchId").filter(Char::isDigit).toLongOrNull() ?: return null
        return state.savedSearches[id]?.takeIf { it.owner == state.ownerOf(request) }
    }

    private fun saveSearch(request: Request): Response {
        val body = request.json()
        val now = state.now()
        val search = SavedSearch(state.nextId(), state.ownerOf(request), body, now, now)
        state.savedSearches[search.id] = search
        return Response.json(render(search), 201)
    }

    private fun listSearches(request: Request): Response {
        val owner = state.ownerOf(request)
        val searches = state.savedSearches.values.filter { it.owner == owner }.sortedByDescending { it.updated }
        return Response.json(arr(searches.map { render(it) }))
    }

    private fun getSearch(request: Request): Response {
        val search = searchOf(request) ?: return Response.error(404, "404-4", "No such search")
        return Response.json(render(search))
    }

    private fun editSearch(request: Request): Response {
        val search = searchOf(request) ?: return Response.error(404, "404-4", "No such search")
        search.body = request.json()
        search.updated = state.now()
        return Response.json(render(search))
    }

    private fun deleteSearch(request: Request): Response {
        val search = searchOf(request) ?: return Response.error(404, "404-4", "No such search")
        state.savedSearches.remove(search.id)
        return Response.empty(204)
    }

    /** The sign-in providers linked to the user's account. */
    private fun thirdPartyServices(request: Request): Response {
        val user = state.userOf(request) ?: return Response.error(401, "401-0", "Not signed in")
        val services = user.providers.map { it.substringBefore(':') }.distinct().map { obj("name" to it, "connected" to true) }
        return Response.json(arr(services))
    }

    /** Stores the feedback's fields and the size and type of its attachment, if any. */
    private fun feedback(request: Request): Response {
        val parts = request.parts()
        val fields = parts.filter { it.filename == null }.associate { it.name to it.text() }
        val attachment = parts.firstOrNull { it.filename != null }
        val message = fields["message"] ?: fields["text"] ?: fields["body"] ?: fields["description"]
        if (message.isNullOrBlank()) return Response.error(400, "400-0", "The feedback is empty")
        val entry = toJson(fields) as JsonObject
        val id = state.nextId()
        entry.addProperty("id", id)
        entry.addProperty("receivedAt", state.now())
        attachment?.let {
            entry.add("attachment", obj("filename" to it.filename, "type" to it.type, "size" to it.content.size))
        }
        state.feedback.add(entry)
        return Response.json(obj("code" to 0, "desc" to "Feedback received", "id" to id))
    }
}
