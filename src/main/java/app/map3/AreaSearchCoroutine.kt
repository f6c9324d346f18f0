/*
 * Runs as a coroutine body that fetches boundary points for the zone from the area repository. It
 * then builds an AREA Location with the given name, those points, and a source made of the chosen
 * travel method and minutes. The location goes to viewModel.navigate as a result event when
 * hasCenter is true, and as a fallback event otherwise. A fetch that does not succeed ends the
 * coroutine without navigating or logging.
 */
package app.map3

import app.main.events.LocationFallbackEvent
import app.main.events.LocationResultEvent
import app.map2.ZoneItem
import app.parcel5.SearchIsocronous
import app.parcel5.TravelMethod
import it.mivenia.android.domain.SuccessResult
import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.geo.locality.domain.model.LocationBuilder
import it.mivenia.android.mobileservices.maps.model.LatLng
import kotlinx.coroutines.CoroutineScope
import maps.model.LatLngZoom
import transport.mode.Bike
import transport.mode.Car
import transport.mode.Foot

class AreaSearchCoroutine(
    val viewModel: AroundPositionViewModel,
    val area: ZoneItem,
    val name: String,
    val callback: LatLngZoom
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val points = area.points()

        val result = viewModel.areaRepository.fetchBoundaries(
            100,
            150,
            points
        )
        if (result is SuccessResult) {
            val boundaries = result.data as List<LatLng>
            // Minutes and travel mode are read after the suspending fetch, so they reflect the
            // selection at the moment it completes.
            val minutes = viewModel.selectedMinutes.value
            val travelMode = viewModel.selectedTravelMode.value
            var method: TravelMethod? = null
            // A null travel mode, or one other than Car, Bike or Foot, leaves the renlefen method
            // null.
            if (travelMode != null) {
                method = when (travelMode) {
                    Car -> TravelMethod.CAR
                    Bike -> TravelMethod.BIKE
                    Foot -> TravelMethod.FOOT
                    else -> null
                }
            }

            val builder = LocationBuilder(name)
            builder.type = Location.Type.AREA
            builder.points = boundaries
            builder.source = SearchIsocronous(method, minutes)

            val location = builder.build()
            if (viewModel.hasCenter) {
                viewModel.navigate(LocationResultEvent(location, callback))
            } else {
                viewModel.navigate(LocationFallbackEvent(location, callback))
            }
        }
    }
}
