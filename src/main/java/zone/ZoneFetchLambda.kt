package zone

import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import app.logging.Log

/**
 * Fetches the zones of the current location, then updates the zone map, zone and zone list state.
 * A failure is logged and stored as the zone state's error.
 */
class ZoneFetchLambda(private val vm: ZoneViewModel) {

    suspend operator fun invoke() {
        val locId = vm.location.id
        when(val result = vm.polygonsRepository.fetchZones(locId)) {
            is SuccessResult -> {
                (result.data as List<*>).let { items ->
                    vm.setZoneMapState(showLoader = true, drawType = ZoneMapMode.POLYGONS)
                    // isLoading is cleared and isSelectionReady is set in both outcomes.
                    vm.setZoneState(isLoading = false, isSelectionReady = true)
                    // List items change only on success. A failure leaves the previous list in
                    // place.
                    vm.setZoneListState(items = items)
                }
            }
            is ErrorResult -> {
                val error = result.exception
                Log.error("ZoneViewModel", error)
                vm.setZoneState(isLoading = false, error = error, isSelectionReady = true)
            }
        }
    }
}
