package app.geo.api

import it.mivenia.android.domain.SuccessResult
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query
import zones.Zone
import zonesource.ZoneRepository

/**
 * The zones service, as the map search reads it: the zones of a province ([Query] "pr"), a city
 * ("c") or a zone group ("z2"), each with its outline. The path is the stand-in's own, as no file
 * names it.
 */
interface GeoApi : ZoneRepository {

    @GET("b2c/v1/geography/zones")
    @Headers("X-Mockay-Call-Id: getZones")
    suspend fun fetchZones(
        @Query("pr") province: String?,
        @Query("c") city: String?,
        @Query("z2") zone: String?
    ): List<Zone>

    /** The zones of the place as a SuccessResult whose data is the list of [Zone]; a failure throws. */
    override suspend fun getZones(province: String?, city: String?, zone: String?): SuccessResult =
        SuccessResult(fetchZones(province, city, zone))
}
