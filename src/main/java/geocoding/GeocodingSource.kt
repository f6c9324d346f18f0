package geocoding

import it.mivenia.android.mobileservices.maps.model.LatLng

/** The places service that the geocoding blocks call, each on the IO dispatcher. */
interface GeocodingSource {

    /** The places of the current area. */
    suspend fun fetch(): Any?

    /** The address at [latLng]. */
    suspend fun addressFor(latLng: LatLng): Any?

    /** The places that [tag] names near [latLng], in [style]. */
    suspend fun search(tag: String, latLng: LatLng, style: Any?): Any?

    /** Keeps [value] among the recent searches. */
    suspend fun save(value: String)
}
