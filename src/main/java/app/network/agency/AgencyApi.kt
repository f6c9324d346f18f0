package app.network.agency

import Ij.j_2
import ad.data.model.SearchResultsData
import agency.Agency as AgencyItem
import agency.AgencyLeadRequest as LeadRequest
import app.contact.ContactEntry as LeadResponse
import booking.VisitInfo as VisitBookingInfo
import kotlin.coroutines.Continuation
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * This interface contains the agency API methods.
 */
interface AgencyApi {
    /**
     * Send the lead agency.
     */
    @Headers("X-Mockay-Call-Id: sendLeadAgency") @POST("b2c/v1/agencies/{agencyId}/send-lead") fun sendLeadAgency(@Path("agencyId") agencyId: Long, @Body request: LeadRequest?): j_2<LeadResponse?>?

    /**
     * Get agency area.
     */
    @GET("b2c/v1/agencies/area-agencies") @Headers("X-Mockay-Call-Id: getAreaAgencies") fun getAreaAgencies(
        @Query("pr") provinceId: String?,
        @Query("c") cityId: String?,
        @Query("z2") macroZoneId: String?,
        @Query("z3") microZoneId: String?,
        @Query("points") points: String?,
        @Query("lt") latitude: String?,
        @Query("ln") longitude: String?,
        @Query("radius") radius: String?,
        continuation: Continuation<Response<List<AgencyItem?>?>>,
    ): Any?

    /**
     * Get available slot for visit booking.
     */
    @GET("b2c/v1/agencies/{agencyId}/visit-booking-info") @Headers("X-Mockay-Call-Id: getVisitBooking") fun getVisitBookingInfo(@Path("agencyId") idAgency: String?, continuation: Continuation<Response<VisitBookingInfo?>>): Any?

    /**
     * Get Agency's Details from his id.
     */
    @GET("b2c/v1/agencies/{agencyId}") @Headers("X-Mockay-Call-Id: getObneVan") suspend fun getObneVan(@Path("agencyId") agencyId: String?): Response<Any?>

    /**
     * Get Court's Details from his id.
     */
    @GET("b2c/v1/courts/{courtId}") @Headers("X-Mockay-Call-Id: getCourtDetail") suspend fun getCourtDetail(@Path("courtId") courtId: String?): Response<Any>

    /**
     * Get SearchResults from a court Id
     * @param courtId
     *
     * @param queryParams
     */
    @JvmSuppressWildcards
    @GET("b2c/v1/courts/{courtId}/properties") @Headers("X-Mockay-Call-Id: getSearchResultsFromCourt") suspend fun getSearchResultsFromCourt(@Path("courtId") courtId: String?, @QueryMap queryParams: Map<String, Any>?): Response<SearchResultsData>

    /**
     * Get SearchResults from an agency Id
     * @param agencyId
     *
     * @param queryParams
     */
    // Retrofit takes no wildcard in a parameter's type: the query map is Map<String, Object>.
    @JvmSuppressWildcards
    @GET("b2c/v1/agencies/{agencyId}/properties") @Headers("X-Mockay-Call-Id: getSearchResultsFromAgencyId") suspend fun getSearchResultsFromAgency(@Path("agencyId") agencyId: String?, @QueryMap queryParams: Map<String, Any>?): Response<SearchResultsData>
}
