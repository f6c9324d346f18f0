/*
 * Part of the stand-in for the app's own backend (see BackendServer): the legacy mobile.json sync
 * of the user's recent and saved searches that search.sync2.SearchSyncManager calls through
 * SearchApi.getSearches (sync_searches) and SearchApi.convertSearches (convert_searches). A request
 * sends one form field, actions: a JSON array of the sync's actions, one per local search. The
 * answer is read into network.SearchSyncResponse: success, code, and the service's own envelope
 * (code "0" when done, desc, data) with the list of searches as the web service writes them. The
 * saved searches are the user's saved searches of UserRoutes (BackendState.savedSearches, their
 * name and params), so that both services see the same ones.
 */
package backend

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class SearchSyncRoutes(private val state: BackendState) {

    /**
     * One search that the sync stored for an owner: a recent search (one the user ran, id
     * idUltimaRicerca) or a saved one (idRicerca). Times are unix seconds.
     */
    private class SyncedSearch(val id: Long, val owner: String, val source: String, val created: Long) {
        var query = JsonObject()
        var name: String? = null
        var modified: Long = created
        var firstView: Long = created
        var lastView: Long = created
        var lastInteractionPush: Long? = null
        /** The notification flags as the device sent them ("1" or "0"). */
        val flags = LinkedHashMap<String, String>()
    }

    /**
     * The recent searches stored by the sync and the sync's view of the saved ones (their times and
     * flags), by id; ids of recent and saved searches never clash.
     */
    private val searches = LinkedHashMap<Long, SyncedSearch>()

    /** The saved searches of [owner] as the sync lists them. */
    private fun savedOf(owner: String): List<SyncedSearch> =
        state.savedSearches.values.filter { it.owner == owner }.map { view(it) }

    /** The sync's view of [saved]: its query and name as saved, its times and flags as synced. */
    private fun view(saved: SavedSearch): SyncedSearch =
        searches.getOrPut(saved.id) { SyncedSearch(saved.id, saved.owner, "saved", saved.created) }.also { search ->
            saved.body.objOrNull("params")?.let { search.query = it.copy() }
            saved.body.str("name")?.let { search.name = it }
            search.modified = maxOf(search.modified, saved.updated)
        }

    fun register(router: Router) {
        router.on("POST", "mobile.json", "sync_searches") { state.locked { syncSearches(it) } }
        router.on("POST", "mobile.json", "convert_searches") { state.locked { convertSearches(it) } }
    }

    /** The sync's answer: the call went through, and the service's envelope holds the list. */
    private fun done(list: List<JsonObject>): Response =
        Response.json(
            obj(
                "success" to true,
                "code" to 0,
                "data" to obj("code" to "0", "desc" to "", "data" to obj("list" to list)),
            ),
        )

    private fun failure(code: Int, desc: String): Response =
        Response.json(obj("success" to false, "code" to code, "data" to obj("code" to code.toString(), "desc" to desc)))

    /** The actions of the request's form field actions, or null when it is missing or not a JSON array. */
    private fun actions(request: Request): List<JsonObject>? {
        val text = request.fields()["actions"] ?: return null
        val element = try {
            JsonParser.parseString(text)
        } catch (e: Exception) {
            return null
        }
        if (!element.isJsonArray) return null
        return element.asJsonArray.filter { it.isJsonObject }.map { it.asJsonObject }
    }

    /**
     * Runs the actions on the owner's searches, then lists all of them. An action of type recent
     * or saved stores its search: the one its id_recent or id_saved names when that one is of the
     * same type, else a new one. An action of type unknown drops the search that its id names. A
     * device token sent with the actions is kept for the owner's pushes. Credentials that name no
     * user any more end the call with code 401.
     */
    private fun syncSearches(request: Request): Response {
        if (sessionGone(request)) return failure(401, "Session expired")
        val actions = actions(request) ?: return failure(400, "Missing actions")
        val owner = state.ownerOf(request)
        for (action in actions) {
            val type = action.str("type").orEmpty()
            val recent = action.long("id_recent")?.let { searches[it] }?.takeIf { it.owner == owner && it.source == "recent" }
            val saved = action.long("id_saved")?.let { state.savedSearches[it] }?.takeIf { it.owner == owner }
            when (type) {
                "unknown" -> {
                    recent?.let { searches.remove(it.id) }
                    saved?.let { state.savedSearches.remove(it.id); searches.remove(it.id) }
                }
                "recent" -> update(recent ?: SyncedSearch(state.nextId(), owner, type, state.now()).also { searches[it.id] = it }, action)
                "saved" -> {
                    val now = state.now()
                    val stored = saved ?: SavedSearch(state.nextId(), owner, JsonObject(), now, now).also { state.savedSearches[it.id] = it }
                    val search = view(stored)
                    update(search, action)
                    stored.body = objNotNull("name" to search.name, "params" to search.query.copy())
                    stored.updated = search.modified
                }
                else -> return failure(400, "Unknown action type $type")
            }
            action.str("device_token")?.takeIf { it.isNotEmpty() }?.let { state.deviceTokens[it] = owner }
        }
        val list = (searches.values.filter { it.owner == owner && it.source == "recent" } + savedOf(owner))
            .sortedByDescending { it.modified }.map { render(it) }
        return done(list)
    }

    /**
     * Gives the searches of the actions (an anonymous user's outdated ones) back in the list form of
     * the current search version, each as a recent search. Nothing is stored.
     */
    private fun convertSearches(request: Request): Response {
        val actions = actions(request) ?: return failure(400, "Missing actions")
        val list = actions.map { action ->
            val search = SyncedSearch(0, state.ownerOf(request), "recent", state.now())
            update(search, action)
            render(search, withId = false)
        }
        return done(list)
    }

    /** Whether the request carries a bearer token or session cookie that names no user. */
    private fun sessionGone(request: Request): Boolean {
        val sent = request.bearer() ?: request.cookie("PHPSESSID") ?: request.cookie("IMMSESSID")
        return sent != null && state.userOf(request) == null
    }

    /** Copies what an action of type recent, saved or outdated carries into [search]. */
    private fun update(search: SyncedSearch, action: JsonObject) {
        action.objOrNull("query")?.let { search.query = it.copy() }
        action.str("search_name")?.takeIf { it.isNotEmpty() }?.let { search.name = it }
        val now = state.now()
        search.modified = seconds(action.str("lastmodification_timestamp")) ?: now
        search.lastView = seconds(action.str("lastview_timestamp")) ?: now
        search.firstView = minOf(search.firstView, search.lastView)
        seconds(action.str("lastInteractionPushTime"))?.let { search.lastInteractionPush = it }
        for (flag in FLAGS) action.str(flag)?.takeIf { it.isNotEmpty() }?.let { search.flags[flag] = it }
    }

    /**
     * A search as the web service lists it: its source and id, its name and times as
     * "yyyy-MM-dd HH:mm:ss", its flags, the number of matching ads changed since it was last
     * viewed, and the members of its query (the filters under their web-service names, as text).
     */
    private fun render(search: SyncedSearch, withId: Boolean = true): JsonObject {
        val result = JsonObject()
        // The web service writes every value as text, numbers too.
        for ((key, value) in search.query.entrySet()) {
            result.add(key, if (value.isJsonPrimitive) JsonPrimitive(value.asString) else value.deepCopy())
        }
        result.addProperty("_source", search.source)
        if (withId) result.addProperty(if (search.source == "recent") "idUltimaRicerca" else "idRicerca", search.id.toString())
        search.name?.let { result.addProperty("nomeRicerca", it) }
        result.addProperty("data", dateTime(search.created))
        result.addProperty("last_modification_time", dateTime(search.modified))
        result.addProperty("dataPrimaVisita", dateTime(search.firstView))
        result.addProperty("dataUltimaVisita", dateTime(search.lastView))
        search.lastInteractionPush?.let { result.addProperty("lastInteractionPushTime", dateTime(it)) }
        for ((flag, value) in search.flags) result.addProperty(flag, value)
        val newAds = AdQuery.of(params(search.query), state.data).run().count { it.modified > search.lastView }
        result.addProperty("totNewAds", newAds.toString())
        return result
    }

    /**
     * The query's members as search parameters: text as it is, a list (a JSON array, or an object
     * keyed "1", "2", ... as the app sends lists) joined with commas.
     */
    private fun params(query: JsonObject): Map<String, String> {
        val params = HashMap<String, String>()
        for ((key, value) in query.entrySet()) {
            val items: Iterable<JsonElement> = when {
                value.isJsonPrimitive -> listOf(value)
                value.isJsonArray -> value.asJsonArray
                value.isJsonObject -> value.asJsonObject.entrySet().map { it.value }
                else -> emptyList()
            }
            val text = items.filter { it.isJsonPrimitive }.joinToString(",") { it.asString }
            if (text.isNotEmpty()) params[key] = text
        }
        return params
    }

    /**
     * Unix seconds of a time sent as unix seconds, as milliseconds or as "yyyy-MM-dd HH:mm:ss";
     * null for none.
     */
    private fun seconds(text: String?): Long? {
        if (text.isNullOrBlank()) return null
        text.toDoubleOrNull()?.toLong()?.let { return if (it > UserRoutes.MILLIS_FROM) it / 1000 else it }
        return try {
            format().parse(text)?.time?.div(1000)
        } catch (e: ParseException) {
            null
        }
    }

    /** [seconds] as the web service writes times, in the time zone that the app reads them in. */
    private fun dateTime(seconds: Long): String = format().format(Date(seconds * 1000))

    private fun format() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)

    companion object {
        /** The flags of a search that the device sends and the list gives back. */
        val FLAGS = listOf(
            "flagEmailNotification",
            "flagPushNotification",
            "flagNotificationRealtime",
            "flagNotificationDaily",
            "flagActiveSearchEnabled",
        )
    }
}
