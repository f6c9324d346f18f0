package app.mapdraw.serialization

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.Serializable

/**
 * A point of a travel-time area as the server writes it, longitude first.
 */
@Serializable(with = LngLatDataSerializer::class)
data class LngLatData(val longitude: Double, val latitude: Double) {

    /**
     * The point that [LngLatDataSerializer] read; [seen] has bit 1 set when the longitude was
     * read and bit 2 when the latitude was. Both are required.
     */
    @OptIn(ExperimentalSerializationApi::class)
    constructor(longitude: Double, latitude: Double, seen: Int) : this(longitude, latitude) {
        if (seen and 3 != 3) {
            val missing = listOfNotNull(
                "longitude".takeIf { seen and 1 == 0 },
                "latitude".takeIf { seen and 2 == 0 },
            )
            throw MissingFieldException(missing, LngLatDataSerializer.descriptor.serialName)
        }
    }
}
