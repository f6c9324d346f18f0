package searchrequest

/**
 * The search of an area of the map: its [id], the [zoomLevel] it is seen at, its corners as latitude
 * and longitude pairs ([vertex]) and its [radius].
 */
data class SearchRequest(val id: String, val zoomLevel: Int, val vertex: List<Double>, val radius: Int)
