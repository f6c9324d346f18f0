/*
 * Declares a Retrofit call that posts a URL as the form field "url" to the resolveurl service
 * action and expects an ApiResponse holding a string.
 */
package app.api

import Ij.j_2
import it.mivenia.android.data.network.ApiResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST

interface UrlResolveService {

    @Headers("X-Mockay-Call-Id: urlResolve")
    @FormUrlEncoded
    @POST(value = "mobile.json?serviceAction=resolveurl")
    fun resolveUrl(@Field(value = "url") url: String): j_2<ApiResponse<String>>

}
