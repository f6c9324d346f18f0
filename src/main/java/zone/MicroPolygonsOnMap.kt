/*
 * Carries map polygons, selected micro-zone ids and a camera-centering flag as one DrawShadow
 * value.
 */
package zone

internal data class MicroPolygonsOnMap(
    val polygons: List<MapPolygonModel>,
    val selectedMicroZoneIds: Set<Int>,
    val centerCameraOnPolygons: Boolean,
) : DrawShadow {
}
