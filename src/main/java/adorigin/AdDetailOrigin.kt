package adorigin

/**
 * Where the detail of an ad was opened from: the list of results or the map.
 */
enum class AdDetailOrigin {
    LIST,
    MAP
}
