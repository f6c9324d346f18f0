/*
 * Part of the stand-in for the app's own backend (see BackendServer): the b2c/v1 properties service
 * (search results and counts, ad detail, suggested ads, translations, map markers, error types and
 * error reports), and the web pages of the user's property valuations: their list and each one.
 */
package backend

import com.google.gson.JsonObject

class PropertyRoutes(private val state: BackendState, private val listings: Listings) {

    private val data = state.data

    fun register(router: Router) {
        router.on("GET", "b2c/v1/properties/markers") { state.locked { markers(it) } }
        router.on("GET", "b2c/v1/properties/count") { state.locked { count(it) } }
        router.on("POST", "b2c/v1/properties/{propertyId}/error") { state.locked { reportError(it) } }
        router.on("GET", "b2c/v1/properties/{propertyId}/suggested") { state.locked { suggested(it) } }
        router.on("GET", "b2c/v1/properties/{propertyId}/translation") { state.locked { translation(it) } }
        router.on("GET", "b2c/v1/properties/{propertyId}") { state.locked { detail(it) } }
        router.on("GET", "b2c/v1/properties") { state.locked { search(it) } }
        router.on("GET", "b2c/v1/utility/errorTypes") { state.locked { errorTypes() } }
        router.on("GET", "valuation") { state.locked { valuations(it) } }
        router.on("GET", "valuation/{valuationId}") { state.locked { valuation(it) } }
    }

    private fun search(request: Request): Response =
        Response.json(listings.resultsPage(AdQuery.of(request.params(), data), state.ownerOf(request), request.param("searchName")))

    private fun count(request: Request): Response =
        Response.json(obj("count" to AdQuery.of(request.params(), data).run().size))

    /** The ad of the path, by its number; "ADV_1001" and "1001" name the same ad. */
    private fun adOf(request: Request): Ad? =
        request.path("propertyId").filter(Char::isDigit).toLongOrNull()?.let { data.ad(it) }

    private fun detail(request: Request): Response {
        val ad = adOf(request) ?: return Response.error(404, "404-1", "No such property")
        return Response.json(listings.adData(ad, state.ownerOf(request)))
    }

    /**
     * The ads suggested next to an ad: the other ads of its contract and city, the nearest in price
     * first, as one row that is a page of results (list, count, offset, totalActive), as the app
     * reads each row of the answer.
     */
    private fun suggested(request: Request): Response {
        val ad = adOf(request) ?: return Response.error(404, "404-1", "No such property")
        val ads = data.ads
            .filter { it.enabled && it.id != ad.id && it.contractId == ad.contractId && it.cityId == ad.cityId }
            .sortedBy { kotlin.math.abs(it.price - ad.price) }
            .take(SUGGESTED)
        val owner = state.ownerOf(request)
        return Response.json(arr(listOf(obj("list" to ads.map { listings.adData(it, owner) }, "count" to ads.size, "offset" to 0, "totalActive" to ads.size))))
    }

    /** The ad's description in the language "lang", where the data file holds it. */
    private fun translation(request: Request): Response {
        val ad = adOf(request) ?: return Response.error(404, "404-1", "No such property")
        val language = request.param("lang")?.substringBefore('-')?.substringBefore('_')?.lowercase()
            ?: return Response.error(400, "400-0", "The language is required")
        val text = ad.translations?.get(language) ?: return Response.error(404, "404-2", "No translation into $language")
        return Response.json(obj("lang" to language, "description" to text))
    }

    /**
     * The markers of the searched ads in the map's tiles: one per ad where the geohash cell at the
     * zoom holds a single ad, one cluster per cell otherwise, with the zoom at which clusters
     * split.
     */
    private fun markers(request: Request): Response {
        val params = request.params()
        val zoom = (params["gh_zoom"] ?: params["zoom"] ?: params["geo_hash_zoom"])?.toDoubleOrNull()?.toInt() ?: DEFAULT_ZOOM
        val selected = (params["selectedAdId"] ?: params["adId"])?.filter(Char::isDigit)?.toLongOrNull()
        val ads = AdQuery.of(params, data).run()
        val precision = Geo.precisionForZoom(zoom)
        val cells = ads.groupBy { Geo.geohash(it.latitude, it.longitude, precision) }
        val markers = cells.map { (hash, cell) ->
            val average = cell.map { it.price }.average().toLong()
            val single = cell.singleOrNull()
            obj(
                "hash" to hash,
                "latitude" to cell.map { it.latitude }.average(),
                "longitude" to cell.map { it.longitude }.average(),
                "count" to cell.size,
                "isCluster" to (single == null),
                "adId" to single?.id?.toString(),
                "averagePrice" to listings.formatPrice(average),
                "isSelected" to (single != null && single.id == selected),
            )
        }
        val nextZoom = if (cells.values.any { it.size > 1 }) (zoom + 2).coerceAtMost(MAX_ZOOM) else null
        return Response.json(obj("markers" to markers, "nextZoomLevel" to nextZoom?.toFloat()))
    }

    private fun errorTypes(): Response =
        Response.json(arr(data.errorTypes.map { obj("id" to it.id, "name" to it.name, "label" to it.label) }))

    private fun reportError(request: Request): Response {
        val ad = adOf(request) ?: return Response.error(404, "404-1", "No such property")
        val body = request.json()
        val errorType = body.str("errorType")
        if (errorType == null || data.errorTypes.none { it.id == errorType || it.name == errorType }) {
            return Response.error(400, "400-0", "Unknown error type $errorType")
        }
        if (body.str("email")?.contains('@') != true) return Response.error(400, "400-0", "A valid email is required")
        val report: JsonObject = body.copy()
        report.addProperty("propertyId", ad.id)
        report.addProperty("receivedAt", state.now())
        state.errorReports.add(report)
        return Response.empty(201)
    }

    /**
     * The web page that lists the property valuations of the request's user (none for a guest).
     * Each one's link opens its page through the app's bridge, NativeAppCommands.openView, and the
     * last link asks for a new valuation through NativeAppCommands.openNewPropertyValuation; a
     * browser without the bridge follows the links.
     */
    private fun valuations(request: Request): Response {
        val owner = state.ownerOf(request)
        val rows = data.valuations.filter { it.userUuid == owner }.joinToString("") {
            "<li>" + bridgeLink("openView", state.url("valuation/${it.id}"), "Valuation ${it.id}") + "</li>"
        }
        val newValuation = bridgeLink("openNewPropertyValuation", state.url("valuation"), "Value a property")
        return page(200, "Property valuations", "<ul>$rows</ul><p>$newValuation</p>")
    }

    /** The web page of one of the request's user's valuations. */
    private fun valuation(request: Request): Response {
        val id = request.path("valuationId").toLongOrNull()
        val valuation = data.valuations.firstOrNull { it.id == id && it.userUuid == state.ownerOf(request) }
            ?: return page(404, "Property valuation", "<p>No such valuation.</p>")
        return page(200, "Valuation ${valuation.id}", "<p>Your property valuation number ${valuation.id}.</p>")
    }

    /** A link to [url] that the page hands to the app's bridge [command], where there is one. */
    private fun bridgeLink(command: String, url: String, text: String): String =
        "<a href=\"$url\" onclick=\"if (window.NativeAppCommands) { NativeAppCommands.$command(this.href); return false; }\">$text</a>"

    private fun page(status: Int, title: String, body: String): Response = Response.html(title, "<h1>$title</h1>$body", status)

    companion object {
        const val DEFAULT_ZOOM = 12
        const val MAX_ZOOM = 21
        /** How many ads an ad's suggestions list at most. */
        const val SUGGESTED = 6
    }
}
