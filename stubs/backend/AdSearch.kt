/*
 * Part of the stand-in for the app's own backend (see BackendServer): the search over the data
 * file's ads. It reads the filters under the names that the app's query builders send (the b2c
 * names, the legacy web-service names and the plain English ones), filters, sorts and pages.
 */
package backend

import com.google.gson.JsonParser
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/** The filters, order and page of one search, read from its parameters. */
class AdQuery(private val params: Map<String, String>, private val data: BackendData) {

    private fun first(vararg names: String): String? =
        names.firstNotNullOfOrNull { name -> params[name]?.trim()?.takeIf { it.isNotEmpty() && it != "null" } }

    private fun number(vararg names: String): Double? =
        first(*names)?.replace(Regex("[^0-9.\\-]"), "")?.toDoubleOrNull()

    private fun ids(vararg names: String): Set<String>? =
        first(*names)?.split(',', ';', '|', ' ')?.map { it.trim() }?.filter { it.isNotEmpty() }?.toSet()?.takeIf { it.isNotEmpty() }

    private fun flag(vararg names: String): Boolean = first(*names)?.let { it == "1" || it.equals("true", ignoreCase = true) } ?: false

    val contracts: Set<Long>? = ids("contract", "contractId", "contracts", "idContratto", "contratto")
        ?.mapNotNull { contractId(it) }?.toSet()

    val categories: Set<Long>? = ids("category", "categoryId", "categories", "idCategoria", "categoria", "cat")
        ?.mapNotNull { categoryId(it) }?.toSet()

    val typologies: Set<Long>? = ids("typology", "typologyId", "typologies", "idTipologia", "tipologia", "tip_id", "tip")
        ?.mapNotNull { value -> value.toLongOrNull() ?: data.typologies.firstOrNull { it.name.equals(value, ignoreCase = true) }?.id }
        ?.toSet()

    val priceMin = number("priceMin", "minPrice", "price_min", "prezzoMinimo", "prezzoMin", "pmin")
    val priceMax = number("priceMax", "maxPrice", "price_max", "prezzoMassimo", "prezzoMax", "pmax")
    val surfaceMin = number("surfaceMin", "minSurface", "surface_min", "superficieMinima", "mqMin", "smin")
    val surfaceMax = number("surfaceMax", "maxSurface", "surface_max", "superficieMassima", "mqMax", "smax")
    val roomsMin = number("roomsMin", "minRooms", "rooms_min", "localiMinimo", "localiMin")
    val roomsMax = number("roomsMax", "maxRooms", "rooms_max", "localiMassimo", "localiMax")
    val rooms: Set<Int>? = ids("rooms", "locali")?.mapNotNull { it.removePrefix(">").toIntOrNull() }?.toSet()
    /** The floors by number, as the floor filter sends them ("3,4"). */
    val floors = ids("floor", "floors", "piano")
    val bathroomsMin = number("bathroomsMin", "minBathrooms", "bathrooms", "bagni", "bagniMinimo")

    val regions = ids("regionId", "region", "fkRegione", "idRegione")
    val provinces = ids("provinceId", "province", "fkProvincia", "idProvincia", "pr")
    val cities = ids("cityId", "city", "fkComune", "idComune", "c")
    val zones = ids("zoneId", "zones", "macrozoneId", "fkMacrozonaV2", "fkMacrozona", "idMacrozona", "z2")
    val microzones = ids("microzoneId", "microzones", "fkMicrozona", "idMicrozona", "z3")
    val metroLines = ids("metroLineId", "metroLine", "fkMetro", "idMetro", "metro_lines")
    val metroStations = ids("metroStationId", "metroStations", "fkMetroStation", "fkStazione", "stations", "metro_stations")
    val agencyId = first("agid", "agencyId", "idAgenzia")?.toLongOrNull()
    val courtId = first("courtId", "courtid")?.toLongOrNull()
    val adIds: Set<Long>? = ids("ids", "aid", "adIds")?.mapNotNull { it.filter(Char::isDigit).toLongOrNull() }?.toSet()
    val excluded: Set<Long> = (ids("blacklist", "exclude", "excludedIds") ?: emptySet()).mapNotNull { it.filter(Char::isDigit).toLongOrNull() }.toSet()
    val keyword = first("query", "q", "keyword", "keywords", "localityName")

    val polygon: List<Pair<Double, Double>>? = first("polygon", "poligono", "points", "vrt")?.let { parsePolygon(it) }
    val centerLat = number("latitude", "lat", "lt", "centerLat")
    val centerLng = number("longitude", "lng", "ln", "centerLng")
    /** Metres; values under 100 are taken as kilometres. */
    val radius = number("radius", "raggio", "distance")?.let { if (it < 100) it * 1000 else it }
    val bounds: DoubleArray? = readBounds()
    val tiles: List<String>? = first("gh_tile", "geohashTiles", "tiles")?.let { tiles ->
        tiles.split(',', ' ').map { it.trim() }.filter { it.isNotEmpty() && it.all { c -> c.isLetterOrDigit() } && it.toDoubleOrNull() == null }
            .takeIf { it.isNotEmpty() }
    }

    /**
     * A location as the app's locality picker writes it: a type (city, prov, zones, metro, area,
     * point), the id of a city or province, and a list of zone or station ids ("1;2"), of points
     * ("lat;lng|lat;lng") or of a circle ("lat;lng;radius").
     */
    val locationType = first("luogo_type", "locationType", "type")?.lowercase()?.takeIf { it in LOCATION_TYPES }
    val locationId = first("luogo_id", "locationId", "id")
    val locationList = first("luogo_list", "locationList", "list")

    val furnished = flag("furnished", "arredato")
    val balcony = flag("balcony", "balcone")
    val terrace = flag("terrace", "terrazzo")
    val lift = flag("lift", "elevator", "ascensore")
    val cellar = flag("cellar", "cantina")
    val luxury = flag("luxury", "is_luxury")
    val onlyNew = flag("isNew", "new", "nuovi")
    val withPhotos = flag("withPhotos", "conFoto", "fotoOnly")

    /** The offset of the first ad of the page. */
    val offset: Int
    /** The size of a page. */
    val limit: Int

    init {
        val size = number("limit", "size", "pageSize", "maxResults", "rows", "perPage")?.toInt()?.takeIf { it > 0 } ?: DEFAULT_PAGE_SIZE
        limit = minOf(size, MAX_PAGE_SIZE)
        val page = number("page", "pag")?.toInt()
        offset = number("start", "offset", "current_offset", "from")?.toInt()?.coerceAtLeast(0)
            ?: page?.let { ((it - 1).coerceAtLeast(0)) * limit }
            ?: 0
    }

    private fun contractId(value: String): Long? = when (value.lowercase()) {
        "1", "sale", "buy", "v", "vendita", "vendo" -> 1L
        "2", "rent", "a", "affitto", "affitti" -> 2L
        else -> data.contracts.firstOrNull { it.name.equals(value, ignoreCase = true) }?.id
    }

    private fun categoryId(value: String): Long? = when (value.uppercase()) {
        "1", "G_RE", "RE", "RESIDENTIAL", "HOME" -> 1L
        "2", "G_CO", "CO", "COMMERCIAL", "BUSINESS" -> 2L
        "3", "G_TE", "TE", "LAND" -> 3L
        else -> value.toLongOrNull() ?: data.categories.firstOrNull { it.name.equals(value, ignoreCase = true) }?.id
    }

    private fun readBounds(): DoubleArray? {
        val latMin = number("latMin", "minLat", "swLat", "south")
        val latMax = number("latMax", "maxLat", "neLat", "north")
        val lngMin = number("lngMin", "minLng", "swLng", "west")
        val lngMax = number("lngMax", "maxLng", "neLng", "east")
        if (latMin != null && latMax != null && lngMin != null && lngMax != null) {
            return doubleArrayOf(latMin, lngMin, latMax, lngMax)
        }
        // "minLongitude,minLatitude,maxLongitude,maxLatitude", the order the geocoder's box uses.
        val box = first("bounds", "bbox", "boundingBox")?.split(',', ' ', ';')?.mapNotNull { it.trim().toDoubleOrNull() }
        if (box != null && box.size == 4) return doubleArrayOf(box[1], box[0], box[3], box[2])
        // Numeric tiles are corner pairs "lat,lng lat,lng".
        val corners = first("gh_tile")?.split(',', ' ')?.mapNotNull { it.trim().toDoubleOrNull() }
        if (corners != null && corners.size >= 4) {
            val lats = corners.filterIndexed { i, _ -> i % 2 == 0 }
            val lngs = corners.filterIndexed { i, _ -> i % 2 == 1 }
            return doubleArrayOf(lats.min(), lngs.min(), lats.max(), lngs.max())
        }
        return null
    }

    /** Whether [ad] passes every filter of the query. */
    fun matches(ad: Ad): Boolean {
        if (!ad.enabled) return false
        if (ad.id in excluded) return false
        adIds?.let { if (ad.id !in it) return false }
        contracts?.let { if (ad.contractId !in it) return false }
        categories?.let { if (ad.categoryId !in it) return false }
        typologies?.let { if (ad.typologyId !in it) return false }
        priceMin?.let { if (ad.price < it) return false }
        priceMax?.let { if (ad.price > it) return false }
        surfaceMin?.let { if (ad.surface < it) return false }
        surfaceMax?.let { if (ad.surface > it) return false }
        roomsMin?.let { if ((ad.rooms ?: 0) < it) return false }
        roomsMax?.let { if ((ad.rooms ?: Int.MAX_VALUE) > it) return false }
        rooms?.let { wanted ->
            val count = ad.rooms ?: return false
            // "5" among the wanted counts stands for five rooms or more.
            if (count !in wanted && !(count >= 5 && 5 in wanted)) return false
        }
        bathroomsMin?.let { if ((ad.bathrooms ?: 0) < it) return false }
        floors?.let { if (ad.floor !in it) return false }
        if (furnished && ad.furnished != true) return false
        if (balcony && ad.balcony != true) return false
        if (terrace && ad.terrace != true) return false
        if (lift && ad.lift != true) return false
        if (cellar && ad.cellar != true) return false
        if (luxury && !ad.luxury) return false
        if (onlyNew && !ad.isNew) return false
        if (withPhotos && ad.images.isEmpty()) return false
        agencyId?.let { if (ad.agencyId != it) return false }
        courtId?.let { if (ad.courtId != it) return false }
        regions?.let { if (data.regionOf(ad).id.toString() !in it) return false }
        provinces?.let { if (data.provinceOf(ad).id.toString() !in it && data.provinceOf(ad).code !in it) return false }
        cities?.let { if (ad.cityId.toString() !in it) return false }
        zones?.let { if (ad.zoneId.toString() !in it) return false }
        microzones?.let { if (ad.microzoneId?.toString() !in it) return false }
        if (metroLines != null || metroStations != null) {
            val stations = data.metroStations.filter {
                (metroStations == null || it.id.toString() in metroStations) && (metroLines == null || it.lineId.toString() in metroLines)
            }
            if (stations.none { Geo.distance(it.latitude, it.longitude, ad.latitude, ad.longitude) <= METRO_WALK }) return false
        }
        polygon?.let { if (!Geo.inPolygon(ad.latitude, ad.longitude, it)) return false }
        if (locationType != null && !inLocation(ad)) return false
        if (centerLat != null && centerLng != null && radius != null) {
            if (Geo.distance(centerLat, centerLng, ad.latitude, ad.longitude) > radius) return false
        }
        bounds?.let { (latMin, lngMin, latMax, lngMax) ->
            if (ad.latitude !in latMin..latMax || ad.longitude !in lngMin..lngMax) return false
        }
        tiles?.let { t -> if (t.none { Geo.geohash(ad.latitude, ad.longitude, it.length).startsWith(it) }) return false }
        keyword?.let { word ->
            val place = listOfNotNull(data.city(ad.cityId)?.name, data.zone(ad.zoneId)?.name, data.microzone(ad.microzoneId)?.name)
            val text = "${ad.title} ${ad.description} ${ad.address} ${ad.reference} ${place.joinToString(" ")}"
            if (!text.contains(word, ignoreCase = true)) return false
        }
        return true
    }

    private fun inLocation(ad: Ad): Boolean {
        val list = locationList.orEmpty().split(';', '|', ',').map { it.trim() }.filter { it.isNotEmpty() }
        return when (locationType) {
            "city" -> ad.cityId.toString() == locationId
            "prov" -> data.provinceOf(ad).id.toString() == locationId
            "zones" -> ad.zoneId.toString() in list
            // The list may name stations or whole lines.
            "metro" -> data.metroStations.filter { it.id.toString() in list || it.lineId.toString() in list }
                .any { Geo.distance(it.latitude, it.longitude, ad.latitude, ad.longitude) <= METRO_WALK }
            "area" -> parsePolygon(locationList.orEmpty())?.let { Geo.inPolygon(ad.latitude, ad.longitude, it) } ?: false
            else -> {
                val circle = list.mapNotNull { it.toDoubleOrNull() }
                circle.size == 3 && Geo.distance(circle[0], circle[1], ad.latitude, ad.longitude) <= circle[2]
            }
        }
    }

    /** The order of the results: by the named field, newest first when none is named. */
    fun comparator(): Comparator<Ad> {
        // The app's sort picker sends the short letters: "p" price, "s" surface, "d" date.
        val field = first("sort", "sortBy", "orderBy", "order_by", "of", "criterio")?.lowercase().orEmpty()
            .let { SHORT_FIELDS[it] ?: it }
        val direction = first("order", "direction", "sortDirection", "od", "ordine")?.lowercase()
        val descending = when {
            direction != null -> direction.startsWith("d")
            field.startsWith("-") || field.endsWith("desc") -> true
            field.endsWith("asc") -> false
            else -> null
        }
        val byField: Comparator<Ad> = when {
            "price" in field || "prezzo" in field -> compareBy { it.price }
            "surface" in field || "superficie" in field || "mq" in field -> compareBy { it.surface }
            "room" in field || "locali" in field -> compareBy { it.rooms ?: 0 }
            "creat" in field || "date" in field || "data" in field || "modif" in field || "recent" in field ->
                compareBy { it.modified }
            else -> return compareByDescending<Ad> { it.modified }.thenBy { it.id }
        }
        // Price, surface and rooms go up unless asked otherwise; dates go newest first.
        val dateField = "creat" in field || "date" in field || "data" in field || "modif" in field || "recent" in field
        val reversed = descending ?: dateField
        return (if (reversed) byField.reversed() else byField).thenBy { it.id }
    }

    /** Every matching ad, in order. */
    fun run(): List<Ad> = data.ads.filter { matches(it) }.sortedWith(comparator())

    companion object {
        const val DEFAULT_PAGE_SIZE = 20
        const val MAX_PAGE_SIZE = 100
        /** Metres from a metro station that count as near it. */
        const val METRO_WALK = 800.0
        val LOCATION_TYPES = setOf("city", "prov", "zones", "metro", "area", "point")
        /** The order fields ("of") as the app's sort options send them. */
        val SHORT_FIELDS = mapOf("p" to "price", "s" to "surface", "d" to "date")

        fun of(params: Map<String, String>, data: BackendData) = AdQuery(params, data)

        /**
         * Reads "lat,lng;lat,lng", "lat lng,lat lng", a JSON array of [lng, lat] pairs (the
         * GeoJSON order) or the app's drawing ({"mode": "polygon", "area": [[lat, lng], ...]} or
         * {"mode": "circle", "area": {"center": [lat, lng], "radius": metres}}) into (lat, lng)
         * points.
         */
        fun parsePolygon(text: String): List<Pair<Double, Double>>? {
            val trimmed = text.trim()
            if (trimmed.startsWith("{")) {
                val drawing = JsonParser.parseString(trimmed).asJsonObject
                val area = drawing.get("area") ?: return null
                return when (drawing.get("mode")?.asString) {
                    "polygon" -> area.asJsonArray.map { it.asJsonArray[0].asDouble to it.asJsonArray[1].asDouble }.takeIf { it.size >= 3 }
                    "circle" -> area.asJsonObject.let { circle ->
                        val center = circle.getAsJsonArray("center")
                        Geo.circle(center[0].asDouble, center[1].asDouble, circle.get("radius").asDouble)
                    }
                    else -> null
                }
            }
            if (trimmed.startsWith("[")) {
                val points = ArrayList<Pair<Double, Double>>()
                fun walk(element: com.google.gson.JsonElement) {
                    if (!element.isJsonArray) return
                    val array = element.asJsonArray
                    if (array.size() == 2 && array.all { it.isJsonPrimitive }) {
                        points.add(array[1].asDouble to array[0].asDouble)
                    } else {
                        array.forEach { walk(it) }
                    }
                }
                walk(JsonParser.parseString(trimmed))
                return points.takeIf { it.size >= 3 }
            }
            val numbers = trimmed.split(',', ';', ' ', '|').mapNotNull { it.trim().toDoubleOrNull() }
            if (numbers.size < 6) return null
            val pairs = numbers.chunked(2).filter { it.size == 2 }.map { it[0] to it[1] }
            // A first value beyond ±90 can only be a longitude.
            return if (pairs.any { kotlin.math.abs(it.first) > 90 }) pairs.map { it.second to it.first } else pairs
        }
    }
}

/** Distances, polygons and geohashes. */
object Geo {

    private const val BASE32 = "0123456789bcdefghjkmnpqrstuvwxyz"
    private const val EARTH_RADIUS = 6371009.0

    /** Metres between two points. */
    fun distance(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
        val dLat = Math.toRadians(lat2 - lat1)
        val dLng = Math.toRadians(lng2 - lng1)
        val a = sin(dLat / 2).pow(2) + cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLng / 2).pow(2)
        return 2 * EARTH_RADIUS * asin(sqrt(a))
    }

    /** Ray casting over the (lat, lng) ring. */
    fun inPolygon(lat: Double, lng: Double, ring: List<Pair<Double, Double>>): Boolean {
        var inside = false
        var j = ring.size - 1
        for (i in ring.indices) {
            val (latI, lngI) = ring[i]
            val (latJ, lngJ) = ring[j]
            if ((lngI > lng) != (lngJ > lng) && lat < (latJ - latI) * (lng - lngI) / (lngJ - lngI) + latI) inside = !inside
            j = i
        }
        return inside
    }

    /** The geohash of a point, [precision] characters long. */
    fun geohash(lat: Double, lng: Double, precision: Int): String {
        var latRange = doubleArrayOf(-90.0, 90.0)
        var lngRange = doubleArrayOf(-180.0, 180.0)
        val hash = StringBuilder()
        var bit = 0
        var value = 0
        var even = true
        while (hash.length < precision) {
            val range = if (even) lngRange else latRange
            val coordinate = if (even) lng else lat
            val mid = (range[0] + range[1]) / 2
            value = value shl 1
            if (coordinate >= mid) {
                value = value or 1
                range[0] = mid
            } else {
                range[1] = mid
            }
            even = !even
            if (++bit == 5) {
                hash.append(BASE32[value])
                bit = 0
                value = 0
            }
        }
        return hash.toString()
    }

    /** The box of a geohash as minLat, minLng, maxLat, maxLng. */
    fun geohashBounds(hash: String): DoubleArray {
        val lat = doubleArrayOf(-90.0, 90.0)
        val lng = doubleArrayOf(-180.0, 180.0)
        var even = true
        for (c in hash) {
            val value = BASE32.indexOf(c)
            for (shift in 4 downTo 0) {
                val range = if (even) lng else lat
                val mid = (range[0] + range[1]) / 2
                if ((value shr shift) and 1 == 1) range[0] = mid else range[1] = mid
                even = !even
            }
        }
        return doubleArrayOf(lat[0], lng[0], lat[1], lng[1])
    }

    /** The geohash length whose cells suit a map at [zoom]: about one cell per marker. */
    fun precisionForZoom(zoom: Int): Int = (zoom / 2.2).toInt().coerceIn(2, 9)

    /** A ring of [points] (lat, lng) around a centre, [radius] metres away. */
    fun circle(lat: Double, lng: Double, radius: Double, points: Int = 32): List<Pair<Double, Double>> =
        (0 until points).map { i -> offset(lat, lng, radius, 2 * Math.PI * i / points) }

    /**
     * The 17 points (lat, lng) of the arc from angle [from] to [to] (radians clockwise from north)
     * [radius] metres around a centre, both ends included.
     */
    fun arc(lat: Double, lng: Double, radius: Double, from: Double, to: Double): List<Pair<Double, Double>> =
        (0..16).map { i -> offset(lat, lng, radius, from + (to - from) * i / 16) }

    /** The point [radius] metres from a centre in the direction [angle] (radians clockwise from north). */
    private fun offset(lat: Double, lng: Double, radius: Double, angle: Double): Pair<Double, Double> {
        val dLat = radius * cos(angle) / EARTH_RADIUS
        val dLng = radius * sin(angle) / (EARTH_RADIUS * cos(Math.toRadians(lat)))
        return (lat + Math.toDegrees(dLat)) to (lng + Math.toDegrees(dLng))
    }
}
