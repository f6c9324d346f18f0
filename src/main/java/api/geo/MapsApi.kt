package api.geo

import it.mivenia.android.geo.sync.model.SyncPayload
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Calls used to sync the maps (the area maps that the zones are drawn on) between two versions.
 */
interface MapsApi {

    /**
     * The sync payload of the maps that changed between the two versions, for the nation.
     */
    @GET("maps.json")
    @Headers("X-Mockay-Call-Id: mapsSync")
    fun syncMaps(
        @Query("fromVersion") fromVersion: String,
        @Query("toVersion") toVersion: String,
        @Query("nation") nation: String?
    ): Call<SyncPayload>

    /**
     * The maps at the url of a sync payload.
     */
    @GET
    @Headers("X-Mockay-Call-Id: mapsGet")
    fun fetchMap(@Url url: String): Call<ResponseBody>
}
