package ad.api

import ad.data.model.SearchResultsData
import it.mivenia.android.data.network.ApiResponse
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import rx.Observable

/** The source of the search results that an ad detail pages through. */
interface AdDetailApi {

    /** Loads the results, blocking the calling thread until they arrive. */
    fun loadSearchResults(): SearchResultsData

    /**
     * The detail of the ad that [body] names (aid, rty and the parameters of the request), from the
     * legacy ads service; [token] is the session cookie.
     */
    @FormUrlEncoded
    @Headers("X-Mockay-Call-Id: getAdDetail")
    @POST("mobile.json?serviceAction=multiple_ads")
    fun editAd(@FieldMap body: Map<String, @JvmSuppressWildcards Any>, @Header("Cookie") token: String?): Observable<ApiResponse<String>>

    /**
     * The details of the ads that [body] names, with the metadata of the user (user_id) that the
     * service keeps for them; [token] is the session cookie.
     */
    @FormUrlEncoded
    @Headers("X-Mockay-Call-Id: getMultipleAds")
    @POST("mobile.json?serviceAction=multiple_ads")
    fun uploadAdMetadata(@FieldMap body: Map<String, @JvmSuppressWildcards Any>, @Header("Cookie") token: String?): Observable<ApiResponse<String>>
}
