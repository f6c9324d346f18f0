/*
 * Map polygons with the selected zone ids and a flag for centering the camera on them.
 */
package zone

internal data class PolygonsOnMap(
    val polygons: List<MapPolygonModel>,
    val selectedZoneIds: Set<Int>,
    val centerCameraOnPolygons: Boolean,
) : DrawShadow {
}
