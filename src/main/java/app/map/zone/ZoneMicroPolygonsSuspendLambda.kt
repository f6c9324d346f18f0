package app.map.zone

/**
 * Collects the map events that draw, restyle or clear the zone polygons.
 */
class ZoneMicroPolygonsSuspendLambda(private val fragment: ZonePolygonsFragment) {
    suspend fun invoke() {
        val zoneViewModel = fragment.viewModel

        // Kind 2 makes the collector treat each value as a ZoneMapEvent.
        zoneViewModel.canConfirmFlow.collect(ZoneFlowCollector(fragment, 2))
    }
}
