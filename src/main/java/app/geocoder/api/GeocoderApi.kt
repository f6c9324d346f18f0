/*
 * Retrofit interface for the geocoder autocomplete endpoint. A POST reports a chosen suggestion
 * and a GET asks for suggestions that match typed text. Both calls send a Referer header and a
 * fixed call-id header. The POST is a suspend call that returns the raw Response, while the GET
 * returns a Call that the caller must execute or enqueue.
 */
package app.geocoder.api

import app.geocoding.BoundingBox
import it.mivenia.android.geocoder.data.AutocompleteResponse
import it.mivenia.android.geocoder.data.AutocompleteTrackItem
import it.mivenia.android.geocoder.data.AutocompleteTrackResponse
import it.mivenia.android.mobileservices.maps.model.LatLng
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface GeocoderApi {
    @Headers("X-Mockay-Call-Id: trackAutosuggestItem")
    @POST("geocoder/autocomplete")
    suspend fun trackAutosuggestItem(
        @Body trackModel: AutocompleteTrackItem,
        @Header("Referer") referer: String
    ): Response<AutocompleteTrackResponse>

    @GET("geocoder/autocomplete")
    @Headers("X-Mockay-Call-Id: getFromLocationName")
    fun getFromLocationName(
        @Query("q") query: String,
        @Query("proximity") origin: LatLng?,
        @Query("key") key: String,
        @Query("bbox") bbox: BoundingBox?,
        @Query("country") country: String,
        @Query("language") language: String,
        @Query("limit") limit: Int,
        @Header("Referer") referer: String
    ): Call<AutocompleteResponse>
}
