/*
 * Turns a location into query parameters: its id, a short code for its type, and a list whose
 * encoding depends on the type.
 */
package app.locality.search

import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.geo.locality.domain.model.Location.Type

fun Location.toQueryParams(): Map<String, String> {
    return mapOf(
        "id" to this.id,
        "type" to when (this.type!!) {
            Type.METRO -> "metro"
            Type.AREA -> "area"
            Type.POINT -> "point"
            Type.PROVINCE -> "prov"
            Type.CITY -> "city"
            Type.ZONES -> "zones"
            else -> ""
        },
        "list" to when (this.type) {
            Type.PROVINCE, Type.CITY -> ""
            // Points join as lat;lng pairs separated by bars, so two points give
            // 45.1;9.2|45.3;9.4.
            Type.AREA -> this.points!!.joinToString("|") { "${it.latitude};${it.longitude}" }
            Type.ZONES -> this.zones!!.joinToString(";")
            Type.POINT -> this.circle!!.run { "${latitude};${longitude};${radius}" }
            Type.METRO -> this.metro!!.joinToString(";")
            else -> ""
        },
    )
}
