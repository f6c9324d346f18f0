package it.mivenia.android.geo.zone.domain.model

/**
 * A zone's polygon as the server sends it: its [name], its outer ring as [longitude, latitude]
 * pairs and its bounding box.
 */
data class PolygonEntity(
    val name: String,
    val coordinates: List<List<Double>>,
    val bbox: List<Double>?,
)
