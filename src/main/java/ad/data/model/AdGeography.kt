package ad.data.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/**
 * Where an ad lies: its administrative places, the street and the map point. [address2] and
 * [address4] name the zone and microzone under which the ad is shown, [address3] its street.
 */
@Serializable
data class AdGeography(
    val country: Country? = null,
    val region: Place,
    val province: Place? = null,
    val city: Place,
    val macrozone: Place? = null,
    val microzone: Place? = null,
    val street: String? = null,
    val address2: Place? = null,
    val address3: String? = null,
    val address4: Place? = null,
    val coordinates: Coordinates? = null,
) {

    /** A country, named by its code. */
    @Serializable
    data class Country(val id: String, val name: String)

    /** A region, province, city or zone; a province also carries its [code]. */
    @Serializable
    data class Place(val id: Long, val name: String, val code: String? = null)

    /** The map point of the ad; [flag] tells how exact it is. */
    @Serializable
    data class Coordinates(
        val latitude: Double,
        val longitude: Double,
        val geoHash: String? = null,
        val flag: Flag? = null,
    )

    @Serializable
    data class Flag(val code: String)
}

/** The type of [AdData.geography] as AdDataSerializer reads it. */
typealias AppPropertyType = AdGeography

/** The serializer of [AdData.geography]. */
val AppProperty: KSerializer<AdGeography> = AdGeography.serializer()
