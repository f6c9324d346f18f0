package valuation

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import valuationmodels.ValuationCount

/** The property-valuation service of the user: how many valuations the user holds. */
interface ValuationApi {

    @GET("b2c/v1/users/property-valuations/count")
    @Headers("X-Mockay-Call-Id: valuationCount")
    suspend fun fetch(): Response<ValuationCount>
}
