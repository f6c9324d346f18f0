package cache

import it.mivenia.android.data.network.ApiResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST
import rx.Observable

/** The bookmark service of the legacy web services: the user's saved and hidden ads. */
interface FavoritesApi {

    /** Applies [action] (add, remove, hide, unhide) to the ads [adIds], comma separated. */
    @FormUrlEncoded
    @Headers("X-Mockay-Call-Id: bookmark")
    @POST("mobile.json?serviceAction=bookmark")
    fun bookmark(@Field("action") action: String, @Field("aid") adIds: String): Observable<ApiResponse<String>>

    fun addFavorites(adId: String): Observable<ApiResponse<String>> = bookmark("add", adId)

    fun removeFavorites(adId: String): Observable<ApiResponse<String>> = bookmark("remove", adId)

    /** Hides the ad from the user's results. */
    fun addToBlacklist(adId: String): Observable<ApiResponse<String>> = bookmark("hide", adId)

    fun removeFromBlacklist(adId: String): Observable<ApiResponse<String>> = bookmark("unhide", adId)
}
