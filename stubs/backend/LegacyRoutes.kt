/*
 * Part of the stand-in for the app's own backend (see BackendServer): the legacy mobile.json web
 * service, one path whose serviceAction picks the call (multiple_ads, bookmark, map_search,
 * track_call, resolveurl). Its answers carry the service's own envelope: a code (0 when done, 401
 * when the session is gone), a desc and the data.
 */
package backend

import com.google.gson.JsonObject
import java.net.URI

class LegacyRoutes(private val state: BackendState, private val listings: Listings) {

    private val data = state.data
    private val adSync = AdSyncRoutes(state)

    fun register(router: Router) {
        router.on("POST", "mobile.json", "multiple_ads") { state.locked { multipleAds(it) } }
        router.on("POST", "mobile.json", "bookmark") { state.locked { bookmark(it) } }
        router.on("POST", "mobile.json", "map_search") { state.locked { mapSearch(it) } }
        router.on("POST", "mobile.json", "track_call") { state.locked { trackCall(it) } }
        router.on("POST", "mobile.json", "resolveurl") { state.locked { resolveUrl(it) } }
    }

    private fun envelope(payload: Any?, code: Int = 0, desc: String = ""): Response =
        Response.json(obj("code" to code, "desc" to desc, "data" to payload))

    private fun ids(text: String?): List<Long> =
        text.orEmpty().split(',').mapNotNull { it.filter(Char::isDigit).toLongOrNull() }

    /**
     * The ads named by aid, in that order. besteffort=1 skips unknown ids instead of failing, and
     * skip_active_check=1 lets ads that are off line through.
     */
    private fun multipleAds(request: Request): Response {
        val fields = request.fields()
        val bestEffort = fields["besteffort"] == "1"
        val skipActiveCheck = fields["skip_active_check"] == "1"
        val owner = state.ownerOf(request)
        val list = ArrayList<JsonObject>()
        for (id in ids(fields["aid"])) {
            val ad = data.ad(id)?.takeIf { skipActiveCheck || it.enabled }
            if (ad == null) {
                if (bestEffort) continue
                return envelope(null, 404, "Ad $id not found")
            }
            list.add(listings.legacyListing(ad, owner))
        }
        return envelope(obj("list" to list, "logged" to if (state.userOf(request) != null) "1" else "0"))
    }

    /**
     * The saved and hidden ads (status 4 and 8) and their notes. A request may first change them:
     * action add, remove, hide, unhide or note with the ads in aid (and the text in note), or a
     * JSON list "ads" of {aid, status, note} that sets each ad's marks as the device has them.
     * The answer lists every marked ad with its status.
     */
    private fun bookmark(request: Request): Response {
        if (request.fields()["action"] == "sync") return adSync.sync(request)
        val owner = state.ownerOf(request)
        val saved = state.favourites.getOrPut(owner) { LinkedHashSet() }
        val hidden = state.blacklists.getOrPut(owner) { LinkedHashSet() }
        val notes = state.notes.getOrPut(owner) { LinkedHashMap() }
        val isJson = request.text().trimStart().startsWith("{")
        val fields = request.fields()
        val adIds = ids(fields["aid"] ?: fields["ids"] ?: fields["adId"])
        if (adIds.any { data.ad(it) == null }) return envelope(null, 404, "Unknown ad in ${fields["aid"]}")
        when (fields["action"]?.lowercase()) {
            null, "", "list", "sync" -> Unit
            "add", "save" -> saved.addAll(adIds)
            "remove", "delete" -> saved.removeAll(adIds.toSet())
            "hide", "blacklist" -> hidden.addAll(adIds)
            "unhide", "unblacklist" -> hidden.removeAll(adIds.toSet())
            "note" -> adIds.forEach { id ->
                val note = fields["note"]
                if (note.isNullOrEmpty()) notes.remove(id) else notes[id] = note
            }
            else -> return envelope(null, 400, "Unknown action ${fields["action"]}")
        }
        if (isJson) {
            for (element in request.json().arrOrEmpty("ads")) {
                if (!element.isJsonObject) continue
                val entry = element.asJsonObject
                val id = entry.str("aid")?.filter(Char::isDigit)?.toLongOrNull() ?: entry.long("id") ?: continue
                if (data.ad(id) == null) continue
                val status = entry.int("status") ?: 0
                if (status and Listings.SAVED != 0) saved.add(id) else saved.remove(id)
                if (status and Listings.HIDDEN != 0) hidden.add(id) else hidden.remove(id)
                entry.str("note")?.let { if (it.isEmpty()) notes.remove(id) else notes[id] = it }
            }
        }
        val marked = (saved + hidden + notes.keys).distinct().mapNotNull { data.ad(it) }
        return envelope(
            obj(
                "list" to marked.map { listings.legacyListing(it, owner) },
                "count" to marked.size,
                "saved" to saved.size,
                "logged" to if (state.userOf(request) != null) "1" else "0",
            ),
        )
    }

    /**
     * The map's geohash groups of the searched ads: centre, geohash, count and bounds of each
     * cell at the zoom, and the zoom at which groups split.
     */
    private fun mapSearch(request: Request): Response {
        val params = request.fields() + request.params()
        val zoom = params["gh_zoom"]?.toDoubleOrNull()?.toInt() ?: PropertyRoutes.DEFAULT_ZOOM
        val precision = Geo.precisionForZoom(zoom)
        val cells = AdQuery.of(params, data).run().groupBy { Geo.geohash(it.latitude, it.longitude, precision) }
        val groups = cells.map { (hash, cell) ->
            obj(
                "lat" to cell.map { it.latitude }.average(),
                "lon" to cell.map { it.longitude }.average(),
                "geohash" to hash,
                "count" to cell.size,
                "mbr" to listOf(cell.minOf { it.latitude }, cell.minOf { it.longitude }, cell.maxOf { it.latitude }, cell.maxOf { it.longitude }),
                "average_price" to listings.formatPrice(cell.map { it.price }.average().toLong()),
            )
        }
        val nextZoom = if (cells.values.any { it.size > 1 }) (zoom + 2).coerceAtMost(PropertyRoutes.MAX_ZOOM).toString() else null
        return envelope(obj("groups" to groups, "next_zoom_level" to nextZoom))
    }

    /** Stores a call to an advertiser (agid, aid, rty, ap) and answers with the contact's id. */
    private fun trackCall(request: Request): Response {
        val fields = request.fields()
        val adId = ids(fields["aid"]).firstOrNull()
        if (adId == null || data.ad(adId) == null) return envelope(null, 404, "Unknown ad ${fields["aid"]}")
        val contactId = "C${state.nextId()}"
        val call = toJson(fields) as JsonObject
        call.addProperty("contactId", contactId)
        call.addProperty("receivedAt", state.now())
        state.trackedCalls.add(call)
        return envelope(obj("analytics" to obj("contactId" to contactId)))
    }

    /**
     * What a web address of the site stands for: an ad's page ("property/1001", or any path that
     * ends in an ad's number) resolves to its detail, a path naming a place resolves to a search
     * there, with the contract and category that the path names, under the names of the searches'
     * sync (fkComune, fkMacrozonaV2, categoria, contratto). "http:" addresses are sent on to
     * their "https:" form first.
     */
    private fun resolveUrl(request: Request): Response {
        val url = request.fields()["url"] ?: return envelope(null, 400, "Missing url")
        val uri = try {
            URI(url.trim())
        } catch (e: Exception) {
            return envelope(null, 400, "Malformed url $url")
        }
        if (uri.scheme == "http") return envelope(null, 301, "https" + url.trim().removePrefix("http"))
        val segments = uri.path.orEmpty().split('/').filter { it.isNotEmpty() }.map { it.lowercase() }
        val adId = segments.lastOrNull()?.filter(Char::isDigit)?.toLongOrNull()
        if (adId != null) {
            val ad = data.ad(adId) ?: return envelope(null, 404, "No ad $adId")
            return envelope(obj("type" to "detail", "params" to obj("aid" to ad.id.toString(), "rty" to ad.rty)))
        }
        fun slug(name: String) = name.lowercase().replace(' ', '-')
        val params = LinkedHashMap<String, String>()
        when {
            segments.any { it.contains("rent") } -> params["contratto"] = "A"
            segments.any { it.contains("sale") || it.contains("buy") } -> params["contratto"] = "V"
        }
        when {
            segments.any { it.contains("commercial") || it.contains("office") || it.contains("store") } -> params["categoria"] = "G_CO"
            segments.any { it.contains("land") || it.contains("plot") } -> params["categoria"] = "G_TE"
            segments.any { it.contains("home") || it.contains("house") || it.contains("apartment") } -> params["categoria"] = "G_RE"
        }
        data.zones.firstOrNull { slug(it.name) in segments }?.let {
            params["fkComune"] = it.cityId.toString()
            params["fkMacrozonaV2"] = it.id.toString()
        } ?: data.cities.firstOrNull { slug(it.name) in segments }?.let { params["fkComune"] = it.id.toString() }
        if (params["fkComune"] == null) return envelope(null, 404, "Url not resolvable: $url")
        return envelope(obj("type" to "search", "params" to params))
    }
}
