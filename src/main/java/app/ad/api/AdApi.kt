package app.ad.api

import it.mivenia.android.data.network.ApiResponse
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * Calls of the legacy ads service.
 */
interface AdApi {

    /**
     * Several ads in one request; the response body holds the ads as JSON text.
     */
    @Headers("X-Mockay-Call-Id: getMultipleAds")
    @POST("mobile.json?serviceAction=multiple_ads")
    fun fetchMultipleAds(@Body payload: RequestBody, @Header("Cookie") session: String?): Call<ApiResponse<String>>
}
