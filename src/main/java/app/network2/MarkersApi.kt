/*
 * Declares a Retrofit GET for priced property markers, and each map entry becomes one query
 * parameter of the request.
 */
package app.network2

import markers.MarkersResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.QueryMap
import kotlin.jvm.JvmSuppressWildcards

interface MarkersApi {
    @Headers("X-Mockay-Call-Id: getSearchMapWithPrice")
    @GET("b2c/v1/properties/markers")
    @JvmSuppressWildcards
    suspend fun fetchMarkersWithPrice(
        @QueryMap queryMap: Map<String, Any>,
    ): Response<MarkersResponseBody>
}
