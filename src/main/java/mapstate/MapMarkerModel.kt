package mapstate

/**
 * A pin of the map search: one ad, or a cluster of [count] ads under a geohash, with the label it
 * shows and its states (clicked, its ads loaded, saved by the user, with its arrow). While the
 * pins are drawn a pin may also be dimmed, hidden or faded ([alpha]) and stacked by [zIndex];
 * [priority] ranks the pins when the camera focuses on one, and [mbr] holds the bounds (south,
 * west, north, east) of the ads it groups.
 */
data class MapMarkerModel(
    val geoHash: String?,
    val latitude: Double,
    val longitude: Double,
    val count: Int,
    val title: String?,
    val isCluster: Boolean,
    val isClicked: Boolean = false,
    val isLoaded: Boolean = false,
    val isSaved: Boolean = false,
    val isArrowVisible: Boolean = true,
    val dimmed: Boolean = false,
    val visible: Boolean = true,
    val alpha: Float = 1f,
    val zIndex: Int = 0,
    val priority: Double? = null,
    val mbr: String? = null,
) {
    /** The id of the pin, under which the map search keeps its marker: its geohash. */
    val id: String? get() = geoHash

    /** The text of the pin: the price of a single ad or the count of a cluster. */
    fun label(): String? = if (isCluster) count.toString() else title
}
