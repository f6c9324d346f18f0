package network

import app.common.util.NetworkUtils
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The polygons service of the legacy maps: the shapes of the zones or microzones under [id] for a
 * map version. The answer is read raw, because its Content-Type picks the parser (GeoJSON or the
 * app's own polygon format).
 */
interface ApiClient {

    /**
     * The shapes at [url] (the zones or the microzones endpoint of the config) for [mapVersion],
     * [id] and [country].
     */
    @GET
    @Headers("X-Mockay-Call-Id: requestPolygons")
    suspend fun requestPolygons(
        @Url url: String,
        @Query("mapVersion") mapVersion: String,
        @Query("id") id: String,
        @Query("country") country: String
    ): Response<ResponseBody>

    companion object {

        /** The REST client of the legacy web service ([NetworkUtils.retrofit]). */
        @JvmStatic
        fun retrofit(): Retrofit = NetworkUtils.retrofit()
    }
}

/** The HTTP response under a call's answer, with its status and headers. */
val Response<ResponseBody>.response: okhttp3.Response
    get() = raw()

/** The body of a successful answer; null for an error. */
val Response<ResponseBody>.body: ResponseBody?
    get() = body()
