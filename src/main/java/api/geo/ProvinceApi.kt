package api.geo

import it.mivenia.android.geo.sync.model.SyncPayload
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Calls used to retrieve province information, like [MetroStationApi] does for the stations.
 */
interface ProvinceApi {

    /**
     * The sync payload of the provinces that changed between [fromVersion] (the device's latest
     * synchronization) and [toVersion], for [nation].
     */
    @GET("provinces.json?fields=fkProvincia,nome,fkRegione,active_mask,disabled,i18n")
    @Headers("X-Mockay-Call-Id: provinceSync")
    fun syncProvinces(
        @Query("fromVersion") fromVersion: String,
        @Query("toVersion") toVersion: String,
        @Query("nation") nation: String?
    ): Call<SyncPayload>

    /** The provinces of a sync payload, from its [url]. */
    @GET
    @Headers("X-Mockay-Call-Id: provinceGet")
    fun fetchProvinces(@Url url: String): Call<ResponseBody>
}
