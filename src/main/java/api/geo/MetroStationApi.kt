package api.geo

import it.mivenia.android.geo.sync.model.SyncPayload
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Calls used to retrieve metro station information.
 */
interface MetroStationApi {

    /**
     * Method used to retrieve the stations of metrolines to sync between two versions
     *
     * @param fromVersion The version of the latest synchronization of the device
     * @param toVersion The version to synchronize to
     * @param nation The nation of the stations
     *
     * @return The sync payload of the metro stations
     */
    @GET("metrostations.json?fields=id,name,latitude,longitude,enabled,fkMetro,stopNumber,i18n,activeMask")
    @Headers("X-Mockay-Call-Id: metroStationSync")
    fun syncMetroStations(
        @Query("fromVersion") fromVersion: String,
        @Query("toVersion") toVersion: String,
        @Query("nation") nation: String?
    ): Call<SyncPayload>

    /**
     * Method used to retrieve metro stations from the given url
     */
    @GET
    @Headers("X-Mockay-Call-Id: metroStationGet")
    fun getMetroStation(@Url url: String): Call<ResponseBody>
}
