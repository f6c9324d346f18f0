/*
 * Holds a property's layout and features as an immutable value. Only typology, category and
 * isLuxury are required, and every other field defaults to null. The read-only properties in the
 * body are alternate names that return a stored field unchanged.
 */
package ad.data.model

import kotlinx.serialization.Serializable

/**
 * Encoding and decoding go through TopologySerializer rather than a plugin-generated serializer.
 */
@Serializable(with = TopologySerializer::class)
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
) {

    /**
     * Same value as wall, under a plural name.
     */
    val walls: String? get() = wall

    /** Fixed work places of a coworking space. */
    val fixedPlaces: Int? get() = seats

    /** Flexible work places of a coworking space. */
    val flexPlaces: Int? get() = flexSeats

    /**
     * The remaining getters each mirror one has-prefixed field, with null passed through.
     */
    val elevator: Boolean? get() = hasLift

    val balcony: Boolean? get() = hasBalcony

    val terrace: Boolean? get() = hasTerrace

    val furnished: Boolean? get() = hasFurnished

    val cellar: Boolean? get() = hasCellar
}
