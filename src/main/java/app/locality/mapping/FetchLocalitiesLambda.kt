/*
 * Searches localities through the bridge's delegate, cast to GeographyApi, using the constructor's
 * query, area and filter, and maps each returned item to a LocalityAutocompleteResult of its id
 * and type.
 */
package app.locality.mapping

import api.GeographyApi
import app.bridge.DelegateBridge
import it.mivenia.android.data.ApiServerException
import it.mivenia.android.mobileservices.maps.model.LatLng
import model.LocalityAutocompleteResult
import app.common.util.NetworkUtils

class FetchLocalitiesLambda(
    private val service: DelegateBridge,
    private val query: String,
    private val center: LatLng,
    private val radius: Int,
    private val maxResults: Int?,
    private val filter: String,
) {

    suspend operator fun invoke(): List<LocalityAutocompleteResult> {
        val response = (service.delegate as GeographyApi)
            .searchLocations(query, center, radius, maxResults, filter)
            .execute()

        // A null body fails just like an error status, raising ApiServerException from the parsed
        // error body.
        return if (response.raw().isSuccessful && response.body() != null)
            response.body()!!.map { LocalityAutocompleteResult(it.id, it.type) }
        else
            throw ApiServerException(NetworkUtils.parseErrorBody(response))
    }

}
