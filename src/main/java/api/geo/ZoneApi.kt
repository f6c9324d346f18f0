package api.geo

import it.mivenia.android.geo.sync.model.SyncPayload
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Calls used to sync the zones (macrozones) of the cities between two versions.
 */
interface ZoneApi {

    /**
     * The sync payload of the zones that changed between the two versions, for the nation.
     */
    @GET("zones.json")
    @Headers("X-Mockay-Call-Id: zoneSync")
    fun syncZones(
        @Query("fromVersion") fromVersion: String,
        @Query("toVersion") toVersion: String,
        @Query("nation") nation: String?
    ): Call<SyncPayload>

    /**
     * The zones at the url of a sync payload.
     */
    @GET
    @Headers("X-Mockay-Call-Id: zoneGet")
    fun fetchZone(@Url url: String): Call<ResponseBody>
}
