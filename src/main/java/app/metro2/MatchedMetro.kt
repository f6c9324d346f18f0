/*
 * Pairs a metro line id with its station ids, compared by value.
 */
package app.metro2

data class MatchedMetro(val lineId: String, val stationIds: List<String>)
