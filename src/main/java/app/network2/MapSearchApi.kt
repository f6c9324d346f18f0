/*
 * Declares a Retrofit suspend call that POSTs a prebuilt raw body to the map search action and
 * returns the full HTTP response, so callers can check the status before reading the ApiResponse
 * body.
 */
package app.network2

import it.mivenia.android.data.network.ApiResponse
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface MapSearchApi {

    @Headers("X-Mockay-Call-Id: getSearchMap")
    @POST("mobile.json?serviceAction=map_search")
    suspend fun searchMap(
        @Body requestBody: RequestBody,
    ): Response<ApiResponse<String>>
}
