package app.search.api

import Ij.j_2
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import it.mivenia.android.push.data.api.SearchDetail
import okhttp3.ResponseBody
import serialization.RemoteSearch
import serialization.SearchPayload

/**
 * API dedicated to Search.
 */
interface SearchApi {

    /**
     * Save a search.
     *
     * @param saveSearchBody search to save.
     */
    @Headers("X-Mockay-Call-Id: saveSearch")
    @POST("b2c/v1/users/searches")
    fun saveSearch(@Body saveSearchBody: SearchPayload): j_2<RemoteSearch>

    /**
     * Edit a saved search by [searchId].
     *
     * @param searchId id of search.
     * @param saveSearchBody new content of the search.
     */
    @Headers("X-Mockay-Call-Id: editSearch")
    @PUT("b2c/v1/users/searches/{searchId}")
    fun editSearch(
        @Path("searchId") searchId: String,
        @Body saveSearchBody: SearchPayload
    ): j_2<RemoteSearch>

    /**
     * Delete a saved search by [searchId].
     *
     * @param searchId id of search.
     */
    @DELETE("b2c/v1/users/searches/{searchId}")
    @Headers("X-Mockay-Call-Id: deleteSearch")
    suspend fun deleteSearch(@Path("searchId") searchId: String): Response<Unit>

    /**
     * Delete a saved search by [searchId], Rx variant.
     *
     * @param searchId id of search.
     */
    @DELETE("b2c/v1/users/searches/{searchId}")
    @Headers("X-Mockay-Call-Id: deleteSearchRx")
    @Deprecated("Doublon de deleteSearch, mais en rx")
    fun deleteSearchLegacy(@Path("searchId") searchId: String): j_2<Unit>

    /**
     * The saved search [searchId] as a push about it names it: its search, with the push's
     * [timestamp] and [notificationId] (Retrofit leaves out a null one).
     */
    @GET("b2c/v1/users/searches/{searchId}/detail")
    @Headers("X-Mockay-Call-Id: fetchSearchDetail")
    fun fetchDetail(
        @Path("searchId") searchId: Long,
        @Query("timestamp") timestamp: Long?,
        @Query("notificationId") notificationId: String?,
    ): j_2<SearchDetail>

    /**
     * The page of the ads that are new to saved search [searchId] since the notification sent at
     * [timestamp] (all of its new ads when null), which the services then count as seen.
     */
    @GET("b2c/v1/users/searches/{searchId}/new-ads")
    @Headers("X-Mockay-Call-Id: fetchSearchPage")
    fun fetchSearchPage(
        @Path("searchId") searchId: Long,
        @Query("timestamp") timestamp: Long?,
        @Query("notificationId") notificationId: String?,
    ): j_2<ResponseBody>

    /** The user's searches as the sync knows them, after the sync's "actions" in [body] ran. */
    @Headers("X-Mockay-Call-Id: getSearches")
    @POST("mobile.json?serviceAction=sync_searches")
    fun getSearches(@Body body: okhttp3.RequestBody): retrofit2.Call<network.SearchSyncResponse>

    /** The searches of the sync's "actions" in [body], converted to the current search version. */
    @Headers("X-Mockay-Call-Id: convertSearches")
    @POST("mobile.json?serviceAction=convert_searches")
    fun convertSearches(@Body body: okhttp3.RequestBody): retrofit2.Call<network.SearchSyncResponse>
}
