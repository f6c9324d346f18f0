package zone

/**
 * Selected IDs are a Set, so duplicates collapse and lookup is by ID.
 */
internal data class PolygonsOnMap(
    val polygons: List<MapPolygonModel>,
    val selectedZoneIds: Set<String>,
    val centerCameraOnPolygons: Boolean,
) : DrawShadow {
}
