package Fg

/**
 * A pin of the map search as its markers are drawn: the marker's id (its geohash), its title, its
 * states, where it is, the priority among the pins and the bounds (south, west, north, east) of
 * the ads it groups.
 */
data class MapMarkerModel(
    val id: String?,
    val title: String?,
    val latitude: Double,
    val longitude: Double,
    val selected: Boolean = false,
    val focused: Boolean = false,
    val dimmed: Boolean = false,
    val visible: Boolean = true,
    val alpha: Float = 1f,
    val zIndex: Int = 0,
    val priority: Double? = null,
    val mbr: String? = null,
)
