/*
 * Part of the stand-in for the app's own backend (see BackendServer): the geography services, the
 * versioned geo sync of provinces, cities, zones, microzones, maps and metro (LastVersionApi,
 * ProvinceApi, CityApi, ZoneApi, MicrozoneApi, MapsApi, MetroLineApi, MetroStationApi), the
 * shapes of the zones and microzones (network.ApiClient) and of a place's zones (GeoApi), the
 * subway lines, the locality and address autocomplete (GeographyApi, GeocoderApi) and the
 * travel-time areas (RenlefenApi).
 */
package backend

import com.google.gson.JsonObject
import java.text.Normalizer
import java.util.UUID

class GeoRoutes(private val state: BackendState) {

    private val data = state.data

    fun register(router: Router) {
        router.on("GET", "version.json") { state.locked { versions() } }
        router.on("GET", "provinces.json") { state.locked { syncPayload(it, "provinces") } }
        router.on("GET", "cities.json") { state.locked { syncPayload(it, "cities") } }
        router.on("GET", "zones.json") { state.locked { syncPayload(it, "zones") } }
        router.on("GET", "maps.json") { state.locked { syncPayload(it, "maps") } }
        router.on("GET", "microzones.json") { state.locked { syncPayload(it, "microzones") } }
        router.on("GET", "metro.json") { state.locked { syncPayload(it, "metro") } }
        router.on("GET", "metrostations.json") { state.locked { syncPayload(it, "metrostations") } }
        router.on("GET", "geo/data/{kind}") { state.locked { syncData(it) } }
        router.on("GET", "polygons/zones") { state.locked { polygons(it, "zone") } }
        router.on("GET", "polygons/microzones") { state.locked { polygons(it, "microzone") } }
        router.on("GET", "b2c/v1/geography/zones") { state.locked { placeZones(it) } }
        router.on("GET", "b2c/v1/geography/subway-lines") { state.locked { subwayLines() } }
        router.on("GET", "b2c/v1/geography/autocomplete") { state.locked { localityAutocomplete(it) } }
        router.on("GET", "b2c/v1/geography/isocrone") { state.locked { isochrone(it) } }
        router.on("GET", "geocoder/autocomplete") { state.locked { geocode(it) } }
        router.on("POST", "geocoder/autocomplete") { state.locked { trackSuggestion(it) } }
        router.on("GET", "{version}/1/{idCity}") { state.locked { metroPolylines(it) } }
    }

    /** A name in each language, as the app reads an entity's i18n: the language's "nome". */
    private fun i18n(name: String): String = obj("en" to obj("nome" to name), "el" to obj("nome" to name)).toString()

    /** The entities of a sync [kind] in the shapes of the app's geo models. */
    private fun entities(kind: String): List<JsonObject>? = when (kind) {
        "provinces" -> data.provinces.map { province ->
            obj(
                "fkProvincia" to province.id.toString(),
                "nome" to province.name,
                "fkRegione" to province.regionId.toString(),
                "active_mask" to 3,
                "disabled" to false,
                "i18n" to i18n(province.name),
            )
        }
        "cities" -> data.cities.map { city ->
            obj(
                "idComune" to city.id,
                "nome" to city.name,
                "fkProvincia" to city.provinceId.toString(),
                "numzone" to data.zones.count { it.cityId == city.id },
                "fkTipoMacrozoneComune" to null,
                "capoluogo" to city.capital,
                "disabled" to false,
                "active_mask" to 3,
                "i18n" to i18n(city.name),
                "order_field" to city.order,
            )
        }
        "zones" -> data.zones.map { zone ->
            obj(
                "idMacrozona" to zone.id,
                "nome" to zone.name,
                "fkComune" to zone.cityId,
                "disabled" to false,
                "i18n" to i18n(zone.name),
                "activeMask" to 3,
                "numZona" to zone.number,
            )
        }
        // One map of the zones for each city, at the data file's version.
        "maps" -> data.cities.map { city ->
            obj("idCartina" to city.id, "version" to data.version.toString(), "type" to MAP_TYPE, "disabled" to false)
        }
        "microzones" -> data.microzones.map { microzone ->
            obj(
                "idMicrozona" to microzone.id,
                "nome" to microzone.name,
                "fkMacrozona" to microzone.zoneId,
                "fkComune" to data.zone(microzone.zoneId)?.cityId,
                "disabled" to false,
                "i18n" to i18n(microzone.name),
                "activeMask" to 3,
            )
        }
        "metro" -> data.metroLines.map { line ->
            obj("id" to line.id, "name" to line.name, "label" to line.label, "fkCity" to line.cityId, "i18n" to i18n(line.name), "activeMask" to 3)
        }
        "metrostations" -> data.metroStations.map { station ->
            obj(
                "id" to station.id, "name" to station.name, "latitude" to station.latitude, "longitude" to station.longitude,
                "enabled" to 1, "fkMetro" to station.lineId, "stopNumber" to station.stop, "i18n" to i18n(station.name), "activeMask" to 3,
            )
        }
        else -> null
    }

    /**
     * What changed between the device's version (fromVersion) and the one it syncs to: every
     * entity while the device is behind the data file's version, none once it has caught up. The
     * payload gives the address of the data and its length, which the app checks.
     */
    private fun changes(kind: String, fromVersion: Long): String {
        val list = if (fromVersion < data.version) entities(kind).orEmpty() else emptyList()
        return arr(list).toString()
    }

    /** The geo data versions that the server holds: every one up to the data file's. */
    private fun versions(): Response = Response.json(obj("versions" to (1..data.version).toList()))

    private fun syncPayload(request: Request, kind: String): Response {
        val from = request.param("fromVersion")?.toLongOrNull() ?: throw BadRequest("fromVersion is required")
        val to = request.param("toVersion")?.toLongOrNull() ?: data.version
        val url = state.url("geo/data/$kind?fromVersion=$from&toVersion=$to")
        return Response.json(obj("id" to url, "url" to url, "length" to changes(kind, from).length, "version" to data.version))
    }

    private fun syncData(request: Request): Response {
        val kind = request.path("kind").removeSuffix(".json")
        if (entities(kind) == null) return Response.error(404, "404-0", "No geo data $kind")
        val from = request.param("fromVersion")?.toLongOrNull() ?: -1
        return Response(200, changes(kind, from).toByteArray(Charsets.UTF_8))
    }

    /**
     * The shapes of the zones of the city [id] (or the one zone [id]) for [key] "zone", or of the
     * microzones of the city or zone [id] for "microzone", in the app's own polygon format: under
     * map.[key], one entry a shape by its id with its name, its outer ring as [lng, lat] pairs
     * and its box as [west, south, east, north]. A zone is a circle around its centre that
     * reaches halfway to the nearest other zone of its city; its microzones share it out in equal
     * wedges. A map version the server doesn't hold is not found.
     */
    private fun polygons(request: Request, key: String): Response {
        val version = request.param("mapVersion")?.toLongOrNull()
        if (version == null || version !in 1..data.version) return Response.error(404, "404-0", "No map version ${request.param("mapVersion")}")
        val id = request.param("id")?.toLongOrNull() ?: throw BadRequest("id is required")
        val zones = data.zones.filter { it.cityId == id || it.id == id }
        if (zones.isEmpty()) return Response.error(404, "404-0", "No zones under $id")
        val shapes = JsonObject()
        fun add(shapeId: Long, name: String, ring: List<Pair<Double, Double>>) {
            val closed = ring + ring.first()
            shapes.add(
                shapeId.toString(),
                obj(
                    "name" to name,
                    "coordinates" to closed.map { listOf(it.second, it.first) },
                    "bbox" to listOf(ring.minOf { it.second }, ring.minOf { it.first }, ring.maxOf { it.second }, ring.maxOf { it.first }),
                ),
            )
        }
        for (zone in zones) {
            val radius = zoneRadius(zone)
            if (key == "zone") {
                add(zone.id, zone.name, Geo.circle(zone.latitude, zone.longitude, radius))
                continue
            }
            val microzones = data.microzones.filter { it.zoneId == zone.id }
            microzones.forEachIndexed { index, microzone ->
                val ring = if (microzones.size == 1) {
                    Geo.circle(zone.latitude, zone.longitude, radius)
                } else {
                    val wedge = 2 * Math.PI / microzones.size
                    listOf(zone.latitude to zone.longitude) + Geo.arc(zone.latitude, zone.longitude, radius, wedge * index, wedge * (index + 1))
                }
                add(microzone.id, microzone.name, ring)
            }
        }
        return Response.json(obj("map" to obj(key to shapes)))
    }

    /**
     * The zones of a place (GeoApi): those of the zone group "z2" (zone ids), else of the city
     * "c", else of the cities of the province "pr", each with its outline as [latitude, longitude]
     * pairs, the zone's shape of polygons/zones. No place, or one without zones, has none.
     */
    private fun placeZones(request: Request): Response {
        fun ids(name: String) = request.param(name)?.split(',', ';')?.mapNotNull { it.trim().toLongOrNull() }?.toSet()
        val group = ids("z2")
        val cities = ids("c")
        val provinces = ids("pr")
        val zones = when {
            group != null -> data.zones.filter { it.id in group }
            cities != null -> data.zones.filter { it.cityId in cities }
            provinces != null -> data.cities.filter { it.provinceId in provinces }.flatMap { city -> data.zones.filter { it.cityId == city.id } }
            else -> emptyList()
        }
        return Response.json(
            arr(
                zones.map { zone ->
                    val ring = Geo.circle(zone.latitude, zone.longitude, zoneRadius(zone))
                    obj("id" to zone.id, "name" to zone.name, "coordinates" to (ring + ring.first()).map { listOf(it.first, it.second) })
                },
            ),
        )
    }

    /** Metres from a zone's centre to its edge: halfway to the nearest other zone of its city. */
    private fun zoneRadius(zone: Zone): Double {
        val nearest = data.zones.filter { it.cityId == zone.cityId && it.id != zone.id }
            .minOfOrNull { Geo.distance(zone.latitude, zone.longitude, it.latitude, it.longitude) }
        return if (nearest == null) LONE_ZONE_RADIUS else (nearest / 2).coerceIn(MIN_ZONE_RADIUS, LONE_ZONE_RADIUS)
    }

    private fun subwayLines(): Response = Response.json(
        arr(
            data.metroLines.map { line ->
                obj(
                    "id" to line.id, "name" to line.name, "label" to line.label, "color" to line.color, "cityId" to line.cityId,
                    "stations" to data.metroStations.filter { it.lineId == line.id }.sortedBy { it.stop }.map {
                        obj("id" to it.id, "name" to it.name, "latitude" to it.latitude, "longitude" to it.longitude, "stopNumber" to it.stop)
                    },
                )
            },
        ),
    )

    /** The city's metro lines as GeoJSON, one MultiLineString feature a line through its stops. */
    private fun metroPolylines(request: Request): Response {
        val cityId = request.path("idCity").toLongOrNull() ?: return Response.error(404, "404-0", "No such city")
        val lines = data.metroLines.filter { it.cityId == cityId }
        if (lines.isEmpty()) return Response.error(404, "404-0", "No metro in city $cityId")
        val features = lines.map { line ->
            val stops = data.metroStations.filter { it.lineId == line.id }.sortedBy { it.stop }.map { listOf(it.longitude, it.latitude) }
            obj(
                "type" to "Feature",
                "properties" to obj("id" to line.id, "name" to line.name, "label" to line.label, "color" to line.color),
                "geometry" to obj("type" to "MultiLineString", "coordinates" to listOf(stops)),
            )
        }
        return Response.json(obj("type" to "FeatureCollection", "features" to features))
    }

    private fun plain(text: String): String =
        Normalizer.normalize(text, Normalizer.Form.NFD).replace(Regex("\\p{M}"), "").lowercase()

    /** A "lat,lng" point, or "lng,lat" when that order lands nearer a city of the data file. */
    private fun point(text: String?): Pair<Double, Double>? {
        val numbers = text?.split(',', ';', ' ')?.mapNotNull { it.trim().toDoubleOrNull() } ?: return null
        if (numbers.size < 2) return null
        val (a, b) = numbers
        if (kotlin.math.abs(a) > 90) return b to a
        fun nearest(lat: Double, lng: Double) = data.cities.minOf { Geo.distance(lat, lng, it.latitude, it.longitude) }
        return if (kotlin.math.abs(b) <= 90 && nearest(b, a) < nearest(a, b)) b to a else a to b
    }

    /**
     * Localities whose name contains the query: regions (type 1), provinces (2), cities (3),
     * macrozones (4), microzones (5) and metro stations (6), from minLevel up, only the given
     * level when one is named, and only within cityParent for zones and stations. Better matches
     * first, then nearer ones.
     */
    private fun localityAutocomplete(request: Request): Response {
        val query = plain(request.param("query") ?: throw BadRequest("query is required"))
        val minLevel = request.param("minLevel")?.toIntOrNull() ?: 1
        val level = request.param("level")?.toIntOrNull()
        val cityParent = request.param("cityParent")?.toLongOrNull()
        val near = point(request.param("proximity"))
        class Hit(val id: Long, val type: Int, val name: String, val lat: Double?, val lng: Double?)
        val hits = ArrayList<Hit>()
        data.regions.forEach { hits.add(Hit(it.id, 1, it.name, null, null)) }
        data.provinces.forEach { hits.add(Hit(it.id, 2, it.name, null, null)) }
        data.cities.forEach { hits.add(Hit(it.id, 3, it.name, it.latitude, it.longitude)) }
        data.zones.filter { cityParent == null || it.cityId == cityParent }.forEach { hits.add(Hit(it.id, 4, it.name, it.latitude, it.longitude)) }
        data.microzones.filter { cityParent == null || data.zone(it.zoneId)?.cityId == cityParent }.forEach {
            val zone = data.zone(it.zoneId)
            hits.add(Hit(it.id, 5, it.name, zone?.latitude, zone?.longitude))
        }
        data.metroStations.filter { station -> cityParent == null || data.metroLines.any { it.id == station.lineId && it.cityId == cityParent } }
            .forEach { hits.add(Hit(it.id, 6, it.name, it.latitude, it.longitude)) }
        val found = hits.filter { it.type >= minLevel && (level == null || it.type == level) && plain(it.name).contains(query) }
            .sortedWith(
                compareBy<Hit> { if (plain(it.name).startsWith(query)) 0 else 1 }
                    .thenBy { hit -> if (near != null && hit.lat != null && hit.lng != null) Geo.distance(near.first, near.second, hit.lat, hit.lng) else Double.MAX_VALUE }
                    .thenBy { it.type },
            )
            .take(AUTOCOMPLETE_LIMIT)
        return Response.json(arr(found.map { obj("id" to it.id.toString(), "type" to it.type) }))
    }

    /**
     * Addresses and places whose text contains q: the streets of the ads, the zones, cities and
     * metro stations, inside bbox when one is given, nearest to the proximity point first.
     */
    private fun geocode(request: Request): Response {
        val query = plain(request.param("q") ?: throw BadRequest("q is required"))
        val limit = request.param("limit")?.toIntOrNull()?.coerceIn(1, AUTOCOMPLETE_LIMIT) ?: 5
        val near = point(request.param("proximity"))
        val box = request.param("bbox")?.split(',')?.mapNotNull { it.trim().toDoubleOrNull() }?.takeIf { it.size == 4 }
        val places = ArrayList<JsonObject>()
        fun add(name: String, context: String, lat: Double, lng: Double, type: String) {
            if (!plain("$name $context").contains(query)) return
            if (box != null && (lng !in box[0]..box[2] || lat !in box[1]..box[3])) return
            places.add(obj("formatted_address" to "$name, $context", "address" to name, "context" to context, "geometry" to obj("location" to obj("lat" to lat, "lng" to lng)), "type" to type))
        }
        data.ads.forEach { ad -> add(ad.address, data.city(ad.cityId)!!.name, ad.latitude, ad.longitude, "address") }
        data.zones.forEach { zone -> add(zone.name, data.city(zone.cityId)!!.name, zone.latitude, zone.longitude, "neighborhood") }
        data.cities.forEach { city -> add(city.name, data.province(city.provinceId)!!.name, city.latitude, city.longitude, "place") }
        data.metroStations.forEach { station -> add(station.name, data.metroLines.first { it.id == station.lineId }.name, station.latitude, station.longitude, "poi") }
        val sorted = if (near == null) places else places.sortedBy {
            val location = it.objOrNull("geometry")!!.objOrNull("location")!!
            Geo.distance(near.first, near.second, location.double("lat")!!, location.double("lng")!!)
        }
        val results = sorted.distinctBy { it.str("formatted_address") }.take(limit)
        val requestId = UUID.randomUUID().toString()
        state.trackedSuggestions.add(obj("requestId" to requestId, "query" to query, "results" to results.size))
        return Response.json(obj("results" to results, "status" to if (results.isEmpty()) "ZERO_RESULTS" else "OK", "requestId" to requestId))
    }

    /** Records which suggestion of an earlier autocomplete was picked. */
    private fun trackSuggestion(request: Request): Response {
        val body = request.json()
        val requestId = body.str("requestId")
        val entry = state.trackedSuggestions.firstOrNull { it.str("requestId") == requestId }
            ?: return Response.json(obj("code" to 404, "message" to "Unknown request $requestId"), 404)
        entry.addProperty("picked", body.str("key"))
        return Response.json(obj("code" to 0, "message" to "tracked"))
    }

    /**
     * The area reachable from the location within range minutes by the transportation: a circle
     * whose radius is the distance covered at the mode's city speed, as one GeoJSON polygon.
     */
    private fun isochrone(request: Request): Response {
        val center = point(request.param("locations")) ?: throw BadRequest("locations is required")
        val range = request.param("range")?.toDoubleOrNull() ?: throw BadRequest("range is required")
        // Values beyond three hours are taken as seconds.
        val minutes = if (range > 180) range / 60 else range
        val speed = when (request.param("transportation")?.lowercase()) {
            "car", "driving", "driving-car", "drive" -> CAR_SPEED
            "bike", "bicycle", "cycling", "cycling-regular" -> BIKE_SPEED
            else -> WALK_SPEED
        }
        val ring = Geo.circle(center.first, center.second, speed * minutes)
        val coordinates = (ring + ring.first()).map { listOf(it.second, it.first) }
        val feature = obj(
            "type" to "Feature",
            "properties" to obj("range" to range, "transportation" to request.param("transportation")),
            "geometry" to obj("type" to "Polygon", "coordinates" to listOf(coordinates)),
        )
        return Response.json(obj("type" to "FeatureCollection", "features" to listOf(feature)))
    }

    companion object {
        const val AUTOCOMPLETE_LIMIT = 20
        /** The type of the app's own zone maps, the one that the app loads. */
        const val MAP_TYPE = "mivenia"
        /** Metres. */
        const val LONE_ZONE_RADIUS = 1500.0
        const val MIN_ZONE_RADIUS = 200.0
        /** Metres a minute in town. */
        const val WALK_SPEED = 80.0
        const val BIKE_SPEED = 250.0
        const val CAR_SPEED = 500.0
    }
}
