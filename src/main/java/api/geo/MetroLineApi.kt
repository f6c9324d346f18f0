package api.geo

import it.mivenia.android.geo.sync.model.SyncPayload
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Calls used to retrieve metro line information.
 */
interface MetroLineApi {

    /**
     * Method used to retrieve the metrolines to sync between two versions
     *
     * @param fromVersion The version of the latest synchronization of the device
     * @param toVersion The version to synchronize to
     *
     * @return The sync payload of the metrolines
     */
    @GET("metro.json?fields=id,name,label,fkCity,i18n,activeMask")
    @Headers("X-Mockay-Call-Id: metroLineSync")
    fun syncMetroLines(
        @Query("fromVersion") fromVersion: String,
        @Query("toVersion") toVersion: String,
        @Query("nation") nation: String?
    ): Call<SyncPayload>

    /**
     * Method used to retrieve metro line polyline
     *
     * @param baseUrl (String): Base url of the service
     * @param metroVersion (String): Metro version
     * @param cityId (String): City id
     *
     */
    @GET("{baseUrl}{version}/1/{idCity}")
    @Headers("X-Mockay-Call-Id: metroLineGetPolyline")
    suspend fun getMetroLinePolyline(
        @Path(value = "baseUrl", encoded = true) baseUrl: String,
        @Path("version") metroVersion: String,
        @Path("idCity") cityId: String,
        @Query("nation") nation: String?
    ): Response<ResponseBody>

    /**
     * Method used to retrieve a metro line from the given url
     *
     * @param url used as the full url of the call
     */
    @GET
    @Headers("X-Mockay-Call-Id: metroLineGet")
    fun getMetroLine(@Url url: String): Call<ResponseBody>
}
