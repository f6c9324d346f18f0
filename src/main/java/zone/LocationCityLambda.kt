package zone

import it.mivenia.android.geo.locality.domain.model.Location

/**
 * Sets the location type to CITY, clears its zones, loads the city suggestion and publishes both.
 */
class LocationCityLambda(private val vm: ZoneViewModel) {

    suspend operator fun invoke() {
        val loc = vm.location
        // The location is changed in place before it is published.
        loc.type = Location.Type.CITY
        loc.clearZones()
        // Without a current suggestion, a null city is passed on.
        val city = vm.suggestion?.city
        val suggestion = vm.localityRepository.loadSuggestion(city)
        vm.setZoneState(
            location = loc,
            suggestion = suggestion
        )
    }
}
