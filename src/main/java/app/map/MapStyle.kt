package app.map

/**
 * The styles the map can be drawn in, each a style resource: dark without the transit lines, dark,
 * and light without the transit lines.
 */
enum class MapStyle {
    DARK_NO_TRANSIT_MODE,
    DARK_MODE,
    NO_TRANSIT_MODE,
}
