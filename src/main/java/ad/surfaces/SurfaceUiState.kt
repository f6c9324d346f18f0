/*
 * Holds the main surface list and the footer list that the adapter receives.
 */
package ad.surfaces

internal data class SurfaceUiState(
    val surfaceList: List<SurfaceModel>,
    val footer: List<SurfaceModel>
)
