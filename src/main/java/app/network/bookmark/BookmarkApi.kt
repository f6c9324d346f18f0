/*
 * Declares the Retrofit POST that sends a bookmark request body to the bookmark service action and
 * returns a wrapped string response.
 */
package app.network.bookmark

import it.mivenia.android.data.network.ApiResponse
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface BookmarkApi {
    @Headers("X-Mockay-Call-Id: getAdsSync")
    @POST("mobile.json?serviceAction=bookmark")
    fun postBookmark(@Body requestBody: RequestBody): Call<ApiResponse<String>>
}
