package mapstate

/**
 * A pin of the map search: one ad, or a cluster of [count] ads under a geohash, with the label it
 * shows and its states (clicked, its ads loaded, saved by the user, with its arrow).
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
) {
    /** The text of the pin: the price of a single ad or the count of a cluster. */
    fun label(): String? = if (isCluster) count.toString() else title
}
