package model

/**
 * A geohash group of the map search, read from its JSON map: the centre, the geohash, how many
 * listings it holds and their average price.
 */
class MarkerDto(group: Map<*, *>?) {
    val hash: String? = group?.get("hash") as? String
    val latitude: Double = (group?.get("latitude") as? Number)?.toDouble() ?: 0.0
    val longitude: Double = (group?.get("longitude") as? Number)?.toDouble() ?: 0.0
    val count: Int = (group?.get("count") as? Number)?.toInt() ?: 0
    val averagePrice: String? = group?.get("average_price")?.toString()
}
