/*
 * Fetches the subway line list in one suspend Retrofit call, returning the raw Response so callers
 * can check status.
 */
package api.geo

import geography.SubwayLine
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers

interface SubwayLinesApi {

    @GET("b2c/v1/geography/subway-lines")
    @Headers("X-Mockay-Call-Id: getSubwayLines")
    suspend fun getSubwayLines(): Response<List<SubwayLine>>
}
