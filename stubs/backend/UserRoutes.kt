/*
 * Part of the stand-in for the app's own backend (see BackendServer): the services of the app's
 * SearchApi (saved searches, with the detail and the new ads of one that a push names),
 * ThirdPartyServicesApi and FeedbackApi, the number of the user's property valuations
 * (ValuationApi), and the web page where the user edits the profile.
 */
package backend

import com.google.gson.JsonObject

class UserRoutes(private val state: BackendState, private val listings: Listings) {

    fun register(router: Router) {
        router.on("POST", "b2c/v1/users/searches") { state.locked { saveSearch(it) } }
        router.on("GET", "b2c/v1/users/searches") { state.locked { listSearches(it) } }
        router.on("PUT", "b2c/v1/users/searches/{searchId}") { state.locked { editSearch(it) } }
        router.on("GET", "b2c/v1/users/searches/{searchId}") { state.locked { getSearch(it) } }
        router.on("GET", "b2c/v1/users/searches/{searchId}/detail") { state.locked { searchDetail(it) } }
        router.on("GET", "b2c/v1/users/searches/{searchId}/new-ads") { state.locked { newAds(it) } }
        router.on("DELETE", "b2c/v1/users/searches/{searchId}") { state.locked { deleteSearch(it) } }
        router.on("GET", "b2c/v1/users/3rd-party-services") { state.locked { thirdPartyServices(it) } }
        router.on("POST", "email/feedback") { state.locked { feedback(it) } }
        router.on("GET", "b2c/v1/users/property-valuations/count") { state.locked { valuationCount(it) } }
        router.on("GET", "profile/edit") { state.locked { profilePage(it) } }
        router.on("POST", "profile/edit") { state.locked { saveProfile(it) } }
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

    /**
     * The saved search that a push names, with the push's time (now, in ms, when not given) and id:
     * the search as the web service's search fields give it (its parameters under their
     * web-service names, its id and its name), which the app converts to its own search.
     */
    private fun searchDetail(request: Request): Response {
        val search = searchOf(request) ?: return Response.error(404, "404-4", "No such search")
        val timestamp = request.param("timestamp")?.toLongOrNull() ?: (state.now() * 1000)
        val fields = JsonObject()
        for ((key, value) in searchParams(search.body)) fields.addProperty(key, value)
        fields.addProperty("idRicerca", search.id.toString())
        search.body.str("name")?.let { fields.addProperty("nomeRicerca", it) }
        return Response.json(obj("search" to fields, "timestamp" to timestamp, "notificationId" to request.param("notificationId")))
    }

    /**
     * The saved search's ads that were published or changed after timestamp (all of them without
     * one); a timestamp in milliseconds is taken as such, one in seconds as well.
     */
    private fun newAds(request: Request): Response {
        val search = searchOf(request) ?: return Response.error(404, "404-4", "No such search")
        val since = request.param("timestamp")?.toLongOrNull()?.let { if (it > MILLIS_FROM) it / 1000 else it }
        val ads = AdQuery.of(searchParams(search.body), state.data).run().filter { since == null || maxOf(it.created, it.modified) > since }
        val owner = state.ownerOf(request)
        return Response.json(obj("total" to ads.size, "items" to ads.map { listings.adData(it, owner) }))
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

    /**
     * The web page of the signed-in user's profile (the session cookie tells whose): a form of the
     * name, surname and phone that posts back to this page.
     */
    private fun profilePage(request: Request): Response {
        val user = state.userOf(request) ?: return page(401, "<p>Please sign in again.</p>")
        fun field(name: String, label: String, value: String?) =
            "<label>$label <input name=\"$name\" value=\"${escape(value.orEmpty())}\"></label>"
        return page(
            200,
            "<form method=\"post\">" + field("name", "Name", user.name) + field("surname", "Surname", user.surname) +
                field("phone", "Phone", user.phone) + "<button type=\"submit\">Save</button></form>",
        )
    }

    /**
     * Saves the posted profile form to the signed-in user; the page that answers tells the app
     * through its bridge, NativeAppCommands.refreshData(), that the profile changed.
     */
    private fun saveProfile(request: Request): Response {
        val user = state.userOf(request) ?: return page(401, "<p>Please sign in again.</p>")
        val fields = request.fields()
        fields["name"]?.trim()?.let { user.name = it }
        fields["surname"]?.trim()?.let { user.surname = it }
        fields["phone"]?.trim()?.let { user.phone = it.ifEmpty { null } }
        return page(
            200,
            "<p>Your profile was saved.</p><script>if (window.NativeAppCommands) NativeAppCommands.refreshData();</script>",
        )
    }

    private fun page(status: Int, body: String): Response = Response.html("Profile", body, status)

    private fun escape(text: String): String =
        text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")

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

    companion object {
        /** Timestamps above this are milliseconds (seconds reach it only in the year 5138). */
        const val MILLIS_FROM = 100_000_000_000L
    }
}
