package model

/**
 * A marker of the map: one listing, or a cluster of [count] listings around a geohash.
 */
@kotlinx.serialization.Serializable
data class Marker(
    val hash: String?,
    val latitude: Double,
    val longitude: Double,
    val count: Int,
    val isCluster: Boolean,
    val adId: String?,
    val averagePrice: String?,
    val isSelected: Boolean,
)
