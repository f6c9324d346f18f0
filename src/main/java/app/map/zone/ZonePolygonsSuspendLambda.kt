package app.map.zone

/**
 * Collects the selected-zone messages and shows them over the map.
 */
class ZonePolygonsSuspendLambda(private val fragment: ZonePolygonsFragment) {
    suspend fun invoke() {
        val zoneViewModel = fragment.viewModel

        // Kind 1 makes the collector treat each value as SelectedZoneMessageUiState.
        zoneViewModel.mapLocationFlow.collect(ZoneFlowCollector(fragment, 1))
    }
}
