/*
 * Declares the Retrofit endpoints for messaging on three PHP paths: messages, threads and users.
 * Every call sends an X-Mockay-Call-Id header that names the call, and several calls share one
 * path while differing in HTTP method and parameters. Each call returns a Call whose payload comes
 * wrapped in WsApiResponse.
 */
package app.messaging2

import it.mivenia.android.data.api.WsApiResponse
import it.mivenia.android.messaging.data.model.Message
import it.mivenia.android.messaging.data.model.MessageThread
import it.mivenia.android.messaging.data.model.MessagingUserInfo
import it.mivenia.android.messaging.data.model.SendMessageRequestBody
import it.mivenia.android.messaging.data.model.SendMessageResponse
import it.mivenia.android.messaging.data.model.UpdateMessageRequestBody
import it.mivenia.android.messaging.data.model.UpdateMessageResponse
import it.mivenia.android.messaging.data.model.UserReportFormModel
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

interface MessagingApi {

    @POST("messaging/messages.php")
    @Headers("X-Mockay-Call-Id: sendMessage")
    fun sendMessage(@Body message: SendMessageRequestBody): Call<WsApiResponse<SendMessageResponse>>

    /**
     * Takes any RequestBody, such as a MessageRequestBody that already carries its own JSON and
     * content type, so no body converter is used.
     */
    @POST("messaging/messages.php")
    @Headers("X-Mockay-Call-Id: sendAttachment")
    fun sendAttachment(@Body message: RequestBody): Call<WsApiResponse<SendMessageResponse>>

    /**
     * Retrofit leaves out a query parameter whose value is null, so a null second or third
     * argument drops "limit" or "from-id".
     */
    @GET("messaging/messages.php")
    @Headers("X-Mockay-Call-Id: messageThread")
    fun getMessageThread(
        @Query("thread-id") id: String,
        @Query("limit") page: Int?,
        @Query("from-id") filterMessageCursor: Long?,
    ): Call<WsApiResponse<List<Message>>>

    @Headers("X-Mockay-Call-Id: updateMessage")
    @PUT("messaging/messages.php")
    fun updateMessage(@Body body: UpdateMessageRequestBody): Call<WsApiResponse<UpdateMessageResponse>>

    /**
     * The "user-uuid" query comes from updatedBy. The sort value of type AdDetailContract becomes
     * a string through a registered string converter such as MessagingConverterFactory, or through
     * toString otherwise.
     */
    @GET("messaging/threads.php")
    @Headers("X-Mockay-Call-Id: getThreads")
    fun getThreads(
        @Query("user-uuid") updatedBy: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("orderBy") sortBy: String,
        @Query("sort") sortType: AdDetailContract,
        @Query("language") language: String,
    ): Call<WsApiResponse<List<MessageThread>>>

    @GET("messaging/users.php")
    @Headers("X-Mockay-Call-Id: getUserInfo")
    fun getUserInfo(): Call<WsApiResponse<MessagingUserInfo>>

    /**
     * The report form is sent as the PUT body, and the response payload stays an unparsed
     * ResponseBody.
     */
    @Headers("X-Mockay-Call-Id: updateThreadStatus")
    @PUT("messaging/threads.php")
    fun updateThreadStatus(@Body reportFormModel: UserReportFormModel): Call<WsApiResponse<ResponseBody>>

    @GET("messaging/threads.php")
    @Headers("X-Mockay-Call-Id: getThread")
    fun getThread(
        @Query("thread-id") id: String,
        @Query("language") language: String,
    ): Call<WsApiResponse<MessageThread>>

    /**
     * The thread of the signed-in user about the ad [adId], with its messages when [withMessages]
     * is true.
     */
    @GET("messaging/threads.php")
    @Headers("X-Mockay-Call-Id: getThreadByAd")
    fun getThreadByAd(
        @Query("ad-id") adId: Long,
        @Query("with-messages") withMessages: Boolean,
        @Query("language") language: String,
    ): Call<WsApiResponse<MessageThread>>
}
