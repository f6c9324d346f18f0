/*
 * Runs marker selection as a coroutine body: the current selection is refreshed first, then the
 * given model and marker are selected and the camera focuses on them at the current zoom.
 */
package app.mapsearch

import Fg.MapMarkerModel
import Oe.MapMarker
import kotlinx.coroutines.CoroutineScope

internal class ProcessMarkerLambda(
    val fragment: MapSearchFragment,
    val marker: MapMarkerModel,
    val mapMarker: MapMarker
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(param: CoroutineScope) {
        fragment.updateSelectedMapMarker()
        fragment.selectMapMarker(marker, mapMarker)
        fragment.focusCameraOnMarker(marker, fragment.currentZoom)
    }
}
