package app.locality.search

import it.mivenia.android.geo.locality.domain.model.Location

/** The query parameters of locations, for callers that name them through an object. */
object LocalityQueryParams {

    /** The id, type and list parameters of [location]; see [Location.toQueryParams]. */
    @JvmStatic
    fun toQueryParams(location: Location): Map<String, String> = location.toQueryParams()
}
