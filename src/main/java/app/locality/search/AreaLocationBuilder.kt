/*
 * Builds an area location named by the caller from the geohash cell around the device's current
 * position, then navigates to the filters with it.
 */
package app.locality.search

import app.main.events.FiltersLocation
import app.parcel5.SearchCenter
import it.mivenia.android.geo.locality.domain.model.LocationBuilder
import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.mobileservices.maps.model.LatLng
import kotlinx.coroutines.flow.first

suspend fun SelectLocalityViewModel.buildAreaLocation(locationName: String) {
    // Waits for the first position the location flow emits.
    val latLng = repository.getCurrentLocation().first().let { repoLoc ->
        LatLng(
            /* latitude = */ repoLoc.latitude,
            /* longitude = */ repoLoc.longitude
        )
    }
    // The bounding box of the five-character geohash cell that holds the position becomes the
    // area.
    val rect = ch.hsr.geohash.GeoHash.withCharacterPrecision(latLng.latitude, latLng.longitude, 5).boundingBox

    // Corners run north-east, north-west, south-west, south-east.
    val points = listOf(
        LatLng(rect.northLatitude, rect.eastLongitude),
        LatLng(rect.northLatitude, rect.westLongitude),
        LatLng(rect.southLatitude, rect.westLongitude),
        LatLng(rect.southLatitude, rect.eastLongitude),
    )
    val areaLocation: Location = LocationBuilder(locationName)
        .apply {
            type = Location.Type.AREA
            this@apply.points = points
            // The search center is the device position itself, not the middle of the cell.
            this@apply.source = SearchCenter(latLng.latitude, latLng.longitude)
        }.build()

    navigate(FiltersLocation(areaLocation))
}
