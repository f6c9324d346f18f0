/*
 * Declares one Retrofit call: a suspending GET to the isocrone path with a fixed call-id header,
 * returning Q_2 of JsonElement.
 */
package app.renlefen

import Cj.Q_2
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query
import app.mapdraw.serialization.RenlefenLocation
import kotlinx.serialization.json.JsonElement

interface RenlefenApi {

    @GET("b2c/v1/geography/isocrone")
    @Headers("X-Mockay-Call-Id: renlefen")
    suspend fun renlefen(
        @Query("locations") locations: RenlefenLocation,
        @Query("range") range: Int,
        @Query("transportation") transportation: String,
        @Query("simplify") simplify: Float?,
    ): Q_2<JsonElement>
}
