package microzonesync

import it.mivenia.android.geo.sync.model.SyncPayload
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Calls used to sync the microzones of the cities.
 */
interface MicrozoneApi {

    /**
     * The sync payload of the microzones that changed between the two versions, for the nation.
     */
    @GET("microzones.json")
    @Headers("X-Mockay-Call-Id: microzoneSync")
    fun syncMicrozones(
        @Query("fromVersion") fromVersion: String,
        @Query("toVersion") toVersion: String,
        @Query("nation") nation: String?
    ): Call<SyncPayload>

    /**
     * The microzones at the url of a sync payload.
     */
    @GET
    @Headers("X-Mockay-Call-Id: microzoneGet")
    fun fetchMicrozones(@Url url: String): Call<ResponseBody>
}
