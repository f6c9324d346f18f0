package app.map.dto

import com.google.gson.annotations.SerializedName

/**
 * A municipality with a metro map, as the geography service gives it: where its icon stands and
 * the box that its map covers.
 */
data class MunicipalityDto(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("iconUrl") val iconUrl: String,
    @SerializedName("center") val center: Coordinates,
    @SerializedName("bounds") val bounds: Bounds,
) {

    data class Coordinates(
        @SerializedName("latitude") val latitude: Double,
        @SerializedName("longitude") val longitude: Double,
    )

    /** The corners of the box: the north-east ([topRight]) and the south-west one. */
    data class Bounds(
        @SerializedName("topRight") val topRight: Coordinates,
        @SerializedName("bottomLeft") val bottomLeft: Coordinates,
    )
}
