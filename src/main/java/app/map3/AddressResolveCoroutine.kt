/*
 * Runs as a coroutine body that reverse-geocodes the circle's center through the view model's
 * geocoder and turns the result into a display name formatted from the query and the address name.
 * It then builds a POINT Location carrying the circle and a radius-based source. A failed geocode,
 * or an address with an empty name, still yields a name, with string resource 2131952590 as the
 * second format argument. The finished location goes to viewModel.navigate, wrapped in a result
 * event or a fallback event depending on hasCircle.
 */
package app.map3

import app.logging.AppLogger
import app.main.events.LocationFallbackEvent
import app.main.events.LocationResultEvent
import app.map2.GoogleCircle
import app.parcel5.SearchIsocronous
import app.parcel5.TravelMethod
import app.result.DomainResults
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.geo.locality.domain.model.LocationBuilder
import it.mivenia.android.mapdraw.domain.model.Address
import it.mivenia.android.search.area.domain.model.Circle
import kotlinx.coroutines.CoroutineScope
import maps.model.LatLngZoom

class AddressResolveCoroutine(
    val viewModel: AroundPositionViewModel,
    val circle: GoogleCircle,
    val query: String,
    val callback: LatLngZoom
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Read before the suspending geocode call, so the source gets the radius that was selected
        // when the coroutine started.
        val radius = viewModel.selectedRadius.value

        val result = viewModel.geocoder.reverseGeocode(circle.getCenter())

        var v = if (result is SuccessResult) {
            val geocodedAddress = result.data as Address

            val s = geocodedAddress.name
            SuccessResult(
                if (s.length == 0) {
                    val str = viewModel.geoRepository.context.getString(2131952590)
                    viewModel.geoRepository.context.getString(2131952528, query, str)
                } else {
                    viewModel.geoRepository.context.getString(2131952528, query, geocodedAddress.name)
                }
            )
        } else {
            if (result !is ErrorResult) {
                // Any result that is neither a success nor an error ends the coroutine with an
                // exception.
                throw NoWhenBranchMatchedException()
            }

            ErrorResult(result.exception)
        }

        // On an error, logs it and replaces v with the same fallback-formatted name used for an
        // empty address name.
        DomainResults.getErrorOrNull(v)?.let {
            AppLogger.warn("DrawAroundPointOnMapViewModel", it.toString())
            val str = viewModel.geoRepository.context.getString(2131952590)
            v = SuccessResult(viewModel.geoRepository.context.getString(2131952528, query, str))
        }

        if (v is SuccessResult) {
            val name = (v as SuccessResult).data as String
            val builder = LocationBuilder(name)
            builder.type = Location.Type.POINT
            builder.circle = Circle(circle.getCenter().latitude, circle.getCenter().longitude, circle.getRadius())
            builder.source = SearchIsocronous(TravelMethod.CIRCLE, radius)

            val location = builder.build()
            if (viewModel.hasCircle) {
                viewModel.navigate(LocationResultEvent(location, callback))
            } else {
                viewModel.navigate(LocationFallbackEvent(location, callback))
            }
        }
    }
}
