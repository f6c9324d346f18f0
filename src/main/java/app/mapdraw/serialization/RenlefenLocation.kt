package app.mapdraw.serialization

/**
 * The point a travel-time area starts from, as the travel-time request sends it: "longitude,latitude".
 */
data class RenlefenLocation(val longitude: Double, val latitude: Double) {

    override fun toString(): String = "$longitude,$latitude"
}
