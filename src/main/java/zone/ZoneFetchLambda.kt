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
        val locId = vm.getLocation().id
        when(val result = vm.analytics.fetchZones(locId)) {
            is SuccessResult -> {
                result.data.let { items ->
                    vm.setZoneMapState(showLoading = true, mode = ZoneMapMode.POLYGONS)
                    // isLoading is cleared and showSpinnerLoading stays true in both outcomes.
                    vm.setZoneState(isLoading = false, showSpinnerLoading = true)
                    // List items change only on success. A failure leaves the previous list in
                    // place.
                    vm.setZoneListState(items = items)
                }
            }
            is ErrorResult -> {
                val error = result.exception
                Log.error("ZoneViewModel", error)
                vm.setZoneState(isLoading = false, error = error, showSpinnerLoading = true)
            }
        }
    }
}
