package app.tracking.api

import it.mivenia.android.data.network.ApiResponse
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * Reports calls to advertisers.
 */
interface TrackCallApi {

    /**
     * The payload names the agency, the ad, the kind of contact and the number called. The
     * response's payload may hold an "analytics" map with the contact id.
     */
    @Headers("X-Mockay-Call-Id: trackCall")
    @POST("mobile.json?serviceAction=track_call")
    fun trackCall(@Body payload: RequestBody): Call<ApiResponse<Any>>
}
