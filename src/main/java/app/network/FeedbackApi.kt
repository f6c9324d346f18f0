/*
 * Retrofit interface that posts feedback as a multipart request to email/feedback, with text parts
 * from partMap and an optional attachment part; the header tags the call with an identifier.
 */
package app.network

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap

interface FeedbackApi {

    @POST("email/feedback")
    @Multipart
    @Headers("X-Mockay-Call-Id: sendFeedback")
    fun sendFeedback(
        @PartMap partMap: MutableMap<String, RequestBody>,
        @Part attachment: MultipartBody.Part?
    ): Call<ResponseBody>
}
