/*
 * Collects cameraEvents as MetroUiEvents, which fit or centre the map camera.
 */
package app.velvadex

class VelvaDexStartLambda(private val fragment: ZonePolygonsFragment) {

    suspend operator fun invoke() {
        fragment.viewModel.cameraEvents
            .collect(VelvaDexCollector(fragment, 0))
    }
}
