package app.mapdraw.serialization

/**
 * How a travel-time area is asked for: the [mode] of transportation (a [TravelMode] name) and the
 * tolerance [value] by which the server simplifies the area's outline, null for none.
 */
data class RenlefenQuery(val mode: String, val value: Float?)
