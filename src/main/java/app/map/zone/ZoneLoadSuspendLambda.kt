package app.map.zone

/**
 * Collects the loading state of the zones to drive the swipe-refresh indicator.
 */
class ZoneLoadSuspendLambda(private val fragment: ZonePolygonsFragment) {
    suspend fun invoke() {
        val zoneViewModel = fragment.viewModel

        // Kind 0 treats each value as the Boolean refreshing state. This suspends while
        // collecting.
        zoneViewModel.hasZonesFlow.collect(ZoneFlowCollector(fragment, 0))
    }
}
