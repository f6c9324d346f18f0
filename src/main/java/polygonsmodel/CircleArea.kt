package polygonsmodel

/** The area of the search is the circle of [radius] meters around ([latitude], [longitude]). */
data class CircleArea(
    val latitude: Double,
    val longitude: Double,
    val radius: Double,
    val description: String?,
) : SearchAreaType
