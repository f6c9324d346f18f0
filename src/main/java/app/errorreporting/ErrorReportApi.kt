/*
 * Retrofit declarations for two calls: one fetches the list of error types, the other posts an
 * error report for a property and expects no response body.
 */
package app.errorreporting

import app.errorreporting.model.AdRequestBody
import errortypes.ErrorType
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface ErrorReportApi {

    @GET("b2c/v1/utility/errorTypes")
    @Headers("X-Mockay-Call-Id: getErrorTypes")
    fun getErrorTypes(): Call<List<ErrorType>>

    /**
     * The propertyId argument fills the {propertyId} path segment.
     */
    @POST("b2c/v1/properties/{propertyId}/error")
    @Headers("X-Mockay-Call-Id: reportError")
    fun reportError(
        @Path("propertyId") propertyId: String,
        @Body errorRequestBody: AdRequestBody
    ): Call<Unit>
}
