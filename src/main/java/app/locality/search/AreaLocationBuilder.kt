package app.locality.search

import app.main.events.FiltersLocation
import app.parcel5.SearchCenter
import it.mivenia.android.geo.locality.domain.model.LocationBuilder
import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.mobileservices.maps.model.LatLng
import kotlinx.coroutines.flow.first

suspend fun SelectLocalityViewModel.buildAreaLocation(locationName: String) {
    // Suspends until the repository emits its first current location.
    val latLng = repository.getCurrentLocation().first().let { repoLoc ->
        LatLng(
            /* latitude = */ repoLoc.latitude,
            /* longitude = */ repoLoc.longitude
        )
    }
    val rect = U2.b_2.u(latLng.latitude, latLng.longitude, 5).c

    // Consecutive corners share one coordinate, so this order traces the rectangle's outline
    // without crossing it.
    val points = listOf(
        LatLng(rect.b, rect.d),
        LatLng(rect.b, rect.c),
        LatLng(rect.a, rect.c),
        LatLng(rect.a, rect.d),
    )
    val areaLocation: Location = LocationBuilder(locationName)
        .apply {
            type = Location.Type.AREA
            this@apply.points = points
            // The source records the centre the area was built around.
            this@apply.source = SearchCenter(latLng.latitude, latLng.longitude)
        }.build()

    navigate(FiltersLocation(areaLocation))
}
