package ad.api

import ad.data.model.AdResultsCountResponse
import ad.data.model.SearchResultsData
import ad.data.model.TranslationResponse
import app.contact.ContactEntry
import app.rows.RowModel
import leadapi.LeadRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import rx.Observable

/**
 * The properties service: searches and their results, and what the detail of an ad asks of the
 * service (leads, visits, suggested ads, translations).
 */
interface AdApi {

    /**
     * The first page of results of the default search.
     */
    @GET("b2c/v1/properties") @Headers("X-Mockay-Call-Id: getSearchResults") suspend fun fetchAds(): Response<SearchResultsData>

    /**
     * A page of results of the search that [params] describe.
     */
    @GET("b2c/v1/properties") @Headers("X-Mockay-Call-Id: getSearchResults") suspend fun getSearchResults(@QueryMap params: Map<String, @JvmSuppressWildcards Any?>): Response<SearchResultsData>

    /**
     * A page of results of the search that [params] describe, as a stream.
     */
    @GET("b2c/v1/properties") @Headers("X-Mockay-Call-Id: getSearchResults") fun search(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): Observable<SearchResultsData>

    /**
     * How many listings the search that [params] describe finds, as a stream.
     */
    @GET("b2c/v1/properties/count") fun count(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): Observable<AdResultsCountResponse>

    /**
     * Sends a lead about the ad [adId] to its advertiser.
     */
    @POST("b2c/v1/properties/{propertyId}/send-lead") @Headers("X-Mockay-Call-Id: sendLead") fun sendLead(@Path("propertyId") adId: Long, @Body request: LeadRequest): Observable<ContactEntry>

    /**
     * Asks the advertiser of the ad [adId] for the visit that [request] describes.
     */
    @POST("b2c/v1/properties/{propertyId}/book-visit") @Headers("X-Mockay-Call-Id: bookVisit") fun bookVisit(@Path("propertyId") adId: Long, @Body request: LeadRequest): Observable<ContactEntry>

    /**
     * The rows of the ads suggested next to the ad [adId].
     */
    @GET("b2c/v1/properties/{propertyId}/suggested") @Headers("X-Mockay-Call-Id: getSuggestedAds") fun getSuggestedAds(@Path("propertyId") adId: String): Observable<List<RowModel>>

    /**
     * The description of the ad [adId] translated into [language].
     */
    @GET("b2c/v1/properties/{propertyId}/translation") @Headers("X-Mockay-Call-Id: getTranslation") fun translate(@Path("propertyId") adId: String, @Query("lang") language: String): Observable<TranslationResponse>
}
