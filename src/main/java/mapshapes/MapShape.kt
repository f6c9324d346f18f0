package mapshapes

import it.mivenia.android.mobileservices.maps.model.LatLng

/** The area of a search as the map draws it: a polygon or a circle. */
sealed interface MapShape

/** A polygon through [points], drawn with a stroke of [strokeWidth], named by [tag]. */
data class PolygonShape(val points: List<LatLng>, val strokeWidth: Float, val tag: String?) : MapShape

/** A circle of [radius] meters around ([latitude], [longitude]), described by [description]. */
data class CircleShape(
    val latitude: Double,
    val longitude: Double,
    val radius: Double,
    val description: String?,
) : MapShape
