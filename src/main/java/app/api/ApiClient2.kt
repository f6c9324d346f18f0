package app.api

import it.mivenia.android.domain.DomainResult

/** The client of the places service, which the map data is versioned by. */
class ApiClient2(val service: PlacesService)

/** The places service. */
interface PlacesService {

    /** The version of the place data (zones and their polygons) that is current now. */
    suspend fun fetchPlaceDetails(): DomainResult
}
