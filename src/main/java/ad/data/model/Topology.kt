package ad.data.model

import kotlinx.serialization.Serializable

/**
 * Only typology, category and isLuxury have no default; every other field falls back to null when
 * its key is missing.
 */
@Serializable
data class Topology(
    val typology: Typology,
    val category: Category,
    val rooms: String? = null,
    val bathrooms: String? = null,
    val floor: String? = null,
    val surface: Surface? = null,
    val isLuxury: Boolean,
    val hasLift: Boolean? = null,
    val income: String? = null,
    val wall: String? = null,
    val offices: Int? = null,
    val meetingRooms: Int? = null,
    val seats: Int? = null,
    val flexSeats: Int? = null,
    val bedrooms: String? = null,
    val hasBalcony: Boolean? = null,
    val hasTerrace: Boolean? = null,
    val hasFurnished: Boolean? = null,
    val hasCellar: Boolean? = null,
)
