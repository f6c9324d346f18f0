package listingfields

/**
 * A group of features of a room listing: the [field] of the listing's [section] that holds them,
 * shown under [title] with [key], in the detail group [group].
 */
data class RoomFeature(
    val field: String,
    val title: String,
    val section: String,
    val key: String,
    val group: String,
)
