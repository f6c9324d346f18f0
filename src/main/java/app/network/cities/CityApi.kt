/*
 * Declares the Retrofit endpoints for syncing cities between two versions for one nation, and for
 * fetching one city's raw response body.
 */
package app.network.cities

import Cj.e_2

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query
import retrofit2.http.Url

import okhttp3.ResponseBody

import it.mivenia.android.geo.sync.model.SyncPayload

interface CityApi {
    @GET("cities.json")
    @Headers("X-Mockay-Call-Id: citySync")
    fun syncCities(
        @Query("fields") fields: String,
        @Query("fromVersion") fromVersion: String,
        @Query("toVersion") toVersion: String,
        @Query("nation") nation: String
    ): e_2<SyncPayload>

    @GET
    @Headers("X-Mockay-Call-Id: cityGet")
    fun fetchCity(@Url url: String): e_2<ResponseBody>

}
