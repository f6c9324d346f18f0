package geoversion

import it.mivenia.android.geo.version.data.model.LastVersion
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Headers

/** The geo updates service's versions: the newest one is what the geo sync brings the data to. */
interface LastVersionApi {

    @GET("version.json")
    @Headers("X-Mockay-Call-Id: lastVersion")
    fun getLastVersion(): Call<LastVersion>
}
