package filter

import it.mivenia.android.domain.ServiceLocator

/**
 * The rule of the location filter ("luogo"): puts the place that the search looks in under the
 * web-service keys that a search's filters carry, the ones that [FilterQueryFunction] (kind 1)
 * reads back into a place. [applyRule] gets the place as its "type", "id" and "list":
 * - "prov": the province id (fkProvincia);
 * - "city": the city id (fkComune);
 * - "zones": the city and its zones (fkMacrozonaV2), a zone's chosen micro-zones written as
 *   "5[1,2]" in the list and sent in extraFields' multiMicrozona;
 * - "metro": the city and its metro lines (metro_lines), a line's chosen stations written as
 *   "3[10,11]" and sent in metro_stations;
 * - "point": a circle "lat;lng;radius", and "area": a polygon "lat;lng|lat;lng|...", both sent in
 *   poligono as the drawing's JSON.
 */
object LocationRule : FilterRuleHandler {

    override fun applyRule(state: FilterStateHolder, setting: Setting, params: Map<String, Any?>, map: MutableMap<String, Any?>) {
        val id = params["id"]?.toString().orEmpty()
        val list = params["list"]?.toString().orEmpty()
        when (params["type"]) {
            "prov" -> map["fkProvincia"] = id
            "city" -> map["fkComune"] = id
            "zones" -> {
                map["fkComune"] = id
                val (zones, microZones) = grouped(list)
                map["fkMacrozonaV2"] = zones.joinToString(",")
                if (microZones.isNotEmpty()) {
                    map["extraFields"] = json(mapOf("multiMicrozona" to mapOf("fkMacrozona" to zones, "fkMicrozona" to microZones)))
                }
            }
            "metro" -> {
                map["fkComune"] = id
                val (lines, stations) = grouped(list)
                map["metro_lines"] = lines.joinToString(",")
                if (stations.isNotEmpty()) map["metro_stations"] = stations.joinToString(",")
            }
            "point" -> {
                val (lat, lng, radius) = list.split(";").map { it.trim() }
                map["poligono"] = json(mapOf("mode" to "circle", "area" to mapOf("center" to listOf(lat, lng), "radius" to radius)))
            }
            "area" -> map["poligono"] = json(mapOf("mode" to "polygon", "area" to list.split("|").map { it.split(";") }))
        }
    }

    /** The ids of a list "5[1,2];7", and the ids grouped under them: (["5", "7"], ["1", "2"]). */
    private fun grouped(list: String): Pair<List<String>, List<String>> {
        val entries = list.split(";").map { it.trim() }.filter { it.isNotEmpty() }
        return entries.map { it.substringBefore("[") } to
            entries.filter { "[" in it }.flatMap { it.substringAfter("[").removeSuffix("]").split(",") }
    }

    private fun json(value: Any): String = ServiceLocator.gson().toJson(value)
}
